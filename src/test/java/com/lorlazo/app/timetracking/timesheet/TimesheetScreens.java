package com.lorlazo.app.timetracking.timesheet;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/** The user's way to the Timesheets tab and into one timesheet, against the stub server. */
public final class TimesheetScreens {
    public static final int MANAGER_ID = 1;
    public static final int EMPLOYEE_ID = 2;

    private static ActivityController<MainActivity> sController;

    private TimesheetScreens() {
    }

    /** A closed two-hour timesheet of the user on job 1, made on the server and ending an hour ago. */
    public static JSONObject serverTimesheet(int userId) {
        long end = System.currentTimeMillis() - 3600_000L;
        try {
            return AppTestSupport.server().put("timesheets", new JSONObject().put("userId", userId).put("jobId", 1)
                    .put("start", end - 7200_000L).put("end", end).put("notes", "").put("inSource", "web").put("outSource", "web")
                    .put("clockInTimezone", TimeZone.getDefault().getID()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in, opens the app on its Timesheets tab and lets the timesheet sync fill it. */
    public static MainActivity openTimesheets(String email, String password) {
        AppTestSupport.logIn(email, password);
        return openTimesheets();
    }

    /** Opens the app of the logged-in user on its Timesheets tab and lets the timesheet sync fill it. */
    public static MainActivity openTimesheets() {
        MainActivity activity = openTab(R.string.nav_timesheets);
        syncTimesheets();
        return activity;
    }

    /** Opens the app of the logged-in user on the tab with this title. */
    public static MainActivity openTab(int title) {
        // Android knows the app's account authenticator from its manifest.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAuthenticator(AuthenticationService.ACCOUNT_TYPE);
        sController = Robolectric.buildActivity(MainActivity.class).setup();
        return select(sController.get(), title);
    }

    /** The activity opened last, made again by the system as after a rotation, shown on the tab with this title. */
    public static MainActivity recreate(int title) {
        return select(sController.recreate().get(), title);
    }

    private static MainActivity select(MainActivity activity, int title) {
        TabLayout tabs = activity.findViewById(R.id.main_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the timesheet sync as the sync framework does, and waits for its answer. */
    public static void syncTimesheets() {
        Application.getTimesheetSyncAdapter().performSync();
        AppTestSupport.idleUntil(() -> !GlobalCache.getInstance().isTimeSheetSyncing);
    }

    /** The fragment on top of the tab the user sees. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopLevelNavFragment && !fragment.isHidden()) {
                return (T) ((TopLevelNavFragment) fragment).getTopFragment();
            }
        }
        throw new AssertionError("No tab shown");
    }

    /** Taps the row of the server's timesheet in the list and returns the detail screen. */
    public static TimesheetDetailFragment openDetail(MainActivity activity, int serverId) {
        TimesheetFragment list = top(activity);
        RecyclerView rows = list.getView().findViewById(R.id.timesheetListCard);
        TimesheetAdapter adapter = (TimesheetAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getTimeCardId() == serverId) {
                row(rows, i).performClick();
                return top(activity);
            }
        }
        throw new AssertionError("No row for timesheet " + serverId);
    }

    /** The server's record of the collection with this id, or null. */
    public static JSONObject serverRecord(String collection, int id) {
        JSONArray records = AppTestSupport.server().stored(collection);
        for (int i = 0; i < records.length(); i++) {
            if (records.optJSONObject(i).optInt("id") == id) {
                return records.optJSONObject(i);
            }
        }
        return null;
    }

    /** Presses a button of the dialog on screen. */
    public static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (shows(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row view at the position, scrolled into view and laid out as the screen draws it. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
