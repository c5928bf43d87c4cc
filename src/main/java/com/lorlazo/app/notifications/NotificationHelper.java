package com.lorlazo.app.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorlazo.app.util.NotificationID;
import com.lorlazo.time_clock.R;

/**
 * Posts heads-up notifications on a high-importance channel, created with this helper.
 */
public class NotificationHelper extends ContextWrapper {

    private static final String HIGH_PRIORITY_CHANNEL = "highPriorityChannel";

    private final NotificationManager mNotificationManager;

    public NotificationHelper(Context base) {
        super(base);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating an existing channel again keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(HIGH_PRIORITY_CHANNEL,
                    getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.description_channel_name));
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Tapping the notification opens target when it is an Activity, otherwise the app's launch
     * activity. Each notification gets a new id, so none replaces another.
     */
    public void sendHighPriorityNotification(String title, String body, Class<?> target) {
        Intent intent = Activity.class.isAssignableFrom(target)
                ? new Intent(this, target)
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HIGH_PRIORITY_CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        mNotificationManager.notify(NotificationID.getID(), builder.build());
    }
}
