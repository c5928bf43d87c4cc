// Stand-in for Google Play services' com.google.android.gms.location.GeofencingEvent: reads a
// geofence transition from the intent GeofencingClient sends. Extras: EXTRA_TRANSITION (int,
// Geofence.GEOFENCE_TRANSITION_*), EXTRA_REQUEST_IDS (ArrayList<String> of the triggering fences),
// EXTRA_LOCATION (the triggering Location) and, for a failure, EXTRA_ERROR_CODE (int).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION";
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_REQUEST_IDS";
    public static final String EXTRA_LOCATION = "com.google.android.gms.location.EXTRA_GEOFENCE_LOCATION";
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_GEOFENCE_ERROR_CODE";

    private final Intent mIntent;

    private GeofencingEvent(Intent intent) {
        mIntent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return mIntent.getIntExtra(EXTRA_ERROR_CODE, -1) != -1;
    }

    /** -1 when the intent carries no error. */
    public int getErrorCode() {
        return mIntent.getIntExtra(EXTRA_ERROR_CODE, -1);
    }

    /** -1 when the intent carries no transition. */
    public int getGeofenceTransition() {
        return mIntent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    /** Null when the intent carries no geofence data. */
    public List<Geofence> getTriggeringGeofences() {
        ArrayList<String> requestIds = mIntent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds == null) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        for (String requestId : requestIds) {
            geofences.add(new Geofence.Builder().setRequestId(requestId).build());
        }
        return geofences;
    }

    public Location getTriggeringLocation() {
        return mIntent.getParcelableExtra(EXTRA_LOCATION);
    }
}
