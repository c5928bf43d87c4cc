/*
 * Binds clocked-in users to list rows that show full name, job, start time and time zone. The time
 * zone row is hidden when it is empty. reload swaps in the caller's list and refreshes every row.
 * A row tap reports its position to the listener, which resolves the user from its own list. The
 * activity and the bottom-sheet fragment each create their own instance.
 */
package com.lorlazo.app.management.whosworking;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.time_clock.R;

import io.realm.RealmViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WhoIsWorkingFragmentAdapter extends RecyclerView.Adapter<WhoIsWorkingFragmentAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 until reload is called.
     */
    private List<ClockedInUser> clockedInUsers = new ArrayList<>();
    private WhoIsWorkingFragmentAdapterListener mListener;
    Context context;

    /**
     * Listener to tell the parent activity that a list item has been tapped
     */
    public interface WhoIsWorkingFragmentAdapterListener {
        void onItemTapped(int position);

        Activity getActivity();
    }

    public WhoIsWorkingFragmentAdapter(WhoIsWorkingFragmentAdapterListener listener, Context context) {
        this.mListener = listener;
        this.context = context;
    }

    /**
     * Small hook for our fragment
     *
     * @param listener the listener interface passed into the adapter
     */
    public void setListener(WhoIsWorkingFragmentAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Reloads whatever data is placed or bound to whatever layout we have set
     *
     * @param users The new data to display in the recycler view
     */
    public void reload(List<ClockedInUser> users) {
        // Keeps the caller's list reference, so positions given to the listener match that list.
        // notifyDataSetChanged rebinds all visible rows.
        this.clockedInUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.who_is_working_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        setInfo(vh, position);
        // The click handler captures the position at bind time. This stays correct because every
        // reload rebinds all rows.
        vh.itemView.setOnClickListener(view -> {
            ClockedInUser user = clockedInUsers.get(position);
            LatLng latLng = new LatLng(0.0, 0.0);
            mListener.onItemTapped(position);
        });
    }

    /**
     * Set the info of clocked in users views
     * User has no time zone dont display
     */
    private void setInfo(ViewHolder holder, int position) {
        ClockedInUser clockedInUser = this.clockedInUsers.get(position);
        TextView userFullName = holder.userFullName;
        userFullName.setText(clockedInUser.getFullName());
        TextView jobName = holder.jobName;
        jobName.setText(clockedInUser.getJobName());
        TextView startDate = holder.startDate;
        startDate.setText(clockedInUser.getStartDateString());
        // An empty time zone hides the row. The view is shown again on rebind, because recycled
        // rows may carry an earlier GONE state.
        if (clockedInUser.getTimeZone().isEmpty()) {
            holder.tvTimeZone.setVisibility(View.GONE);
        } else {
            holder.tvTimeZone.setVisibility(View.VISIBLE);
            holder.tvTimeZone.setText(clockedInUser.getTimeZone());
        }
    }

    @Override
    public int getItemCount() {
        return this.clockedInUsers.size();
    }

    /**
     * Looks up the four text views once per inflated row so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RealmViewHolder {
        TextView tvTimeZone;
        TextView userFullName;
        TextView jobName;
        TextView startDate;

        ViewHolder(View v) {
            super(v);
            userFullName = (TextView) v.findViewById(R.id.fullName);
            jobName = (TextView) v.findViewById(R.id.jobName);
            startDate = (TextView) v.findViewById(R.id.startDate);
            tvTimeZone = (TextView) v.findViewById(R.id.tv_timezone);
        }
    }
}
