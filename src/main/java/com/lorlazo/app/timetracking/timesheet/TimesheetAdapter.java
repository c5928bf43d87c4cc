/*
 * Lists the stored time cards in a RecyclerView, one row per card, and reports taps back to its
 * listener. fetchAllTimeEntries swaps in a fresh list from TimeCard and redraws every row.
 * onBindViewHolder picks a background from the card's flagged, notes and approved state, then
 * fills the row through the small set helpers. onTimesheetsChanged repeats the reload whenever a
 * timesheets-changed event arrives on the main thread while the adapter is registered on the bus.
 */
package com.lorlazo.app.timetracking.timesheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.RealmViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimesheetAdapter extends RecyclerView.Adapter<TimesheetAdapter.TimesheetViewHolder> {

    /**
     * Starts empty so getItemCount returns zero before the first fetch; each reload replaces the
     * whole list rather than editing it in place.
     */
    private List<TimeCard> mCurrentTimeEntryList = new ArrayList<>();
    private TimesheetAdapterListener mListener;


    public TimesheetAdapter(TimesheetAdapterListener listener) {
        mListener = listener;
    }

    public void setListener(TimesheetAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list from TimeCard.getAllTimeEntries and redraws every row through
     * notifyDataSetChanged, so no per-item animations run. It is called once when the owning
     * fragment builds its view and again on each change event.
     */
    public void fetchAllTimeEntries() {
        mCurrentTimeEntryList = TimeCard.getAllTimeEntries();
        notifyDataSetChanged();
    }

    @Override
    public TimesheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View v = inflater.inflate(R.layout.timesheet_item, parent, false);
        TimesheetViewHolder viewHolder = new TimesheetViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TimesheetViewHolder holder, int position) {
        final TimeCard timesheet = getItem(position);

        // Flagged takes precedence over notes, and a card with null or empty notes falls through
        // to the plain background.
        if (timesheet.isFlagged()) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffe5e5"));
        } else if (timesheet.getNotes() != null && timesheet.getNotes().length() > 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#d7e7f4"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Set after the first chain, so an approved card gets this background even when it is also
        // flagged or has notes.
        if (timesheet.isApproved()) {
            holder.itemView.setBackgroundColor(Color.parseColor("#dff7ee"));
        }
        setJobName(holder, timesheet);
        setTotalHours(holder, timesheet);
        setTimeRange(holder, timesheet);
        setToFromDate(holder, timesheet);

        setLunchBreak(holder, timesheet);
        // Employees have the name line hidden; other users see who owns each entry.
        if (GlobalCache.getInstance().isEmployee()) {
            holder.userFullName.setVisibility(View.GONE);
        } else {
            setUserName(holder, timesheet);
        }

        // The listener receives the local Realm id, not the server id; TimesheetFragment passes it
        // straight to TimesheetDetailFragment.newInstance.
        holder.itemView.setOnClickListener(view -> {
            mListener.onItemTapped(timesheet.realmGet$id());
        });
    }

    private void setJobName(TimesheetViewHolder holder, TimeCard timesheet) {
        if (timesheet.getJobName() != null) {
            holder.jobName.setText(timesheet.getJobName());
        } else {
            holder.jobName.setText("");
        }
    }

    private void setTotalHours(TimesheetViewHolder holder, TimeCard timesheet) {
        long endTime = System.currentTimeMillis();
        // An open card with no end time shows an empty total, and the current-time default for
        // endTime is overwritten before it is read.
        if (timesheet.getEndLocal() != null) {
            long totalTimeInMilli;
            int totalUnPaidBreak = 0;
            endTime = timesheet.getEndLocal().getTime();

            // The unpaid break is subtracted only when the card records some break time at all.
            if (timesheet.getBreakInSeconds() != 0) {
                totalUnPaidBreak = timesheet.getUnpaidBreakInSeconds();
            }

            // Example: start 09:00, end 17:00 and an unpaid break of 1800 s give 28,800,000 −
            // 1,800,000 = 27,000,000 ms, which is 7.5 hours.
            totalTimeInMilli = endTime - timesheet.getStartLocal().getTime() - totalUnPaidBreak * 1000;
            holder.totalTime.setText(LorlazoDateUtils.formatElapsedTime(totalTimeInMilli));
        } else {
            holder.totalTime.setText("");
        }

    }

    private void setTimeRange(TimesheetViewHolder holder, TimeCard timesheet) {
        String timeRange;
        if (timesheet.getEndLocal() != null) {
            timeRange = LorlazoDateUtils.convertHourMinToString(timesheet.getStartLocal()) + " - "
                    + LorlazoDateUtils.convertHourMinToString(timesheet.getEndLocal());
        } else {
            // An open card shows its start time followed by a trailing dash with nothing after it.
            timeRange = LorlazoDateUtils.convertHourMinToString(timesheet.getStartLocal()) + " - ";
        }

        holder.timeRange.setText(timeRange);
    }

    private void setLunchBreak(TimesheetViewHolder holder, TimeCard timesheet) {
        // The icon only marks that a break exists; its length is not shown in the row.
        if (timesheet.getBreakInSeconds() != 0) {
            holder.lunchBreak.setVisibility(View.VISIBLE);
        } else {
            holder.lunchBreak.setVisibility(View.GONE);
        }
    }

    private void setToFromDate(TimesheetViewHolder holder, TimeCard timesheet) {
        String startDate = LorlazoDateUtils.convertDateToDayYearMonth(timesheet.getStartLocal());
        if (timesheet.getEndLocal() != null) {
            String endDate = LorlazoDateUtils.convertDateToDayYearMonth(timesheet.getEndLocal());

            // A card that starts and ends on the same day shows one date, and one that crosses
            // midnight shows both dates joined by a dash.
            if (!TextUtils.equals(endDate, startDate)) {
                startDate += " - " + endDate;
            }
        }
        holder.toFromDate.setText(startDate);
    }

    private void setUserName(TimesheetViewHolder holder, TimeCard timesheet) {
        // The current user's own cards show the localized "you" string instead of a name.
        if (timesheet.getUserId() == GlobalCache.getInstance().getUserId()) {
            holder.userFullName.setText(R.string.you);
        } else {
            holder.userFullName.setText(timesheet.getUserName());
        }
    }

    @Override
    public int getItemCount() {
        return mCurrentTimeEntryList.size();
    }


    /**
     * Returns null for any position outside 0 to size−1, or when the list is null, instead of
     * throwing.
     */
    public TimeCard getItem(int position) {
        if (mCurrentTimeEntryList == null ||
                position < 0 ||
                position >= mCurrentTimeEntryList.size()) {
            return null;
        }

        return mCurrentTimeEntryList.get(position);
    }


    /**
     * Looks up each row's child views once, so binding does not repeat findViewById.
     */
    public class TimesheetViewHolder extends RealmViewHolder {
        Long timeEntryId;
        TextView jobName;
        TextView totalTime;
        TextView timeRange;
        TextView toFromDate;
        TextView userFullName;
        ImageView lunchBreak;

        TimesheetViewHolder(View view) {
            super(view);
            jobName = (TextView) view.findViewById(R.id.job_name);
            totalTime = (TextView) view.findViewById(R.id.total_time);
            timeRange = (TextView) view.findViewById(R.id.time_range);
            toFromDate = (TextView) view.findViewById(R.id.toFromDate);
            userFullName = (TextView) view.findViewById(R.id.user_full_name);
            lunchBreak = (ImageView) view.findViewById(R.id.lunch_break);
        }

    }

    /**
     * Implemented by TimesheetFragment, which opens the detail screen for the tapped id.
     */
    public interface TimesheetAdapterListener {
        void onItemTapped(String timeEntryId);

        Activity getActivity();
    }

    /**
     * Runs on the main thread, as notifyDataSetChanged requires. The adapter only receives it
     * while TimesheetFragment keeps it registered, between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimesheetsChanged(SyncEvents.TimesheetsChangedEvent event) {
        fetchAllTimeEntries();
    }

    private void setTimesheetResult(List<TimeCard> timeCard){

    }
}
