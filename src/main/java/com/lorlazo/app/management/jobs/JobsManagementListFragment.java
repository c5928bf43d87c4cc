/*
 * Lists jobs for management and opens the edit screen for a tapped job, or for a new job from the
 * menu. onCreateView builds a vertical RecyclerView whose adapter reports taps back through
 * jobSelected, starts loading the first jobs, and requests a job sync. Taps and the new-job action
 * both push a JobEditFragment, and Back pops this screen.
 */
package com.lorlazo.app.management.jobs;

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

import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.timetracking.timecard.JobListAdapter;
import com.lorlazo.app.timetracking.timecard.JobSelectionFragment;
import com.lorlazo.time_clock.R;

public class JobsManagementListFragment extends TopLevelNavFragment.ToolbarFragment
        implements JobListAdapter.JobListAdapterListener, TopLevelNavFragment.OnBackPressListener {

    private JobSelectionFragment.JobSelectionListener mListener;

    public JobsManagementListFragment() {
        // Required empty public constructor
    }

    public static JobsManagementListFragment newInstance() {
        return new JobsManagementListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            ((MainActivity)activity).setUpEventListener(v -> onBackPress());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_management_list, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.jobCard);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        JobListAdapter jobListAdapter = new JobListAdapter(this);
        jobListAdapter.fetchNextJobs();
        recyclerView.setAdapter(jobListAdapter);

        Toolbar myToolbar = view.findViewById(R.id.toolbar);
        myToolbar.setTitle(getString(R.string.manage_jobs));
        // Registers the back listener with MainActivity when the view is built, not only when the
        // toolbar is activated from outside.
        setToolbarActive();

        setHasOptionsMenu(true);

        // A job sync is requested each time the view is built.
        Application.getInstance().getJobSyncAdapter().performSync();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.job_management_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new_job:
                // A local id of -1 marks a new job, which JobEditFragment.newInstance turns into
                // the new-job flag.
                jobSelected(-1,-1);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onBackPress() {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.popFragment();
        return true;
    }

    @Override
    public void jobSelected(int key, int localId) {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.pushFragment(JobEditFragment.newInstance(localId == -1, localId));
    }

}
