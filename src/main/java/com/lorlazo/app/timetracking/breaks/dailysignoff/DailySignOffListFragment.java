/*
 * Shows the daily sign-offs in a vertical list and opens the sign-off detail screen on top of the
 * shared navigation stack. onCreateView builds the list with a DailySignOffListAdapter that
 * reports taps back through signOffSelected, titles the toolbar and turns on the options menu. A
 * tapped row and the menu's new action both end in signOffSelected, which pushes a
 * DailySignOffFragment. Back, and under MainActivity also the toolbar's up event, pops this
 * fragment again.
 */
package com.lorlazo.app.timetracking.breaks.dailysignoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

public class DailySignOffListFragment extends TopLevelNavFragment.ToolbarFragment implements DailySignOffListAdapter.DailySignOffListAdapterListener, TopLevelNavFragment.OnBackPressListener {
    @SuppressWarnings("unused")
    private static final String TAG = "DailySignOffListFragment";
    private boolean mHasDarkBorders;

    public static DailySignOffListFragment newInstance() {
        return new DailySignOffListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity main_activity = (MainActivity)activity;
            // The up event is routed to onBackPress, so up and back both pop this fragment; other
            // host activities get no such listener.
            main_activity.setUpEventListener(view -> onBackPress());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view = inflater.inflate(R.layout.fragment_daily_sign_off_list, container, false);

        RecyclerView recyclerView = root_view.findViewById(R.id.dailySignOffCard);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        // Create the adapter and set it to the recycler view
        DailySignOffListAdapter adapter = new DailySignOffListAdapter(this);

        // Fetch the daily sign offs
        adapter.fetchSignOffs();
        recyclerView.setAdapter(adapter);

        // Set up the toolbar
        Toolbar toolbar = root_view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.daily_sign_offs));
        // Runs on every view creation, so a rebuilt view gets the up listener again.
        setToolbarActive();

        // Without this the fragment's menu callbacks are not invoked, so the new-sign-off action
        // would not appear.
        setHasOptionsMenu(true);

        return root_view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.daily_sign_off_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The -1 position is never read by signOffSelected; only the null id reaches
            // DailySignOffFragment.
            case R.id.action_new_daily_sign_off:
                // Load the new daily sign off page with no id set
                signOffSelected(-1, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment main_nav = TopLevelNavFragment.findTopLevelNavFragment(this);
        main_nav.popFragment();
        // Always reports the press as handled once the fragment is popped.
        return true;
    }


    // -----------------------------------------------------------------------------
    // region Recycler View Adapter Callbacks
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public void signOffSelected(int position, String signOffId) {
        // Only signOffId is passed on, with a null first argument to newInstance; position is
        // ignored, so list taps and the menu action differ only by the id.
        TopLevelNavFragment main_nav = TopLevelNavFragment.findTopLevelNavFragment(this);
        main_nav.pushFragment(DailySignOffFragment.newInstance(null, signOffId));
    }

    //
    // endregion Recycler View Adapter Callbacks
}
