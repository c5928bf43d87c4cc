package com.lorlazo.app.activityrecognition

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.tasks.Task

/**
 * The desired time between activity detections. Larger values will result in fewer activity
 * detections while improving battery life. A value of 0 will result in activity detections
 * at the fastest possible rate.
 */
const val ACTIVITY_UPDATES_INTERVAL: Long = 30 * 1000 // 30 seconds

class DetectedActivityService : Service() {

    companion object {
        const val ACTION_BROADCAST = "packageName.detected_activity_broadcast"
    }

    // IBinder implementation
    inner class LocalBinder : Binder() {
        /**
         * Returns the running instance directly, so the binder works only for clients in the same
         * process.
         */
        val serverInstance: DetectedActivityService get() = this@DetectedActivityService
    }

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Registers once per service instance. Repeated start commands do not register again.
        requestActivityUpdates()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // If the system kills the service it recreates it, and onCreate registers the updates
        // again.
        return START_STICKY
    }

    /**
     * Registers for activity recognition updates using
     * [com.google.android.gms.location.ActivityRecognitionClient].
     * Registers success and failure callbacks.
     */
    private fun requestActivityUpdates() {
        // A fresh client is enough here because updates are keyed by the PendingIntent, not by the
        // client.
        val task: Task<Void?> = ActivityRecognitionClient(this).requestActivityUpdates(
            ACTIVITY_UPDATES_INTERVAL,
            DetectedActivityReceiver.getPendingIntent(this)
        )
        task.addOnSuccessListener {
            Log.d("ActivityUpdate", "Successfully added activity updates")
        }
        task.addOnFailureListener {
            Log.d("ActivityUpdate", "Successfully removed activity updates")
        }

    }

    /**
     * Removes activity recognition updates using
     * [com.google.android.gms.location.ActivityRecognitionClient].
     * Registers success and failure callbacks.
     */
    private fun removeActivityUpdates() {
        // Matches the registration only because getPendingIntent yields an equal PendingIntent.
        val task: Task<Void?> = ActivityRecognitionClient(this).removeActivityUpdates(
            DetectedActivityReceiver.getPendingIntent(this)
        )

        task.addOnSuccessListener {
            Log.d("ActivityUpdate", "Successfully removed activity updates")
        }
        task.addOnFailureListener {
            Log.d("ActivityUpdate", "Failed to remove activity updates")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove activity updates when service is destroyed
        removeActivityUpdates()
        // Clears the last detection notification the receiver posted, because updates stop here.
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(DETECTED_ACTIVITY_NOTIFICATION_ID)
    }
}
