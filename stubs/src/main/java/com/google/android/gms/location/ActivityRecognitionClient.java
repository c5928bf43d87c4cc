// Stand-in for Google Play services' com.google.android.gms.location.ActivityRecognitionClient.
// Nothing here recognises activities, so registering and removing only succeed; results reach the
// app as intents in ActivityRecognitionResult's extra format.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivityRecognitionClient {

    private static final String TAG = "ActivityRecognition";

    public ActivityRecognitionClient(Context context) {
    }

    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        Log.d(TAG, "No activity recognition here; updates every " + detectionIntervalMillis + " ms requested");
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        return Tasks.forResult(null);
    }
}
