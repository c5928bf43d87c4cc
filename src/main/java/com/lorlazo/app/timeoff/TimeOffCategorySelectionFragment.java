/*
 * Modal screen that lists time-off categories in a vertical RecyclerView and passes the chosen
 * category's id to a TimeOffCategorySelectionListener. The fragment is the adapter's listener and
 * forwards each tap through categorySelected. The listener is kept only in a field set by
 * newInstance or setListener, not in the arguments. After the system recreates the fragment, the
 * listener stays null until set again, and taps are dropped.
 */
package com.lorlazo.app.timeoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.time_clock.R;

public class TimeOffCategorySelectionFragment extends ModalFragment implements TimeOffCategoryListAdapter.TimeOffCategoryListAdapterListener {


    private static final String TAG = TimeOffCategorySelectionFragment.class.getSimpleName();
    private boolean mHasDarkBorders;
    private TimeOffCategorySelectionListener mListener;

    /**
     * Read from ARG_TIME_OFF_CATEGORY_ID; Bundle.getInt gives 0 when the key is absent, as it is
     * in arguments built by newInstance.
     */
    private int mSelectedJobId;

    public static TimeOffCategorySelectionFragment newInstance(TimeOffCategorySelectionListener listener) {
        // An empty bundle is set so getArguments is non-null in onCreateModalView, which leaves
        // the id at 0 and the border flag false.
        Bundle args = new Bundle();
        TimeOffCategorySelectionFragment fragment = new TimeOffCategorySelectionFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ARG_TIME_OFF_CATEGORY_ID = "Time_Off_Category_Id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentRootView = inflater.inflate(R.layout.fragment_time_off_category_selection, container, false);

        RecyclerView timeOffCategoryCard = fragmentRootView
                .findViewById(R.id.timeOffCategoryCard);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip a
        // full layout for them.
        timeOffCategoryCard.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timeOffCategoryCard.setLayoutManager(linearLayoutManager);

        // Saved state takes precedence over the arguments when the fragment is being restored.
        if (savedInstanceState != null) {
            mSelectedJobId = savedInstanceState.getInt(ARG_TIME_OFF_CATEGORY_ID);
            mHasDarkBorders = savedInstanceState.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            Bundle args = getArguments();
            mSelectedJobId = args.getInt(ARG_TIME_OFF_CATEGORY_ID);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }

        TimeOffCategoryListAdapter timeOffCategoryListAdapter = new TimeOffCategoryListAdapter(this);
        // Categories are loaded before the adapter is attached, so the first layout already has
        // them.
        timeOffCategoryListAdapter.fetchTimeOffCategories();
        timeOffCategoryCard.setAdapter(timeOffCategoryListAdapter);

        Toolbar toolbar = fragmentRootView.findViewById(R.id.toolbar);
        setUpToolbar(toolbar);

        return fragmentRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.time_off_category));
    }

    public interface TimeOffCategorySelectionListener {
        void timeOffCategorySelected(String id);
    }

    public void setListener(TimeOffCategorySelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void categorySelected(String id) {
        // Covers a fragment whose listener was never set or was lost on recreation.
        if (mListener != null) {
            mListener.timeOffCategorySelected(id);
        }
    }
}
