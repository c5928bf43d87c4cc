/*
 * Keeps background location collection running as a service that is both started and bound. Each
 * start enqueues one unique periodic WorkManager request for LocationUpdateTask every 900000 ms
 * (15 minutes). It also asks the app's location manager for background updates and schedules a
 * fixed-rate server sync on a static single-thread scheduler. Bound clients take the service out
 * of the foreground. When the last client unbinds outside a configuration change, and GlobalCache
 * says monitoring should continue, the service goes to the foreground with an ongoing
 * notification. removeLocationUpdates undoes the sync and the location updates and stops the
 * service.
 */
package com.lorlazo.app.sync.geolocation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.util.ThreadUtils;
import com.lorlazo.app.workers.LocationUpdateTask;
import com.lorlazo.time_clock.R;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LocationUpdatesService extends Service{

    private static final String TAG = "LocationUpdatesService";
    /**
     * Fixed id passed to startForeground, so each promotion after an unbind reuses and replaces
     * the same notification rather than stacking new ones.
     */
    private static final int NOTIFICATION_ID = 12345678;

    /**
     * The same id is used to create the channel in onCreate and to tag the notification in
     * getNotification; on Android O and later a notification whose channel was never created is
     * not shown.
     */
    private static final String CHANNEL_ID = "channel_01";

    /**
     * Boolean extra put on the intent built in getNotification.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "packageName.started_from_notification";

    public static final String ACTION_BROADCAST = "packageName.broadcast";

    /**
     * Unique work name; with ExistingPeriodicWorkPolicy.KEEP a second enqueue under this name
     * leaves the first request in place.
     */
    private static final String LOCATION_WORK_NAME = "LocationUpdateWork";

    private final IBinder mBinder = new LocalBinder();

    private NotificationManager mNotificationManager;
    private Handler mServiceHandler;

    /**
     * Shared Preference Strings
     */
    private static final String SHARED_PREFS_NAME = "com.lorlazo.UserLocationSyncService";
    /**
     * Holds epoch milliseconds as a long; when the key is missing it reads as 0, which makes the
     * first sync start without delay.
     */
    private static final String LAST_LOCATION_RECORDED_TIME = "LastLocationRecordedTime";

    /**
     * Static, so it outlives a single service instance; it is rebuilt whenever it is null or
     * already shut down.
     */
    private static ScheduledExecutorService sScheduler;

    /**
     * Kept so that the next start can cancel the previous periodic sync before scheduling a new
     * one.
     */
    private static ScheduledFuture<?> sSyncTask;

    /**
     * Set by onConfigurationChanged and cleared on bind and rebind; while it is set, onUnbind does
     * not go to the foreground, so an unbind caused by a client's configuration change does not
     * post the notification.
     */
    private boolean mChangingConfiguration = false;

    @Override
    public void onCreate() {
        // Background looper for mServiceHandler; onDestroy quits it, ending the thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Location Updates Service started");
        // Each start command enqueues the request as unique work and keeps an existing one, so
        // repeated starts do not add further requests.
        PeriodicWorkRequest periodicSyncRequest =
                new PeriodicWorkRequest.Builder(LocationUpdateTask.class, 900000L, TimeUnit.MILLISECONDS)
                        .setInitialDelay(0, TimeUnit.MILLISECONDS)
                        .build();

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(LOCATION_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP, periodicSyncRequest);
        requestLocationUpdates();
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // runs onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChangingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "in onBind()");
        // Removing the foreground state while a client is bound also removes the notification,
        // because true is passed.
        stopForeground(true);
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (!mChangingConfiguration && GlobalCache.getInstance().getShouldContinueMonitoringLocation()) {
            // Posted to the main thread through ThreadUtils instead of being called directly on
            // the current thread.
            ThreadUtils.runOnMain(() -> startForeground(NOTIFICATION_ID, getNotification()));
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped first, then the looper is quit so the handler thread can
        // end.
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
    }
    
    /**
     * The server sync is scheduled before location updates are requested, so a SecurityException
     * from the location manager is only logged and the sync keeps running.
     */
    public void requestLocationUpdates() {
        startLocationBackgroundServerSync();
        try {
            Application.getLocationManager().startBackgroundLocationUpdates(getApplicationContext());
        } catch (SecurityException e) {
            Log.e(TAG, "Lost location permission. Could not request updates. " + e);
        }
    }

    /**
     * Stops the background location updates and server sync, then stops the service.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            stopLocationBackgroundServerSync(getApplication());
            Application.getLocationManager().stopBackgroundLocationUpdates(getApplicationContext());
            // Reached only when both stop calls return without a SecurityException; otherwise the
            // service keeps running.
            stopSelf();
        } catch (SecurityException e) {
            Log.e(TAG, "Lost location permission. Could not remove updates. " + e);
        }
    }


    private Notification getNotification() {
        Intent intent = new Intent(this, LocationUpdatesService.class);

        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // Ongoing, silent and high priority; on Android O and later the channel id set below
        // decides how it is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentText(getString(R.string.tracking_location))
                .setContentTitle(getString(R.string.tracking_location_mileage))
                .setOngoing(true)
                .setSound(null)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis());

        // Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID); // Channel ID
        }

        return builder.build();
    }

    private void startLocationBackgroundServerSync() {
        // Ten minutes is both the period and the minimum gap after the last recorded location.
        // Example: a location recorded 4 minutes ago gives diff 240000, so the first run waits
        // 600000 − 240000 = 360000 ms. Twelve minutes ago, or never recorded (time 0), gives 0. A
        // stored time in the future gives a negative diff and a delay above ten minutes.
        long INITIAL_DELAY = TimeUnit.MINUTES.toMillis(10);
        Date lastLocationRecordedTime = getLastLocationRecordedTime();

        Date currentTime = Calendar.getInstance().getTime();
        long diff = currentTime.getTime() - lastLocationRecordedTime.getTime();
        long initialDelay = diff >= INITIAL_DELAY ? 0 : INITIAL_DELAY - diff;

        // Each call replaces the previous fixed-rate task on the shared scheduler, so the sync
        // runs once per period.
        if (sScheduler == null || sScheduler.isShutdown()) {
            sScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        if (sSyncTask != null) {
            sSyncTask.cancel(false);
        }
        // Under ScheduledExecutorService rules, an exception thrown from performSync stops all
        // later runs of this task.
        sSyncTask = sScheduler.scheduleAtFixedRate(() -> {
            Application.getInstance();
            Application.getGeolocationSyncAdapter().performSync();
        }, initialDelay, INITIAL_DELAY, TimeUnit.MILLISECONDS);
    }

    /**
     * Shuts down the scheduler and waits up to 60 seconds for a running sync. The field is nulled
     * only when the scheduler terminates. On timeout it stays shut down, and
     * startLocationBackgroundServerSync replaces it because isShutdown is true. If the wait is
     * interrupted, the method calls itself again while the scheduler has not terminated.
     */
    private void stopLocationBackgroundServerSync(Context context) {
        Application.getLocationManager().stopBackgroundLocationUpdates(context);
        if (sScheduler != null && !sScheduler.isShutdown()) {
            try {
                sScheduler.shutdown();
                if (sScheduler.awaitTermination(60, TimeUnit.SECONDS)) {
                    sScheduler = null;
                } else {
                    Log.e(TAG, "Timeout occurred, tasks not executed!");
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "Task interrupted...");
                if (sScheduler != null && !sScheduler.isTerminated()) {
                    stopLocationBackgroundServerSync(context);
                }
                e.printStackTrace();
            }
        }
    }
    
    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns Date(0) when no time has been stored.
     */
    private static Date getLastLocationRecordedTime() {
        SharedPreferences sharedPref = getSharedPreferences();

        long timeStamp = sharedPref.getLong(LAST_LOCATION_RECORDED_TIME, 0);

        return new Date(timeStamp);
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns this instance of LocationUpdatesService so clients can call public methods.
         */
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
