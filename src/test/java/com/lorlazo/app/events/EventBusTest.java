/*
 * Checks that an event posted from a background thread reaches the screen only through the main
 * looper. Once the looper runs, MainActivity answers the authentication failure by starting
 * LoginActivity and finishing.
 */
package com.lorlazo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.auth.LoginActivity;
import com.lorlazo.app.nav.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void eventPostedInTheBackgroundReachesTheScreenOnTheMainThread() throws Exception {
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops intents queued during setup, so the later checks see only what the event caused.
        shadowOf(activity).clearNextStartedActivities();

        Thread sync = new Thread(() -> EventBus.getInstance().post(new OneWayEvents.AuthenticationFailedEvent()));
        sync.start();
        sync.join();
        // The posting thread has ended, yet nothing has started: delivery waits for the main
        // thread.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Running the main looper delivers the queued event to the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
