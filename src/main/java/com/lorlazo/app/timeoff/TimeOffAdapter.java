/*
 * Feeds a RecyclerView with time-off entries. fetchAllTimeOffEntries replaces the list with
 * TimeOffEntry.getAllTimeOffEntries and redraws every row. It runs on demand and from
 * onTimeOffChanged when a TimeOffChangedEvent is posted on the EventBus. Each bound row shows
 * name, date range, status, category and hours, and a tap passes the entry's id to the listener.
 */
package com.lorlazo.app.timeoff;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.TimeOffEntry;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.RealmViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeOffAdapter extends RecyclerView.Adapter<TimeOffAdapter.TimeOffViewHolder> {

    private TimeOffAdapterListener mListener;
    /**
     * Starts empty so getItemCount returns 0 before the first fetch; a fetch swaps in a new list
     * rather than editing this one.
     */
    private List<TimeOffEntry> mCurrentTimeOffEntryList = new ArrayList<TimeOffEntry>();


    public interface TimeOffAdapterListener {
        void onItemTapped(String id);
        Activity getActivity();
    }

    public TimeOffAdapter(TimeOffAdapterListener l) {
        mListener = l;
    }

    /**
     * mListener is read at tap time, so a listener set here also applies to rows already bound.
     */
    public void setListener(TimeOffAdapterListener l) {
        mListener = l;
    }


    public void fetchAllTimeOffEntries() {
        mCurrentTimeOffEntryList = TimeOffEntry.getAllTimeOffEntries();
        notifyDataSetChanged();
    }

    private TimeOffEntry getItem(int position) {

        List<TimeOffEntry> entryList = mCurrentTimeOffEntryList;
        // Returns null for a null list or an out-of-range position, and onBindViewHolder then
        // leaves that row's views unchanged.
        if (entryList != null && position >= 0 && position < entryList.size()) {
            return entryList.get(position);
        }
        return null;
    }

    @Override
    public TimeOffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_off_item, parent, false);
        return new TimeOffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeOffViewHolder holder, int position) {
        TimeOffEntry entry = getItem(position);
        if (entry != null) {
            // Set on every bind so a recycled row reports the id of the entry it now shows.
            holder.itemView.setOnClickListener(view -> mListener.onItemTapped(entry.getId()));
            setUserFullName(holder, entry);
            setStartEndDate(holder, entry);
            setStatus(holder, entry);
            setTimeOffCategoryTitle(holder, entry);
            setHours(holder, entry);
        }
    }

    /**
     * With both names the text is "First Last"; with one missing only the other is shown, and with
     * both missing the text is empty, e.g. first "A" and last null gives "A".
     */
    private void setUserFullName(TimeOffViewHolder holder, TimeOffEntry entry) {
        if (entry.getFirstName()!= null && entry.getLastName() != null) {
            String fullName = entry.getFirstName() + " " + entry.getLastName();
            holder.userFullName.setText(fullName);
        } else {
            String fullName = entry.getFirstName()!= null ? entry.getFirstName() : "";
            fullName = entry.getLastName() != null ? entry.getLastName() : fullName;
            holder.userFullName.setText(fullName);
        }
    }

    private void setStartEndDate(TimeOffViewHolder holder, TimeOffEntry entry) {
        // If either date is missing, the text is cleared.
        if (entry.getStartDate() != null && entry.getEndDate() != null) {
            // Both ends go through convertDateToDayYearMonth and are joined by " - ", all in the
            // single startDate view.
            String fullDateRange = LorlazoDateUtils.convertDateToDayYearMonth(entry.getStartDate()) + " - " + LorlazoDateUtils.convertDateToDayYearMonth(entry.getEndDate());
            holder.startDate.setText(fullDateRange);
        } else {
            holder.startDate.setText("");
        }
    }

    private void setStatus(TimeOffViewHolder holder, TimeOffEntry entry) {
        String status = entry.getStatus();
        holder.status.setText(status);
    }

    private void setTimeOffCategoryTitle(TimeOffViewHolder holder, TimeOffEntry entry) {
        String categoryTitle = entry.getCategoryTitle();
        // A null title is shown as empty text.
        holder.timeOffCategoryTitle.setText(categoryTitle != null ? categoryTitle : "");
    }

    /**
     * Shows the default string form of getRequestedHours followed by " hours".
     */
    private void setHours(TimeOffViewHolder holder, TimeOffEntry entry) {
        String hours = "" + entry.getRequestedHours();
        hours += " hours";
        holder.hours.setText(hours);
    }


    @Override
    public int getItemCount() {
        return mCurrentTimeOffEntryList.size();
    }

    /**
     * Delivered on the main thread, where the list swap and notifyDataSetChanged must happen;
     * EventBus calls it only while this adapter is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeOffChanged(SyncEvents.TimeOffChangedEvent event) {
        fetchAllTimeOffEntries();
    }

    /**
     * Looks up the five text views once per inflated row, so binding does no view searches.
     */
    public class TimeOffViewHolder extends RealmViewHolder {

        TextView userFullName;
        TextView timeOffCategoryTitle;
        TextView hours;
        TextView startDate;
        TextView status;

        TimeOffViewHolder(View view) {
            super(view);
            userFullName = view.findViewById(R.id.full_name);
            timeOffCategoryTitle = view.findViewById(R.id.category);
            hours = view.findViewById(R.id.duration);
            startDate = view.findViewById(R.id.date_range);
            status = view.findViewById(R.id.status);
        }

    }
}
