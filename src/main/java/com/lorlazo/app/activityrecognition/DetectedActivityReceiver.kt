/*
 * Receives activity recognition broadcasts, keeps the still, walking or in-vehicle guesses whose
 * confidence passes a threshold, and reacts to the first one kept. It shows a notification for
 * that activity and starts background location updates. The companion builds the broadcast
 * PendingIntent that registers for these events, and the same intent is needed again to unregister
 * them. The notification uses one fixed ID, so later detections replace earlier ones.
 */
package com.lorlazo.app.activityrecognition

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.lorlazo.app.Application
import com.lorlazo.app.nav.MainActivity
import com.lorlazo.time_clock.R
import io.realm.Realm

private const val DETECTED_ACTIVITY_CHANNEL_ID: String = "detected_activity_channel_id"
/**
 * Public so code outside this receiver can cancel the notification by the same ID.
 */
const val DETECTED_ACTIVITY_NOTIFICATION_ID = 10
private const val DETECTED_PENDING_INTENT_REQUEST_CODE = 100
/**
 * The comparison is strict, so a confidence of 75 is dropped and 76 is kept.
 */
private const val RELIABLE_CONFIDENCE = 75

/**
 * Receiver for detecting probable activities like still, walking or in_vehicle and then taking
 * appropriate actions
 */
class DetectedActivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Ignores broadcasts that carry no recognition result before trying to extract one.
        if (ActivityRecognitionResult.hasResult(intent)) {
            val result: ActivityRecognitionResult? = ActivityRecognitionResult.extractResult(intent)
            result?.let { handleDetectedActivities(it.probableActivities, context) }
        }
    }

    private fun handleDetectedActivities(
        detectedActivities: List<DetectedActivity>,
        context: Context) {

        detectedActivities.filter { detectedActivity: DetectedActivity ->
            detectedActivity.type == DetectedActivity.STILL || detectedActivity.type == DetectedActivity.WALKING || detectedActivity.type == DetectedActivity.IN_VEHICLE
        }.filter { detectedActivity: DetectedActivity ->
            detectedActivity.confidence > RELIABLE_CONFIDENCE
        }.let { activityList ->
            if (activityList.isNotEmpty()) {
                // Filtering keeps the input order, so this is the first entry of
                // probableActivities that passed both filters.
                showNotification(activityList[0], context) // Most probable activity
                try {
                    Application.getLocationManager().startBackgroundLocationUpdates(Realm.getApplicationContext())
                } catch (e: SecurityException) {
                }
            }
        }
    }

    private fun showNotification(
        detectedActivity: DetectedActivity,
        context: Context
    ) {
        // Runs on every notification; re-creating a channel with an existing ID does not duplicate
        // it.
        createNotificationChannel(context)
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.putExtra("activity_key", detectedActivity.type)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so tapping any
        // notification opens MainActivity with the latest activity type in its extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val mBuilder = NotificationCompat.Builder(context, DETECTED_ACTIVITY_CHANNEL_ID)
            .setSmallIcon(R.drawable.lorlazo_notification)
            .setContentTitle("Activity detected")
            .setContentText("Activity detection score is ${detectedActivity.confidence}% ")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // Reposting under the same ID replaces the previous notification, and setOnlyAlertOnce
            // keeps the update from alerting again.
            notify(DETECTED_ACTIVITY_NOTIFICATION_ID, mBuilder.build())
        }
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O; on older versions the channel ID passed to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "detected_activity_channel_name"
            val descriptionText = "detected_activity_channel_description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(DETECTED_ACTIVITY_CHANNEL_ID, name, importance)
            channel.description = descriptionText
            channel.enableVibration(false)
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {

        /**
         * Returns a pending intent to be triggered whenever activity rec events arrive
         */
        fun getPendingIntent(context: Context): PendingIntent {
            // Mutable so Play services can attach the recognition result that onReceive extracts;
            // the fixed request code lets registration and removal refer to the same
            // PendingIntent.
            val pendingIntentFlags = PendingIntent.FLAG_MUTABLE
            val intent = Intent(context, DetectedActivityReceiver::class.java)

            return PendingIntent.getBroadcast(context,
                DETECTED_PENDING_INTENT_REQUEST_CODE,
                intent,
                pendingIntentFlags)
        }
    }

}
