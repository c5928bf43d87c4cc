package com.lorlazo.app.timetracking;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Task;
import com.lorlazo.app.timetracking.breaks.BreakTypeSelectionFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import io.realm.Realm;


/** The employee's time card tab, opened after logging in, and what the device does for it. */
final class TimeCardScreen {
    final ActivityController<MainActivity> controller;
    MainActivity activity;

    TimeCardScreen() {
        this("company", 1);
    }

    /**
     * Logs in while the server's record (collection, id) has the given key/value changes, and puts
     * the record back afterwards, so other tests see the seed.
     */
    TimeCardScreen(String collection, int id, Object... changes) {
        JSONObject original = null;
        try {
            endOpenTimesheets();
            JSONArray records = AppTestSupport.server().stored(collection);
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i).getInt("id") == id) {
                    original = records.getJSONObject(i);
                }
            }
            JSONObject changed = new JSONObject(original.toString());
            for (int i = 0; i < changes.length; i += 2) {
                changed.put((String) changes[i], changes[i + 1]);
            }
            AppTestSupport.server().put(collection, changed);
            AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        } catch (JSONException e) {
            throw new AssertionError(e);
        } finally {
            AppTestSupport.server().put(collection, original);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Timesheets of the employee left open are ended on the server, as if clocked out on another device. */
    static void endOpenTimesheets() throws JSONException {
        JSONArray all = AppTestSupport.server().stored("timesheets");
        for (int i = 0; i < all.length(); i++) {
            JSONObject timesheet = all.getJSONObject(i);
            if (timesheet.getInt("userId") == 2 && !timesheet.has("end")) {
                AppTestSupport.server().put("timesheets", timesheet.put("end", timesheet.getLong("start") + 1000));
            }
        }
    }

    /** The app's activity made again by the system, as after a rotation. */
    void recreate() {
        activity = controller.recreate().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stack of the tab shown. */
    TopLevelNavFragment nav() {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return (TopLevelNavFragment) tab;
            }
        }
        throw new AssertionError("No tab shown");
    }

    TimeCardFragment timeCard() {
        return (TimeCardFragment) activity.getSupportFragmentManager().findFragmentByTag("MainTab-" + TimeCardFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag("TopLevelNavFragment-0");
    }

    /** The toolbar's up button. */
    void up() {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
    }

    /** The fragment shown on top of the tab's stack. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T top() {
        return (T) nav().getTopFragment();
    }

    void click(int id) {
        timeCard().requireView().findViewById(id).performClick();
        idle();
    }

    static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The device's GPS reports a fix. */
    static void feedLocation(double latitude, double longitude, boolean mock) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = location(latitude, longitude);
        location.setMock(mock);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Presses the clock button and confirms the location shown, fed from the device's GPS. */
    void punch(double latitude, double longitude) {
        click(R.id.clockInButton);
        feedLocation(latitude, longitude, false);
        LocationVerificationFragment verification = top();
        verification.requireView().findViewById(R.id.yesButton).performClick();
        idle();
    }

    /** What the sync framework runs after login: the company's jobs and tasks reach Realm. */
    static void syncJobs() {
        Application.getJobSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Task.class).count() >= 3);
    }

    /** Clicks the row of a list that shows the text. */
    static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        idle();
    }

    /** What the sync framework runs: local time card changes go to the server. */
    static void syncTimesheets() {
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().isTimeSheetSyncing);
        Application.getTimesheetSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().isTimeSheetSyncing);
    }

    /** Starts a break of the type with this name from the time card. */
    void startBreak(String type) {
        click(R.id.pauseButton);
        BreakTypeSelectionFragment types = top();
        clickRow(types.requireView().findViewById(R.id.breakTypeCard), R.id.break_name, type);
    }

    /**
     * Closes the screen; the employee is left clocked out on the server for the tests that follow.
     */
    void close() {
        controller.pause().stop().destroy();
        try {
            endOpenTimesheets();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
