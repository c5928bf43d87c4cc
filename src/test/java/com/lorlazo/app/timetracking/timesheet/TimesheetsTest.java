package com.lorlazo.app.timetracking.timesheet;

import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.EMPLOYEE_ID;
import static com.lorlazo.app.timetracking.timesheet.TimesheetScreens.MANAGER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.timetracking.breaks.TimeBreakListFragment;
import com.lorlazo.app.timetracking.timesheet.userselect.UserSelectionFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TimesheetsTest {
    @Test
    public void syncFillsTheListAndTheDetail() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);

        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, id);
        assertEquals("Oak Street Park", ((TextView) detail.getView().findViewById(R.id.job_name)).getText().toString());
        assertEquals("02:00", ((TextView) detail.getView().findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void deleteRemovesTheTimesheetHereAndOnTheServer() throws Exception {
        int id = TimesheetScreens.serverTimesheet(EMPLOYEE_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetScreens.openDetail(activity, id);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        TimesheetScreens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id) == null);

        assertNull(Realm.getDefaultInstance().where(TimeCard.class).equalTo("timeCardId", id).findFirst());
        assertEquals(TimesheetFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void approvedTimesheetCannotBeDeletedOrEdited() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        AppTestSupport.server().put("timesheets", timesheet.put("approved", true));
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, timesheet.getInt("id"));

        Menu menu = ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        assertFalse(menu.findItem(R.id.action_time_card_edit).isVisible());
    }

    @Test
    public void managerMovesATimesheetToAnotherUser() throws Exception {
        int id = TimesheetScreens.serverTimesheet(MANAGER_ID).getInt("id");
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD);
        Application.getUserSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(User.class).count() >= 2);
        TimesheetScreens.openDetail(activity, id);

        shadowOf(activity).clickMenuItem(R.id.action_time_card_edit);
        TimeEditFragment edit = TimesheetScreens.top(activity);
        edit.getView().findViewById(R.id.selectUserBtn).performClick();
        UserSelectionFragment users = TimesheetScreens.top(activity);
        TimesheetScreens.tapRow(users.getView().findViewById(R.id.userCard), "Evan Employee");
        assertEquals("Evan Employee", ((Button) edit.getView().findViewById(R.id.selectUserBtn)).getText().toString());
        activity.onBackPressed();

        AppTestSupport.idleUntil(() -> TimesheetScreens.serverRecord("timesheets", id).optInt("userId") == EMPLOYEE_ID);
        assertEquals(TimesheetDetailFragment.class, TimesheetScreens.top(activity).getClass());
    }

    @Test
    public void breaksListShowsTheServersBreaks() throws Exception {
        JSONObject timesheet = TimesheetScreens.serverTimesheet(EMPLOYEE_ID);
        long start = timesheet.getLong("start") + 3600_000L;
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
        AppTestSupport.server().put("geolocations", new JSONObject().put("timesheetId", timesheet.getInt("id"))
                .put("userId", EMPLOYEE_ID).put("latitude", 37.78).put("longitude", -122.41).put("accuracy", 5)
                .put("createdAt", timesheet.getLong("start") / 1000 + 600));
        MainActivity activity = TimesheetScreens.openTimesheets(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        TimesheetDetailFragment detail = TimesheetScreens.openDetail(activity, timesheet.getInt("id"));

        detail.getView().findViewById(R.id.btn_location).performClick();
        assertEquals(TimeCardLocationFragment.class, TimesheetScreens.top(activity).getClass());
        String localId = Realm.getDefaultInstance().where(TimeCard.class).equalTo("timeCardId", timesheet.getInt("id")).findFirst().getId();
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Geolocation.class).equalTo("timeSheetClientUniqueId", localId).count() == 1);
        assertEquals(37.78, Realm.getDefaultInstance().where(Geolocation.class).equalTo("timeSheetClientUniqueId", localId).findFirst().getCoordinates().latitude, 1e-9);
    }
}
