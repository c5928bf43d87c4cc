/*
 * Shows every stored schedule in a sectioned RecyclerView, one section per distinct key derived
 * from each schedule's start date, with a header that shows that date as "EEE, MMM d".
 * fetchScheduleEntries rebuilds the grouping map, the two parallel header lists and the sections
 * from Schedule.getAllSchedules, then refreshes the whole list. onScheduleChanged runs that
 * rebuild again on the main thread whenever a ScheduleChangedEvent is delivered. Each row binding
 * sets the title, time range, status background and color stripe, and sends taps to
 * ScheduleAdapterListener with the schedule id.
 */
package com.lorlazo.app.schedule;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleListAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Result of the last fetch; it is replaced as a whole on each rebuild, never edited in place.
     */
    private List<Schedule> mCurrentScheduleList = new ArrayList<>();
    /**
     * Schedules grouped by day key; each list keeps the order that getAllSchedules returned.
     */
    private HashMap<String, List<Schedule>> mSchedules = new HashMap<>();
    /**
     * Keys in first-seen order. A HashMap has no order, so this list fixes the section order, and
     * index i matches index i of mFormattedHeaderNames.
     */
    private List<String> mHeaderNames = new ArrayList<>();
    private List<String> mFormattedHeaderNames = new ArrayList<>();
    /**
     * Read when a row is tapped, not when it is bound, so a listener swapped in through
     * setListener also applies to rows already on screen.
     */
    private ScheduleAdapterListener mListener;

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView scheduleDateTitle;
        HeaderViewHolder(View view) {
            super(view);

            scheduleDateTitle = view.findViewById(R.id.header_title);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView scheduleTitle;
        TextView scheduleDuration;
        View colorView;
        /**
         * Captured once from the inflated layout so status colouring can be undone later. Holding
         * the ConstantState lets each bind create its own drawable rather than share one instance
         * between rows.
         */
        final Drawable.ConstantState defaultBackground;

        ItemViewHolder(View view) {
            super(view);

            defaultBackground = view.getBackground() != null ? view.getBackground().getConstantState() : null;

            scheduleTitle = view.findViewById(R.id.schedule_title);
            scheduleDuration = view.findViewById(R.id.schedule_duration);
            colorView = view.findViewById(R.id.color_view);
        }
    }

    public interface ScheduleAdapterListener {
        Activity getActivity();
        void onItemTapped(String scheduleId);
    }

    public ScheduleListAdapter(ScheduleAdapterListener listener) {
        this.mListener = listener;
    }

    public void setListener(ScheduleAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * notifyDataSetChanged at the end requires this to run on the main thread.
     */
    public void fetchScheduleEntries() {
        mCurrentScheduleList = Schedule.getAllSchedules();
        mSchedules.clear();
        mFormattedHeaderNames.clear();
        mHeaderNames.clear();

        List<String> keys = new ArrayList<>();
        for (Schedule schedule : mCurrentScheduleList) {
            // Schedules with equal keys share a section. For example, A (day 1), B (day 2), C (day
            // 1) produce the sections [day 1: A, C] and [day 2: B], ordered by the first schedule
            // seen for each key.
            String scheduleMonthYear = LorlazoDateUtils.convertDateToDayYearMonth(schedule.getStartDate());

            if (mSchedules.containsKey(scheduleMonthYear)) {
                List<Schedule> scheduleList = mSchedules.get(scheduleMonthYear);
                scheduleList.add(schedule);
                mSchedules.put(scheduleMonthYear, scheduleList);
            } else {
                List<Schedule> scheduleList = new ArrayList<>();
                scheduleList.add(schedule);
                mSchedules.put(scheduleMonthYear, scheduleList);

                // The header label comes from the first schedule in each group and uses the
                // default locale.
                DateFormat dfs = new SimpleDateFormat("EEE, MMM d");
                mHeaderNames.add(scheduleMonthYear);
                mFormattedHeaderNames.add(dfs.format(schedule.getStartDate()));
                keys.add(scheduleMonthYear);
            }
        }

        // Clearing first keeps a rebuild from stacking new sections on top of the old ones.
        removeAllSections();

        // keys and mHeaderNames are filled together, so both have the same length and the same
        // contents.
        for (int i = 0; i < keys.size(); i++) {
            String headerName = mHeaderNames.get(i);
            String formattedHeaderName = mFormattedHeaderNames.get(i);

            List<Schedule>  scheduleList = this.mSchedules.get(headerName);
            addSection(new ScheduleSection(formattedHeaderName, scheduleList));
        }

        notifyDataSetChanged();
    }

    private void setTitle(ItemViewHolder holder, Schedule schedule) {
        holder.scheduleTitle.setText(schedule.getTitle());
    }

    /**
     * An all-day schedule shows only the all_day string. Otherwise the text is "start - end", or
     * "start - " when there is no end date.
     */
    private void setDuration(ItemViewHolder holder, Schedule schedule) {
        if (schedule.isAllDay()) {
            holder.scheduleDuration.setText(R.string.all_day);
            return;
        }

        String duration = "";

        if (schedule.getEndDate() != null) {
            duration = LorlazoDateUtils.convertHourMinToString(schedule.getStartDate()) +
                    " - " + LorlazoDateUtils.convertHourMinToString(schedule.getEndDate());
        } else {
            duration = LorlazoDateUtils.convertHourMinToString(schedule.getStartDate()) +
                    " - ";
        }

        holder.scheduleDuration.setText(duration);
    }

    /**
     * Only "ACCEPTED" and "DECLINED" set a background. A null or any other status restores the
     * row's original background.
     */
    private void setBackgroundColor(ItemViewHolder holder, Schedule schedule) {
        // Holders are recycled, so the original background is restored before any status colour is
        // applied. Without this, a row would keep the colour of the schedule it last showed.
        holder.itemView.setBackground(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);

        if (schedule.isAccepted() != null) {
            if (TextUtils.equals(schedule.isAccepted(), "ACCEPTED")) {
                holder.itemView.setBackgroundColor(Color.parseColor("#dff7ee"));
            } else if (TextUtils.equals(schedule.isAccepted(), "DECLINED")) {
                holder.itemView.setBackgroundColor(Color.parseColor("#ddb7b4"));
            }
        }
    }

    /**
     * Each section holds the list reference taken from mSchedules and uses fixed header and item
     * layouts.
     */
    private class ScheduleSection extends StatelessSection {
        final String title;
        final List<Schedule> list;

        ScheduleSection(String title, List<Schedule> list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.schedule_item)
                    .headerResourceId(R.layout.schedule_header_item)
                    .build());
            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position counts within this section, not within the whole adapter.
            final Schedule schedule = list.get(position);
            // Null entries are not bound.
            if(schedule != null){
                // The listener is set again on every bind so that a recycled row reports the id of
                // the schedule it now shows.
                holder.itemView.setOnClickListener(v -> mListener.onItemTapped(schedule.getId()));
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                setTitle(itemHolder, schedule);
                setDuration(itemHolder, schedule);
                setBackgroundColor(itemHolder, schedule);

                // getColor must return a string that Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise parseColor throws IllegalArgumentException.
                itemHolder.colorView.setBackgroundColor(Color.parseColor(schedule.getColor()));
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            super.onBindHeaderViewHolder(holder);

            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.scheduleDateTitle.setText(title);
        }
    }

    /**
     * Called only while this adapter is registered with EventBus. MAIN delivery puts the rebuild
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(SyncEvents.ScheduleChangedEvent event) {
        fetchScheduleEntries();
    }
}
