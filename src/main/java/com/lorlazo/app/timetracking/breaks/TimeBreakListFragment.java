/*
 * Screen that lists one time card's breaks inside the top-level navigation. newInstance stores the
 * card id in the arguments. onCreateView reads that id back, from the saved state when the view is
 * being restored, looks the card up in Realm, and hands it to a new TimeBreakListAdapter. The
 * adapter copies the breaks out before the Realm is closed. onSaveInstanceState writes the id back
 * under the same key, and both back presses and the toolbar's up action pop this fragment off the
 * navigation stack.
 */
package com.lorlazo.app.timetracking.breaks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

public class TimeBreakListFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener  {

    /**
     * One key is used in both the arguments bundle and the saved-state bundle, so either bundle
     * can supply the id.
     */
    private static final String TIME_CARD_ID = "TIME_CARD_ID";

    public static TimeBreakListFragment newInstance(String timeCardId) {
        Bundle bundle = new Bundle();
        TimeBreakListFragment fragment = new TimeBreakListFragment();
        bundle.putString(TIME_CARD_ID, timeCardId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        // Returning true tells the caller the back press was handled here.
        fragment.popFragment();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_break_list, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.time_break_list);

        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        Realm realm = Realm.getDefaultInstance();
        // The saved state is checked first; onSaveInstanceState copies the id under the same key,
        // so both paths yield the same card.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState; // Retrieved saved Arguments

        String timeCardId = args.getString(TIME_CARD_ID);

        try {
            TimeCard timeCard = realm.where(TimeCard.class)
                    .equalTo("id", timeCardId)
                    .findFirst();

            // The adapter copies the breaks into plain objects, so closing the Realm in the
            // finally block does not empty the list.
            TimeBreakListAdapter mListAdapter = new TimeBreakListAdapter();
            mListAdapter.fetchTimeBreaks(timeCard);

            mRecyclerView.setAdapter(mListAdapter);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        setToolbarActive();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TIME_CARD_ID, getArguments().getString(TIME_CARD_ID));
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // The toolbar's up action is routed to onBackPress, so it behaves like the system back
            // button; this applies only when the host is MainActivity.
            mainActivity.setUpEventListener(v -> onBackPress());
        }
    }

}
