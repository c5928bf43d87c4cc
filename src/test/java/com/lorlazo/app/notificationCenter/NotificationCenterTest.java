/*
 * Checks the notification center against the stub server. A notification is listed, and tapping it
 * marks it read both in Realm and on the server. A notification the server moves off the
 * employee's list is dropped on the next visit. Destroying the activity unregisters the list's
 * adapter from EventBus.
 */
package com.lorlazo.app.notificationCenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.Screens;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.NotificationCenter;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    @Test
    public void listMarkReadAndDropWhatTheServerDeleted() throws Exception {
        StubServer server = AppTestSupport.server();
        String title = "Timesheet approved " + System.nanoTime();
        // The notification starts unread, so the read flag checked later can only come from the
        // tap.
        int id = server.put("notifications", new JSONObject().put("user_id", 2).put("timesheet_id", 0)
                .put("title", title).put("body", "Your week was approved").put("is_read", false)).getInt("id");
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);

        TopLevelNavFragment screen = Screens.open(R.string.action_notification_center);
        AppTestSupport.idleUntil(() -> Screens.find(screen.getView(), title) != null);
        Screens.tapRow(screen.getView(), title);
        // Waits until the local copy, found by its server id, is marked read.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(NotificationCenter.class)
                .equalTo("notificationServerId", id).findFirst().isRead());
        assertTrue(stored(server, id).getBoolean("is_read"));

        // Taken off the employee's list on the server: the next visit drops it.
        server.put("notifications", stored(server, id).put("user_id", 0));
        TopLevelNavFragment again = Screens.open(R.string.action_notification_center);
        // The next visit's sync must delete the local copy, not just hide it.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(NotificationCenter.class)
                .equalTo("notificationServerId", id).findFirst() == null);
        assertNull(Screens.find(again.getView(), title));

        // Closing the app lets the screen's list go: sync events no longer reach it.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        TopLevelNavFragment last = Screens.select(app.get(), R.string.action_notification_center);
        Object list = ((RecyclerView) last.getView().findViewById(R.id.rvNotificationCenter)).getAdapter();
        app.destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(list));
    }

    private static JSONObject stored(StubServer server, int id) throws Exception {
        // Returns the stored notification with this id, or fails the test when the server has
        // none.
        for (int i = 0; i < server.stored("notifications").length(); i++) {
            if (server.stored("notifications").getJSONObject(i).getInt("id") == id) {
                return server.stored("notifications").getJSONObject(i);
            }
        }
        throw new AssertionError("No notification " + id);
    }
}
