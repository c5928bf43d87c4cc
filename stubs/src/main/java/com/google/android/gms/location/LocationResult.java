// Stand-in for Google Play services' com.google.android.gms.location.LocationResult: fixes handed
// on by FusedLocationProviderClient. An intent carries them as an ArrayList<Location> extra named
// EXTRA_LOCATIONS, oldest first.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {

    public static final String EXTRA_LOCATIONS = "com.google.android.gms.location.EXTRA_LOCATIONS";

    private final List<Location> mLocations;

    LocationResult(List<Location> locations) {
        mLocations = locations;
    }

    /** Null when the intent carries no fixes. */
    public static LocationResult extractResult(Intent intent) {
        ArrayList<Location> locations = intent.getParcelableArrayListExtra(EXTRA_LOCATIONS);
        return locations == null || locations.isEmpty() ? null : new LocationResult(locations);
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public Location getLastLocation() {
        return mLocations.get(mLocations.size() - 1);
    }
}
