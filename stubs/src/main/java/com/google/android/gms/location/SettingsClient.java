// Stand-in for Google Play services' com.google.android.gms.location.SettingsClient: checks the
// providers of Android's LocationManager against the requests.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    // Play services' status code for settings that cannot be fixed from the app.
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final Context mContext;

    SettingsClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Succeeds when GPS is on, or the network provider is on and no request needs high accuracy. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = mContext.getSystemService(LocationManager.class);
        boolean highAccuracy = false;
        for (LocationRequest locationRequest : request.requests) {
            highAccuracy |= locationRequest.priority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (!highAccuracy && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ApiException(new Status(SETTINGS_CHANGE_UNAVAILABLE, "Location settings are not satisfied")));
    }
}
