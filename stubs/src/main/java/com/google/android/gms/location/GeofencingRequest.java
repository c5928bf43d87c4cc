// Stand-in for Google Play services' com.google.android.gms.location.GeofencingRequest.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;

    final List<Geofence> geofences;
    final int initialTrigger;

    private GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public static final class Builder {
        private final List<Geofence> mGeofences = new ArrayList<>();
        /**
         * Starts at 0, so no initial trigger fires unless set; Play services defaults to
         * INITIAL_TRIGGER_ENTER | INITIAL_TRIGGER_DWELL.
         */
        private int mInitialTrigger;

        public Builder addGeofence(Geofence geofence) {
            mGeofences.add(geofence);
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger) {
            mInitialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(mGeofences, mInitialTrigger);
        }
    }
}
