/*
 * Receives the reminder alarm broadcasts and posts a notification for each one. The CLOCK_IN extra
 * set by NotificationSettingsFragment.createNotification picks the clock-in or clock-out title and
 * text. The notification goes to the clockReminders channel, which on API 26 and up is created
 * before posting.
 */
package com.lorlazo.app.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lorlazo.app.util.NotificationID;
import com.lorlazo.time_clock.R;

public class ReminderNotificationReceiver extends BroadcastReceiver {

    /**
     * Channel ID shared by the builder and the channel created below; on API 26 and up the two
     * must match for the notification to show.
     */
    private static final String CLOCK_REMINDER = "clockReminders";
    public int NOTIFICATION_ID = NotificationID.getID();

    @Override
    public void onReceive(Context context, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Wraps the received intent as the action taken when the notification is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Bundle extras = intent.getExtras();
        // A broadcast with no extras posts nothing.
        if(extras == null) {
            return;
        }
        // A missing CLOCK_IN key falls back to the clock-in reminder.
        boolean isClockIn = intent.getExtras().getBoolean("CLOCK_IN", true);
        int title;
        int text;
        if (isClockIn) {
            title = R.string.reminder_clock_in;
            text = R.string.reminder_to_clock_in_message;
        } else {
            title = R.string.reminder_clock_out;
            text = R.string.reminder_to_clock_out_message;
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CLOCK_REMINDER)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE)
                .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 });

        //If on Oreo
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            String channelName = context.getString(R.string.channel_name);
            String description = context.getString(R.string.description_channel_name);

            // Creating a channel whose ID already exists does not add a second channel, so this
            // can run on every broadcast.
            NotificationChannel mChannel = new NotificationChannel(CLOCK_REMINDER, channelName, importance);
            mChannel.setDescription(description);

            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(NotificationID.getID(), builder.build());
    }
}
