/*
 * Builds geofences and geofencing requests for job sites, and removes a job's fence by its request
 * id. removeGeofence builds that id as "jobId" plus the job's id, and the transition service
 * parses the same format back. Transitions are delivered through one cached broadcast pending
 * intent to GeofenceBroadcastReceiver. Errors from the geofencing client can be turned into
 * readable strings.
 */
package com.lorlazo.app.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.Job;

import java.util.ArrayList;

public class GeofenceHelper extends ContextWrapper {

    private static final String TAG = "GeofenceHelper";

    PendingIntent pendingIntent;

    public GeofenceHelper(Context base) {
        super(base);

    }

    /**
     * INITIAL_TRIGGER_ENTER fires an enter transition at once if the device is already inside the
     * region when it is added.
     */
    public GeofencingRequest getGeofencingRequest(Geofence geofence) {
        return new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .build();
    }

    /**
     * The 5000 ms loitering delay only matters when transitionTypes includes dwell. The fence
     * never expires, so it stays until removed.
     */
    public Geofence getGeofence(String ID, LatLng latLng, float radius, int transitionTypes) {
        return new Geofence.Builder()
                .setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setRequestId(ID)
                .setTransitionTypes(transitionTypes)
                .setLoiteringDelay(5000)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }

    public void removeGeofence(Job job){
        GeofencingClient mGeofencingClient = LocationServices.getGeofencingClient(Application.getInstance().getApplicationContext());
        ArrayList<String> ids = new ArrayList<>();
        // The id must match the request id given to getGeofence when the fence was added, or
        // nothing is removed.
        ids.add("jobId" + job.getId());
        mGeofencingClient.removeGeofences(ids);
    }

    public PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // FLAG_MUTABLE lets location services add the transition details to the intent. Request
        // code 0 and the fixed intent mean every caller shares the same pending intent.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    public String getErrorString(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            switch (apiException.getStatusCode()) {
                case GeofenceStatusCodes
                        .GEOFENCE_NOT_AVAILABLE:
                    return "GEOFENCE NOT AVAILABLE";
                case GeofenceStatusCodes
                        .GEOFENCE_TOO_MANY_GEOFENCES:
                    return "TOO MANY GEOFENCES";
                case GeofenceStatusCodes
                        .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    return "TOO MANY PENDING INTENTS";
                case GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION:
                    return "INSUFFICIENT PERMISSIONS TO ENABLE GEOFENCING";
                default:
                    return e.getLocalizedMessage();
            }
        }
        // Exceptions that are not ApiException give an empty string rather than a message.
        return "";
    }
}
