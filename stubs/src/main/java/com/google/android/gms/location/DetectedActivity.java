// Stand-in for Google Play services' com.google.android.gms.location.DetectedActivity: one
// recognised activity type with its confidence (0-100).
package com.google.android.gms.location;

public final class DetectedActivity {

    public static final int IN_VEHICLE = 0;
    public static final int STILL = 3;
    public static final int WALKING = 7;

    private final int mType;
    private final int mConfidence;

    DetectedActivity(int type, int confidence) {
        mType = type;
        mConfidence = confidence;
    }

    public int getType() {
        return mType;
    }

    public int getConfidence() {
        return mConfidence;
    }
}
