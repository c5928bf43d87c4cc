/*
 * Records the device location as a background job. onStartJob starts a worker thread that
 * registers a listener with the app's LocationManager. The first fix that is not 0,0 removes the
 * listener, stores the capture time in private preferences, saves a Geolocation row in Realm
 * linked to the TimeCard whose id matches GlobalCache's last time sheet id, and then finishes the
 * job.
 */
package com.lorlazo.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.locationmanager.LocationManager;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeCard;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class LocationService extends JobService {

    private static final String TAG = "LocationSyncService";

    private static final String SHARED_PREFS_NAME = "com.lorlazo.UserLocationSyncService";
    private static final String LAST_USER_LOCATION_SYNC_SERVER = "LastUserLocationSyncServer";
    private static final String LAST_LOCATION_RECORDED_TIME = "LastLocationRecordedTime";

    @Override
    public boolean onStartJob(final JobParameters params) {
        startCapturingLocation(params);

        // Returning true tells the scheduler work is pending until the capture thread calls
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the scheduler not to retry the job if it is stopped early.
        return false;
    }

    /**
     * onStartJob runs on the main thread, so the capture is moved onto a new thread.
     */
    private void startCapturingLocation(final JobParameters jobParameters) {
        (new Thread(() -> captureBackgroundLocation(jobParameters))).start();
    }

    @SuppressWarnings("ConstantConditions")
    private void captureBackgroundLocation(final JobParameters jobParameters) {
        LocationManager locationManager = Application.getLocationManager();
        locationManager.addLocationListener(new LocationManager.OnLocationUpdatedListener() {
            @Override
            public void currentLocationFound(Location location) {

                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                // A 0,0 fix is treated as no location yet
                if (longitude != 0 || latitude != 0) {
                    // The listener is removed before any work is done, so later fixes do not
                    // create extra records.
                    locationManager.removeLocationListener(this);

                    Calendar gc = Calendar.getInstance();
                    Date date = gc.getTime();
                    long now = date.getTime();
                    // The time, in epoch milliseconds, is saved before the Realm write, so it is
                    // updated even if that write throws.
                    setLastLocationRecordedTime(now);

                    Realm mRealm = Realm.getDefaultInstance();
                    // findFirst gives null when no TimeCard matches the id.
                    final TimeCard timeCard = mRealm.where(TimeCard.class)
                            .equalTo("id", GlobalCache.getInstance().getLastTimeSheetId())
                            .findFirst();

                    boolean isClockedIn = GlobalCache.getInstance().getClockedIn();
                    // When the user is not clocked in, the job is finished here with no reschedule
                    // request, and execution still goes on to the save below.
                    if (!isClockedIn) {
                        jobFinished(jobParameters, false);
                    }

                    try {
                        // executeTransaction commits the block, or cancels it if the block throws.
                        // createObject uses a random UUID as the primary key, so each fix becomes
                        // a new row.
                        mRealm.executeTransaction(realm -> {
                            Geolocation geolocation = mRealm.createObject(
                                    Geolocation.class,
                                    UUID.randomUUID().toString());
                            geolocation.newLocation(location, timeCard);
                            mRealm.insertOrUpdate(geolocation);

                            jobFinished(jobParameters, false);
                        });
                    } finally {
                        // The Realm instance is closed whether or not the transaction succeeded.
                        if (mRealm != null) {
                            mRealm.close();
                        }
                    }
                }
            }

            @Override
            public void failedToGetLocation() {

            }
        });
    }

    private static void setLastLocationRecordedTime(long timeInMillis) {
        // apply writes asynchronously and does not report failure.
        getSharedPreferences().edit().putLong(LAST_LOCATION_RECORDED_TIME, timeInMillis).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // The preferences file is MODE_PRIVATE and separate from the app's main preferences.
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
