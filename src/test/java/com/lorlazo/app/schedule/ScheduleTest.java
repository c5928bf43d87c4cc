/*
 * Robolectric tests that drive the schedule screens end to end against the stub server from
 * AppTestSupport.server(). Shifts are planted in or read back from that server's "schedules"
 * store, the app is opened on the schedule tab through MainTabs, and the test then taps through
 * the list, detail, edit and picker screens. putShift seeds a published shift, and syncSchedules
 * runs the schedule sync adapter and waits until a title is listed. stored finds a shift by id so
 * a test can poll for the server-side effect of a tap. Titles carry a random UUID so that matching
 * a row or stored record by title picks this test's shift even when the store holds others.
 */
package com.lorlazo.app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.MainTabs;
import com.lorlazo.app.noSelectionUserList.UserListNoSelectFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** A published shift on the server, assigned to the manager and the employee, 9:00 to 17:00 some days ahead. */
    private static JSONObject putShift(String title, int daysAhead) throws Exception {
        // The start is today plus daysAhead at 9:00, and the end is 8 × 3,600,000 ms (8 hours)
        // later. For example, daysAhead 1 gives tomorrow 9:00 to 17:00. Seconds and milliseconds
        // are left as they are now. Callers read "id" from the returned record, so the server's
        // put is expected to assign it.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, daysAhead);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        // Users 1 and 2 are what the detail counts as "2 employees assigned", and user 2's key is
        // what the employee's accept answer is checked under.
        return AppTestSupport.server().put("schedules", new JSONObject().put("title", title)
                .put("start", start.getTimeInMillis()).put("end", start.getTimeInMillis() + 8 * 3600000L)
                .put("userIds", new JSONArray().put(1).put(2)).put("color", "#43A047").put("published", true)
                .put("assignedBy", 1).put("description", "Bring gloves"));
    }

    /**
     * A linear scan of the stored shifts. It returns null when no record has the id, and
     * managerEditsAndDeletesAShift polls for exactly that after a delete.
     */
    private static JSONObject stored(int id) {
        JSONArray schedules = AppTestSupport.server().stored("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            if (schedules.optJSONObject(i).optInt("id") == id) {
                return schedules.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Waiting for the title to show, not just for the sync call, lets callers read or tap the row
     * straight away.
     */
    private static void syncSchedules(MainActivity activity, String title) {
        MainTabs.sync(Application.getScheduleSyncAdapter());
        AppTestSupport.idleUntil(() -> MainTabs.rowTexts(activity, R.id.scheduleListCard).contains(title));
    }

    @Test
    public void syncFillsTheSectionsAndTheDetailShowsItsUsersAndTakesTheAnswer() throws Exception {
        // The two shifts are one and two days ahead, so they fall on different dates and must get
        // two separate headers.
        String title = "Fence repair " + UUID.randomUUID();
        String later = "Hedges " + UUID.randomUUID();
        JSONObject shift = putShift(title, 1);
        JSONObject laterShift = putShift(later, 2);
        int id = shift.getInt("id");
        MainActivity activity = MainTabs.open(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD, R.string.action_schedule);
        // Users are synced too, because the last check on the assigned-user list expects both
        // names.
        MainTabs.sync(Application.getUserSyncAdapter());
        syncSchedules(activity, title);

        // One dated section per day, in date order: each header comes before its own shift.
        SimpleDateFormat header = new SimpleDateFormat("EEE, MMM d");
        // The header text for a shift on, say, a Tuesday, June 3 would be "Tue, Jun 3" in an
        // English locale.
        List<String> rows = MainTabs.rowTexts(activity, R.id.scheduleListCard);
        // indexOf gives -1 for a missing header. If both shifts shared a day, both headers would
        // be the same string, secondHeader would then come before the first title, and the second
        // assertion would fail.
        int firstHeader = rows.indexOf(header.format(shift.getLong("start")));
        int secondHeader = rows.indexOf(header.format(laterShift.getLong("start")));
        assertTrue(firstHeader >= 0 && firstHeader < rows.indexOf(title));
        assertTrue(rows.indexOf(title) < secondHeader && secondHeader < rows.indexOf(later));

        MainTabs.tapRow(activity, R.id.scheduleListCard, title);
        View detail = MainTabs.top(activity).getView();
        assertEquals(title, ((TextView) detail.findViewById(R.id.schedule_title)).getText().toString());
        TextView users = detail.findViewById(R.id.btn_assigned_users);
        // The count of 2 comes from the two userIds that putShift stored.
        assertEquals(activity.getString(R.string.x_employees_assigned, 2), users.getText().toString());

        detail.findViewById(R.id.acceptButton).performClick();
        // The answer lands on the server as accepted["2"], keyed by the employee's user id as a
        // string, so the test polls until it reads "ACCEPTED".
        AppTestSupport.idleUntil(() -> "ACCEPTED".equals(stored(id).optJSONObject("accepted").optString("2")));

        users.performClick();
        // Idling runs the pending fragment transaction, so the user list is on top before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainTabs.top(activity) instanceof UserListNoSelectFragment);
        assertTrue(MainTabs.rowTexts(activity, R.id.userCard).containsAll(Arrays.asList("Maria Manager", "Evan Employee")));
    }

    @Test
    public void managerCreatesAShiftWithEveryPicker() throws Exception {
        MainActivity activity = MainTabs.open(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD, R.string.action_schedule);
        MainTabs.sync(Application.getUserSyncAdapter());
        MainTabs.sync(Application.getJobSyncAdapter());
        // The wait makes sure the user and job rows tapped in the pickers below exist before the
        // pickers open.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(User.class).count() >= 2
                && Realm.getDefaultInstance().where(Job.class).count() >= 3);

        shadowOf(activity).clickMenuItem(R.id.action_schedule_add);
        MainTabs.top(activity).getView().findViewById(R.id.selectUserBtn).performClick();
        MainTabs.tapRow(activity, R.id.userCard, "Evan Employee");
        // Back returns from the user picker to the edit screen, which is looked up next.
        activity.onBackPressed();

        View edit = MainTabs.top(activity).getView();
        edit.findViewById(R.id.jobTaskBtn).performClick();
        MainTabs.tapRow(activity, R.id.jobCard, "Oak Street Park");
        edit.findViewById(R.id.colorBtn).performClick();
        MainTabs.tapRow(activity, R.id.colorCard, "Green");
        edit.findViewById(R.id.switch_repeat).performClick();
        // The repeat switch is turned on before its frequency button is used.
        edit.findViewById(R.id.repeat_frequency_btn).performClick();
        PopupMenu repeatType = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the "weekly" item, which stands in for
        // tapping that item.
        shadowOf(repeatType).getOnMenuItemClickListener().onMenuItemClick(repeatType.getMenu().findItem(R.id.weekly));
        edit.findViewById(R.id.ends_on_btn).performClick();
        Calendar endsOn = Calendar.getInstance();
        // The repeat end is 28 days from today. Assertion 164 expects that date as yyyy-MM-dd.
        endsOn.add(Calendar.DAY_OF_MONTH, 28);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(endsOn.get(Calendar.YEAR), endsOn.get(Calendar.MONTH), endsOn.get(Calendar.DAY_OF_MONTH));
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        edit.findViewById(R.id.notesButton).performClick();
        View notes = MainTabs.top(activity).getView();
        ((EditText) notes.findViewById(R.id.notes)).setText("Bring the mower");
        ((Toolbar) notes.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // The repeat-day rows sit under the userCard id, and tapping "Monday" is what becomes
        // ["monday"] on the server.
        edit.findViewById(R.id.repeat_days_btn).performClick();
        MainTabs.tapRow(activity, R.id.userCard, "Monday");
        activity.onBackPressed();

        String title = "Park crew " + UUID.randomUUID();
        // The edit view is looked up again after returning from the repeat-day picker.
        edit = MainTabs.top(activity).getView();
        ((EditText) edit.findViewById(R.id.title)).setText(title);
        edit.findViewById(R.id.publishButton).performClick();
        // Publishing a new shift is expected to end on the schedule list, not on a detail screen.
        AppTestSupport.idleUntil(() -> MainTabs.top(activity) instanceof ScheduleFragment);

        JSONObject shift = null;
        // The scan matches on the unique title, so only this test's new shift is picked up.
        JSONArray schedules = AppTestSupport.server().stored("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            if (title.equals(schedules.getJSONObject(i).optString("title"))) {
                shift = schedules.getJSONObject(i);
            }
        }
        // Only Evan was tapped, yet ids 1 and 2 are expected, with the manager included. The ids
        // are sorted so that their order doesn't matter.
        assertEquals("[1,2]", sorted(shift.getJSONArray("userIds")));
        // The job tapped as "Oak Street Park" is expected to be the server's job with id 1.
        assertEquals(1, shift.getInt("jobId"));
        assertEquals("#43A047", shift.getString("color"));
        assertEquals("Bring the mower", shift.getString("description"));
        assertEquals("weekly", shift.getString("repeatType"));
        assertEquals("[\"monday\"]", shift.getJSONArray("repeatDays").toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(endsOn.getTime()), shift.getString("repeatEndDate"));
        assertTrue(shift.getBoolean("published"));

        syncSchedules(activity, title);
        // Although the shift repeats weekly, its title must appear exactly once in the synced
        // list.
        assertEquals(1, Collections.frequency(MainTabs.rowTexts(activity, R.id.scheduleListCard), title));
    }

    @Test
    public void managerEditsAndDeletesAShift() throws Exception {
        String title = "Irrigation " + UUID.randomUUID();
        int id = putShift(title, 1).getInt("id");
        MainActivity activity = MainTabs.open(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD, R.string.action_schedule);
        syncSchedules(activity, title);

        MainTabs.tapRow(activity, R.id.scheduleListCard, title);
        // Editing starts from the detail's menu. After publishing, the flow returns to the detail
        // screen, unlike creating, which returns to the list.
        shadowOf(activity).clickMenuItem(R.id.action_edit_schedule);
        View edit = MainTabs.top(activity).getView();
        ((EditText) edit.findViewById(R.id.title)).setText(title + " moved");
        edit.findViewById(R.id.publishButton).performClick();
        AppTestSupport.idleUntil(() -> MainTabs.top(activity) instanceof ScheduleDetailFragment);
        assertEquals(title + " moved", stored(id).getString("title"));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deleting asks for confirmation first, and the positive button confirms it.
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.idleUntil(() -> stored(id) == null);
        // Once the server record is gone, the list is back on top and the renamed title is no
        // longer shown.
        assertTrue(MainTabs.top(activity) instanceof ScheduleFragment);
        assertFalse(MainTabs.rowTexts(activity, R.id.scheduleListCard).contains(title + " moved"));
    }

    /**
     * The ids are sorted ascending and the spaces are stripped from List.toString. For example,
     * [2, 1] becomes "[1, 2]" and then "[1,2]", which matches the JSON-style literal in the
     * assertion.
     */
    private static String sorted(JSONArray ids) throws Exception {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            list.add(ids.getInt(i));
        }
        Collections.sort(list);
        return list.toString().replace(" ", "");
    }
}
