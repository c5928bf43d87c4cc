/*
 * Static helpers that register sync settings for one content authority against the account
 * returned by Application.getAccount(). Each public method first turns on automatic sync for that
 * account, then either requests a one-off sync or adds or removes a periodic sync. When there is
 * no account, the account-based calls are skipped.
 */
package com.lorlazo.app.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.lorlazo.app.Application;

public class SyncServiceUtils {
    public static void requestSync(final String authority) {
        enableAutomaticSync(authority);
        Application.getAccount();

        Bundle bundle = new Bundle();
        // Both flags ask the framework to run this sync immediately as a user-initiated request,
        // ahead of normal scheduling.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        ContentResolver.requestSync(null, authority, bundle);
    }

    public static void startSyncPeriodically(final String authority, int syncPeriod){
        Account account = Application.getAccount();
        enableAutomaticSync(authority);

        if (account != null){
            // The period goes to ContentResolver.addPeriodicSync, which takes seconds, so 3600
            // means once an hour.
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, syncPeriod);
        }
    }

    public static void stopSyncPeriodically(String authority){
        Account account = Application.getAccount();

        if (account != null){
            ContentResolver.removePeriodicSync(account, authority, Bundle.EMPTY);
        }
    }

    /**
     * Shared first step of requestSync and startSyncPeriodically; with a null account it does
     * nothing.
     */
    private static void enableAutomaticSync(String authority){
        Account account = Application.getAccount();

        if (account != null){
            ContentResolver.setSyncAutomatically(account, authority, true);
        }
    }
}
