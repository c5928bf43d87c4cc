/*
 * Bound service that hands the framework the binder of one shared AnnouncementSyncAdapter, built
 * when the service is first created. Its static helpers read the announcements authority from
 * string resources and pass it to SyncServiceUtils. They can request an immediate sync, or start
 * and stop an hourly periodic one. Its private preferences accessor opens a file named for this
 * service.
 */
package com.lorlazo.app.sync.announcement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

public class AnnouncementSyncService extends Service {

    /**
     * One adapter per process, created under sSyncAdapterLock so concurrent onCreate calls cannot
     * build two.
     */
    private static AnnouncementSyncAdapter sAnnouncementSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();
    private static final String SHARED_PREFS_NAME = "com.lorlazo.AnnouncementSyncService";
    /**
     * Seconds, passed to addPeriodicSync: one sync per hour.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 3600;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sAnnouncementSyncAdapter == null) {
                sAnnouncementSyncAdapter = new AnnouncementSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so the shared adapter is already set here.
        return sAnnouncementSyncAdapter.getSyncAdapterBinder();
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_announcements));
    }

    public static void setSyncPeriodically(boolean enable) {
        if (enable) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_announcements), AnnouncementSyncService.PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_announcements));
        }
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(AnnouncementSyncService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

}
