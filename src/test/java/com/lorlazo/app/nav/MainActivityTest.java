/*
 * Checks the home screen's navigation and start-up. Tapping each tab must show a distinct
 * top-level screen with its key view visible. A pushed settings screen must close with both back
 * and the toolbar's up button. Starting the activity for a clocked-in user must start the location
 * and activity-recognition services. The MainTabs helpers log in, open tabs and find the fragment
 * on top of the shown tab.
 */
package com.lorlazo.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.activityrecognition.DetectedActivityService;
import com.lorlazo.app.announcement.AnnouncementFragment;
import com.lorlazo.app.management.ManagementFragment;
import com.lorlazo.app.notificationCenter.NotificationCenterFragment;
import com.lorlazo.app.schedule.ScheduleFragment;
import com.lorlazo.app.settings.AutomaticClockInOutSettingsFragment;
import com.lorlazo.app.settings.SettingsFragment;
import com.lorlazo.app.sync.geolocation.LocationUpdatesService;
import com.lorlazo.app.timeoff.TimeOffFragment;
import com.lorlazo.app.timetracking.TimeCardFragment;
import com.lorlazo.app.timetracking.reports.ReportsFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetFragment;
import com.lorlazo.time_clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyTopLevelScreenOpensFromItsTab() {
        // Maps each expected top-level fragment class to a view it must show; the nine entries
        // must match the tab count exactly.
        Map<Class<?>, Integer> screens = new HashMap<>();
        screens.put(TimeCardFragment.class, R.id.clockInButton);
        screens.put(TimesheetFragment.class, R.id.timesheetListCard);
        screens.put(ScheduleFragment.class, R.id.scheduleListCard);
        screens.put(TimeOffFragment.class, R.id.timeOffListCard);
        screens.put(AnnouncementFragment.class, R.id.announcementListCard);
        screens.put(NotificationCenterFragment.class, R.id.rvNotificationCenter);
        screens.put(ManagementFragment.class, R.id.managementListCard);
        screens.put(ReportsFragment.class, R.id.daily_hours_worked_field);
        screens.put(SettingsFragment.class, R.id.syncButton);
        MainActivity main = MainTabs.open(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD, R.string.nav_time_card);
        TabLayout tabs = main.findViewById(R.id.main_navigation);
        assertEquals(screens.size(), tabs.getTabCount());
        // Backwards, so each tab is a change from the one shown before.
        for (int position = tabs.getTabCount() - 1; position >= 0; position--) {
            // Clicks the tab's own view as a user would, and idles the looper so the fragment
            // switch completes before the top screen is read.
            tabs.getTabAt(position).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment root = MainTabs.top(main);
            // Removing the class makes each screen count once: a second visit to the same class,
            // or a class not in the map, returns null and fails.
            Integer viewId = screens.remove(root.getClass());
            assertNotNull("Unexpected or repeated screen " + root.getClass(), viewId);
            assertTrue(root.getView().findViewById(viewId).isShown());
        }
    }

    @Test
    public void pushedScreenClosesWithBackAndWithTheUpButton() {
        MainActivity main = MainTabs.open(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD, R.string.action_settings);
        // Opens the automatic clock-in/out settings on top of the settings screen, so back has
        // something to close.
        MainTabs.top(main).getView().findViewById(R.id.autoClockInOutSettingsButton).performClick();
        assertTrue(MainTabs.top(main) instanceof AutomaticClockInOutSettingsFragment);
        main.onBackPressed();
        assertTrue(MainTabs.top(main) instanceof SettingsFragment);
        assertTrue(MainTabs.top(main).getView().isShown());

        MainTabs.top(main).getView().findViewById(R.id.autoClockInOutSettingsButton).performClick();
        // Idles so the pushed screen and its toolbar are in place before the up button is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        upButton(MainTabs.top(main).getView().findViewById(R.id.toolbar)).performClick();
        assertTrue(MainTabs.top(main) instanceof SettingsFragment);
    }

    @Test
    public void startOfAClockedInUserStartsTheBackgroundServices() {
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // The flag is set before the activity is built, because the services are started during
        // setup.
        GlobalCache.getInstance().setClockedIn(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> started = new ArrayList<>();
        // getComponent is read from each started intent, so every recorded start is expected to
        // name its class.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            started.add(intent.getComponent().getClassName());
        }
        // containsAll allows other services to start as well; only these two are required.
        assertTrue(started.containsAll(List.of(LocationUpdatesService.class.getName(), DetectedActivityService.class.getName())));
    }

    private static View upButton(ViewGroup toolbar) {
        // Takes the first ImageButton child of the toolbar as the up button; a toolbar without one
        // fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("The pushed screen's toolbar shows no up button");
    }
}
