/*
 * Shows today's and this week's worked time and mileage for the current user, computed from
 * TimeCard records in the local Realm database. fetchReports runs one query per report type and
 * writes the totals into four text views. It runs when the view is created, and again on each
 * TimesheetsChangedEvent. The fragment receives those events from the event bus between
 * onCreateView and onDestroyView. Each query opens a Realm instance, sums mileage and elapsed time
 * minus breaks over the matching cards, and closes the instance before updating the views.
 */
package com.lorlazo.app.timetracking.reports;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportsFragment extends TopLevelNavFragment.ToolbarFragment {

    /**
     * Bound in onCreateView; fetchReports writes to them, so it must run only after they are set.
     */
    TextView dailyHours, weeklyHours, dailyMileage, weeklyMileage;

    private enum reportType {DAILY, WEEKLY}

    public static ReportsFragment newInstance() {
        return new ReportsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_report, container, false);
        dailyHours = view.findViewById(R.id.daily_hours_worked_field);
        dailyMileage = view.findViewById(R.id.daily_miles_worked_field);
        weeklyHours = view.findViewById(R.id.weekly_hours_worked_field);
        weeklyMileage = view.findViewById(R.id.weekly_miles_worked_field);
        fetchReports();
        // Registered after the first fetch and unregistered in onDestroyView, so sync events only
        // refresh views that exist.
        EventBus.getInstance().register(this);

        return view;
    }

    private void fetchReports() {
        fetchTimeReports(reportType.DAILY);
        fetchTimeReports(reportType.WEEKLY);
    }

    @SuppressLint("DefaultLocale")
    private void fetchTimeReports(reportType reportType) {
        // This instance is closed once the totals are summed.
        Realm realm = Realm.getDefaultInstance();

        Date now = new Date();
        // Used only by the weekly branch, which moves it to the start of the week.
        Calendar startOfWeekCal = Calendar.getInstance();
        startOfWeekCal.set(Calendar.HOUR_OF_DAY, 0);
        startOfWeekCal.clear(Calendar.MINUTE);
        startOfWeekCal.clear(Calendar.SECOND);
        startOfWeekCal.clear(Calendar.MILLISECOND);
        long totalTime = 0;
        long totalBreakInSeconds = 0;

        RealmResults<TimeCard> timeCards = null;
        Double totalMileage = 0.0;
        Date big;
        Date small;
        // The daily window runs from midnight today to 23:59:59.999 today.
        if (reportType == reportType.DAILY) {
            small = atStartOfDay(now);
            big = atEndOfDay(now);
        } else {
            // Moves to the locale's first day within the current week. For example, on a Wednesday
            // with Sunday as the first day, small is Sunday 00:00 and big is the following Sunday
            // 00:00.
            startOfWeekCal.set(Calendar.DAY_OF_WEEK, startOfWeekCal.getFirstDayOfWeek());
            small = atStartOfDay(startOfWeekCal.getTime());
            startOfWeekCal.add(Calendar.WEEK_OF_YEAR, 1);
            Date endOfWeekCal = startOfWeekCal.getTime();
            big = atStartOfDay(endOfWeekCal);
        }
        // Both bounds are strict, so a card must start after small and end before big, unless it
        // is still open (endLocal null). Cards crossing a boundary are not counted.
        timeCards = realm.where(TimeCard.class).equalTo("userId", GlobalCache.getInstance().getUserId()).greaterThan("startLocal", small).beginGroup().lessThan("endLocal", big).or().isNull("endLocal").endGroup().findAll();
        // Mileage is added for every matched card, including cards whose times are skipped below.
        for (TimeCard t : timeCards) {
            totalMileage += t.getMileage();
            // A card with an end counts endLocal minus startLocal. A card without an end counts
            // from startLocal up to now, so an open shift grows on each refresh.
            if (t.getEnd() != null) {
                if ((t.getStartLocal() != null) && (t.getEndLocal() != null)) {
                    totalTime = totalTime + (t.getEndLocal().getTime() - t.getStartLocal().getTime());
                    totalBreakInSeconds = totalBreakInSeconds + t.getBreakInSeconds();
                }
            } else {
                if (t.getStartLocal() != null) {
                    totalTime = totalTime + (now.getTime() - t.getStartLocal().getTime());
                    totalBreakInSeconds = totalBreakInSeconds + t.getBreakInSeconds();
                }
            }
        }
        realm.close();
        // Breaks are stored in seconds and times in milliseconds. For example, one 8-hour card
        // (28,800,000 ms) with a 1800 s break gives 27,000,000 ms, or 7.5 hours.
        totalTime = totalTime - (totalBreakInSeconds * 1000);
        if (reportType == reportType.DAILY) {
            dailyHours.setText(LorlazoDateUtils.formatElapsedTime(totalTime));
            // Two decimals with the default locale's separator, so 12.5 shows as "12.50 miles".
            dailyMileage.setText(String.format("%.2f miles", totalMileage));
        } else {
            weeklyHours.setText(LorlazoDateUtils.formatElapsedTime(totalTime));
            weeklyMileage.setText(String.format("%.2f miles", totalMileage));
        }
    }


    /**
     * The last millisecond of the given day, in the default time zone.
     */
    public Date atEndOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Midnight at the start of the given day, in the default time zone.
     */
    public Date atStartOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimesheetsChanged(SyncEvents.TimesheetsChangedEvent event) {
        // Delivered on the main thread, because fetchReports writes to views.
        fetchReports();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without a duplicate.
        EventBus.getInstance().unregister(this);
    }
}
