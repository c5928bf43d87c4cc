/*
 * Hosts one shared ScheduleSyncAdapter for the system sync framework and offers static helpers
 * around the schedule sync authority. onCreate builds the adapter once under a lock and onBind
 * hands out its binder, so onBind relies on onCreate having run first. requestSync and
 * setSyncPeriodically turn the schedule authority string resource into calls on SyncServiceUtils.
 * removeDeletedScheduleIds prunes the persisted set of deleted schedule ids once those deletions
 * have reached the server.
 */
package com.lorlazo.app.sync.schedule;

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
import java.util.HashSet;
import java.util.Set;

public class ScheduleSyncService extends Service {
    /**
     * Passed unchanged to SyncServiceUtils.startSyncPeriodically along with the schedule
     * authority.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 60;

    private static final String SHARED_PREFS_NAME = "com.lorlazo.ScheduleSyncService";

    /**
     * Static, so every instance of this service binds the same adapter.
     */
    private static ScheduleSyncAdapter sScheduleSyncAdapter;
    /**
     * Guards the lazy creation so that concurrent onCreate calls still build only one adapter.
     */
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sScheduleSyncAdapter == null) {
                sScheduleSyncAdapter = new ScheduleSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_schedule));
    }

    public static void setSyncPeriodically(boolean enabled) {
        if (enabled) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_schedule), PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_schedule));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having already set the static adapter.
        return sScheduleSyncAdapter.getSyncAdapterBinder();
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    // SCHEDULE SYNC UTILS
    static void removeDeletedScheduleIds(Set<Integer> scheduleIds) {
        // Null or empty input returns without rewriting the stored set.
        if (scheduleIds == null || scheduleIds.isEmpty()) return;

        // Copies the cached set, so removeAll changes only this method's own set.
        Set<String> deletedScheduleIds = new HashSet<>(GlobalCache.getInstance().getDeletedScheduleIds());

        // convert the server ids to STrings to be consistent to use
        ArrayList<String> schedules = new ArrayList<>();
        // The stored set holds strings, so each id is turned into its decimal text, for example 42
        // becomes "42".
        for (Integer id : scheduleIds) {
            schedules.add(Integer.toString(id.intValue()));
        }

        // just delete the schedules already synced
        deletedScheduleIds.removeAll(schedules);

        // just save the 'remaining' list of schedules left to sync
        Application.getSharedPreferences().edit().putStringSet(GlobalCache.DELETED_SCHEDULE_IDS, deletedScheduleIds).apply();
    }

}
