/*
 * Lists task names for one job in a RecyclerView and reports a tapped task's id to a listener. The
 * backing list is emptied and refilled by fetchTasks, which returns all tasks of a job, or by
 * fetchTasksWithName, which returns a name search within a job. Each refill redraws every row.
 */
package com.lorlazo.app.timetracking.timecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.Task;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskListHolder> {

    public interface TaskListAdapterListener {
        void taskSelected(String taskid);
    }

    /**
     * Owned by the adapter and changed only by the two fetch methods, always clear-then-add, so
     * the list never mixes results of two queries.
     */
    private List<Task> mAllTasks;
    private final TaskListAdapterListener mListener;

    public TaskListAdapter(TaskListAdapterListener listener) {
        mAllTasks = new ArrayList<>();
        mListener = listener;
    }

    @NonNull
    @Override
    public TaskListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.task_list_item, viewGroup, false);
        return new TaskListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskListHolder holder, int position) {
        Task task = mAllTasks.get(position);
        holder.taskName.setText(task.getName());
    }

    @Override
    public int getItemCount() {
        return mAllTasks.size();
    }

    public void fetchTasks(int jobId) {
        mAllTasks.clear();
        mAllTasks.addAll(Task.getTasksWithJobId(jobId));
        // A full data-set change is sent because the whole list was replaced, not single rows.
        notifyDataSetChanged();

    }

    public void fetchTasksWithName(String data, int jobId) {
        mAllTasks.clear();
        mAllTasks.addAll(Task.getTasksWithName(data, jobId));
        notifyDataSetChanged();

    }

    public class TaskListHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView taskName;

        TaskListHolder(View itemView) {
            super(itemView);

            // The holder itself is the click handler, so a tap reads the row's current adapter
            // position instead of a position captured at bind time.
            itemView.setOnClickListener(this);

            taskName = itemView.findViewById(R.id.task_name);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A tap that lands while the row has no adapter position, such as during a data
            // refresh, is ignored to avoid an out-of-range lookup.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Task itemSelected = mAllTasks.get(position);
            mListener.taskSelected(itemSelected.getId());
        }
    }
}
