package com.lorlazo.app.util;

import android.content.Context;
import android.location.Location;
import android.os.Build;

public class LocationUtils {

    private static final double EARTH_RADIUS_MILES = 3958.8;

    /**
     * True when the location was supplied by a mock location provider.
     */
    public static boolean isMockSettingsOn(Context context, Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return location.isMock();
        }
        return location.isFromMockProvider();
    }

    /**
     * Great-circle distance by the haversine formula, for example about 2,446 miles from
     * New York (40.7128, -74.0060) to Los Angeles (34.0522, -118.2437).
     */
    public static double distanceInMiles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
