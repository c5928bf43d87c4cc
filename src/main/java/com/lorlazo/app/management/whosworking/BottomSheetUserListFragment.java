/*
 * Shows a supplied list of clocked-in users in a bottom-sheet dialog, using the same row adapter
 * as the who's-working screen. The constructor only stores the list and the tap listener. They are
 * used once the view is created: onCreateView inflates the sheet, reveals the no-data text when
 * the list is empty, sets up a vertical RecyclerView and passes the list to a new adapter through
 * reload.
 */
package com.lorlazo.app.management.whosworking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the who is working list
 */
public class BottomSheetUserListFragment extends BottomSheetDialogFragment {
    WhoIsWorkingFragmentAdapter.WhoIsWorkingFragmentAdapterListener listener;
    WhoIsWorkingFragmentAdapter mWhoIsWorkingFragmentAdapter;
    /**
     * Held by reference and handed to the adapter as is, so the adapter reads this same list
     * object.
     */
    List<ClockedInUser> list;

    /**
     * Used by the system to recreate the sheet, which then lists no one.
     */
    public BottomSheetUserListFragment() {
        this(new ArrayList<>(), null);
    }

    public BottomSheetUserListFragment(List<ClockedInUser> list, WhoIsWorkingFragmentAdapter.WhoIsWorkingFragmentAdapterListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Start when bottom sheet is inflated
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        TextView tvNoDataFound = (TextView) v.findViewById(R.id.tv_no_data);
        RecyclerView rvUserLocation = (RecyclerView) v.findViewById(R.id.rv_user_location);
        // With zero users the text is shown, and the RecyclerView is still set up and simply
        // renders no rows.
        if(list.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        rvUserLocation.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserLocation.setLayoutManager(layoutManager);
        mWhoIsWorkingFragmentAdapter = new WhoIsWorkingFragmentAdapter(listener, getActivity());
        rvUserLocation.setAdapter(mWhoIsWorkingFragmentAdapter);
        mWhoIsWorkingFragmentAdapter.reload(list);
        return v;
    }
}
