/*
 * Modal screen for picking a job, optionally followed by a task, with the choice reported through
 * JobSelectionListener. A JobListAdapter loads pages as the list scrolls, and the toolbar's search
 * field swaps it to name matches, with mIsSearching stopping paging meanwhile. A tap arrives in
 * jobSelected: when GlobalCache requires a task it pushes TaskSelectionFragment with this as its
 * listener and the answer comes back through taskSelected, otherwise the job is reported at once
 * with a null task. The listener lives only in a field set by newInstance, not in the arguments
 * bundle.
 */
package com.lorlazo.app.timetracking.timecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.app.widget.PaginationScrollListener;
import com.lorlazo.time_clock.R;

public class JobSelectionFragment extends ModalFragment
        implements JobListAdapter.JobListAdapterListener, TaskSelectionFragment.TaskSelectionListener {

    private static final String TAG = "JobSelectionFragment";

    /**
     * Key for the selected job id; newInstance never puts it, so a fresh fragment reads the Bundle
     * default of 0.
     */
    public static final String ARG_JOB_ID = "Job_Id";
    private JobListAdapter mJobListAdapter;
    private JobSelectionListener mListener;
    private int mSelectedJobId;

    private boolean mHasDarkBorders;
    /**
     * True while the search field holds text; loadMoreItems checks it so scrolling through search
     * results doesn't append paged jobs to them.
     */
    private boolean mIsSearching;


    public static JobSelectionFragment newInstance(JobSelectionListener listener) {
        Bundle args = new Bundle();
        JobSelectionFragment fragment = new JobSelectionFragment();

        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateModalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_selection, container, false);
        RecyclerView jobList = view.findViewById(R.id.jobCard);
        jobList.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        jobList.setLayoutManager(linearlayoutmanager);
        setScrollView(jobList, linearlayoutmanager);

        // Saved instance state takes precedence over the creation arguments.
        if (savedInstanceState != null) {
            mSelectedJobId = savedInstanceState.getInt(ARG_JOB_ID);
            mHasDarkBorders = savedInstanceState.getBoolean(ARG_HAS_DARK_BORDERS);
        } else {
            Bundle args = getArguments();
            mSelectedJobId = args.getInt(ARG_JOB_ID);
            mHasDarkBorders = args.getBoolean(ARG_HAS_DARK_BORDERS);
        }
        mJobListAdapter = new JobListAdapter(this);
        // The first page is loaded before the adapter is attached, so the list opens already
        // filled.
        mJobListAdapter.fetchNextJobs();
        jobList.setAdapter(mJobListAdapter);

        setUpToolbar(view.findViewById(R.id.toolbar));

        return view;
    }

    private void setScrollView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Never reports loading or last page, so each scroll to the end outside a search calls fetchNextJobs. Once
        // the jobs run out, those calls add nothing.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            protected void loadMoreItems() {
                if (!mIsSearching)
                    mJobListAdapter.fetchNextJobs();
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Dismisses any keyboard the search field opened before the view is torn down.
        ViewUtils.dismissKeyboard(getActivity());
        super.onDestroyView();
    }


    private void setUpToolbar(final Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.jobs));
        toolbar.inflateMenu(R.menu.job_search);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false from both callbacks leaves the SearchView's own handling in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text ends the search and reloads from page 0; any other text replaces the
                // list with name matches on every keystroke.
                mIsSearching = newText.length() != 0;
                if (newText.length() == 0 || newText == null)
                    mJobListAdapter.resetAndFetchJobs();
                else
                    mJobListAdapter.fetchJobsWithName(newText);

                return false;
            }
        });
    }

    /**
     * With no listener set, jobSelected and taskSelected report nothing.
     */
    public void setListener(JobSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void taskSelected(String task) {
        // Pops the task screen before reporting. Nothing is reported if no job matches the stored
        // id or no listener is set.
        TopLevelNavFragment manager = TopLevelNavFragment.findTopLevelNavFragment(this);
        manager.popFragment();

        Job selectedJob = Job.getJobWithPermanentId(mSelectedJobId);
        if (selectedJob != null && mListener != null) {
            mListener.jobTaskSelected(selectedJob.getJobId(), task);
        }
    }

    /**
     * Stores jobId, not permanentId, as mSelectedJobId, and dismisses the keyboard before either
     * pushing the task picker or reporting. When a task is required nothing is reported here;
     * taskSelected completes the flow.
     */
    @Override
    public void jobSelected(int jobId, int permanentId) {
        ViewUtils.dismissKeyboard(getActivity());

        mSelectedJobId = jobId;
        if (GlobalCache.getInstance().getRequiresTask()) {
            TopLevelNavFragment manager = TopLevelNavFragment.findTopLevelNavFragment(this);
            manager.pushModalFragment(TaskSelectionFragment.newInstance(this, mSelectedJobId, false));
        } else if (mListener != null) {
            mListener.jobTaskSelected(jobId, null);
        }
    }


    public interface JobSelectionListener {
        void jobTaskSelected(int jobId, String task);
    }
}
