/*
 * Receives geofence transition broadcasts from the pending intent built in GeofenceHelper and
 * passes each intent unchanged to GeofenceTransitionsIntentService, which handles it as background
 * work.
 */
package com.lorlazo.app.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlazo.app.util.NotificationID;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    public int NOTIFICATION_ID = NotificationID.getID();
    private static final String GEOFENCE_PUNCH = "Geofence Punch";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsIntentService.enqueueWork(context, intent);
    }
}
