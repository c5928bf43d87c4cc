/*
 * Robolectric UI tests of the employee's Time Off tab against the stub server. openSynced opens
 * the tab and runs a time-off sync, then waits for the categories. newRequest drives the detail
 * screen through the category list and both date pickers. stored finds a server entry by its
 * description. Each test makes its description unique with a random UUID, so it only finds its own
 * entry among whatever other tests left on the shared server.
 */
package com.lorlazo.app.timeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.MainTabs;
import com.lorlazo.app.realm.models.TimeOffCategory;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TimeOffTest {

    /**
     * Returns the first entry whose description equals the text, or null if none does; the null
     * lets tests wait for a deletion or check that nothing was saved.
     */
    private static JSONObject stored(String description) {
        JSONArray entries = AppTestSupport.server().stored("timeOffEntries");
        for (int i = 0; i < entries.length(); i++) {
            if (description.equals(entries.optJSONObject(i).optString("description"))) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }

    /** The employee's Time Off tab after a time-off sync has brought the categories and requests. */
    private static MainActivity openSynced() {
        MainActivity activity = MainTabs.open(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD, R.string.action_time_off);
        MainTabs.sync(Application.getTimeOffSyncAdapter());
        // Tests pick categories by name ("Sick", "Vacation"), so at least two categories must be
        // in Realm before the tab is used.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(TimeOffCategory.class).count() >= 2);
        return activity;
    }

    /** Opens the request screen and picks a category and the start and end days. */
    private static View newRequest(MainActivity activity, String category, int startDay, int endDay) {
        shadowOf(activity).clickMenuItem(R.id.action_time_off_detail);
        View detail = MainTabs.top(activity).getView();
        detail.findViewById(R.id.timeOffCategoryBtn).performClick();
        MainTabs.tapRow(activity, R.id.timeOffCategoryCard, category);
        detail.findViewById(R.id.startDatePickerBtn).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 5, startDay);
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        detail.findViewById(R.id.endDatePickerBtn).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 5, endDay);
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return detail;
    }

    @Test
    public void syncShowsARequestAndTappingItDeletesIt() throws Exception {
        // The UUID keeps this description unique, so stored and the deletion wait only ever match
        // this entry.
        String description = "Dentist " + UUID.randomUUID();
        AppTestSupport.server().put("timeOffEntries", new JSONObject().put("categoryId", 1)
                .put("categoryTitle", "Vacation").put("userId", 2).put("userFirstName", "Evan").put("userLastName", "Employee")
                .put("description", description).put("hours", 6.5).put("status", "approved").put("approved", 1).put("rejected", 0)
                .put("start", "2030-01-02").put("end", "2030-01-03"));
        MainActivity activity = openSynced();
        // The row shows the server's 6.5 hours as "6.5 hours"; the test waits for that text
        // because the list fills after the sync.
        AppTestSupport.idleUntil(() -> MainTabs.rowTexts(activity, R.id.timeOffListCard).contains("6.5 hours"));
        assertTrue(MainTabs.rowTexts(activity, R.id.timeOffListCard).containsAll(Arrays.asList("Evan Employee", "Vacation", "approved")));

        MainTabs.tapRow(activity, R.id.timeOffListCard, "6.5 hours");
        // Confirming the dialog deletes the request, and the test waits until the server no longer
        // holds the entry.
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.idleUntil(() -> stored(description) == null);
        assertFalse(MainTabs.rowTexts(activity, R.id.timeOffListCard).contains("6.5 hours"));
    }

    @Test
    public void requestWithACategoryReachesTheServerAndTheList() throws Exception {
        MainActivity activity = openSynced();
        View detail = newRequest(activity, "Sick", 3, 4);
        RadioGroup hours = detail.findViewById(R.id.hours_radio_group);
        // Picking the second radio button (index 1) stores 4.0 hours, as asserted below.
        hours.getChildAt(1).performClick();
        String description = "Flu " + UUID.randomUUID();
        ((EditText) detail.findViewById(R.id.description)).setText(description);
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // Submitting pops back to the list, so TimeOffFragment on top shows the submit has
        // finished.
        AppTestSupport.idleUntil(() -> MainTabs.top(activity) instanceof TimeOffFragment);

        JSONObject entry = stored(description);
        // "Sick" has category id 2 on the server; the userId 2 below is the employee's own id.
        assertEquals(2, entry.getInt("categoryId"));
        assertEquals(2, entry.getInt("userId"));
        assertEquals(4.0, entry.getDouble("hours"), 0);
        assertEquals("2031-06-03", entry.getString("start"));
        assertEquals("2031-06-04", entry.getString("end"));
        // A new request shows the category, its hours and the status "pending".
        assertTrue(MainTabs.rowTexts(activity, R.id.timeOffListCard).containsAll(Arrays.asList("Sick", "4.0 hours", "pending")));
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        MainActivity activity = openSynced();
        // The end day (8) comes before the start day (10), so the submit is refused with a toast,
        // the screen stays on the detail, and nothing is stored.
        View detail = newRequest(activity, "Vacation", 10, 8);
        String description = "Backwards " + UUID.randomUUID();
        ((EditText) detail.findViewById(R.id.description)).setText(description);
        shadowOf(activity).clickMenuItem(R.id.action_submit);

        assertEquals(activity.getString(R.string.required_start_less_than_end_date), ShadowToast.getTextOfLatestToast());
        assertTrue(MainTabs.top(activity) instanceof TimeOffDetailFragment);
        assertEquals(null, stored(description));
    }
}
