/*
 * Follows a geofence from job sync to reminder. With automatic clock in and out allowed all week,
 * the job sync registers the fence of job 1. A location inside it produces a transition broadcast,
 * and handling that broadcast posts one notification whose title names the site.
 */
package com.lorlazo.app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.realm.models.GeofenceModel;
import com.lorlazo.app.settings.AutomaticClockInOutSettingsFragment;
import com.lorlazo.app.sync.Host;
import com.lorlazo.app.sync.jobs.JobSyncService;
import com.lorlazo.time_clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    @Test
    public void enteringTheFenceOfASyncedJobRemindsToClockIn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // The employee has turned automatic clock in and out on, for every day, all day.
        SharedPreferences.Editor settings = Application.getSharedPreferences().edit()
                .putBoolean(AutomaticClockInOutSettingsFragment.ALLOW_AUTO_CLOCK_IN_OUT, true)
                .putInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_IN_HOUR, 0)
                .putInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_HOUR, 23)
                .putInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_MINUTE, 59);
        // Enables keys "auto_clock_weekday1" through "auto_clock_weekday7". Together with hours
        // 0:00 to 23:59, the settings hold whatever day and time the test runs.
        for (int day = 1; day <= 7; day++) {
            settings.putBoolean("auto_clock_weekday" + day, true);
        }
        // commit writes synchronously, so the settings are in place before MainActivity and the
        // sync read them.
        settings.commit();
        // MainActivity has to exist for the job sync to have it register the fences.
        Robolectric.buildActivity(MainActivity.class).setup();

        // The job sync asks MainActivity to register the fences of the jobs.
        Host.runSync(JobSyncService.class, R.string.provider_authority_jobs);
        // Registration is stored on the job's Realm geofence, so this confirms the sync reached
        // MainActivity.
        assertTrue(Realm.getDefaultInstance().where(GeofenceModel.class).equalTo("jobServerId", 1).findFirst().isGeofenceRegistered());

        // The device arrives at the first job's site.
        Host.reportLocation(37.7749, -122.4194);

        // The receiver hands the transition to the job scheduler, which runs the service with it.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(573));
        // The location report is the most recent sender of a broadcast, so the last one is taken
        // as the transition.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent transition = broadcasts.get(broadcasts.size() - 1);
        assertEquals(GeofenceBroadcastReceiver.class.getName(), transition.getComponent().getClassName());
        // The scheduled job does not run by itself here, so the service is built and handed the
        // transition directly.
        Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get().onHandleWork(transition);

        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // One notification: a single entry gives a single reminder.
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.transition_enter_title) + " Oak Street Park",
                notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
