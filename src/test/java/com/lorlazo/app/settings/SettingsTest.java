/*
 * Robolectric tests for the settings area. Each test logs in through MainTabs on the settings tab
 * and works on whichever fragment is on top through the click and text helpers. It then checks
 * what the app left behind: records on the stub server, SharedPreferences, the shadowed
 * AlarmManager and NotificationManager, or started intents. click idles the main looper after
 * every click, so fragment transactions and posted work finish before the next lookup. pickTime
 * fills in the most recent TimePickerDialog and confirms it.
 */
package com.lorlazo.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.MainTabs;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This logs in as the shared employee account. The checklist test below looks its server
     * record up under user 2.
     */
    private static MainActivity openSettings() {
        return MainTabs.open(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD, R.string.action_settings);
    }

    /**
     * The view is found under the fragment on top at the time of the call, so after navigating it
     * reads the new screen.
     */
    private static String text(MainActivity activity, int id) {
        return String.valueOf(((TextView) MainTabs.top(activity).getView().findViewById(id)).getText());
    }

    /**
     * Idling after the click lets a fragment opened by it be on top before the next lookup.
     */
    private static void click(MainActivity activity, int id) {
        MainTabs.top(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog must be the TimePickerDialog opened by the preceding click, otherwise the
     * cast fails.
     */
    private static void pickTime(int hour, int minute) {
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        MainTabs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void syncAllRefreshesTheAccountInfoFromTheProfile() throws Exception {
        // A fresh account with a unique email keeps the profile change below from touching the
        // shared accounts.
        String email = "sam-" + UUID.randomUUID() + "@stub.example";
        JSONObject user = AppTestSupport.server().put("users", new JSONObject().put("email", email).put("password", "sam-pass")
                .put("firstName", "Sam").put("lastName", "Stone").put("roleId", 3).put("roleName", "Employee"));
        MainActivity activity = MainTabs.open(email, "sam-pass", R.string.action_settings);
        // The returned record is changed in place and put back, so the server now differs from
        // what the app got at login. Only a sync can bring in "Rivers" and "Crew Lead".
        AppTestSupport.server().put("users", user.put("lastName", "Rivers").put("roleName", "Crew Lead"));

        click(activity, R.id.syncButton);
        AppTestSupport.idleUntil(() -> "Rivers".equals(GlobalCache.getInstance().getLastName()));
        click(activity, R.id.acctInfoButton);
        assertTrue(MainTabs.top(activity) instanceof AccountInfoFragment);
        // The first name and email were not changed on the server and must survive the sync.
        assertEquals("Sam", text(activity, R.id.first_name_text));
        assertEquals("Rivers", text(activity, R.id.last_name_text));
        assertEquals(email, text(activity, R.id.email_text));
        assertEquals("Crew Lead", text(activity, R.id.role_text));
    }

    @Test
    public void trackerChecklistAsksForTheMissingPermissionAndTheSyncReportsIt() throws Exception {
        MainActivity activity = openSettings();
        // The permission is denied before the checklist opens, so its row offers "Fix".
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        click(activity, R.id.tracker_checklist_button);
        assertTrue(MainTabs.top(activity) instanceof TrackerChecklistFragment);
        assertEquals(activity.getString(R.string.fix), text(activity, R.id.physical_activity_button));

        click(activity, R.id.physical_activity_button);
        // Robolectric records the request without answering it. The test therefore checks code
        // 1000, grants the permission in the shadow, and delivers the result to the activity
        // itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        activity.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permission is granted, the button's label is empty.
        assertEquals("", text(activity, R.id.physical_activity_button));

        activity.onBackPressed();
        click(activity, R.id.syncButton);
        // After the sync, the server must hold user 2's checklist with the physical-activity item
        // true.
        AppTestSupport.idleUntil(() -> checklistOf(2) != null && checklistOf(2).optBoolean("android_track_physical_activity"));
        JSONObject checklist = checklistOf(2);
        assertTrue(checklist.getBoolean("android_background_location"));
        assertEquals("android", checklist.getString("device_type"));
        // The settings button's label must end with the server's checklist_percent followed by
        // "%".
        assertTrue(text(activity, R.id.tracker_checklist_button).endsWith(checklist.getInt("checklist_percent") + "%"));
    }

    /**
     * This works the same way as a lookup by id: it takes the first checklist whose userId
     * matches, or returns null if there is none yet.
     */
    private static JSONObject checklistOf(int userId) {
        JSONArray checklists = AppTestSupport.server().stored("checklists");
        for (int i = 0; i < checklists.length(); i++) {
            if (checklists.optJSONObject(i).optInt("userId") == userId) {
                return checklists.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void clockInReminderIsScheduledWeeklyAndFiringItPostsTheNotification() {
        MainActivity activity = openSettings();
        click(activity, R.id.notificationSettingsButton);
        assertTrue(MainTabs.top(activity) instanceof NotificationSettingsFragment);
        click(activity, R.id.clockin_switch);
        click(activity, R.id.clock_in_time_picker_button);
        pickTime(7, 30);
        click(activity, R.id.switch_monday);
        // The alarms are checked only after the settings screen has been left.
        activity.onBackPressed();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The interval is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is one week.
        assertEquals(7L * 24 * 3600 * 1000, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, trigger.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, trigger.get(Calendar.MINUTE));
        // The first trigger is the next Monday at 7:30 and must lie in the future.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        alarms.fireAlarm(alarm);
        // Firing the alarm and idling must post exactly one notification, whose title is the
        // clock-in reminder.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(activity.getString(R.string.reminder_clock_in), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void automaticClockInOutWindowIsStored() {
        MainActivity activity = openSettings();
        click(activity, R.id.autoClockInOutSettingsButton);
        assertTrue(MainTabs.top(activity) instanceof AutomaticClockInOutSettingsFragment);
        click(activity, R.id.auto_clock_in_out_switch);
        click(activity, R.id.switch_wednesday);
        click(activity, R.id.auto_clock_in_time_picker_button);
        pickTime(6, 15);
        click(activity, R.id.auto_clock_out_time_picker_button);
        pickTime(19, 45);

        // What GeofenceTransitionsIntentService reads (through SettingsCache) before an automatic punch.
        SharedPreferences prefs = Application.getSharedPreferences();
        assertTrue(prefs.getBoolean(AutomaticClockInOutSettingsFragment.ALLOW_AUTO_CLOCK_IN_OUT, false));
        // The Wednesday switch is stored as weekday4, which matches Calendar.WEDNESDAY = 4 with
        // Sunday counted as 1.
        assertTrue(prefs.getBoolean("auto_clock_weekday4", false));
        // The default of -1 makes a missing key fail, which a default of 0 could not tell apart
        // from a stored hour or minute of 0.
        assertEquals(6, prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_IN_HOUR, -1));
        assertEquals(15, prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_IN_MINUTE, -1));
        assertEquals(19, prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_HOUR, -1));
        assertEquals(45, prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_MINUTE, -1));
    }

    @Test
    public void contactReferralAndDistanceUnit() {
        // A default SMS package is set before the screen opens. The contact button is then
        // expected to start an SMS intent of type vnd.android-dir/mms-sms addressed to 5555550100.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        MainActivity activity = openSettings();
        click(activity, R.id.contactUsButton);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("5555550100", sms.getStringExtra("address"));

        click(activity, R.id.referralButton);
        click(activity, R.id.shareButton);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share button starts a chooser, and the ACTION_SEND intent it wraps is read from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is share_message, a space, and the cached referral code.
        assertEquals(activity.getString(R.string.share_message) + " " + GlobalCache.getInstance().getReferralCode(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        click(activity, R.id.switch_distance_metric);
        // Back on the settings screen, the distance switch is expected to store "km" under
        // "Mileage_metric".
        assertEquals("km", Application.getSharedPreferences().getString("Mileage_metric", null));
    }
}
