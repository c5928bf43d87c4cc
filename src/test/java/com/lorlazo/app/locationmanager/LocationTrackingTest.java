/*
 * Clocks a new user in and out along a four-point path. It checks that the fixes reported from the
 * clock-in answer through the clock out are stored against the timesheet and uploaded in order by
 * the geolocation sync. punch presses the clock button, reports the point the confirmation waits
 * for and confirms.
 */
package com.lorlazo.app.locationmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.sync.Host;
import com.lorlazo.app.sync.geolocation.GeolocationSyncService;
import com.lorlazo.app.timetracking.TimeCardFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {
    /**
     * PATH[0] is the clock-in point, PATH[1] and PATH[2] arrive while clocked in, and PATH[3] is
     * the clock-out point.
     */
    private static final double[][] PATH = {{37.7749, -122.4194}, {37.7760, -122.4180}, {37.7771, -122.4166}, {37.7782, -122.4152}};

    @Test
    public void locationsWhileClockedInReachTheServerAfterClockOut() throws Exception {
        // A user of its own, whom no other test leaves clocked in.
        String email = UUID.randomUUID() + "@stub.example";
        // The random email gives a fresh user on the shared server, so no timesheet from another
        // test is open.
        AppTestSupport.server().put("users", new JSONObject().put("email", email).put("password", "pass")
                .put("firstName", "Lee").put("lastName", "Tracker").put("roleId", 3).put("roleName", "Employee"));
        AppTestSupport.logIn(email, "pass");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is found by its tag, "MainTab-" plus the fragment class name, which exists only
        // after setup.
        TopLevelNavFragment timeCardTab = (TopLevelNavFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MainTab-" + TimeCardFragment.class.getName());

        punch(timeCardTab, PATH[0]);
        TimeCard card = Realm.getDefaultInstance().where(TimeCard.class).equalTo("id", GlobalCache.getInstance().getLastTimeSheetId()).findFirst();
        // The card has no server id until the clock-in answer arrives, so later fixes could not be
        // tied to it before then.
        AppTestSupport.idleUntil(() -> card.getTimeCardId() > 0);
        Host.reportLocation(PATH[1][0], PATH[1][1]);
        Host.reportLocation(PATH[2][0], PATH[2][1]);
        punch(timeCardTab, PATH[3]);
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().getClockedIn());
        // Every fix from the clock-in answer until the clock out, the one confirmed for it included.
        assertEquals(3, Realm.getDefaultInstance().where(Geolocation.class).equalTo("timesheetServerId", card.getTimeCardId()).count());

        // The geolocation sync that clocking out requests.
        Host.runSync(GeolocationSyncService.class, R.string.provider_authority_locations);
        JSONArray stored = AppTestSupport.server().stored("geolocations");
        List<Double> latitudes = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            // optInt gives 0 when timesheetId is missing, so such rows never match the card's
            // positive server id.
            if (stored.getJSONObject(i).optInt("timesheetId") == card.getTimeCardId()) {
                latitudes.add(stored.getJSONObject(i).getDouble("latitude"));
            }
        }
        // In report order and without PATH[0], which was reported before the card had its server
        // id.
        assertEquals(List.of(PATH[1][0], PATH[2][0], PATH[3][0]), latitudes);
    }

    /** Presses the clock button and confirms the location the device reports. */
    private static void punch(TopLevelNavFragment tab, double[] point) {
        // "TopLevelNavFragment-0" is the tab's first screen, which holds the clock button.
        // requireView throws if that screen has no view.
        tab.findFragmentByTag("TopLevelNavFragment-0").requireView().findViewById(R.id.clockInButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The location is reported after the press because the confirmation screen waits for a
        // fix. Its yes button is then on the tab's top fragment.
        Host.reportLocation(point[0], point[1]);
        tab.getTopFragment().requireView().findViewById(R.id.yesButton).performClick();
        // Runs the work the confirmation posted, so the punch is sent before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
