/*
 * Hosts the single timesheet sync adapter for the sync framework and offers static helpers to
 * request a sync, switch periodic sync on or off, and store sync bookkeeping. onCreate builds the
 * adapter once per process under a lock, and onBind hands out its binder. The last device and
 * server sync times are kept as millisecond longs in a private preferences file.
 * removeDeletedTimeSheetIds prunes the cached set of deleted server ids after they have been sent.
 */
package com.lorlazo.app.sync.timesheets;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimesheetSyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    /**
     * Static so that every bind returns the same adapter across service instances; guarded by
     * sSyncAdapterLock.
     */
    private static TimesheetSyncAdapter sTimesheetSyncAdapter = null;

    /**
     * Passed to SyncServiceUtils.startSyncPeriodically as the period; its unit is decided by that
     * method.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 60;

    /**
     * Shared preferences name
     */
    private static final String SHARED_PREFS_NAME = "com.lorlazo.TimesheetSyncService";

    private static final String LAST_TIMESHEET_SYNC_DEVICE = "LastTimesheetSyncDevice";

    private static final String LAST_TIMESHEET_SYNC_SERVER = "LastTimesheetSyncServer";

    private static final String DELETED_TIMESHEET_IDS = "DeletedTimesheetIds";

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sTimesheetSyncAdapter == null) {
                sTimesheetSyncAdapter = new TimesheetSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android runs onCreate before onBind, so the adapter exists here.
        return sTimesheetSyncAdapter.getSyncAdapterBinder();
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_timesheets));
    }

    public static void setSyncPeriodically(boolean enable) {
        if (enable) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_timesheets), PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_timesheets));
        }
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears the file behind getSharedPreferences(), which holds the stored sync times.
     */
    public static void clearSharedPreferences() {
        getSharedPreferences().edit().clear().apply();
    }

    static void setLastTimesheetSyncDevice(Date date) {
        TimesheetSyncService.setLastTimesheetSyncDevice(date.getTime());
    }

    private static void setLastTimesheetSyncDevice(long timesheetSyncDevice) {
        getSharedPreferences().edit().putLong(LAST_TIMESHEET_SYNC_DEVICE, timesheetSyncDevice).apply();
    }

    static Date getLastTimesheetSyncDevice() {
        // Returns Date(0) when no time has been stored.
        return new Date(getSharedPreferences().getLong(LAST_TIMESHEET_SYNC_DEVICE, 0));
    }

    static void setLastTimesheetSyncServer(Date date) {
        TimesheetSyncService.setLastTimesheetSyncServer(date.getTime());
    }

    private static void setLastTimesheetSyncServer(long timesheetSyncServer) {
        getSharedPreferences().edit().putLong(LAST_TIMESHEET_SYNC_SERVER, timesheetSyncServer).apply();
    }

    static Date getLastTimesheetSyncServer() {
        return new Date(getSharedPreferences().getLong(LAST_TIMESHEET_SYNC_SERVER, 0));
    }

    /**
     * Drops the ids just sent from the cached deleted-id set, while ids added during the request
     * stay for the next sync. Example: cached {"4","9"} and sent {4} store {"9"}. The cached set
     * is copied first so the set GlobalCache returned is not changed in place.
     */
    static void removeDeletedTimeSheetIds(Set<Integer> deletedTimeSheetIds) {
        if (deletedTimeSheetIds != null && !deletedTimeSheetIds.isEmpty()) {
            Set<String> cachedDeletedTimeSheetIds = new HashSet<>(GlobalCache.getInstance().getDeletedTimeSheetIds());
            List<String> list = new ArrayList<>();
            for (Integer intId : deletedTimeSheetIds) {
                list.add(Integer.toString(intId));
            }
            cachedDeletedTimeSheetIds.removeAll(list);

            // Written under GlobalCache's key through Application.getSharedPreferences(), not
            // through this class's getSharedPreferences().
            Application.getSharedPreferences().edit().putStringSet(GlobalCache.DELETED_TIME_SHEET_IDS, cachedDeletedTimeSheetIds).apply();
        }
    }
}
