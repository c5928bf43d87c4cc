/*
 * Hosts a single process-wide NotificationCenterSyncAdapter for the sync framework and offers
 * static helpers that request a one-off sync or switch periodic syncing on and off. All of these
 * helpers are keyed by the notification-center provider authority string resource. It also updates
 * a set of deleted job ids and stores it in its own private preferences file.
 */
package com.lorlazo.app.sync.notificationCenter;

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
import java.util.List;
import java.util.Set;

public class NotificationCenterSyncService extends Service {
  private static final String SHARED_PREFS_NAME = "com.lorlazo.NotificationCenterSyncService";

  /**
   * This is created lazily in onCreate under sSyncAdapterLock and shared by every instance of the
   * service.
   */
  private static NotificationCenterSyncAdapter mNotificationCenterSyncAdapter = null;

  private static final Object sSyncAdapterLock = new Object();

  private static final int PERIODIC_SYNC_INTERVAL = 60;

  @Override
  public void onCreate() {
    synchronized (sSyncAdapterLock) {
      if (mNotificationCenterSyncAdapter == null) {
        mNotificationCenterSyncAdapter = new NotificationCenterSyncAdapter(getApplicationContext(), true);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // onCreate runs before onBind in the service lifecycle, so the adapter is already set here.
    return mNotificationCenterSyncAdapter.getSyncAdapterBinder();
  }

  public static void requestSync() {
    SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_notification_center));
  }

  public static void setSyncPeriodically(boolean enabled) {
    if (enabled) {
      SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_notification_center), PERIODIC_SYNC_INTERVAL);

    } else {
      SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_notification_center));
    }
  }

  private static SharedPreferences getSharedPreferences() {
    return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * For example, serverIds {7, 9} become the strings "7" and "9", which are removed from the set
   * GlobalCache returns before that set is saved under "DeletedJobIds". Null or empty input
   * returns without writing anything.
   */
  static void removeDeletedJobIds(Set<Integer> serverIds) {
    if (serverIds == null || serverIds.isEmpty()) {
      return;
    }

    Set<String> cache = GlobalCache.getInstance().getDeletedJobIds();

    List<String> jobIds = new ArrayList<>();
    for (int id : serverIds) {
      jobIds.add(Integer.toString(id));
    }

    cache.removeAll(jobIds);
    // apply() commits the edit to memory at once and writes it to disk in the background.
    getSharedPreferences().edit().putStringSet("DeletedJobIds", cache).apply();
  }
}
