// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResponse: the
// answer of a successful SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
