/*
 * Hosts one shared ProfileSyncAdapter for the sync framework and offers static helpers that
 * request a single profile sync or turn periodic syncing on and off, keyed by the profile provider
 * authority string resource. The adapter is created once under a lock in onCreate, and onBind
 * returns its binder.
 */
package com.lorlazo.app.sync.profile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorlazo.app.Application;
import com.lorlazo.app.sync.SyncServiceUtils;
import com.lorlazo.time_clock.R;

public class ProfileSyncService extends Service {
  private static ProfileSyncAdapter sProfileSyncAdapter = null;

  private static final Object sSyncAdapterLock = new Object();

  /**
   * 60 * 15 = 900, fifteen times the 60 that the notification-center service passes to the same
   * helper.
   */
  private static final int PERIODIC_SYNC_INTERVAL = 60 * 15;

  @Override
  public void onCreate() {
    synchronized (sSyncAdapterLock) {
      if (sProfileSyncAdapter == null) {
        sProfileSyncAdapter = new ProfileSyncAdapter(getApplicationContext(), true);
      }
    }
  }

  public static void requestSync() {
    SyncServiceUtils.requestSync(Application.getInstance().getString(R.string.provider_authority_profile));
  }

  public static void setSyncPeriodically(boolean enabled) {
    if (enabled) {
      SyncServiceUtils.startSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_profile), PERIODIC_SYNC_INTERVAL);

    } else {
      SyncServiceUtils.stopSyncPeriodically(Application.getInstance().getString(R.string.provider_authority_profile));
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // onCreate runs before onBind, so the adapter is already created here.
    return sProfileSyncAdapter.getSyncAdapterBinder();
  }
}
