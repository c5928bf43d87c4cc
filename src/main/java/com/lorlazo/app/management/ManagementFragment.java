/*
 * Shows the management menu as a vertical list and opens the chosen tool. onCreateView decides
 * which options the user may see, passes their titles and subtitles to ManagementFragmentAdapter,
 * and records a key for each option in permissions in the same order. When the adapter reports a
 * tap by position, onItemTapped reads the key at that position. It then either starts
 * WhoIsWorkingActivity or pushes the jobs management list onto the parent navigation fragment.
 */
package com.lorlazo.app.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.management.jobs.JobsManagementListFragment;
import com.lorlazo.app.management.whosworking.WhoIsWorkingActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.UserPermissionUtils;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class ManagementFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener,
        ManagementFragmentAdapter.ManagementFragmentAdapterListener {


    /**
     * Holds the keys whoIsWorking or manageJobs, one per row and in row order, so
     * permissions.get(position) names the row the adapter reported.
     */
    private List<String> permissions;

    public static ManagementFragment newInstance() {
        return new ManagementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management, container, false);
        RecyclerView managementFragmentListView = (RecyclerView) view.findViewById(R.id.managementListCard);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.action_management));
        managementFragmentListView.setHasFixedSize(true);

        // Setup the adapter
        // use a Linear and not Grid one
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        managementFragmentListView.setLayoutManager(mLayoutManager);

        ManagementFragmentAdapter mAdapter = new ManagementFragmentAdapter(this);
        managementFragmentListView.setAdapter(mAdapter);

        getResources();
        List<String> titles = new ArrayList<String>();

        List<String> subtitles = new ArrayList<String>();

        // Rebuilt on every onCreateView together with titles and subtitles, so the three lists
        // line up with the adapter's rows.
        permissions = new ArrayList<String>();
        // Employees see each option only if they hold its permission, while other users always get
        // Who Is Working. For example, an employee who may view who is working but has no jobs
        // feature gets one row, with key whoIsWorking at position 0.
        if (GlobalCache.getInstance().isEmployee()) {
            if (UserPermissionUtils.canViewWhoIsWorking()) {
                titles.add(getString(R.string.manage_titles_who_is_working));
                subtitles.add(getString(R.string.manage_subtitles_who_is_working));
                permissions.add("whoIsWorking");
            }
            if (FeatureUtils.hasJobs() && UserPermissionUtils.canManageJobs()) {
                titles.add(getString(R.string.manage_titles_manage_jobs));
                subtitles.add(getString(R.string.manage_subtitles_manage_jobs));
                permissions.add("manageJobs");
            }
        } else {
            titles.add(getString(R.string.manage_titles_who_is_working));
            subtitles.add(getString(R.string.manage_subtitles_who_is_working));
            permissions.add("whoIsWorking");
            // Manage Jobs needs both the jobs feature and the permission. With both, a
            // non-employee gets two rows, and a tap at position 1 pushes the jobs list.
            if (FeatureUtils.hasJobs() && UserPermissionUtils.canManageJobs()) {
                titles.add(getString(R.string.manage_titles_manage_jobs));
                subtitles.add(getString(R.string.manage_subtitles_manage_jobs));
                permissions.add("manageJobs");
            }
        }

        // The adapter keeps these lists and takes its row count from titles, so titles and
        // subtitles must have the same length.
        mAdapter.fetchAllManagementOptions(titles, subtitles);
        return view;
    }


    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onItemTapped(int position) {
        // An IllegalStateException, such as startActivity being called after the fragment has left
        // its activity, is swallowed, so a late tap does nothing.
        try {
            if (permissions.get(position).equals("whoIsWorking")) {
                Intent whoIsWorking = new Intent(getActivity(), WhoIsWorkingActivity.class);
                startActivity(whoIsWorking);
            } else if (permissions.get(position).equals("manageJobs")) {
                TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(this);
                parent.pushFragment(JobsManagementListFragment.newInstance());
            }
        } catch (IllegalStateException e) {

        }
    }
}
