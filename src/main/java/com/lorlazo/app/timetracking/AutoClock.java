/*
 * Records automatic clock-ins and clock-outs as TimeCard records in Realm, reports them to the
 * server, and notifies the user. The open card is found through the last time sheet id in
 * GlobalCache. That id, the clocked-in flag and the last job server id are shared state: each
 * public entry point reads them first and updates them after writing the card. Each entry point
 * opens a default Realm, hands it to the helpers, and closes it on every early return and at the
 * end. Server calls go out through ServiceCalls, and their listeners later set sync flags and
 * server ids through a separately opened Realm.
 */
package com.lorlazo.app.timetracking;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.android.volley.Response;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.notifications.NotificationHelper;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.sync.geolocation.GeolocationSyncService;
import com.lorlazo.app.util.NotificationID;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoClock {

    /**
     * Assigned once for each AutoClock instance, when the instance is constructed.
     */
    public int NOTIFICATION_ID = NotificationID.getID();

    private static final String GEOFENCE_PUNCH = "Geofence Punch";

    // Auto clockIn
    public void autoClockIn(Job job, Location location, Intent intent) {
        // Passed to every helper below and closed before each return.
        Realm realm = Realm.getDefaultInstance();

        // When already clocked in, the open card decides what happens: on a break or on the same
        // job, nothing changes; on another job, that card is closed first. For example, being
        // clocked into job 7 and entering job 9 closes the job-7 card, then opens one for job 9.
        if (GlobalCache.getInstance().getClockedIn()) {
            TimeCard clockedInTimeCard = fetchCurrentTimeCard(realm);

            // Don't clock in if you are on break
            if (clockedInTimeCard.isOnBreak()) {
                realm.close();
                return;
            }

            // If you clock in to ANOTHER JOB, clock out of the current job and clock into this new job
            if (job.getJobId() == clockedInTimeCard.getJobId()) {
                realm.close();
                return;
            } else {
                // Clock out of other job and then clock into new job
                createClockOutTimeCard(realm, location, null);
            }
        }

        // The helper points the last time sheet id at the new card's UUID inside its transaction,
        // so the fetch on the next line finds the new card rather than the one just closed.
        createClockInTimeCard(realm,location, job);
        TimeCard newTimeCard = fetchCurrentTimeCard(realm);

        GlobalCache.getInstance().setLastTimeSheetId(newTimeCard.getId());
        GlobalCache.getInstance().setClockedIn(true);
        GlobalCache.getInstance().setLastJobServerId(job.getJobId());

        // Built before the asynchronous call; the server's answer is handled later by the
        // listeners in makeClockInCall.
        JSONObject carJson = newTimeCard.clockInJson();
        makeClockInCall(carJson);
        // Starting geolocation tracking services
        if (GlobalCache.getInstance().getShouldTrackLocation() || GlobalCache.getInstance().getShouldTrackLocation()) {
            // Tracking also starts in handleSuccessfulClockedIn once the server accepts the
            // clock-in.
            Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
        }

        Context context = Application.getInstance();
        String notificationTitle = context.getString(R.string.auto_clock_in_notification_title);
        // The job name is looked up by the job's local id and appended after a space.
        String notificationDescription = context.getString(R.string.auto_clock_in_notification_description) +
                " " + Job.getJobNameForJobLocalId(job.getId());
        new NotificationHelper(context).sendHighPriorityNotification(notificationTitle,
                notificationDescription,
                Application.getInstance().getClass()
        );

        // Lets subscribers refresh their clocked-in state after the cache flags were set above.
        EventBus.getInstance().post(new OneWayEvents.ClockInOutEvent());
        realm.close();
    }

    // Auto clockOut
    public void autoClockOut(Job job, Location location, Intent intent) {
        Realm realm = Realm.getDefaultInstance();

        // Clock out of curent job
        if (GlobalCache.getInstance().getClockedIn()) {
            TimeCard currentTimeSheet = fetchCurrentTimeCard(realm);
            // During a break the card stays open and no clock-out is sent.
            if (currentTimeSheet.isOnBreak()) {
                realm.close();
                return;
            }
            // Passing the job overwrites the card's job id and name with this job's values.
            createClockOutTimeCard(realm,location, job);

            // currentTimeSheet is a managed Realm object, so the JSON reflects the clock-out just
            // committed.
            JSONObject clockoutJson = currentTimeSheet.clockOutJson();
            makeClockOutCall(clockoutJson);

            // Cleared only after createClockOutTimeCard and makeClockOutCall have run, because
            // both find the open card through this id.
            GlobalCache.getInstance().setLastTimeSheetId(null);
            GlobalCache.getInstance().setClockedIn(false);
            GlobalCache.getInstance().setLastJobServerId(0);
            // Tracking stops regardless of how the server later answers.
            Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());

            Context context = Application.getInstance();
            String notificationTitle = context.getString(R.string.auto_clock_out_notification_title);
            String notificationDescription = context.getString(R.string.auto_clock_out_notification_description) +
                    " " + Job.getJobNameForJobLocalId(job.getId());
            new NotificationHelper(context).sendHighPriorityNotification(notificationTitle,
                    notificationDescription,
                    Application.getInstance().getClass()
            );

            EventBus.getInstance().post(new OneWayEvents.ClockInOutEvent());
        }
        realm.close();
    }

    /**
     * On success, clears the card's sync flag, stores the server id and runs a timesheet sync. On
     * failure, leaves the card marked for sync and posts TimesheetsChangedEvent. The card is found
     * by the last time sheet id at the time the response arrives.
     */
    private void makeClockInCall(final JSONObject json) {
        class ClockInResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(final JSONObject response) {
                // Only the first argument sets the flag on the card the cached id points to.
                setShouldSync(false, false);
                handleSuccessfulClockedIn(response);

                Application.getInstance();
                Application.getTimesheetSyncAdapter().performSync();
            }
        }

        final ClockInResponseListener clockinListener = new ClockInResponseListener();

        ServiceCalls.ErrorListener errorListener = error -> {
            setShouldSync(true, true);
            EventBus.getInstance().post(new SyncEvents.TimesheetsChangedEvent());
        };

        ServiceCalls.getInstance().clockIn(json, clockinListener, errorListener);
    }

    /**
     * Takes data.id from the response; -1 stands for missing. A missing "data" object or "id"
     * leaves the card unchanged. For example, {"data":{"id":42}} stores 42 as the card's server
     * id.
     */
    private void handleSuccessfulClockedIn(JSONObject result) {
        JSONObject jsonObj = result.optJSONObject("data");
        if (jsonObj != null) {
            int timesheetId = jsonObj.optInt("id", -1);
            if (timesheetId != -1) {
                setPermanentId(timesheetId);
            }
        }
        if (GlobalCache.getInstance().getShouldTrackLocation()) {
            Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
        }
    }

    /**
     * On error the card stays marked for sync, and location updates are stopped because the user
     * is already clocked out locally. The card is the one the last time sheet id points to when
     * this is called.
     */
    private void makeClockOutCall(final JSONObject json) {
        // Captured now because both callers clear the last time sheet id right after this method
        // returns, before any response can arrive.
        final String cardId = GlobalCache.getInstance().getLastTimeSheetId();
        class ClockOutResponseListener implements Response.Listener<JSONObject> {

            @Override
            public void onResponse(final JSONObject response) {
                try {
                    // A JSONException here skips the flag clear and the sync below.
                    handleSuccessfulClockedOut(response, cardId);
                    setShouldSync(cardId, false);

                    Application.getInstance();
                    Application.getTimesheetSyncAdapter().performSync();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        final ClockOutResponseListener clockOutResponseListener = new ClockOutResponseListener();

        ServiceCalls.ErrorListener errorListener = error -> {
            setShouldSync(cardId, true);
            Application.getInstance().getLocationService().removeLocationUpdates();
            Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
        };

        ServiceCalls.getInstance().clockOut(json, clockOutResponseListener, errorListener);
    }

    /**
     * Parses like the clock-in handler but writes to the captured card, then asks the geolocation
     * sync service to upload.
     */
    private void handleSuccessfulClockedOut(JSONObject result, String cardId) throws JSONException {
        JSONObject jsonObj = result.optJSONObject("data");
        if (jsonObj != null) {
            int timesheetId = jsonObj.optInt("id", -1);
            if (timesheetId != -1) {
                setPermanentId(cardId, timesheetId);
            }
        }
        GeolocationSyncService.requestSync();
    }

    /**
     * Delegates with the current last time sheet id.
     */
    private void setShouldSync(boolean shouldSync, boolean isSyncing) {
        setShouldSync(GlobalCache.getInstance().getLastTimeSheetId(), shouldSync);
    }

    /**
     * Opens its own Realm so it works from response callbacks, and closes it in finally even if
     * the transaction throws.
     */
    private void setShouldSync(String cardId, boolean shouldSync) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                TimeCard timeCard = realm.where(TimeCard.class).equalTo("id", cardId).findFirst();
                // If no card has that id, nothing is written.
                if (timeCard != null) {
                    timeCard.setShouldSync(shouldSync);
                    transactionRealm.insertOrUpdate(timeCard);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The new card's primary key is a random UUID. The server's integer id is added later by
     * setPermanentId.
     */
    private void createClockInTimeCard(Realm realm, Location location, Job job) {
        realm.executeTransaction(transactionRealm -> {
            String timeSheetId = UUID.randomUUID().toString();

            TimeCard newTimeCard = realm.createObject(TimeCard.class, timeSheetId);
            newTimeCard.clockIn();
            newTimeCard.setJobId(job.getJobId());
            newTimeCard.setJobName(Job.getJobName(job.getJobId()));

            // A coordinate of exactly 0.0 counts as no fix. For example, latitude 0.0 with
            // longitude 12.5 stores no in-position.
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                newTimeCard.setInLongitude(location.getLongitude());
                newTimeCard.setInLatitude(location.getLatitude());
                newTimeCard.setInAccuracy(location.getAccuracy());
            }

            newTimeCard.updated();
            transactionRealm.insertOrUpdate(newTimeCard);
            // Set inside the transaction so that any fetchCurrentTimeCard after this returns finds
            // the new card.
            GlobalCache.getInstance().setLastTimeSheetId(timeSheetId);
        });
    }

    /**
     * Needs the last time sheet id to point at an existing card. Marks the card for sync so the
     * sync adapter can send it if the direct call fails.
     */
    private void createClockOutTimeCard(Realm realm, Location currentLocation, Job job) {
        realm.executeTransaction(transactionRealm -> {
            TimeCard clockInTimeCard = fetchCurrentTimeCard(realm);
            clockInTimeCard.clockOut();

            if (job != null) {
                clockInTimeCard.setJobId(job.getJobId());
                clockInTimeCard.setJobName(Job.getJobName(job.getJobId()));
            }
            if (currentLocation != null && currentLocation.getLatitude() != 0.0 && currentLocation.getLongitude() != 0.0) {
                clockInTimeCard.setOutLongitude(currentLocation.getLongitude());
                clockInTimeCard.setOutLatitude(currentLocation.getLatitude());
                clockInTimeCard.setOutAccuracy(currentLocation.getAccuracy());
            }

            clockInTimeCard.updated();
            clockInTimeCard.setShouldSync(true);
            transactionRealm.insertOrUpdate(clockInTimeCard);
        });
    }

    /**
     * Returns null when no card has the cached id.
     */
    private TimeCard fetchCurrentTimeCard(Realm realm) {
        return realm.where(TimeCard.class).equalTo("id",
                GlobalCache.getInstance().getLastTimeSheetId()).findFirst();
    }

    private void setPermanentId(int newId) {
        setPermanentId(GlobalCache.getInstance().getLastTimeSheetId(), newId);
    }

    /**
     * Stores the server-assigned integer id on the local card, which is found by its UUID string.
     */
    private void setPermanentId(String cardId, int newId) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                TimeCard timeCard = realm.where(TimeCard.class)
                        .equalTo("id", cardId)
                        .findFirst();
                if (timeCard != null) {
                    timeCard.setTimeCardId(newId);
                    realm.insertOrUpdate(timeCard);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Closes the open card with no out-position and keeps its job. A break is ended first. The
     * card is then flagged, with the reason appended to any existing note, so "Late" becomes
     * "Late. Automatically clocked out for turning off GPS". The last job server id and location
     * updates are left as they are.
     */
    public void forceClockout(Intent intent) {
        Realm realm = Realm.getDefaultInstance();

        if (GlobalCache.getInstance().getClockedIn()) {
            TimeCard myTimeSheet = fetchCurrentTimeCard(realm);
            if (myTimeSheet.isOnBreak()) {
                myTimeSheet.endTimeBreak();
            }

            createClockOutTimeCard(realm, null, null);

            // A second transaction runs after the clock-out so the flag lands on the
            // already-closed card.
            realm.executeTransaction(realm1 -> {
                if (myTimeSheet != null) {
                    myTimeSheet.setFlagged(true);

                    String notes = myTimeSheet.getFlaggedReason();
                    if (notes != null && !notes.isEmpty()) {
                        myTimeSheet.setFlaggedReason(notes + ". Automatically clocked out for turning off GPS");

                    } else {
                        myTimeSheet.setFlaggedReason("Automatically clocked out for turning off GPS");
                    }
                    realm.insertOrUpdate(myTimeSheet);
                }
            });

            JSONObject clockOutJson = myTimeSheet.clockOutJson();
            makeClockOutCall(clockOutJson);

            // Cleared only after makeClockOutCall has captured the id.
            GlobalCache.getInstance().setLastTimeSheetId(null);
            GlobalCache.getInstance().setClockedIn(false);

            Context context = Application.getInstance();
            String notificationTitle = context.getString(R.string.force_clock_out_title);
            String notificationDescription = context.getString(R.string.force_clock_out_body);
            new NotificationHelper(context).sendHighPriorityNotification(
                    notificationTitle,
                    notificationDescription,
                    Application.getInstance().getClass());
        }
        realm.close();
    }
}
