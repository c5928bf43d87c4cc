/*
 * Runs as a WorkManager worker that starts background location updates through the application's
 * location manager, then runs a geolocation sync.
 */
package com.lorlazo.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorlazo.app.Application

class LocationUpdateTask(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    override fun doWork(): Result {
        Application.getLocationManager().startBackgroundLocationUpdates(applicationContext)
        Application.getGeolocationSyncAdapter().performSync()
        // Success is reported only when both calls return without throwing.
        return Result.success()
    }
}
