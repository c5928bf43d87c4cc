/*
 * Presents the week-day picker in a modal and relays each change of selection to a listener
 * supplied by the caller. The starting selection comes from the arguments built by newInstance, or
 * from saved state after recreation. It is copied into the adapter's set before the list is
 * attached. Localized day names are built in Sunday-to-Saturday order so they line up with the
 * adapter's ids. On save, the adapter's current selection is written under the same key, so a
 * recreated view resumes with the user's latest choices.
 */
package com.lorlazo.app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DaysSelectionFragment extends ModalFragment implements DaysListAdapter.MultiListAdapterListener {

    /**
     * Bundle key used both for the initial argument and for saved state, which lets
     * onCreateModalView read either source the same way.
     */
    public static final String ARG_DAYS_IDS = "Days_Ids";

    private DaysListAdapter mDaysListAdapter;
    private List<String> mSelectedDaysIds;
    private boolean mHasDarkBorders;
    /**
     * Set through setListener rather than the Bundle, so it is held only on this instance and is
     * not part of any saved state.
     */
    private MultiListSelectionListener mListener;

    public interface MultiListSelectionListener {
        void itemsSelected(List<String> itemIds);
    }

    private static final String TAG = "DaysSelectionFragment";

    public DaysSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *  @param list an fragment listener
     * @param selectedDayIds being a List of selected Days ids
     */
    public static DaysSelectionFragment newInstance(MultiListSelectionListener list, ArrayList<String> selectedDayIds) {

        Bundle args = new Bundle();
        DaysSelectionFragment fragment = new DaysSelectionFragment();
        fragment.setListener(list);
        // selectedDayIds must be non-null, because onCreateModalView copies the list into a
        // HashSet.
        args.putStringArrayList(ARG_DAYS_IDS, selectedDayIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter exists only after onCreateModalView has run. If it does not exist yet,
        // nothing is saved and the arguments are read again when the view is recreated.
        if (mDaysListAdapter != null) {
            outState.putStringArrayList(ARG_DAYS_IDS, new ArrayList<>(mDaysListAdapter.selectedListItems));
            outState.putBoolean(ARG_HAS_DARK_BORDERS, mHasDarkBorders);
        }
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_multi_user_selection, container, false);

        RecyclerView daysCard = view.findViewById(R.id.userCard);
        daysCard.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        daysCard.setLayoutManager(layoutManager);

        // Saved state takes precedence over arguments, so toggles made since the fragment opened
        // survive recreation such as a rotation.
        if(savedInstanceState != null && savedInstanceState.containsKey(ARG_DAYS_IDS)) {
            mSelectedDaysIds = savedInstanceState.getStringArrayList(ARG_DAYS_IDS);
            mHasDarkBorders = savedInstanceState.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            Bundle args = getArguments();
            mSelectedDaysIds = args.getStringArrayList(ARG_DAYS_IDS);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }
        mDaysListAdapter = new DaysListAdapter(this);
        // The set is replaced before setAdapter, so the very first bind already shows the
        // preselected days as checked.
        mDaysListAdapter.selectedListItems = new HashSet<>(mSelectedDaysIds);
        // Names are added in the same Sunday-first order as the adapter's ids. Reordering them
        // here would check the wrong rows.
        List<String> days = new ArrayList<>();
        days.add(getString(R.string.sunday));
        days.add(getString(R.string.monday));
        days.add(getString(R.string.tuesday));
        days.add(getString(R.string.wednesday));
        days.add(getString(R.string.thursday));
        days.add(getString(R.string.friday));
        days.add(getString(R.string.saturday));
        mDaysListAdapter.fetchDays(days);
        daysCard.setAdapter(mDaysListAdapter);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        setUpToolbar(toolbar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.select_days));
    }

    @Override
    public void itemsSelected(List<String> itemIds) {
        // Each toggle is passed straight through, and the listener receives the full current
        // selection rather than only the changed day. setListener must have run before the first
        // tap.
        ViewUtils.dismissKeyboard(getActivity());
        mListener.itemsSelected(itemIds);
    }

    public void setListener(MultiListSelectionListener mListener) {
        this.mListener = mListener;
    }
}
