/*
 * Drives the manager's job screens end to end against the stub server. The test creates a job with
 * a geofenced address, renames it, shows its geofence circle from the time card, and then deletes
 * it. The shadowed Geocoder gives one fixed position for the typed street and city, so the
 * server's latitude and the drawn circle can be checked exactly. Each step waits with idleUntil
 * for its sync before asserting what the server or Realm holds. The delete is held back by setting
 * the job-sync flag in GlobalCache, and is released only after the schedule sync has been checked.
 */
package com.lorlazo.app.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.job.JobDetailFragment;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.Screens;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.timetracking.timesheet.TimesheetScreens;
import com.lorlazo.app.util.GeocoderService;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import stubserver.StubServer;

/**
 * Config installs DeviceGeocoder in place of Robolectric's Geocoder for every test in this class,
 * so the app's geocoding service gets a result instead of nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManageJobsTest.DeviceGeocoder.class)
public class ManageJobsTest {
    /** The device's geocoder, which knows the address the manager types. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Reports a geocoder as available, so code that checks Geocoder.isPresent() goes on to
         * look the address up.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Every match gets the same coordinates, and the later assertions on latitude 37.7936
            // and the circle centre rely on them.
            Address address = new Address(Locale.US);
            address.setLatitude(37.7936);
            address.setLongitude(-122.3951);
            // A location name that does not start with the typed street and city gets an empty
            // list, so the job would be left without coordinates and the latitude assertion would
            // fail.
            return locationName.startsWith("1 Market St, San Francisco") ? Collections.singletonList(address) : Collections.emptyList();
        }
    }

    /**
     * Stub server shared by the test and its helpers; serverJob reads the jobs it has stored.
     */
    private final StubServer server = AppTestSupport.server();

    @Test
    public void createEditSeeAndDeleteAJob() throws Exception {
        // The nanoTime suffix keeps the name unique, so lookups by name find only the job this run
        // creates.
        String name = "Pier " + System.nanoTime();
        AppTestSupport.logIn(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD);
        TopLevelNavFragment screen = Screens.open(R.string.action_management);
        MainActivity activity = (MainActivity) screen.getActivity();
        Screens.tapRow(screen.getView(), activity.getString(R.string.manage_titles_manage_jobs));
        // A job with jobId 0 has no server id yet, so this waits until at least one job from the
        // server is in Realm before a new one is added.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Job.class).notEqualTo("jobId", 0).count() > 0);

        // A job without a name is not left.
        shadowOf(activity).clickMenuItem(R.id.action_new_job);
        // Back on the empty form must keep this same form view on top and set the required-name
        // error on the name field.
        View form = screen.getTopFragment().getView();
        activity.onBackPressed();
        assertEquals(form, screen.getTopFragment().getView());
        assertEquals(activity.getString(R.string.job_name_required), ((EditText) form.findViewById(R.id.job_name)).getError().toString());
        // typed and fields are parallel arrays: the text at each index goes into the field at the
        // same index, and the radius 250 is checked later on the server and on the map circle.
        String[] typed = {name, "Dock repairs", "1 Market St", "San Francisco", "CA", "94105", "US", "250"};
        int[] fields = {R.id.job_name, R.id.job_code, R.id.street, R.id.city, R.id.state, R.id.zipCode, R.id.country, R.id.radius};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        ((SwitchCompat) form.findViewById(R.id.geofence_switch)).setChecked(true);
        // Back on the filled form saves the job and starts the geocoding service.
        activity.onBackPressed();
        // Android runs the service the app started (here on the main thread, where Robolectric
        // delivers its ResultReceiver answer), and the device's geocoder finds the address.
        Intent geocode = null;
        // Keeps the last started service whose "Service" extra is "Geocode"; if none matches,
        // geocode stays null.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            geocode = "Geocode".equals(started.getStringExtra("Service")) ? started : geocode;
        }
        // Robolectric only records started services, so the test builds GeocoderService itself and
        // calls its non-public onHandleIntent through reflection with the same intent.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(GeocoderService.class, geocode).create().get(),
                "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, geocode));
        // Only after geocoding and the job sync does the server record carry the coordinates
        // checked next.
        AppTestSupport.idleUntil(() -> synced(name));
        JSONObject created = serverJob(name);
        assertEquals(37.7936, created.getDouble("latitude"), 0);
        assertEquals(250, created.getInt("radius"));
        assertEquals("1 Market St", created.getJSONObject("address").getString("street"));

        // Back returns to the management list; opening the jobs list again and tapping the new
        // name brings up the edit form.
        activity.onBackPressed();
        Screens.tapRow(screen.getView(), activity.getString(R.string.manage_titles_manage_jobs));
        Screens.tapRow(screen.getView(), name);
        ((EditText) screen.getTopFragment().getView().findViewById(R.id.job_name)).setText(name + " Annex");
        activity.onBackPressed();
        AppTestSupport.idleUntil(() -> synced(name + " Annex"));
        // The same server id shows that the rename updated the existing job rather than creating a
        // second one.
        assertEquals(created.getInt("id"), serverJob(name + " Annex").getInt("id"));

        // The time card opens a job's details this way (its job info button).
        TopLevelNavFragment timeCard = Screens.select(activity, R.string.nav_time_card);
        timeCard.pushFragment(JobDetailFragment.newInstance(created.getInt("id"), 0));
        // Idles the main looper so the pushed fragment is created and its map has drawn before the
        // shapes are read.
        shadowOf(Looper.getMainLooper()).idle();
        Object circle = null;
        // Keeps the last CircleOptions among the map's drawn shapes; circle stays null if none was
        // drawn.
        for (Object drawn : Screens.drawn(timeCard.getTopFragment().getView().findViewById(R.id.mapView))) {
            circle = drawn instanceof CircleOptions ? drawn : circle;
        }
        // Radius and centre are private fields of CircleOptions, read through reflection; the
        // radius 250 is the value typed into the form.
        assertEquals(250.0, (double) ReflectionHelpers.getField(circle, "mRadius"), 0);
        assertEquals(37.7936, ((LatLng) ReflectionHelpers.getField(circle, "mCenter")).latitude, 0);

        // While a job sync is still busy, the deletion waits, and the shifts sync meanwhile. A shift
        // that shares the job's id stays.
        server.put("schedules", new JSONObject().put("id", created.getInt("id")).put("title", name + " shift")
                .put("start", System.currentTimeMillis()).put("end", System.currentTimeMillis() + 3600_000L).put("userIds", new JSONArray()));
        // With this flag set, the job deletion started below must wait instead of reaching the
        // server.
        GlobalCache.getInstance().isJobSyncing = true;
        Screens.select(activity, R.string.action_management);
        Screens.tapRow(screen.getView(), name + " Annex");
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The schedule sync runs while the job sync still counts as busy, and its schedule, which
        // shares the job's id, must still be on the server afterwards.
        Application.getScheduleSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().isSchedulingSyncing);
        assertNotNull(TimesheetScreens.serverRecord("schedules", created.getInt("id")));

        // Clearing the flag and running the job sync lets the held-back deletion go through.
        GlobalCache.getInstance().isJobSyncing = false;
        Application.getJobSyncAdapter().performSync();
        // Waits for both sides: the job is gone from the server and no deleted job id is left
        // queued in GlobalCache.
        AppTestSupport.idleUntil(() -> serverJob(name + " Annex") == null && GlobalCache.getInstance().getDeletedJobIds().isEmpty());
        assertNull(Realm.getDefaultInstance().where(Job.class).equalTo("name", name + " Annex").findFirst());
    }

    /** The job is on the server under that name and the app holds its server id with nothing left to send. */
    private boolean synced(String name) {
        Job job = Realm.getDefaultInstance().where(Job.class).equalTo("name", name).findFirst();
        // True only when the job is in Realm, has a nonzero server id, has shouldSync cleared, and
        // is also on the server under the same name.
        return job != null && job.getJobId() != 0 && !job.isShouldSync() && serverJob(name) != null;
    }

    private JSONObject serverJob(String name) {
        // Linear scan of the server's stored jobs; returns the first job with an equal name, or
        // null when none has it.
        JSONArray jobs = server.stored("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            if (name.equals(jobs.optJSONObject(i).optString("name"))) {
                return jobs.optJSONObject(i);
            }
        }
        return null;
    }
}
