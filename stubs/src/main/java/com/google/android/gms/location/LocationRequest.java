// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest: the rates,
// distance and priority asked of FusedLocationProviderClient.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 3600000;
    private long mFastestInterval = 600000;
    private long mMaxWaitTime;
    private int mPriority = 102;
    private float mSmallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    /** Fixes are handed on one at a time, so the batching wait is kept only as asked. */
    public LocationRequest setMaxWaitTime(long millis) {
        mMaxWaitTime = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    /** The shortest gap between two fixes handed on: the fastest interval, never above the interval. */
    long minTime() {
        return Math.min(mInterval, mFastestInterval);
    }

    float smallestDisplacement() {
        return mSmallestDisplacement;
    }

    int priority() {
        return mPriority;
    }
}
