/*
 * Handles the end of a timed break. It keeps two timer values in shared preferences, looks up the
 * break type in Realm to decide whether to post an event that ends the break, and can show a
 * high-priority notification. Each getter and setter pair shares one preference key, and the
 * getters return 0 when nothing was stored. timeBreakEnded decides what happens and calls
 * sendNotification to post the alert.
 */
package com.lorlazo.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorlazo.app.Application;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

public class TimeBreakUtils {

    private static final String TIME_BREAK_ENDED_NOTIFICATION = "Time Break Ended Notification";

    /**
     * Reads the key written by setAlarmSetTime, and returns 0 when it was never set.
     */
    public static Long getAlarmSetTime() {
        return Application.getSharedPreferences().getLong("TIME_BREAK_TIMER_ID", 0);
    }

    public static void setAlarmSetTime(long alarmSetTime) {
        // apply() writes to disk in the background, but a later read in this process already sees
        // the new value.
        Application.getSharedPreferences().edit()
                .putLong("TIME_BREAK_TIMER_ID", alarmSetTime).apply();
    }

    public static Long getSecondsRemaining() {

        // Uses the key shared with setSecondsRemaining, and returns 0 when it was never set.
        return Application.getSharedPreferences().getLong("TIME_BREAK_TIMER_SECONDS_REMAINING", 0);
    }

    public static void setSecondsRemaining(long secondsRemaining) {

        Application.getSharedPreferences().edit()
                .putLong("TIME_BREAK_TIMER_SECONDS_REMAINING", secondsRemaining).apply();
    }

    /**
     * A timerId of 0 returns at once. Otherwise the first TimeBreakType whose serverId equals
     * timerId decides the outcome, and no match does nothing. try-with-resources closes the Realm
     * after both flags are read.
     */
    public static void timeBreakEnded(int timerId, Intent intent) {
        if (timerId == 0) return;
        try (Realm realm = Realm.getDefaultInstance()) {
            TimeBreakType timeBreakType = realm.where(TimeBreakType.class).equalTo("serverId", timerId).findFirst();
            // The two flags are independent, so one break can post the event, show the
            // notification, do both, or do neither. The event goes through the app's EventBus to
            // whoever ends the break.
            if (timeBreakType != null && timeBreakType.isEndBreakWhenBreakEnds())
                EventBus.getInstance().post(new SyncEvents.BreakEndedAutomatically());
            if (timeBreakType != null && timeBreakType.isNotifyUserBeforeBreakEnds()) {
                Context context = Application.getInstance();
                String title = context.getString(R.string.break_ended);
                String msg = context.getString(R.string.break_automatically_ended);
                sendNotification(title, msg, intent);
            }
        }

    }

    /**
     * Builds and posts an auto-cancelling notification that opens intent when tapped. The
     * notification is stamped with the current time and uses the default sound, vibration and
     * lights.
     */
    public static void sendNotification(String title, String message, Intent intent) {
        Context context = Application.getInstance();
        // The notification should have a timestamp of "now"
        long timeInMillisec = System.currentTimeMillis();

        // Setup notification manager to handle creating the notification (different depending on
        // OS version)
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify replaces any shown notification that has the same id.
        int id = NotificationID.getID();

        // Create usual pending intent
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Get default notification sound
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Create notification builder
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, TIME_BREAK_ENDED_NOTIFICATION)
                // Set required fields, including the small icon, the
                // notification title, and text
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(notificationSound)
                .setAutoCancel(true) // Dismisses the notification when tapped
                // Start of a period of time
                .setWhen(timeInMillisec)
                // Set the pending intent to launch the activity
                .setContentIntent(pi)
                // Use the default sound, vibration and lights
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // Android 8 (O) and later show nothing unless the builder's channel ID matches a created
        // channel, which is why both use TIME_BREAK_ENDED_NOTIFICATION. Creating an existing
        // channel again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.description_channel_name);
            // On Android 8 and later the channel's importance controls how the alert is shown.
            // setPriority above applies only to older versions.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(TIME_BREAK_ENDED_NOTIFICATION, name, importance);
            mChannel.setDescription(description);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Issue the notification
        mNotificationManager.notify(id, mNotifyBuilder.build());


    }
}
