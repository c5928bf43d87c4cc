/*
 * Receives batched location fixes while the user is clocked in and stores the useful ones in Realm
 * as Geolocation records tied to the current time card. onReceive filters each fix, dropping mock,
 * zero and inaccurate ones, and compares the rest with the last saved point held in GlobalCache.
 * It then calls saveInRealm, which writes the point and, when mileage tracking is on, recomputes
 * the card's mileage in the same transaction. GlobalCache's last location is shared between
 * broadcasts, and this receiver sets it only after a point is saved. The time each accurate fix is
 * handled is kept in shared preferences.
 */
package com.lorlazo.app.locationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.LocationUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    /**
     * Broadcasts with any other action are ignored by onReceive.
     */
    public static final String ACTION_PROCESS_UPDATES = "com.lorlazo.app.locationmanager.PROCESS_UPDATES";
    private static final String LAST_LOCATION_RECORDED_TIME = "LastLocationRecordedTime";
    /**
     * Preferences file that holds the last-recorded time under LAST_LOCATION_RECORDED_TIME, opened
     * in private mode.
     */
    private static final String SHARED_PREFS_NAME = "com.lorlazo.UserLocationSyncService";


    public LocationUpdatesBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is recorded, not even the handling time, unless GlobalCache reports that the
        // user is clocked in.
        if (!GlobalCache.getInstance().getClockedIn())
            return;
        if (intent != null) {
            final String action = intent.getAction();

            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // extractResult returns null when the intent carries no location result, and then
                // nothing happens.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    List<Location> locations = result.getLocations();
                    Realm realm = Realm.getDefaultInstance();
                    // The card is looked up once per batch by the last timesheet id. It may be
                    // null, in which case saveInRealm still stores the point but skips mileage.
                    TimeCard card = realm.where(TimeCard.class).equalTo("id", GlobalCache.getInstance().getLastTimeSheetId()).findFirst();
                    try {
                        for (Location loc : locations) {
                            // A mock fix only shows a toast and is otherwise dropped, so a batch
                            // of several mock fixes shows one toast per fix.
                            if (LocationUtils.isMockSettingsOn(context, loc)) {
                                Toast.makeText(context, R.string.disable_mock_locations, Toast.LENGTH_LONG).show();
                            } else if (!(loc.getLongitude() == 0 && loc.getLatitude() == 0)) {
                                // Accuracy is a radius in meters, and only fixes from 0 up to but
                                // not including 50 are used: 49.9 passes and 50.0 is dropped.
                                if (loc.getAccuracy() < 50.0f && loc.getAccuracy() >= 0.0f) {
                                    LatLng lastLocation = GlobalCache.getInstance().getLastLocation();
                                    // A cached point with either coordinate exactly zero counts as
                                    // no point, so the first fix is stored without a distance
                                    // check.
                                    if (lastLocation.latitude == 0 || lastLocation.longitude == 0) { // For the initial point we need to save it regardless
                                        saveInRealm(realm, card, loc);
                                        GlobalCache.getInstance().setLastLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
                                    } else if (isMoreThanMinimumDist(lastLocation.latitude, lastLocation.longitude,
                                            loc.getLatitude(), loc.getLongitude())) {
                                        // Later fixes are stored only if they are more than 45.72
                                        // m from the cached point. Nearer fixes leave the cache on
                                        // the older point, so slow drift still adds up until it
                                        // triggers a save.
                                        saveInRealm(realm, card, loc);
                                        GlobalCache.getInstance().setLastLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
                                    }

                                    // Stores the wall-clock time of handling, not the fix's own
                                    // time, in milliseconds. It is rewritten after every accurate fix
                                    // in the batch.
                                    setLastLocationRecordedTime(Calendar.getInstance().getTime().getTime());
                                }

                            }
                        }
                    } finally {
                        if (realm != null)
                            realm.close();
                    }
                }
            }
        }
    }

    private Boolean isMoreThanMinimumDist(Double lastLat, Double lastLon,
                                          Double currentLat, Double currentLon) {
        float[] distance = new float[1];  // only the distance in meters is needed
        double minimumDistanceBetweenPoints = 45.72; // This is 150 feet
        // distanceBetween writes the distance in meters into distance[0]. The test is strict, so
        // exactly 45.72 m returns false and 46 m returns true.
        Location.distanceBetween(lastLat, lastLon, currentLat, currentLon, distance);
        Double distNum = distance[0] + 0.0;
        if (distNum > minimumDistanceBetweenPoints) {
            return true;
        }
        return false;
    }

    private void saveInRealm(Realm realm, TimeCard card, Location location) {
        // The point and the card's new mileage commit or roll back together in one transaction.
        realm.executeTransaction(tRealm -> {
            // A random UUID is the primary key, so each fix becomes a new row instead of
            // overwriting an earlier one.
            Geolocation entry = realm.createObject(
                    Geolocation.class, UUID.randomUUID().toString());
            entry.newLocation(location, card);
            realm.insertOrUpdate(entry);

            // The card's mileage is recomputed and the card is marked for sync only when a card
            // was found and mileage tracking is on.
            if (card != null && GlobalCache.getInstance().getShouldTrackMileage()) {
                card.setMileage(card.calculateMileage(card));
                card.setShouldSync(true);
                realm.insertOrUpdate(card);
            }

        });
    }

    // Shared preferences helpers
    private static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void setLastLocationRecordedTime(long lastTime) {
        // apply() writes asynchronously, so the value may not be on disk yet when onReceive
        // returns.
        getSharedPreferences().edit().putLong(LAST_LOCATION_RECORDED_TIME, lastTime).apply();
    }
}
