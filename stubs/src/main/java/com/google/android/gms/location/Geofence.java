// Stand-in for Google Play services' com.google.android.gms.location.Geofence: a circular region
// watched by GeofencingClient.
package com.google.android.gms.location;

import android.os.SystemClock;

public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    private final String mRequestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    final long expiresAt;

    private Geofence(Builder builder) {
        mRequestId = builder.mRequestId;
        latitude = builder.mLatitude;
        longitude = builder.mLongitude;
        radius = builder.mRadius;
        transitionTypes = builder.mTransitionTypes;
        expiresAt = builder.mExpirationDuration < 0 ? Long.MAX_VALUE
                : SystemClock.elapsedRealtime() + builder.mExpirationDuration;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public static final class Builder {
        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes;
        private long mExpirationDuration = NEVER_EXPIRE;

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        /** Only dwell transitions use it, and they are not reported here. */
        public Builder setLoiteringDelay(int millis) {
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            mExpirationDuration = millis;
            return this;
        }

        public Geofence build() {
            // Nothing is checked here, while the Play services builder throws
            // IllegalArgumentException when the request id, region or transition types are unset.
            return new Geofence(this);
        }
    }
}
