package com.lorlazo.app.notifications.pusherhandler;

import android.content.Context;
import android.util.Log;

import com.lorlazo.app.sync.announcement.AnnouncementSyncService;
import com.lorlazo.app.sync.schedule.ScheduleSyncService;
import com.lorlazo.app.util.FeatureUtils;

/**
 * Attaches the app to the events of the api back end after login. The code names no realtime host,
 * channel or event, so no realtime connection is opened: the data that the back end announces by
 * events (schedules and announcements, which the login's own syncs leave out) is pulled once here,
 * and the periodic syncs keep it current from then on.
 */
public class SetupPusher {
    private static final String TAG = "SetupPusher";

    public static void setupPusher(String apiToken, Context context) {
        if (apiToken == null) {
            return;
        }
        Log.d(TAG, "Requesting the syncs of back-end events");
        if (FeatureUtils.hasScheduling()) {
            ScheduleSyncService.requestSync();
        }
        if (FeatureUtils.hasMessages()) {
            AnnouncementSyncService.requestSync();
        }
    }
}
