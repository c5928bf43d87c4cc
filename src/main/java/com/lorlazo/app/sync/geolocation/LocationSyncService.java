/*
 * Bound sync service for user locations, and owner of their background recording. Like
 * GeolocationSyncService, it builds one GeolocationSyncAdapter per process and sets up syncs on
 * the locations authority through SyncServiceUtils, here with a 300-second period. It also starts
 * and stops background location updates through the application's location manager, with a
 * single-thread scheduler that start creates and stop shuts down. A private preferences file holds
 * the last server sync time and the last recorded location time.
 */
package com.lorlazo.app.sync.geolocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sync service for user geolocations.
 *
 * User locations are represented by the Geolocation class.
 */
public class LocationSyncService extends Service {

    private static final String TAG = "LocationSyncService";

    /**
     * Its own static field, so this service and GeolocationSyncService each build a separate
     * adapter.
     */
    private static GeolocationSyncAdapter sLocationSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();

    /**
     * Created lazily in startUserLocationScheduler; set back to null only when shutdown finishes
     * within the wait.
     */
    private static ScheduledExecutorService sScheduler;

    private static final String SHARED_PREFS_NAME = "com.lorlazo.UserLocationSyncService";
    /**
     * Seconds: a periodic sync every five minutes.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 300;

    private static final String LAST_USER_LOCATION_SYNC_SERVER = "LastUserLocationSyncServer";
    private static final String LAST_LOCATION_RECORDED_TIME = "LastLocationRecordedTime";

    private static final String SYNC_MARKER = "ServerSyncMarker";
    private static final int LOCATION_JOB_ID = 12;

    // Lifecycle Hooks
    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sLocationSyncAdapter == null) {
                sLocationSyncAdapter = new GeolocationSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sLocationSyncAdapter.getSyncAdapterBinder();
    }

    // Start/Stop Sync
    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_locations));
    }

    public static void setSyncPeriodically(boolean enable) {
        if (enable) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_locations), LocationSyncService.PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_locations));
        }
    }

    // Shared Prefs Utils
    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(LocationSyncService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this service's file, including both stored times.
     */
    public static void clearSharedPreferences() {
        getSharedPreferences().edit().clear().apply();
    }

    public static void setLastUserLocationSyncServer(long last) {
        getSharedPreferences().edit().putLong(LAST_USER_LOCATION_SYNC_SERVER, last).apply();
    }

    // Schedule Getting Location
    public static void startUserLocationScheduler(Context context) {
        // Starts background location updates, then reuses or creates the scheduler. diffMillisec
        // is the current time minus the last recorded time. With nothing recorded the stored value
        // is 0, so diff equals milliseconds since the epoch.
        Application.getLocationManager();
        Application.getLocationManager().startBackgroundLocationUpdates(context);

        if (sScheduler == null) {
            sScheduler = Executors.newSingleThreadScheduledExecutor();
        }

        // Ten minutes is 600000 ms.
        long intervalMinute = TimeUnit.MINUTES.toMillis(10);
        Date lastLocationRecTime = getLastLocationRecordedTime();
        Calendar now = Calendar.getInstance();
        long currMillisec = now.getTime().getTime();
        long lastRecMillisec = lastLocationRecTime.getTime();
        long diffMillisec = currMillisec - lastRecMillisec;
    }

    /**
     * Stops location updates, then shuts the scheduler down and waits up to 60 seconds. On timeout
     * the field keeps the shut-down scheduler. On interrupt it calls itself again; that call stops
     * updates again and skips the wait, because the scheduler is already shut down.
     */
    public static void stopUserLocationScheduler(Context context) {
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
                    stopUserLocationScheduler(context);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the preferences file name and sync key so other code can read the stored last sync
     * time directly.
     */
    public static String getSharedPrefsName() {
        return SHARED_PREFS_NAME;
    }

    public static String getSyncServiceKey() {
        return LAST_USER_LOCATION_SYNC_SERVER;
    }

    private static void setLastLocationRecordedTime(long time) {
        getSharedPreferences().edit().putLong(LAST_LOCATION_RECORDED_TIME, time).apply();
    }

    /**
     * Defaults to 0, the epoch, when no time has been stored.
     */
    private static Date getLastLocationRecordedTime() {
        return new Date(getSharedPreferences().getLong(LAST_LOCATION_RECORDED_TIME, 0));
    }
}
