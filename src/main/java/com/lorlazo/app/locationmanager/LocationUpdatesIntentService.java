/*
 * An IntentService whose worker thread, named after the class, handles only intents carrying its
 * own PROCESS_UPDATES action by extracting their LocationResult; null intents and other actions
 * are ignored.
 */
package com.lorlazo.app.locationmanager;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.LocationResult;

public class LocationUpdatesIntentService extends IntentService {
    private static final String TAG = LocationUpdatesIntentService.class.getSimpleName();

    private static final String ACTION_PROCESS_UPDATES =
            "com.lorlazo.app.locationmanager.action.PROCESS_UPDATES";

    public LocationUpdatesIntentService(String name) {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                LocationResult.extractResult(intent);
            }
        }
    }
}
