/*
 * Hosts one JobSyncAdapter for the system sync framework and offers static helpers to request a
 * job sync, to turn periodic job sync on or off, and to clear deleted job ids. onCreate creates
 * the adapter once per process under a lock. onBind hands the framework that adapter's binder. The
 * adapter calls removeDeletedJobIds after a successful sync.
 */
package com.lorlazo.app.sync.jobs;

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
import java.util.List;
import java.util.Set;

public class JobSyncService extends Service {
    private static JobSyncAdapter sJobSyncAdapter = null;

    /**
     * Time interval for periodic job sync.
     */
    private static final int PERIODIC_SYNC_INTERVAL = 60;
    /**
     * Object to use as a thread-safe lock.
     */
    private static final Object sSyncAdapterLock = new Object();

    /**
     * Shared Preference Strings
     */
    private static final String SHARED_PREFS_NAME = "com.lorlazo.JobSyncService";

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        // The lock, together with the null check, keeps the adapter to a single instance even if
        // the service is created more than once.
        synchronized (sSyncAdapterLock) {
            if (sJobSyncAdapter == null) {
                sJobSyncAdapter = new JobSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        return sJobSyncAdapter.getSyncAdapterBinder();
    }

    public static void requestSync() {
        SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_jobs));
    }

    public static void setSyncPeriodically(boolean enable) {
        if (enable) {
            SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_jobs), PERIODIC_SYNC_INTERVAL);
        } else {
            SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_jobs));
        }
    }

    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * Example: stored ids {"3","5","9"} and deletedIds {3,9} leave {"5"}, which is written back
     * under GlobalCache.DELETED_JOB_IDS. Because apply writes asynchronously, the new value is not
     * yet on disk when this method returns.
     */
    static void removeDeletedJobIds(Set<Integer> deletedIds) {
        if (deletedIds == null || deletedIds.isEmpty()) {
            return;
        }

        // A copy is changed, then written back where GlobalCache reads it.
        Set<String> currentIds = new HashSet<>(GlobalCache.getInstance().getDeletedJobIds());

        List<String> idsToRemove = new ArrayList<>();
        for (Integer id: deletedIds) {
            idsToRemove.add(Integer.toString(id));
        }

        currentIds.removeAll(idsToRemove);

        Application.getSharedPreferences().edit()
                .putStringSet(GlobalCache.DELETED_JOB_IDS, currentIds)
                .apply();
    }
}
