/*
 * Wraps the fused location provider and passes its results to registered listeners. Foreground
 * updates arrive through mLocationCallback on the main looper and go to onLocationChanged, which
 * reaches every position listener through a copy of the set taken under this object's lock.
 * Address listeners are fed separately by getAddressFromLocation, through a geocoding service and
 * a result receiver. Background updates instead go to a broadcast receiver through a
 * PendingIntent. One LocationRequest is shared and rewritten by foreground start, background start
 * and background stop, so whichever ran last decides the settings of the next request.
 */
package com.lorlazo.app.locationmanager;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.util.GeocoderService;
import com.lorlazo.app.util.PermissionsUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class LocationManagerImpl implements
  LocationListener, LocationManager {

  // Interval in milliseconds that new location updates will be provided while the app is in the foreground.
  static final long INTERVAL = 1000 * 60;

  // Minimum distance in meters between location updates.
  static final float DISPLACEMENT_IN_METERS = 45.0f;

  // A more rapid interval of location updates that will be provided if another app is/has
  // requested location updates while the app is backgrounded
  static final long FASTEST_INTERVAL = 1000 * 30;
  /**
   * A set, so adding the same listener twice keeps one entry and one remove drops it; all access
   * holds this object's lock.
   */
  private final Set<OnLocationUpdatedListener> mLocationListeners = new HashSet<>();
  /**
   * Created lazily by whichever method first needs it.
   */
  FusedLocationProviderClient mFusedLocationClient;
  /**
   * Shared by all three request paths. For example, after stopBackgroundLocationUpdates the
   * fastest interval is 60000 ms; a later checkStartLocationUpdates sets displacement back to 45 m
   * but keeps that 60000, not the 30000 from the constructor.
   */
  final LocationRequest mLocationRequest;
  private final Set<OnLocationAddressUpdatedListener> mLocationAddressListeners = new HashSet<>();
  /**
   * Forwards only the newest fix of each result to onLocationChanged.
   */
  private final LocationCallback mLocationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      onLocationChanged(locationResult.getLastLocation());
    }
  };

  public LocationManagerImpl() {
    // The request starts at a 60 s interval with a 30 s fastest interval and high accuracy; no
    // displacement is set until updates are started.
    mLocationRequest = LocationRequest.create();
    mLocationRequest.setInterval(INTERVAL);
    mLocationRequest.setMaxWaitTime(INTERVAL);
    mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(mLocationRequest);
    LocationSettingsRequest locationSettingsRequest = builder.build();
    // Asks the settings client to check the device location settings against this request.
    SettingsClient settingsClient = LocationServices.getSettingsClient(Application.getInstance());
    settingsClient.checkLocationSettings(locationSettingsRequest);
  }

  @Override
  public synchronized void addLocationListener(OnLocationUpdatedListener listener) {
    // Each add re-issues the foreground request with the same callback, even when listeners were
    // already registered.
    mLocationListeners.add(listener);
    checkStartLocationUpdates();
  }

  @Override
  public synchronized void removeLocationListener(OnLocationUpdatedListener listener) {
    // Removing the last listener does not stop updates; only onPause removes the callback.
    mLocationListeners.remove(listener);
  }

  @Override
  public synchronized void addLocationAddressListener(OnLocationAddressUpdatedListener listener) {
    // Does not start updates; address listeners are fed only by getAddressFromLocation.
    mLocationAddressListeners.add(listener);
  }

  @Override
  public synchronized void removeLocationAddressListener(OnLocationAddressUpdatedListener listener) {
    mLocationAddressListeners.remove(listener);
  }

  @Override
  public void onResume() {
    checkStartLocationUpdates();
  }

  @Override
  public void onPause() {
    // Removes only the foreground callback; a background PendingIntent registration stays until
    // stopBackgroundLocationUpdates.
    if (mFusedLocationClient != null) {
      mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
  }

  @Override
  public void getLastLocation(Activity activity, OnLocationUpdatedListener listener) {
    // Without fine permission this returns and the listener is never called. Only fine location
    // is requested, with request code 120.
    if (!hasFineLocationPermission()) {
      if (!hasFineLocationPermission()) {
        PermissionsUtils.checkAndRequestPermissionsIfNeeded(activity,
          Manifest.permission.ACCESS_FINE_LOCATION,
          PermissionsUtils.LOCATION_REQUEST, 0);
      }
      return;
    }

    if (ContextCompat.checkSelfPermission(Application.getInstance(),
      Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(Application.getInstance(),
        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    if (mFusedLocationClient == null) {
      mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Application.getInstance());
    }
    // The success result can be null when the provider has no cached fix, and it is passed to the
    // listener as is.
    mFusedLocationClient.getLastLocation()
      .addOnSuccessListener(location -> listener.currentLocationFound(location))
      .addOnFailureListener(e -> {
        listener.failedToGetLocation();
      });
  }

  @Override
  public void getSingleLocation(OnLocationUpdatedListener listener) {
    // Returns at once; the fix comes later through the listener registered by the getter, which
    // also starts foreground updates.
    SingleLocationGetter singleLocationGetter = new SingleLocationGetter(listener);
    singleLocationGetter.fetchOneLocation();
  }

  private synchronized boolean hasListeners() {
    return (!mLocationListeners.isEmpty() || !mLocationAddressListeners.isEmpty());
  }

  private boolean hasFineLocationPermission() {
    return PermissionsUtils.checkIfWeHavePermission(Application.getInstance()
      .getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
  }

  private boolean hasBackgroundPermission() {
    // Before Android 10 there is no separate background permission, so it counts as granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return PermissionsUtils.checkIfWeHavePermission(Application.getInstance().getApplicationContext(),
        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
    return true;
  }

  private synchronized void checkStartLocationUpdates() {
    if (mFusedLocationClient == null) {
      mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Application.getInstance());
    }
    // Without fine permission nothing is requested and no listener is told of a failure; updates
    // are delivered on the main looper.
    if (ContextCompat.checkSelfPermission(Application.getInstance(),
      Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      mLocationRequest.setSmallestDisplacement(DISPLACEMENT_IN_METERS);
      mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
        Looper.getMainLooper());
    }
  }

  public synchronized void startBackgroundLocationUpdates(Context context) {
    // Returns only when both background and fine permission are denied, so either one lets the
    // request go ahead.
    if (ContextCompat.checkSelfPermission(Application.getInstance(),
      Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(Application.getInstance(),
        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    mLocationRequest.setSmallestDisplacement(DISPLACEMENT_IN_METERS);
    // Base background settings are one update per 5 minutes (300000 ms); each enabled flag below
    // then overrides some of them.
    mLocationRequest.setInterval(300000);
    mLocationRequest.setFastestInterval(300000);
    mLocationRequest.setMaxWaitTime(300000);
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    if (GlobalCache.getInstance().getShouldTrackMileage()) {
      mLocationRequest.setSmallestDisplacement(DISPLACEMENT_IN_METERS);
      mLocationRequest.setInterval(5000);
      mLocationRequest.setFastestInterval(5000);
      mLocationRequest.setMaxWaitTime(5000);
      mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    // This block leaves max wait as set before it. With both flags on, the request ends at 2 m
    // displacement, 60000 ms interval, 5000 ms fastest and 5000 ms max wait. With only this flag,
    // max wait stays at 300000 ms.
    if (GlobalCache.getInstance().getHighFrequencyTracking()) {
      mLocationRequest.setSmallestDisplacement(2f);
      mLocationRequest.setInterval(60000);
      mLocationRequest.setFastestInterval(5000);
      mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    // Register Location Provider
    if (mFusedLocationClient == null) {
      mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Application.getInstance());
    }
    // FLAG_MUTABLE lets the location service add its fixes. stop builds an equal PendingIntent
    // (same component, action and request code 0), which is what lets it remove this registration.
    mFusedLocationClient.requestLocationUpdates(mLocationRequest, getPendingIntent(context));
  }

  public synchronized void stopBackgroundLocationUpdates(Context context) {
    // Restores foreground timing with no minimum displacement; priority stays as the last start
    // set it.
    mLocationRequest.setSmallestDisplacement(0f);
    mLocationRequest.setInterval(INTERVAL);
    mLocationRequest.setMaxWaitTime(INTERVAL);
    mLocationRequest.setFastestInterval(INTERVAL);

    // Disable Location Provider
    if (mFusedLocationClient == null) {
      mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Application.getInstance());
    }
    mFusedLocationClient.removeLocationUpdates(getPendingIntent(context));
  }

  private PendingIntent getPendingIntent(Context context) {
    Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
    intent.setAction("com.lorlazo.app.locationmanager.PROCESS_UPDATES");
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
  }

  public void getAddressFromLocation(final Location location, Context context) {

    // Start the reverse geocoding service; results are delivered to the address listeners.
    Intent intent = new Intent(context, GeocoderService.class);
    intent.putExtra("Service", "ReverseGeocode");
    intent.putExtra("LocationExtra", location);
    // new Handler() binds to the calling thread's looper, so this must be called on a thread with
    // a Looper, and the result is handled there.
    ResultReceiver receiver = new ResultReceiver(new Handler()) {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Result code 0 is success and must carry an address under ResultAddress; a success
        // without one throws on the handler thread. Any other code reports failure to every
        // address listener.
        if (resultCode == 0) {
          Address address = resultData.getParcelable("ResultAddress");
          if (address != null) {
            for (OnLocationAddressUpdatedListener listener : copyLocationAddressUpdatedListeners()) {
              listener.currentAddressFound(address);
            }
          } else {
            throw new IllegalStateException("Result address should exist on success");
          }
        } else {
          for (OnLocationAddressUpdatedListener listener : copyLocationAddressUpdatedListeners()) {
            listener.failedToGetLocation();
          }
        }
      }
    };
    intent.putExtra("Receiver", receiver);
    context.startService(intent);

  }

  private Set<OnLocationAddressUpdatedListener> copyLocationAddressUpdatedListeners() {
    synchronized (this) {
      // Copying under the lock lets listeners run outside it. They can add or remove listeners,
      // themselves included, during the loop without a ConcurrentModificationException.
      return new HashSet<>(mLocationAddressListeners);
    }
  }

  private Set<OnLocationUpdatedListener> copyLocationUpdatedListeners() {
    synchronized (this) {
      return new HashSet<>(mLocationListeners);
    }
  }

  @Override
  public void onLocationChanged(final Location location) {
    // Iterates a copy, so a one-shot listener from SingleLocationGetter can remove itself
    // mid-loop.
    for (OnLocationUpdatedListener listener : copyLocationUpdatedListeners()) {
      listener.currentLocationFound(location);
    }

    mLocationAddressListeners.isEmpty();
  }

  /**
   * Turns the continuous listener set into a one-shot request for a single fix or failure.
   */
  private class SingleLocationGetter {
    private final WeakReference<OnLocationUpdatedListener> mCallbackRef;
    // Holds the caller's callback weakly; the listener registered with this manager removes
    // itself after the first result.
    private SingleLocationGetter(OnLocationUpdatedListener callback) {
      mCallbackRef = new WeakReference<>(callback);
    }

    private void fetchOneLocation() {
      // The manager's set holds this anonymous listener strongly until its first callback. It
      // therefore outlives a collected caller and still removes itself. Without fine permission no
      // fix arrives, and it stays registered.
      LocationManagerImpl.this.addLocationListener(new OnLocationUpdatedListener() {
        @Override
        public void currentLocationFound(Location location) {
          // A null here means the caller was garbage collected; the result is dropped but cleanup
          // still runs.
          OnLocationUpdatedListener callback = mCallbackRef.get();
          if (callback != null) {
            callback.currentLocationFound(location);
          }
          removeSelfAsListener();
        }

        @Override
        public void failedToGetLocation() {
          OnLocationUpdatedListener callback = mCallbackRef.get();
          if (callback != null) {
            callback.failedToGetLocation();
          }
          removeSelfAsListener();
        }

        private void removeSelfAsListener() {
          // Inside the anonymous class, this is the listener itself, which is the object that was
          // added to the set.
          LocationManagerImpl.this.removeLocationListener(this);
        }
      });
    }

  }
}
