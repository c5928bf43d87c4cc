// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient:
// hands on the fixes of Android's own LocationManager (GPS, network and fused providers).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FusedLocationProviderClient {

    private static final String TAG = "FusedLocationProvider";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    // Registrations by callback or PendingIntent, shared by every client as in Play services.
    private static final Map<Object, android.location.LocationListener> sRegistrations = new HashMap<>();

    private final Context mContext;

    FusedLocationProviderClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The newest last known fix of the providers, or null when none has one. */
    public Task<Location> getLastLocation() {
        LocationManager manager = mContext.getSystemService(LocationManager.class);
        Location last = null;
        for (String provider : existingProviders(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return Tasks.forResult(last);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // The request's priority is not passed on, so every existing provider runs at the shorter
        // of interval and fastest interval. Each provider also reports its own fixes, so one
        // callback can get GPS and network fixes in turn, where Play services fuses them and picks
        // power and accuracy by priority.
        register(mContext, callback, request.minTime(), request.smallestDisplacement(), looper,
                location -> callback.onLocationResult(new LocationResult(single(location))));
        return Tasks.forResult(null);
    }

    /** Each fix is sent through the PendingIntent as a fill-in intent carrying a LocationResult. */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        register(mContext, pendingIntent, request.minTime(), request.smallestDisplacement(), Looper.getMainLooper(), location -> {
            Intent fillIn = new Intent().putParcelableArrayListExtra(LocationResult.EXTRA_LOCATIONS, single(location));
            try {
                pendingIntent.send(mContext, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "PendingIntent canceled, removing its updates");
                unregister(mContext, pendingIntent);
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        unregister(mContext, pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(mContext, callback);
        return Tasks.forResult(null);
    }

    static List<String> existingProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /** Listens to every provider for key, replacing an earlier registration of the same key. */
    static synchronized void register(Context context, Object key, long minTime, float minDistance,
                                      Looper looper, Consumer<Location> receiver) {
        unregister(context, key);
        LocationManager manager = context.getSystemService(LocationManager.class);
        android.location.LocationListener listener = receiver::accept;
        for (String provider : existingProviders(manager)) {
            manager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
        sRegistrations.put(key, listener);
    }

    static synchronized void unregister(Context context, Object key) {
        android.location.LocationListener listener = sRegistrations.remove(key);
        if (listener != null) {
            context.getSystemService(LocationManager.class).removeUpdates(listener);
        }
    }

    private static ArrayList<Location> single(Location location) {
        ArrayList<Location> locations = new ArrayList<>();
        locations.add(location);
        return locations;
    }
}
