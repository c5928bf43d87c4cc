/*
 * Exposes a zero cancel-sync constant and asks the application's global cache whether it holds
 * crucial data.
 */
package com.lorlazo.app.sync;

import com.lorlazo.app.Application;

public class SyncAccountCheck {
    public static final long CANCEL_SYNC_VALUE = 0;
    public static boolean hasCrucialData() {
        return Application.getGlobalCache().hasCrucialData();
    }
}
