/*
 * Declares a location source with two kinds of subscribers, one for raw fixes and one for
 * reverse-geocoded addresses, plus one-shot fetches of a fix. onResume and onPause bound the
 * period of continuous updates.
 */
package com.lorlazo.app.locationmanager;

import android.app.Activity;
import android.location.Address;
import android.location.Location;

public interface LocationManager {

  void addLocationListener(OnLocationUpdatedListener listener);
  void removeLocationListener(OnLocationUpdatedListener listener);
  void addLocationAddressListener(OnLocationAddressUpdatedListener listener);
  void removeLocationAddressListener(OnLocationAddressUpdatedListener listener);
  void onResume();
  void onPause();
  void getLastLocation(Activity activity, OnLocationUpdatedListener listener);
  void getSingleLocation(OnLocationUpdatedListener listener);

  /**
   * Shared base, so one failure callback serves both listener kinds.
   */
  interface OnLocationFailure {
    void failedToGetLocation();
  }

  interface OnLocationUpdatedListener extends OnLocationFailure {
    void currentLocationFound(Location location);
  }

  interface OnLocationAddressUpdatedListener extends OnLocationFailure {
    void currentAddressFound(Address address);
  }
}
