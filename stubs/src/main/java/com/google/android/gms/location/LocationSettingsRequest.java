// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest: the
// location requests whose needs SettingsClient checks.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {

    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    /**
     * Unlike the Play services builder, this has no setAlwaysShow, setNeedBle or
     * addAllLocationRequests.
     */
    public static final class Builder {
        private final List<LocationRequest> mRequests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            mRequests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(mRequests);
        }
    }
}
