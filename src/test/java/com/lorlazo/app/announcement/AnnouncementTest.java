/*
 * Puts a new announcement on the stub server and logs in as the employee. It opens the
 * announcement from the list, checks its body, then waits until it is marked read locally and on
 * the server.
 */
package com.lorlazo.app.announcement;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.nav.Screens;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Announcement;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @Test
    public void listOpenAndMarkViewed() throws Exception {
        StubServer server = AppTestSupport.server();
        // nanoTime makes the title unique, so announcements added by other tests to the shared
        // server never match the row looked up.
        String title = "Notice " + System.nanoTime();
        int id = server.put("announcements", new JSONObject().put("title", title).put("body", "Gate code is 4412")
                .put("sender", "Maria Manager").put("sender_id", 1).put("readBy", new JSONArray())).getInt("id");
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);

        TopLevelNavFragment screen = Screens.open(R.string.action_announcements);
        // The list arrives from the network, so the row has to appear before it can be tapped.
        AppTestSupport.idleUntil(() -> Screens.find(screen.getView(), title) != null);
        Screens.tapRow(screen.getView(), title);

        assertEquals("Gate code is 4412", ((TextView) screen.getTopFragment().getView().findViewById(R.id.textView)).getText().toString());
        // The id is compared as a string because it is stored that way in permanentId. The wait
        // ends once the local copy is marked read.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Announcement.class).equalTo("permanentId", String.valueOf(id)).findFirst().isRead());
        JSONArray stored = server.stored("announcements");
        for (int i = 0; i < stored.length(); i++) {
            if (stored.getJSONObject(i).getInt("id") == id) {
                // readBy started empty, so "[2]" holds only the reader's id: 2 is the employee's
                // user id, as LoginTest asserts after the same login.
                assertEquals("[2]", stored.getJSONObject(i).getJSONArray("readBy").toString());
            }
        }
    }
}
