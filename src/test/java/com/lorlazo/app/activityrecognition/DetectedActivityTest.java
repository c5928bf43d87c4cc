/*
 * Sends a made-up activity recognition result through the receiver's PendingIntent and checks the
 * single notification it posts: its text, the mutability flag of its content intent, and the
 * screen and extra that intent opens.
 */
package com.lorlazo.app.activityrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectedActivityTest {
    @Test
    public void aReliableDetectionIsNotifiedAndOpensTheApp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Clears Application singletons left by earlier tests, so the receiver builds its state as
        // in a fresh process.
        AppTestSupport.newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Activity recognition fills its result into the PendingIntent DetectedActivityService registers.
        Intent result = new Intent()
                .putExtra(ActivityRecognitionResult.EXTRA_ACTIVITY_TYPES, new int[]{DetectedActivity.IN_VEHICLE, DetectedActivity.WALKING})
                .putExtra(ActivityRecognitionResult.EXTRA_ACTIVITY_CONFIDENCES, new int[]{20, 80});
        // Types and confidences are paired by index, so IN_VEHICLE has 20 and WALKING 80. The
        // expected text and extra show that the 80% WALKING entry is the one reported.
        DetectedActivityReceiver.Companion.getPendingIntent(app).send(app, 0, result);
        // send only queues the broadcast. Idling the main looper delivers it to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, so one detection result posts one notification.
        assertEquals(1, notifications.size());
        assertEquals("Activity detection score is 80% ", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Android 12 and later refuse a PendingIntent of an app targeting them that is neither mutable nor immutable.
        assertNotEquals(0, shadowOf(notifications.get(0).contentIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE));
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The default -1 differs from WALKING, so a missing extra fails the assertion.
        assertEquals(DetectedActivity.WALKING, open.getIntExtra(MainActivity.EXTRA_ACTIVITY_KEY, -1));
    }
}
