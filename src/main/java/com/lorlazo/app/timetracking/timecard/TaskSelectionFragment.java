/*
 * A modal screen for picking a task of one job. The adapter loads that job's tasks, the toolbar's
 * search box narrows them by name, and a tap or the Done action reports the choice to a listener.
 * Done sends a null task id; in switch mode a null choice is refused with a message. The job id
 * and switch flag are set both in fields and in the arguments. After recreation the listener is
 * recovered from the target fragment.
 */
package com.lorlazo.app.timetracking.timecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

public class TaskSelectionFragment
        extends ModalFragment implements TaskListAdapter.TaskListAdapterListener {
    /**
     * Read from saved state or arguments into mSelectedTaskId; newInstance never writes it, so it
     * reads as 0 unless a caller adds it.
     */
    public static final String ARG_TASK_ID = "Task_Id";
    private static final String TAG = "TaskSelectionFragment";
    private static final String ARG_JOB_ID = "Job_Id";
    private static final String ARG_IS_SWITCH = "Is_Switch";

    public interface TaskSelectionListener {
        void taskSelected(String taskId);
    }

    private int mSelectedJobId;
    private int mSelectedTaskId;
    private boolean mHasDarkBorders;
    private TaskListAdapter mTaskListAdapter;

    private TaskSelectionListener mListener;

    /**
     * Switch mode makes a task mandatory: see taskSelected.
     */
    private boolean isSwitchTask = false;

    /**
     * jobId and isSwitch are unboxed, so null for either throws. The job id is held in a field and
     * is also written to the arguments bundle.
     */
    public static TaskSelectionFragment newInstance(TaskSelectionListener listener, Integer jobId, Boolean isSwitch) {
        Bundle args = new Bundle();
        TaskSelectionFragment fragment = new TaskSelectionFragment();
        fragment.setSelectedJobId(jobId);
        fragment.setSwitchTask(isSwitch);
        fragment.setListener(listener);
        // The listener is a fragment of the same stack; as the target it is found again after
        // recreation.
        fragment.setTargetFragment((Fragment) listener, 0);
        // The job id and switch flag are kept in the arguments so they survive recreation.
        args.putInt(ARG_JOB_ID, jobId);
        args.putBoolean(ARG_IS_SWITCH, isSwitch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // When the system rebuilds the fragment, newInstance does not run and the field is null,
        // so the target fragment set there is cast back to the listener; that cast needs the
        // target to implement TaskSelectionListener.
        if (mListener == null) mListener = (TaskSelectionListener) getTargetFragment();
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_selection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.jobCard);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        Bundle args = null;
        // Both branches read the same two keys; missing keys yield 0 and false.
        if (savedInstanceState != null) {
            args = savedInstanceState;
            mSelectedTaskId = args.getInt(ARG_TASK_ID);
            mHasDarkBorders = args.getBoolean(ModalFragment.ARG_HAS_DARK_BORDERS);
        } else {
            args = getArguments();
            mSelectedTaskId = args.getInt(ARG_TASK_ID);
            mHasDarkBorders = args.getBoolean(ModalFragment.ARG_HAS_DARK_BORDERS);
        }
        // The job id and switch flag come from the arguments, falling back to the fields.
        Bundle fragmentArgs = getArguments();
        // Always read from the arguments, not saved state; the field values serve only as defaults
        // when a key is missing.
        mSelectedJobId = fragmentArgs.getInt(ARG_JOB_ID, getSelectedJobId());
        isSwitchTask = fragmentArgs.getBoolean(ARG_IS_SWITCH, isSwitchTask());


        mTaskListAdapter = new TaskListAdapter(this);
        // The first load shows every task of the job before any search text exists.
        mTaskListAdapter.fetchTasks(mSelectedJobId);
        recyclerView.setAdapter(mTaskListAdapter);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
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
        toolbar.setTitle(getString(R.string.tasks));
        toolbar.inflateMenu(R.menu.task_search);
        SearchView searchView = (SearchView)toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit handling, since
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query reloads the job's full list; any other text runs a name search
                // limited to the same job.
                if (newText.length() == 0 || newText == null) {
                    mTaskListAdapter.fetchTasks(mSelectedJobId);
                } else {
                    mTaskListAdapter.fetchTasksWithName(newText, mSelectedJobId);
                }
                return false;
            }
        });
        // Set an OnMenuItemClickListener to handle menu item clicks
        toolbar.setOnMenuItemClickListener(item -> {
            // Handle the menu item
            switch (item.getItemId()) {
                case R.id.action_done:
                    // Done means "no task chosen", passed on as a null id.
                    taskSelected(null);
                    return true;
            }
            return false;
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.task_search, menu);
    }

    public void setListener(TaskSelectionListener listener) {
        this.mListener = listener;
    }

    public int getSelectedJobId() {
        return mSelectedJobId;
    }

    public void setSelectedJobId(int mSelectedJobId) {
        this.mSelectedJobId = mSelectedJobId;
    }

    public boolean isSwitchTask() {
        return isSwitchTask;
    }

    public void setSwitchTask(boolean switchTask) {
        isSwitchTask = switchTask;
    }

    @Override
    public void taskSelected(String taskid) {
        // In switch mode a null id only shows a toast and the screen stays open. Otherwise the id,
        // null included, goes to the listener and the keyboard is hidden; this method does not pop
        // the fragment.
        if (isSwitchTask && taskid == null) {
            Toast.makeText(getContext(), R.string.required_task, Toast.LENGTH_LONG).show();
        }
        else {
            mListener.taskSelected(taskid);
            ViewUtils.dismissKeyboard(getActivity());
        }
    }
}
