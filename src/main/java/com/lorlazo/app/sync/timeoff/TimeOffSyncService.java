/*
 * Hosts the time-off sync adapter for the Android sync framework and offers static helpers that
 * request an immediate sync or start and stop periodic syncing for the time-off provider
 * authority. onCreate lazily builds one adapter that all instances of the service share, and
 * onBind hands out that adapter's binder. The helpers resolve the authority from a string resource
 * through the Application instance and delegate to SyncServiceUtils.
 */
package com.lorlazo.app.sync.timeoff;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

public class TimeOffSyncService extends Service {
    /**
     * Guards lazy creation so that concurrent onCreate calls still produce a single shared
     * adapter.
     */
    private static final Object sSyncAdapterLock = new Object();
    private static TimeOffSyncAdapter sTimeOffSyncAdapter = null;
    /**
     * Handed to SyncServiceUtils.startSyncPeriodically, whose code sets the unit.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 60;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sTimeOffSyncAdapter == null) {
                sTimeOffSyncAdapter = new TimeOffSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_time_off));
    }

    public static void setSyncPeriodically(boolean sync) {
        if (sync) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_time_off), PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_time_off));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having already created the shared adapter.
        return sTimeOffSyncAdapter.getSyncAdapterBinder();
    }
}
