/*
 * Robolectric end-to-end tests of the employee's time card tab, driven through TimeCardScreen
 * against the shared stub server. Each test builds a screen, sometimes with server records changed
 * during login, and clocks in and out by feeding a GPS location. stored(localId) then waits until
 * the card has a server id and no sync is running before it reads the server's copy. tearDown
 * closes the screen, which ends open timesheets so the next test starts clocked out. Some tests
 * also change server records or Realm data and rely on restoring them so later tests are
 * unaffected.
 */
package com.lorlazo.app.timetracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.job.JobDetailFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.timetracking.breaks.AddEditTimeBreakFragment;
import com.lorlazo.app.timetracking.breaks.BreakTypeSelectionFragment;
import com.lorlazo.app.timetracking.breaks.TimeBreakCounterReceiver;
import com.lorlazo.app.timetracking.breaks.TimeBreakListFragment;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffFragment;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffListFragment;
import com.lorlazo.app.timetracking.timecard.JobSelectionFragment;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.timetracking.timecard.TaskSelectionFragment;
import com.lorlazo.app.timetracking.timesheet.TimeEditFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetDetailFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetFragment;
import com.lorlazo.app.util.TimeBreakUtils;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeCardTest {
    /**
     * Each test sets this field; it stays null if the test fails before building a screen, which
     * tearDown checks.
     */
    private TimeCardScreen screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
    }

    /**
     * The server's copy of the local card, once the server has given it an id and the sync that
     * follows is over: a sync answer clears the changes made while it ran from the next sync.
     */
    static JSONObject stored(String localId) {
        // The card is read again on each poll. Waiting for the sync to end as well keeps the
        // answer of a running sync from clearing changes made in the meantime.
        AppTestSupport.idleUntil(() -> card(localId).getTimeCardId() > 0 && !GlobalCache.getInstance().isTimeSheetSyncing);
        JSONArray all = AppTestSupport.server().stored("timesheets");
        for (int i = 0; i < all.length(); i++) {
            // The server's copy is found by the id the sync gave the local card.
            if (all.optJSONObject(i).optInt("id") == card(localId).getTimeCardId()) {
                return all.optJSONObject(i);
            }
        }
        throw new AssertionError("Not on the server: " + localId);
    }

    /**
     * A fresh query each time; it returns null if there is no card with this local id.
     */
    static TimeCard card(String localId) {
        return Realm.getDefaultInstance().where(TimeCard.class).equalTo("id", localId).findFirst();
    }

    @Test
    public void clockInAndOutReachTheServerWithTheLocation() throws Exception {
        screen = new TimeCardScreen();
        // punch presses the clock button, feeds the location and confirms it, so this clocks in.
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        assertTrue(GlobalCache.getInstance().getClockedIn());
        JSONObject in = stored(localId);
        assertFalse(in.has("end"));
        assertEquals(37.7749, in.getJSONObject("clockIn").getDouble("latitude"), 1e-6);
        // Accuracy 5 is the fixed value TimeCardScreen.location gives every reading.
        assertEquals(5, in.getJSONObject("clockIn").getDouble("accuracy"), 1e-6);

        screen.punch(37.7750, -122.4195);
        assertFalse(GlobalCache.getInstance().getClockedIn());
        // The clock-out shows locally first; the server's copy gets its end later, so the test
        // polls for it.
        AppTestSupport.idleUntil(() -> stored(localId).has("end"));
        assertEquals(37.7750, stored(localId).getJSONObject("clockOut").getDouble("latitude"), 1e-6);
    }

    @Test
    public void noLocationOrAMockLocationKeepsTheUserClockedOut() {
        screen = new TimeCardScreen();
        // No location has been fed yet, so confirming shows the location-off toast. A mock reading
        // then gets the disable-mock toast, and no card is ever created.
        screen.click(R.id.clockInButton);
        LocationVerificationFragment verification = screen.top();
        verification.requireView().findViewById(R.id.yesButton).performClick();
        assertEquals(screen.activity.getString(R.string.location_is_off), ShadowToast.getTextOfLatestToast());

        TimeCardScreen.feedLocation(37.7749, -122.4194, true);
        verification.requireView().findViewById(R.id.yesButton).performClick();
        assertEquals(screen.activity.getString(R.string.disable_mock_locations), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalCache.getInstance().getClockedIn());
        assertEquals(0, Realm.getDefaultInstance().where(TimeCard.class).count());
    }

    @Test
    public void pickAJobAndTaskSeeTheJobAndClockInOnIt() throws Exception {
        // Company 1 requires a job and a task only while logging in; the record is put back
        // afterwards.
        screen = new TimeCardScreen("company", 1, "requiresJob", true, "requiresTask", true);
        TimeCardScreen.syncJobs();
        // A company with more jobs than one page holds: 120 more synced jobs.
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (int i = 0; i < 120; i++) {
                Job job = r.createObject(Job.class, Job.getNextKey(r));
                job.setJobId(1000 + i);
                job.setName(String.format("Zone %03d", i));
            }
        });
        screen.click(R.id.jobSelectionButton);
        JobSelectionFragment jobs = screen.top();
        RecyclerView list = jobs.requireView().findViewById(R.id.jobCard);
        // The list shows a first page of 100 rows. Scrolling to row 99 and laying out loads the
        // rest: 120 added plus 3 synced makes 123.
        assertEquals(100, list.getAdapter().getItemCount());
        list.scrollToPosition(99);
        TimeCardScreen.layout(list);
        assertEquals(123, list.getAdapter().getItemCount());

        Toolbar toolbar = jobs.requireView().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Harbor", false);
        assertEquals(1, list.getAdapter().getItemCount());
        TimeCardScreen.clickRow(list, R.id.job_name, "Harbor Office");
        TaskSelectionFragment tasks = screen.top();
        // The task list reuses the jobCard view id.
        TimeCardScreen.clickRow(tasks.requireView().findViewById(R.id.jobCard), R.id.task_name, "Irrigation");
        assertEquals("Harbor Office / Irrigation",
                ((TextView) screen.timeCard().requireView().findViewById(R.id.jobSelectionButton)).getText().toString());

        screen.click(R.id.jobInfoButton);
        JobDetailFragment detail = screen.top();
        assertEquals("Harbor Office", ((TextView) detail.requireView().findViewById(R.id.job_name)).getText().toString());
        assertEquals("Fix sprinklers", ((TextView) detail.requireView().findViewById(R.id.taskDescription)).getText().toString());
        // Goes back from the job detail to the time card before clocking in.
        screen.activity.onBackPressed();
        TimeCardScreen.idle();

        screen.punch(37.7955, -122.3937);
        JSONObject stored = stored(GlobalCache.getInstance().getLastTimeSheetId());
        // On the server, "Harbor Office" is job 2 and "Irrigation" is task 2.
        assertEquals(2, stored.getInt("jobId"));
        assertEquals(2, stored.getInt("taskId"));
    }

    @Test
    public void notesWrittenOnTheRunningCardReachTheServer() throws Exception {
        screen = new TimeCardScreen();
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        // Waits for the clock-in sync to finish, so the notes aren't cleared by that sync's
        // answer.
        stored(localId);
        screen.click(R.id.notesButton);
        NotesFragment notes = screen.top();
        ((EditText) notes.requireView().findViewById(R.id.notes)).setText("Gate code 4411");
        ((Toolbar) notes.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        TimeCardScreen.idle();
        // Saving pops the notes screen back to the time card.
        assertTrue(screen.top() instanceof TimeCardFragment);

        TimeCardScreen.syncTimesheets();
        assertEquals("Gate code 4411", stored(localId).getString("notes"));
    }

    @Test
    public void aBreakOfTheChosenTypeIsCountedDownEndedAndSynced() throws Exception {
        screen = new TimeCardScreen();
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        stored(localId);
        // The stored calls around startBreak make sure the card has a server id before the break
        // starts, and that the break's sync is over before the alarm is checked.
        screen.startBreak("Meal Break");
        stored(localId);
        Button pause = screen.timeCard().requireView().findViewById(R.id.pauseButton);
        assertEquals(screen.activity.getString(R.string.action_end_break), pause.getText().toString());
        ShadowAlarmManager alarms = shadowOf(screen.activity.getSystemService(AlarmManager.class));
        // The next scheduled alarm is the break countdown, which targets TimeBreakCounterReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The Meal Break type lasts 1800 s, and the break has only just started.
        assertEquals(1800, TimeBreakUtils.getSecondsRemaining().longValue());
        assertEquals(TimeBreakCounterReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Pressing the same button again ends the break.
        screen.click(R.id.pauseButton);
        assertEquals(screen.activity.getString(R.string.action_start_break), pause.getText().toString());
        TimeCardScreen.syncTimesheets();
        JSONObject taken = stored(localId).getJSONArray("breaks").getJSONObject(0);
        // Meal Break has break type id 2 on the server.
        assertEquals(2, taken.getInt("break_type_id"));
        assertTrue(taken.getLong("end") >= taken.getLong("start"));
    }

    @Test
    public void theCountdownEndsABreakWhoseTypeEndsItself() throws Exception {
        // During login, break type 1 (Rest Break) is set to end itself when its time is up.
        screen = new TimeCardScreen("breakTypes", 1, "end_break_when_break_ends", true);
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        stored(localId);
        screen.startBreak("Rest Break");
        stored(localId);
        ShadowAlarmManager alarms = shadowOf(screen.activity.getSystemService(AlarmManager.class));
        // Firing the countdown alarm ends the break at once and posts the break-ended
        // notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TimeCardScreen.idle();

        Button pause = screen.timeCard().requireView().findViewById(R.id.pauseButton);
        assertEquals(screen.activity.getString(R.string.action_start_break), pause.getText().toString());
        assertEquals(screen.activity.getString(R.string.break_ended), shadowOf(screen.activity.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        TimeCardScreen.syncTimesheets();
        JSONObject taken = stored(localId).getJSONArray("breaks").getJSONObject(0);
        // The recorded break spans exactly the type's length, 600 s = 600000 ms, not the real time
        // that passed.
        assertEquals(600000, taken.getLong("end") - taken.getLong("start"));
    }

    @Test
    public void switchingTaskClosesTheCardAndOpensOneOnTheNewTask() throws Exception {
        screen = new TimeCardScreen("company", 1, "requiresJob", true, "requiresTask", true);
        TimeCardScreen.syncJobs();
        screen.click(R.id.jobSelectionButton);
        JobSelectionFragment jobs = screen.top();
        TimeCardScreen.clickRow(jobs.requireView().findViewById(R.id.jobCard), R.id.job_name, "Oak Street Park");
        TaskSelectionFragment tasks = screen.top();
        TimeCardScreen.clickRow(tasks.requireView().findViewById(R.id.jobCard), R.id.task_name, "Mowing");
        screen.punch(37.7749, -122.4194);
        String firstId = GlobalCache.getInstance().getLastTimeSheetId();
        stored(firstId);

        screen.click(R.id.switchTaskButton);
        // Recreating here checks that the task list survives the activity being rebuilt; it is
        // still on top afterwards.
        screen.recreate();
        tasks = screen.top();
        TimeCardScreen.clickRow(tasks.requireView().findViewById(R.id.jobCard), R.id.task_name, "Irrigation");
        // Picking the new task closes the first card and opens a second one, so the last timesheet
        // id now points to the new card.
        String secondId = GlobalCache.getInstance().getLastTimeSheetId();
        assertTrue(GlobalCache.getInstance().getClockedIn());
        TimeCardScreen.syncTimesheets();
        assertTrue(stored(firstId).has("end"));
        // The first card keeps task 1 ("Mowing"); the second stays on job 1 with task 2
        // ("Irrigation").
        assertEquals(1, stored(firstId).getInt("taskId"));
        JSONObject second = stored(secondId);
        assertFalse(second.has("end"));
        assertEquals(1, second.getInt("jobId"));
        assertEquals(2, second.getInt("taskId"));
    }

    @Test
    public void anotherJobChosenWithoutATaskDropsTheCardsTask() throws Exception {
        screen = new TimeCardScreen("company", 1, "requiresJob", true, "requiresTask", true);
        TimeCardScreen.syncJobs();
        screen.click(R.id.jobSelectionButton);
        JobSelectionFragment jobs = screen.top();
        TimeCardScreen.clickRow(jobs.requireView().findViewById(R.id.jobCard), R.id.job_name, "Oak Street Park");
        TaskSelectionFragment tasks = screen.top();
        TimeCardScreen.clickRow(tasks.requireView().findViewById(R.id.jobCard), R.id.task_name, "Mowing");
        String localId = clockInAndOutThenEdit();

        ((TimeEditFragment) screen.top()).requireView().findViewById(R.id.jobTaskBtn).performClick();
        TimeCardScreen.idle();
        jobs = screen.top();
        TimeCardScreen.clickRow(jobs.requireView().findViewById(R.id.jobCard), R.id.job_name, "Shop");
        tasks = screen.top();
        ((Toolbar) tasks.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        TimeCardScreen.idle();
        screen.up();
        TimeCardScreen.syncTimesheets();
        assertEquals(3, stored(localId).getInt("jobId"));
        assertEquals(0, stored(localId).optInt("taskId"));
    }

    @Test
    public void clockingOutAfterFourHoursAsksForTheDailySignOffFirst() throws Exception {
        screen = new TimeCardScreen();
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        stored(localId);
        // Moving the start 4 hours back (14400 s, past the 12600 s threshold) gives a day total of
        // "04:00" and 10 expected rest minutes.
        Date fourHoursAgo = new Date(System.currentTimeMillis() - 4 * 3600 * 1000);
        Realm.getDefaultInstance().executeTransaction(r -> {
            card(localId).setStart(fourHoursAgo);
            card(localId).setStartLocal(fourHoursAgo);
        });
        try {
            // Pressing the clock button while clocked in after 4 hours asks for the sign-off
            // before the location check.
            screen.click(R.id.clockInButton);
            DailySignOffFragment signOff = screen.top();
            View form = signOff.requireView();
            assertEquals("04:00", ((TextView) form.findViewById(R.id.total_hours_worked)).getText().toString());
            assertEquals(screen.activity.getString(R.string.expected, 10),
                    ((TextView) form.findViewById(R.id.rest_break_expected_label)).getText().toString());
            form.findViewById(R.id.meal_break_yes).performClick();
            form.findViewById(R.id.rest_break_no).performClick();
            ((EditText) form.findViewById(R.id.rest_break_reason)).setText("Short crew");
            shadowOf(screen.activity).clickMenuItem(R.id.action_submit_daily_sign_off);
            AppTestSupport.idleUntil(() -> screen.top() instanceof LocationVerificationFragment);
            // Today's date in the server's yyyy-MM-dd form picks out this test's sign-off among
            // stored ones.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            JSONArray signOffs = AppTestSupport.server().stored("signOffs");
            JSONObject sent = null;
            for (int i = 0; i < signOffs.length(); i++) {
                if (signOffs.getJSONObject(i).getInt("userId") == 2 && today.equals(signOffs.getJSONObject(i).getString("date"))) {
                    sent = signOffs.getJSONObject(i);
                }
            }
            assertTrue(sent.getBoolean("meal_break_compliance"));
            assertFalse(sent.getBoolean("rest_break_compliance"));
            assertEquals("Short crew", sent.getString("rest_break_reason"));

            // After the sign-off the usual location check follows, and confirming it clocks out.
            TimeCardScreen.feedLocation(37.7749, -122.4194, false);
            ((LocationVerificationFragment) screen.top()).requireView().findViewById(R.id.yesButton).performClick();
            AppTestSupport.idleUntil(() -> stored(localId).has("end"));

            // The list is pushed straight onto the tab's stack to check that today's sign-off is
            // listed as submitted.
            screen.nav().pushFragment(DailySignOffListFragment.newInstance());
            RecyclerView list = ((DailySignOffListFragment) screen.top()).requireView().findViewById(R.id.dailySignOffCard);
            TimeCardScreen.layout(list);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(today, ((TextView) row.findViewById(R.id.sign_off_date)).getText().toString());
            assertEquals(screen.activity.getString(R.string.daily_sign_off_submitted),
                    ((TextView) row.findViewById(R.id.sign_off_status)).getText().toString());
        } finally {
            // The four hours worked today would ask every later clock out of this JVM for a sign-off.
            JSONObject timesheet = stored(localId);
            // Moves the card two days back (2 * 86400000 = 172,800,000 ms). optLong falls back to
            // the start when there is no end, so both times are shifted.
            AppTestSupport.server().put("timesheets", timesheet.put("start", timesheet.getLong("start") - 2 * 86400000L)
                    .put("end", timesheet.optLong("end", timesheet.getLong("start")) - 2 * 86400000L));
        }
    }

    /** Clocks in and out, then opens the edit screen of that card from the Timesheets tab; returns the card's local id. */
    private String clockInAndOutThenEdit() throws Exception {
        // Two punches at the same place: the first clocks in and the second clocks out.
        screen.punch(37.7749, -122.4194);
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        screen.punch(37.7749, -122.4194);
        AppTestSupport.idleUntil(() -> stored(localId).has("end"));
        ((TabLayout) screen.activity.findViewById(R.id.main_navigation)).getTabAt(1).select();
        TimeCardScreen.idle();
        ((TimesheetFragment) screen.top()).onItemTapped(localId);
        TimeCardScreen.idle();
        shadowOf(screen.activity).clickMenuItem(R.id.action_time_card_edit);
        TimeCardScreen.idle();
        return localId;
    }

    @Test
    public void aBreakAddedToAFinishedCardIsSyncedAndListed() throws Exception {
        screen = new TimeCardScreen();
        String localId = clockInAndOutThenEdit();
        ((TimeEditFragment) screen.top()).requireView().findViewById(R.id.add_break_btn).performClick();
        TimeCardScreen.idle();
        ((AddEditTimeBreakFragment) screen.top()).requireView().findViewById(R.id.breakTypeBtn).performClick();
        TimeCardScreen.idle();
        BreakTypeSelectionFragment types = screen.top();
        TimeCardScreen.clickRow(types.requireView().findViewById(R.id.breakTypeCard), R.id.break_name, "Personal");
        // Recreated on the edit break screen; the test selects the Timesheets tab again and
        // expects the chosen type still shown.
        screen.recreate();
        ((TabLayout) screen.activity.findViewById(R.id.main_navigation)).getTabAt(1).select();
        TimeCardScreen.idle();
        assertEquals("Personal", ((Button) ((AddEditTimeBreakFragment) screen.top()).requireView().findViewById(R.id.breakTypeBtn)).getText().toString());
        // The first up leaves the break screen and the second leaves the edit screen, ending on
        // the card's detail.
        screen.up();
        screen.up();
        TimeCardScreen.syncTimesheets();
        assertEquals(1, stored(localId).getJSONArray("breaks").length());
        JSONObject added = stored(localId).getJSONArray("breaks").getJSONObject(0);
        assertEquals(3, added.getInt("break_type_id"));
        // The break added to the finished card starts at the card's start.
        assertEquals(stored(localId).getLong("start"), added.getLong("start"));

        ((TimesheetDetailFragment) screen.top()).requireView().findViewById(R.id.btn_view_breaks).performClick();
        TimeCardScreen.idle();
        RecyclerView list = ((TimeBreakListFragment) screen.top()).requireView().findViewById(R.id.time_break_list);
        TimeCardScreen.layout(list);
        assertEquals("Personal", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.break_type)).getText().toString());
    }

    @Test
    public void automaticPunchesAtAJobReachTheServerAndTheTimeCard() throws Exception {
        screen = new TimeCardScreen();
        TimeCardScreen.syncJobs();
        Job job = Realm.getDefaultInstance().where(Job.class).equalTo("jobId", 1).findFirst();
        // AutoClock clocks in at job 1 from a location alone, with no button press; the button
        // then reads "clock out".
        new AutoClock().autoClockIn(job, TimeCardScreen.location(37.7749, -122.4194), new Intent());
        TimeCardScreen.idle();
        String localId = GlobalCache.getInstance().getLastTimeSheetId();
        assertEquals(screen.activity.getString(R.string.action_clock_out),
                ((Button) screen.timeCard().requireView().findViewById(R.id.clockInButton)).getText().toString());
        assertEquals(1, stored(localId).getInt("jobId"));

        // Clocking out about 150 m away is stored with its own location, separate from the
        // clock-in one.
        new AutoClock().autoClockOut(job, TimeCardScreen.location(37.7760, -122.4180), new Intent());
        AppTestSupport.idleUntil(() -> stored(localId).has("end"));
        assertFalse(GlobalCache.getInstance().getClockedIn());
        assertEquals(37.7749, stored(localId).getJSONObject("clockIn").getDouble("latitude"), 1e-6);
        assertEquals(37.7760, stored(localId).getJSONObject("clockOut").getDouble("latitude"), 1e-6);
    }
}
