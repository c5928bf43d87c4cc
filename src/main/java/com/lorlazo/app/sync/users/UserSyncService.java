/*
 * Bound service that gives the sync framework the binder of one UserSyncAdapter, shared across
 * service instances and created in onCreate under a static lock. Static helpers trigger a one-off
 * sync or turn periodic sync on and off for the users provider authority through SyncServiceUtils.
 */
package com.lorlazo.app.sync.users;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

public class UserSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();

    private static UserSyncAdapter sUserSyncAdapter = null;

    /**
     * Passed unchanged to SyncServiceUtils.startSyncPeriodically as the period.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 600;

    @Override
    public void onCreate() {

        // The lock and null check create the adapter once even if onCreate runs again, and the
        // application context keeps the adapter from holding this service.
        synchronized (sSyncAdapterLock) {
            if (sUserSyncAdapter == null) {
                sUserSyncAdapter = new UserSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync( Application.getInstance().getString(R.string.provider_authority_users) );
    }

    public static void setSyncPeriodically(boolean on) {
        if (on) {
            SyncServiceUtils.startSyncPeriodically( Application.getInstance().getString(R.string.provider_authority_users), PERIODIC_SYNC_INTERVAL );
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_users));
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     *
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so the adapter is already set when this runs.
        return sUserSyncAdapter.getSyncAdapterBinder();
    }
}
