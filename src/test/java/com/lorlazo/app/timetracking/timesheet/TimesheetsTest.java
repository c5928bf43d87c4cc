/*
 * Drives the timesheet screens as a user would, through TimesheetScreens. Each test seeds the stub
 * server with a timesheet and, where needed, its breaks or geolocations, then logs in and syncs.
 * It opens the timesheet's detail from the list and then acts through menu items, buttons, dialogs
 * and back presses. Results are checked on screen, in the local Realm and in the server's stored
 * records. Changes reach the server asynchronously, so tests wait with AppTestSupport.idleUntil on
 * a condition before asserting. The edit tests rely on back both validating and saving: an invalid
 * form stays open with a toast, and a valid one is saved and closed.
 */
package com.lorlazo.app.timetracking.timesheet;

import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.EMPLOYEE_ID;
import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.MANAGER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.Screens;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.timetracking.breaks.AddEditTimeBreakFragment;
import com.lorlazo.app.timetracking.breaks.TimeBreakListFragment;
import com.lorlazo.app.timetracking.timesheet.userselect.UserSelectionFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TimesheetsTest {
    @Test
    public void syncFillsTheListAndTheDetail() throws Exception {
        // serverTimesheet makes a closed two-hour timesheet on job 1 that ends an hour ago.
        // openDetail finds its row by this server id through getTimeCardId.
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);

        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, id);
        // Job 1 is the job serverTimesheet assigns, so the detail shows that job's name.
        assertEquals("Oak Street Park", ((TextView) detail.getView().findViewById(R.id.job_name)).getText().toString());
        // The start lies 7,200,000 ms before the end, which is two hours, hence "02:00".
        assertEquals("02:00", ((TextView) detail.getView().findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void deleteRemovesTheTimesheetHereAndOnTheServer() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetScreens.openDetail(activity, id);

        // The delete action opens a dialog, and clickDialogButton presses the positive button of
        // the latest dialog to confirm it.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        TimesheetScreens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The test waits until the server no longer holds the record, and only then checks that
        // the local TimeCard with that server id is gone too.
        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id) == null);

        assertNull(Realm.getDefaultInstance().where(TimeCard.class).equalTo("timeCardId", id).findFirst());
        // After the delete the detail screen is closed, and the list is on top again.
        assertEquals(TimesheetFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void approvedTimesheetCannotBeDeletedOrEdited() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        // The same timesheet, still carrying its server id, is stored again as approved before the
        // app first syncs it.
        AppTestSupport.server().put("timesheets", timesheet.put("approved", true));
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, timesheet.getInt("id"));

        Menu menu = ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu();
        // The actions are hidden rather than disabled, so the check is on isVisible.
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        assertFalse(menu.findItem(R.id.action_time_card_edit).isVisible());
    }

    @Test
    public void managerMovesATimesheetToAnotherUser() throws Exception {
        // The timesheet belongs to the manager, who then reassigns it to the employee.
        int id = TimesheetScreens.serverTimesheet(MANAGER_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD);
        // The user sync is run by hand. The test waits until Realm holds at least two users,
        // enough for the manager and the employee the selection list must show.
        Application.getUserSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(User.class).count() >= 2);
        TimesheetScreens.openDetail(activity, id);

        shadowOf(activity).clickMenuItem(R.id.action_time_card_edit);
        TimeEditFragment edit = TimesheetScreens.top(activity);
        // The user button opens the user selection screen. Tapping a row closes it and labels the
        // button of the edit form, which stays the same fragment instance.
        edit.getView().findViewById(R.id.selectUserBtn).performClick();
        UserSelectionFragment users = TimesheetScreens.top(activity);
        TimesheetScreens.tapRow(users.getView().findViewById(R.id.userCard), "Evan Employee");
        assertEquals("Evan Employee", ((Button) edit.getView().findViewById(R.id.selectUserBtn)).getText().toString());
        // Back on the edit form saves it. The test waits until the server's record carries the
        // employee's id and the detail screen is on top again.
        activity.onBackPressed();

        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id).optInt("userId") == EMPLOYEE_ID);
        assertEquals(TimesheetDetailFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void breaksListShowsTheServersBreaks() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        // The break starts one hour into the two-hour card and lasts 1,800,000 ms, so it lies
        // inside the card. Its duration_in_seconds of 1800 is shown as "00:30".
        long start = timesheet.getLong("start") + 3600_000L;
        // The break's id is 1000 plus the timesheet id. It is expected to show as a meal break,
        // the label of break type 2.
        AppTestSupport.server().put("timesheets", timesheet.put("breaks", new JSONArray().put(new JSONObject()
                .put("id", 1000 + timesheet.getInt("id")).put("temporary_id", "").put("break_type_id", 2)
                .put("duration_in_seconds", 1800).put("start", start).put("end", start + 1800_000L))));
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, timesheet.getInt("id"));

        detail.getView().findViewById(R.id.btn_view_breaks).performClick();
        TimeBreakListFragment breaks = TimesheetScreens.top(activity);
        View row = TimesheetScreens.row(breaks.getView().findViewById(R.id.time_break_list), 0);
        assertTrue(TimesheetScreens.shows(row, "Meal Break"));
        assertTrue(TimesheetScreens.shows(row, "00:30"));
    }

    @Test
    public void mapFetchesTheTimesheetsLocations() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        // The first point is timed 10 minutes after the timesheet's start.
        putGeolocation(timesheet, 37.78, 10);
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // The job sync loads job 1 before the map opens, so the map can draw the job's area, the
        // single circle counted at the end.
        Application.getJobSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().isJobSyncing);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, timesheet.getInt("id"));

        // Closed before the server answers (the test holds the server's answers back): the answer is still stored.
        synchronized (ReflectionHelpers.getField(AppTestSupport.server(), "store")) {
            // The map is opened and left again while the server is held, so its request for
            // locations is answered only after the map is gone.
            detail.getView().findViewById(R.id.btn_location).performClick();
            assertEquals(TimeCardLocationFragment.class, TimesheetScreens.top(activity).getClass());
            activity.onBackPressed();
        }
        // Geolocations are stored under the card's local id (getId), not under the server's
        // timeCardId.
        String localId = Realm.getDefaultInstance().where(TimeCard.class).equalTo("timeCardId", timesheet.getInt("id")).findFirst().getId();
        // Exactly one point must arrive, which shows that the answer given after the map closed
        // was still stored.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Geolocation.class).equalTo("timeSheetClientUniqueId", localId).count() == 1);
        // The latitude is compared with a tolerance of 1e-9.
        assertEquals(37.78, Realm.getDefaultInstance().where(Geolocation.class).equalTo("timeSheetClientUniqueId", localId).findFirst().getCoordinates().latitude, 1e-9);

        // Opened again, the map redrawn after the server's answer shows each point and the job's area.
        putGeolocation(timesheet, 37.79, 20);
        // A second point, at minute 20, now exists on the server only. Opening the map again
        // fetches it, and the test waits until both points are stored.
        detail.getView().findViewById(R.id.btn_location).performClick();
        TimeCardLocationFragment map = TimesheetScreens.top(activity);
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Geolocation.class).equalTo("timeSheetClientUniqueId", localId).count() == 2);
        List<Double> markers = new ArrayList<>();
        int circles = 0;
        // Screens.drawn gives the option objects drawn on the map view. Marker latitudes are
        // collected in drawing order, and circles are counted.
        for (Object drawn : Screens.drawn(map.getView().findViewById(R.id.googleMapView))) {
            if (drawn instanceof MarkerOptions) {
                markers.add(((MarkerOptions) drawn).getPosition().latitude);
            }
            circles += drawn instanceof CircleOptions ? 1 : 0;
        }
        // The markers are expected in time order, minute 10 then minute 20, with one circle for
        // the job.
        assertEquals(List.of(37.78, 37.79), markers);
        assertEquals(1, circles);
    }

    /**
     * createdAt is in seconds. For minute 10 it is the start in ms divided by 1000, plus 600.
     */
    private static void putGeolocation(JSONObject timesheet, double latitude, int minute) throws Exception {
        AppTestSupport.server().put("geolocations", new JSONObject().put("timesheetId", timesheet.getInt("id"))
                .put("userId", EMPLOYEE_ID).put("latitude", latitude).put("longitude", -122.41).put("accuracy", 5)
                .put("createdAt", timesheet.getLong("start") / 1000 + minute * 60));
    }

    @Test
    public void backKeepsAnInvalidTimeEditOpenAndSavesAValidOne() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        int id = timesheet.getInt("id");
        long start = timesheet.getLong("start");
        long end = timesheet.getLong("end");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetScreens.openDetail(activity, id);
        shadowOf(activity).clickMenuItem(R.id.action_time_card_edit);
        TimeEditFragment edit = TimesheetScreens.top(activity);

        // Only the end's date changes, to the day before the start, so the end now lies before the
        // start.
        pickDate(edit, R.id.endDatePickerBtn, start - DAY);
        activity.onBackPressed();
        // An invalid form is not closed: the same edit fragment stays on top, and the toast gives
        // the reason.
        assertSame(edit, TimesheetScreens.top(activity));
        assertEquals(activity.getString(R.string.start_before_end_date), ShadowToast.getTextOfLatestToast());

        // Moving the start's date two days back puts it before the new end again, so the next back
        // press saves.
        pickDate(edit, R.id.startDatePickerBtn, start - 2 * DAY);
        activity.onBackPressed();
        // The end moved back by a whole day, or by two if the card crossed midnight. The test
        // waits until the stored end is at least 23 hours earlier than before.
        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id).optLong("end") < end - DAY + 3600_000L);
        assertEquals(TimesheetDetailFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void backKeepsABreakOutsideItsCardOpenAndSavesAValidOne() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        int id = timesheet.getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetScreens.openDetail(activity, id);
        shadowOf(activity).clickMenuItem(R.id.action_time_card_edit);
        TimeEditFragment edit = TimesheetScreens.top(activity);

        // A new break spans its card, so on a card that ends before it starts the break lies outside it.
        pickDate(edit, R.id.endDatePickerBtn, timesheet.getLong("start") - DAY);
        // A new break spans the card. The card now ends before it starts, so the break is out of
        // range and back keeps its form open with a toast.
        edit.getView().findViewById(R.id.add_break_btn).performClick();
        AddEditTimeBreakFragment form = TimesheetScreens.top(activity);
        activity.onBackPressed();
        assertSame(form, TimesheetScreens.top(activity));
        assertEquals(activity.getString(R.string.invalid_break_range), ShadowToast.getTextOfLatestToast());

        // Deleting the unsaved break leaves its form. The card's end is then set back to its
        // original day.
        shadowOf(activity).clickMenuItem(R.id.action_delete_break);
        pickDate(edit, R.id.endDatePickerBtn, timesheet.getLong("end"));
        // The new break spans the now valid card. Back closes its form onto the edit form, and a
        // second back saves the card.
        edit.getView().findViewById(R.id.add_break_btn).performClick();
        activity.onBackPressed();
        assertSame(edit, TimesheetScreens.top(activity));
        activity.onBackPressed();
        // The test waits until the server's record has a breaks array, then expects exactly one
        // break, the one made after the discarded break was deleted.
        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id).optJSONArray("breaks") != null);
        assertEquals(1, TimesheetScreens.serverRecord("timesheets", id).getJSONArray("breaks").length());
    }

    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;

    /** Picks the day of the time in the date dialog that the form's button opens. */
    private static void pickDate(Fragment form, int button, long time) {
        // The button opens a DatePickerDialog, and the test takes it as the latest dialog.
        form.getView().findViewById(button).performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The fields come from the time in the default time zone. Calendar.MONTH is zero-based, as
        // updateDate expects.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work that follows the dialog's confirm has run before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
