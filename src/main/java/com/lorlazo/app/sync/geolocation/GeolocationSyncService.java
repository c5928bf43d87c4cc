/*
 * Bound service that hands the framework the binder of a GeolocationSyncAdapter, built once per
 * process on first creation. Its static helpers pass the locations authority to SyncServiceUtils,
 * either to request an immediate sync or to start or stop a periodic one every 60 seconds.
 * LocationSyncService uses the same authority and keeps its own adapter, so which period applies
 * depends on which helper was called last.
 */
package com.lorlazo.app.sync.geolocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

public class GeolocationSyncService extends Service {

    /**
     * Separate from LocationSyncService's adapter field, although both hold a
     * GeolocationSyncAdapter.
     */
    private static GeolocationSyncAdapter sGeolocationSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();
    private static final String SHARED_PREFS_NAME = "com.lorlazo.GeolocationSyncService";
    /**
     * Seconds, passed to addPeriodicSync: one minute.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 60;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sGeolocationSyncAdapter == null) {
                sGeolocationSyncAdapter = new GeolocationSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so the adapter is already set.
        return sGeolocationSyncAdapter.getSyncAdapterBinder();
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_locations));
    }

    public static void setSyncPeriodically(boolean enable) {
        if (enable) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_locations), GeolocationSyncService.PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_locations));
        }
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(GeolocationSyncService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

}
