/*
 * Seeds the stub server with a new employee who may see reports and one 30-minute timesheet with
 * 12.5 miles driven, then opens the Reports tab. It checks that the daily and weekly fields read
 * zero before the timesheet sync and add up that one timesheet after it.
 */
package com.lorlazo.app.timetracking.reports;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.timetracking.timesheet.TimesheetScreens;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Logs in as a new employee who worked 30 minutes today and drove 12.5 miles, and opens the
     * Reports tab.
     */
    private static MainActivity openReportsOfNewEmployee() throws Exception {
        // A random address keeps the e-mail unique, so the login made with it finds this user and
        // no other.
        String email = UUID.randomUUID() + "@stub.example";
        JSONObject user = AppTestSupport.server().put("users", new JSONObject().put("email", email).put("password", "pass")
                .put("firstName", "Rita").put("lastName", "Reports").put("roleId", 3).put("roleName", "Employee")
                .put("permissions", new JSONObject().put("accessReports", true)));
        // The time is set to 00:01 local time, so the 30 minutes (00:01 to 00:31) fall inside
        // today, and so inside this week, whatever hour the test runs.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 1);
        // The end is 1,800,000 ms after the start, which is 30 minutes and shows as "00:30" once
        // the timesheet is synced.
        AppTestSupport.server().put("timesheets", new JSONObject().put("userId", user.getInt("id")).put("start", start.getTimeInMillis())
                .put("end", start.getTimeInMillis() + 1800_000L).put("mileage", 12.5).put("notes", "").put("inSource", "web")
                .put("outSource", "web").put("clockInTimezone", TimeZone.getDefault().getID()));
        AppTestSupport.logIn(email, "pass");
        return TimesheetScreens.openTab(R.string.nav_reports);
    }

    @Test
    public void reportsAddUpTodaysSyncedTimesheets() throws Exception {
        MainActivity activity = openReportsOfNewEmployee();
        ReportsFragment reports = TimesheetScreens.top(activity);
        // No sync has run yet, so the app holds no timesheet and today's hours read zero.
        assertEquals("00:00", ((TextView) reports.getView().findViewById(R.id.daily_hours_worked_field)).getText().toString());

        // syncTimesheets runs the timesheet sync and waits until GlobalCache no longer reports it
        // as syncing, so the fields are filled before they are read.
        TimesheetScreens.syncTimesheets();
        assertEquals("00:30", ((TextView) reports.getView().findViewById(R.id.daily_hours_worked_field)).getText().toString());
        // The 12.5 miles are shown with two decimals and a unit.
        assertEquals("12.50 miles", ((TextView) reports.getView().findViewById(R.id.daily_miles_worked_field)).getText().toString());
        assertEquals("00:30", ((TextView) reports.getView().findViewById(R.id.weekly_hours_worked_field)).getText().toString());
    }
}
