/*
 * Turns incoming Firebase data messages into a local system notification. When the message carries
 * a data payload, selected keys are copied into a Bundle, with missing ones becoming empty strings
 * through optString, and the twi_title and twi_body values become the notification's title and
 * text. On Android 8 and later a channel is created before posting, and each message is posted
 * under the same fixed id. Messages that carry only a notification part are not shown by this
 * method.
 */
package com.lorlazo.app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlazo.time_clock.R;

import org.json.JSONObject;

public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Channel id shared by the builder and the channel so the notification is routed to that
     * channel.
     */
    private static final String NEW_MESSAGES_ID = "newMessages_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            // Wrapping the data map in a JSONObject lets optString return an empty string for
            // absent keys instead of null.
            final JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            final Bundle bundle = new Bundle();
            bundle.putString("channel_id", jsonObject.optString("channel_id"));
            bundle.putString("message_id", jsonObject.optString("message_id"));
            bundle.putString("author", jsonObject.optString("author"));
            bundle.putString("message_sid", jsonObject.optString("message_sid"));
            bundle.putString("twi_sound", jsonObject.optString("twi_sound"));
            bundle.putString("twi_message_type", jsonObject.optString("twi_message_type"));
            bundle.putString("channel_sid", jsonObject.optString("channel_sid"));
            bundle.putString("twi_message_id", jsonObject.optString("twi_message_id"));
            bundle.putString("twi_body", jsonObject.optString("twi_body"));
            bundle.putString("twi_title", jsonObject.optString("twi_title"));
            bundle.putString("channel_title", jsonObject.optString("channel_title"));

            // Posted to the channel created below so it shows on Android 8+
            Notification notification = new NotificationCompat.Builder(this, NEW_MESSAGES_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(bundle.getString("twi_title"))
                    .setContentText(bundle.getString("twi_body"))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(Color.rgb(246, 189, 20))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE
                            | NotificationCompat.DEFAULT_LIGHTS)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists only updates its name and description, so
            // doing it on every message is harmless, but it must happen before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.channel_name);
                String description = getString(R.string.description_channel_name);
                // On Android 8 and later the channel importance governs how intrusive the alert
                // is; the builder's PRIORITY_HIGH applies only on older versions.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(NEW_MESSAGES_ID, name, importance);
                mChannel.setDescription(description);
                notificationManager.createNotificationChannel(mChannel);
            }
            // Because the id is always 0, a newer message replaces the notification left by an
            // earlier one instead of adding another.
            notificationManager.notify(0, notification);
        }

        if (remoteMessage.getNotification() != null) {

        }
    }


}
