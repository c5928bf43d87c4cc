// Stand-in for Google Play services' com.google.android.gms.location.GeofencingClient: keeps the
// registered fences and, from the fixes of Android's LocationManager, sends each enter or exit
// through the fence's PendingIntent as a fill-in intent GeofencingEvent reads.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final String TAG = "GeofencingClient";
    private static final Object FEED = new Object();

    // Registered fences by request id, shared by every client as in Play services.
    private static final Map<String, Fence> sFences = new LinkedHashMap<>();

    private final Context mContext;

    GeofencingClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(new Status(
                    GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION, "Fine location permission is needed for geofencing")));
        }
        // No count is checked here, while Play services refuses more than 100 active geofences per
        // app with GEOFENCE_TOO_MANY_GEOFENCES.
        synchronized (sFences) {
            for (Geofence geofence : request.geofences) {
                sFences.put(geofence.getRequestId(), new Fence(geofence, pendingIntent,
                        (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0));
            }
        }
        FusedLocationProviderClient.register(mContext, FEED, 0, 0, Looper.getMainLooper(), this::onLocation);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (sFences) {
            sFences.keySet().removeAll(requestIds);
            if (sFences.isEmpty()) {
                FusedLocationProviderClient.unregister(mContext, FEED);
            }
        }
        return Tasks.forResult(null);
    }

    private void onLocation(Location location) {
        List<Fence> fences;
        synchronized (sFences) {
            sFences.values().removeIf(fence -> fence.geofence.expiresAt < SystemClock.elapsedRealtime());
            fences = new ArrayList<>(sFences.values());
        }
        float[] distance = new float[1];
        for (Fence fence : fences) {
            Geofence geofence = fence.geofence;
            Location.distanceBetween(geofence.latitude, geofence.longitude,
                    location.getLatitude(), location.getLongitude(), distance);
            boolean inside = distance[0] <= geofence.radius;
            Boolean wasInside = fence.inside;
            fence.inside = inside;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // Only the enter initial trigger is honoured: a fence first seen outside sends
            // nothing, even where Play services would send an initial exit, and dwell is never
            // reported.
            boolean changed = wasInside == null ? inside && fence.initialEnter : wasInside != inside;
            if (changed && (geofence.transitionTypes & transition) != 0) {
                send(fence, transition, location);
            }
        }
    }

    private void send(Fence fence, int transition, Location location) {
        ArrayList<String> requestIds = new ArrayList<>();
        requestIds.add(fence.geofence.getRequestId());
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds)
                .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            fence.pendingIntent.send(mContext, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "PendingIntent canceled for geofence " + fence.geofence.getRequestId());
        }
    }

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final boolean initialEnter;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent, boolean initialEnter) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialEnter = initialEnter;
        }
    }
}
