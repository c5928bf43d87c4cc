/*
 * Handles geofence transitions queued by GeofenceBroadcastReceiver and turns them into reminders
 * or automatic clock in and out for the fence's job. onHandleWork drops failed events. handleEvent
 * maps the first triggering fence to a job and checks the punch setting and the working hours. The
 * enter and exit handlers then act on the job's arrival and departure settings. GlobalCache holds
 * the shared state: clocked-in status, the last job clocked into, and the last job reminded about,
 * which suppresses repeat reminders until the device leaves a fence.
 */
package com.lorlazo.app.geofence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.notifications.NotificationHelper;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.settings.AutomaticClockInOutSettingsFragment;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.timetracking.AutoClock;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.NotificationID;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GeofenceTransitionsIntentService extends JobIntentService {
    private String TAG = this.getClass().getName();
    private static final String GEOFENCE_PUNCH = "Geofence Punch";

    private static final String GEOFENCE_REMINDER = "geofenceReminder";
    public int NOTIFICATION_ID = NotificationID.getID();
    /**
     * Fixed id that JobIntentService uses to group this work; it must stay the same for every
     * enqueue of this service.
     */
    private static final int JOB_ID = 573;

    private SharedPreferences pref = Application.getSharedPreferences();

    public static void enqueueWork(Context context, Intent intent){
        enqueueWork(context, GeofenceTransitionsIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent.hasError()) {
            Log.e(TAG, "Geofencing event error: " + geofencingEvent.getErrorCode());
            return;
        }

        handleEvent(geofencingEvent, intent);
    }

    private void handleEvent(GeofencingEvent event, Intent intent) {

        List<Geofence> triggerList = event.getTriggeringGeofences();

        // Only the first triggering fence is handled when several fire in one event.
        if (triggerList == null) return;

        Geofence triggerGeofence = triggerList.get(0);
        // Request ids are "jobId" plus the local job id, so "jobId12" gives 12. Any other format
        // throws NumberFormatException here.
        Integer jobLocalId = getJobIdFromGeofence(event.getGeofenceTransition(), triggerGeofence);

        Realm realm = Realm.getDefaultInstance();
        try {
            GlobalCache globalCache = GlobalCache.getInstance();
            // Both the cached punch permission and the day and time window must allow it;
            // otherwise the transition is ignored.
            if (globalCache.getAllowGeofencePunches() && isWithinWorkingDays()) {
                Job job = Job.getJobWithLocalId(jobLocalId, realm);

                if(job != null) {
                    // Dwell and any other transition types fall through without action.
                    int type = event.getGeofenceTransition();
                    if (type == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        didEnterRegion(intent, jobLocalId, job, event.getTriggeringLocation());
                    } else if(type == Geofence.GEOFENCE_TRANSITION_EXIT){
                        didExitRegion(intent, jobLocalId, job, event.getTriggeringLocation());
                    }
                }
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private void didEnterRegion(Intent intent, int jobLocalId, Job job, Location triggeringLocation) {
        if(!FeatureUtils.hasAutoClockInOut()) return;
        GlobalCache globalCache = GlobalCache.getInstance();
        if (job != null) {
            // Arrival setting 1 sends a reminder to clock in and 2 clocks in automatically; other
            // values do nothing.
            if (job.hasGeofenceAction() && job.getOnArrival() == 1) {
                // remind sign in
                if (globalCache.getClockedIn() && globalCache.getLastJobServerId() == job.getJobId()) {
                    return;
                }
                // A reminder for this job was already sent since the last exit, so no second
                // reminder is sent until an exit clears it.
                if (globalCache.getLastGeofenceReminderJobServerId() != 0 &&
                        globalCache.getLastGeofenceReminderJobServerId() == job.getJobId()) {
                    return;
                }

                globalCache.setLastGeofenceReminderJobServerId(job.getJobId());

                String title = getString(R.string.transition_enter_title) + " " + Job.getJobNameForJobLocalId(jobLocalId);
                String message = getString(R.string.transition_enter_message);
                NotificationHelper notificationHelper = new NotificationHelper(getApplication());
                notificationHelper.sendHighPriorityNotification(title, message, getApplication().getClass());

            } else if (job.hasGeofenceAction() && job.getOnArrival() == 2) {
                // auto sign in
                if (globalCache.getClockedIn() && globalCache.getLastJobServerId() == job.getJobId()) {
                    return;
                }

                AutoClock autoClock = new AutoClock();
                autoClock.autoClockIn(job, triggeringLocation, intent);
            }
        }
    }

    private void didExitRegion(Intent intent, int jobLocalId, Job job, Location triggeringLocation) {
        // Exits from jobs whose server id is 0 are ignored, after the reminder marker is reset
        // below.
        Integer jobServerId = Job.getPermanentIdOfJobWithLocalId(jobLocalId);
        if(!FeatureUtils.hasAutoClockInOut()) return;
        // Clearing the marker lets the next entry into any fence send a new reminder.
        GlobalCache.getInstance().setLastGeofenceReminderJobServerId(0);
        if (jobServerId != 0) {
            // Departure setting 1 reminds only while clocked in; 3 clocks out only when clocked in
            // to this same job.
            if (job.hasGeofenceAction() && job.getOnDeparture() == 1 && GlobalCache.getInstance().getClockedIn()) {
                // remind sign out
                String title = getString(R.string.transition_exit_title);
                String message = getString(R.string.transition_exit_message);
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.sendHighPriorityNotification(title, message, getApplication().getClass());
            } else if (job.hasGeofenceAction() && job.getOnDeparture() == 3 && GlobalCache.getInstance().getClockedIn() && job.getJobId() == GlobalCache.getInstance().getLastJobServerId()) {
                // auto sign out
                AutoClock autoClock = new AutoClock();
                autoClock.autoClockOut(job, triggeringLocation, intent);
            }
        }
    }

    private Integer getJobIdFromGeofence(int transitionType, Geofence geofenceJob) {
        return Integer.parseInt(geofenceJob.getRequestId().replaceFirst("jobId", ""));
    }

    private String getTransitionString(int transitionType) {
        return "";
    }

    /**
     * True when auto clock in and out is enabled, today is one of the configured days, and the
     * current time is in the window, ends inclusive to the minute. With 8:30 to 17:15, 12:00
     * passes, 8:45 passes on the start hour, 17:10 passes on the end hour, and 17:20 fails. When
     * start and end share an hour, both minute bounds apply, so 9:00 to 9:30 rejects 9:40.
     */
    private boolean isWithinWorkingDays() {
        if (pref.getBoolean(AutomaticClockInOutSettingsFragment.ALLOW_AUTO_CLOCK_IN_OUT, false)) {
            Calendar rightNow = Calendar.getInstance();
            // Days use Calendar's numbering, Sunday 1 through Saturday 7, so the stored list must
            // use the same values.
            int day = rightNow.get(Calendar.DAY_OF_WEEK);
            List<Integer> autoClockInDaysOfWeek = SettingsCache.getInstance().getAutoClockDaysOfWeek();
            if (autoClockInDaysOfWeek.contains(day)) {
                Date date = new Date();
                rightNow.setTime(date);
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int minutes = rightNow.get(Calendar.MINUTE);
                SettingsCache settingsCache = SettingsCache.getInstance();
                if (hour > settingsCache.getAutoClockStartHour() && hour < settingsCache.getAutoClockEndHour()) {
                    return true;
                } else if (hour == settingsCache.getAutoClockStartHour() && hour == settingsCache.getAutoClockEndHour()) {
                    return minutes >= settingsCache.getAutoClockStartMinute() && minutes <= settingsCache.getAutoClockEndMinute();
                } else if (hour == settingsCache.getAutoClockStartHour() && minutes >= settingsCache.getAutoClockStartMinute()) {
                    return true;
                } else if (hour == settingsCache.getAutoClockEndHour() && minutes <= settingsCache.getAutoClockEndMinute()) {
                    return true;
                }
            }
        }
        return false;
    }
}
