/*
 * Shows jobs in a RecyclerView, either paged from Job.getAllJobsWithServerId or replaced by a name
 * search, and reports taps to a JobListAdapterListener. fetchNextJobs appends the next page to
 * mAllJobs and advances pageNumber; resetAndFetchJobs clears both first, and fetchJobsWithName
 * swaps in search results without touching pageNumber. Every loader ends with notifyDataSetChanged
 * so rows redraw from mAllJobs.
 */
package com.lorlazo.app.timetracking.timecard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.JobListHolder> {
    private final JobListAdapterListener mListener;
    private JobListHolder holder;
    private int position;

    /*
    * fetchNextJobs pagination
    * */
    private int pageNumber = 0;
    /**
     * Static, so every adapter instance shares the same page size of 100.
     */
    private static int pageSize = 100;

    List<Job> mAllJobs = new ArrayList<>();

    public JobListAdapter(JobListAdapterListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public JobListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.job_list_item, parent, false);
        return new JobListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobListHolder holder, int position) {

        final Job job = mAllJobs.get(position);
        holder.jobName.setText(job.getName());

        // The address line is hidden when singleLineAddress is empty, so jobs without an address
        // show only their name.
        if (!TextUtils.equals(job.singleLineAddress(), "")) {
            holder.jobAddress.setText(job.singleLineAddress());
            holder.jobAddress.setVisibility(View.VISIBLE);
        } else holder.jobAddress.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the job again by the position captured at bind time; an id of 0 only shows
                // a not-synced toast, while any other id passes getJobId and getId to the
                // listener.
                Job job = mAllJobs.get(position);
                if (job.getId() == 0) {
                    Toast.makeText(Application.getInstance().getApplicationContext(),
                            R.string.job_not_synced,
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    mListener.jobSelected(job.getJobId(), job.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAllJobs.size();
    }

    public void resetAndFetchJobs() {
        mAllJobs.clear();
        pageNumber = 0;
        fetchNextJobs();
    }

    /**
     * Re-queries all jobs on each call and copies only the slice for pageNumber. With 250 jobs:
     * page 0 copies 0 to 99, page 1 copies 100 to 199, page 2 clips its end from 300 to 250 and
     * copies 200 to 249, and page 3 starts at 300, past the clipped end, so it adds nothing while
     * pageNumber still advances.
     */
    public void fetchNextJobs() {

        List<Job> jobs = Job.getAllJobsWithServerId();

        int startIndex = pageNumber * pageSize;
        int endIndex = startIndex + pageSize;

        //Last page remaining item size logic
        if (endIndex > jobs.size())
            endIndex = jobs.size();

        //Creating remaining array of jobs
        for (int i = startIndex; i < endIndex; i++)
            mAllJobs.add(jobs.get(i));

        pageNumber++;
        notifyDataSetChanged();
    }

    public void fetchJobsWithName(String name) {
        mAllJobs.clear();
        mAllJobs.addAll(Job.getJobsWithName(name));
        notifyDataSetChanged();
    }

    public class JobListHolder extends RecyclerView.ViewHolder {
        TextView jobName;
        TextView jobAddress;


        JobListHolder(View itemView) {
            super(itemView);
            jobName = itemView.findViewById(R.id.job_name);
            jobAddress = itemView.findViewById(R.id.job_address);
        }
    }

    public interface JobListAdapterListener {
        void jobSelected(int jobId, int permanentId);
    }
}
