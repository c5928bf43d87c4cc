/*
 * Checks that the app's manifest routes Firebase messaging events to exactly one service,
 * FCMListenerService. It then hands that service a data message whose twi_title and twi_body
 * become the title and text of a notification posted with id 0 on the "newMessages_id" channel.
 */
package com.lorlazo.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void dataMessageShowsItsNotification() {
        Bundle data = new Bundle();
        data.putString("twi_title", "Maria Manager");
        data.putString("twi_body", "Please call the office");
        // setPackage limits the query to services this app declares for the messaging action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, receivers.size());
        assertEquals(FCMListenerService.class.getName(), receivers.get(0).serviceInfo.name);
        // The service is built from the same event intent and given the message directly, as
        // delivery would do.
        Robolectric.buildService(FCMListenerService.class, event).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the notification id the service posts under.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Maria Manager", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Please call the office", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("newMessages_id", shown.getChannelId());
    }
}
