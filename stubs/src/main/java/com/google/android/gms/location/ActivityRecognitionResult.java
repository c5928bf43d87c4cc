// Stand-in for Google Play services' com.google.android.gms.location.ActivityRecognitionResult:
// reads recognised activities from an intent. Extras: EXTRA_ACTIVITY_TYPES (int[], the
// DetectedActivity types) and EXTRA_ACTIVITY_CONFIDENCES (int[], the same length, 0-100).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRecognitionResult {

    public static final String EXTRA_ACTIVITY_TYPES = "com.google.android.gms.location.EXTRA_ACTIVITY_TYPES";
    public static final String EXTRA_ACTIVITY_CONFIDENCES = "com.google.android.gms.location.EXTRA_ACTIVITY_CONFIDENCES";

    private final List<DetectedActivity> mActivities;

    private ActivityRecognitionResult(List<DetectedActivity> activities) {
        mActivities = activities;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_ACTIVITY_TYPES) && intent.hasExtra(EXTRA_ACTIVITY_CONFIDENCES);
    }

    /** Null when the intent carries no result. */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        int[] types = intent.getIntArrayExtra(EXTRA_ACTIVITY_TYPES);
        int[] confidences = intent.getIntArrayExtra(EXTRA_ACTIVITY_CONFIDENCES);
        List<DetectedActivity> activities = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            activities.add(new DetectedActivity(types[i], confidences[i]));
        }
        return new ActivityRecognitionResult(activities);
    }

    /** The activities, most probable first. */
    public List<DetectedActivity> getProbableActivities() {
        List<DetectedActivity> sorted = new ArrayList<>(mActivities);
        sorted.sort((a, b) -> Integer.compare(b.getConfidence(), a.getConfidence()));
        return sorted;
    }
}
