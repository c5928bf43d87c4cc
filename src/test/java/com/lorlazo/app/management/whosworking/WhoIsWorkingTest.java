/*
 * Checks the manager's who-is-working map against the stub server. The test seeds an employee with
 * an open timesheet and two geolocations, logs in as the manager and opens the activity from the
 * management list. It waits for the employee to appear in the bottom sheet and for a marker at the
 * latest location. It then taps the employee and checks that the breadcrumbs are drawn as a
 * two-point line in time order.
 */
package com.lorlazo.app.management.whosworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.nav.Screens;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WhoIsWorkingTest {
    @Test
    public void mapListAndBreadcrumbsOfWhoIsClockedIn() throws Exception {
        // Someone clocked in an hour ago and has sent two locations since.
        StubServer server = AppTestSupport.server();
        // The nanoTime suffix makes the last name, and so the "Wanda " + last row text, unique to
        // this run.
        String last = "Walker" + System.nanoTime();
        int userId = server.put("users", new JSONObject().put("email", last + "@stub.example").put("password", "x")
                .put("firstName", "Wanda").put("lastName", last).put("roleId", 3).put("roleName", "Employee")).getInt("id");
        long now = System.currentTimeMillis();
        // The timesheet has a start an hour ago and no end, which is what makes the employee count
        // as clocked in.
        int timesheetId = server.put("timesheets", new JSONObject().put("userId", userId).put("jobId", 1)
                .put("start", now - 3600000).put("clockInTimezone", "America/Los_Angeles")).getInt("id");
        double[][] track = {{37.7801, -122.4101}, {37.7812, -122.4123}};
        for (int i = 0; i < track.length; i++) {
            server.put("geolocations", new JSONObject().put("timesheetId", timesheetId).put("userId", userId)
                    .put("latitude", track[i][0]).put("longitude", track[i][1]).put("accuracy", 8).put("speed", 1)
                    .put("createdAt", now / 1000 - 600 + i * 300));
        }
        AppTestSupport.logIn(AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD);

        TopLevelNavFragment management = Screens.open(R.string.action_management);
        Screens.tapRow(management.getView(), management.getString(R.string.manage_titles_who_is_working));
        // Tapping the row only records the intent, so the test builds WhoIsWorkingActivity from
        // that captured intent itself.
        Intent started = shadowOf(management.getActivity()).getNextStartedActivity();
        WhoIsWorkingActivity activity = Robolectric.buildActivity(WhoIsWorkingActivity.class, started).setup().get();
        AppTestSupport.idleUntil(() -> Screens.find(activity.findViewById(R.id.bottom_sheet_layout), "Wanda " + last) != null);

        // 37.7812 is the second, later point of the track.
        assertTrue(markerAt(activity, 37.7812));

        // Tapping her in the bottom sheet hides it and draws her breadcrumbs: a line and a marker per point.
        Screens.tapRow(activity.findViewById(R.id.bottom_sheet_layout), "Wanda " + last);
        // The sheet is hidden right after the tap, before the breadcrumbs arrive.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet_layout)).getState());
        // Breadcrumbs load asynchronously, so this waits for a marker at the first point, which
        // only the breadcrumb drawing adds.
        AppTestSupport.idleUntil(() -> markerAt(activity, 37.7801));
        // Takes the first drawn polyline; get() throws if none was drawn.
        PolylineOptions line = (PolylineOptions) Screens.drawn(activity.findViewById(R.id.mapquestMapView)).stream()
                .filter(o -> o instanceof PolylineOptions).findFirst().get();
        // mPoints is private in PolylineOptions and is read through reflection; the first point is
        // the earlier location and the second the later one.
        List<LatLng> points = ReflectionHelpers.getField(line, "mPoints");
        assertEquals(2, points.size());
        assertEquals(37.7801, points.get(0).latitude, 0);
        assertEquals(-122.4123, points.get(1).longitude, 0);
    }

    private static boolean markerAt(WhoIsWorkingActivity activity, double latitude) {
        // Compares latitudes with ==, so it matches only a marker placed at exactly that value.
        return Screens.drawn(activity.findViewById(R.id.mapquestMapView)).stream()
                .anyMatch(o -> o instanceof MarkerOptions && ((MarkerOptions) o).getPosition().latitude == latitude);
    }
}
