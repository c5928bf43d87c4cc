/*
 * Persists one recorded position fix and converts it to and from the server's JSON. newLocation
 * fills a fix from an Android Location, links it to the current timesheet by client id and, when
 * known, by server id, and flags it for syncing. toJson builds the upload payload and returns null
 * for fixes lacking a creation date or a server timesheet id, while debugToJson keeps the latter.
 * fixGeolocationsWithoutPermanentServerTimesheetIds later copies server timesheet ids onto fixes
 * stored before their timesheet had one.
 */
package com.lorlazo.app.realm.models;

import android.location.Location;
import android.net.ParseException;

import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.GlobalCache;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Geolocation extends RealmObject {

    /**
     * JSON key names shared by the parse and serialize methods; the server's id is written under
     * geolocationId but read from the plain "id" key.
     */
    private static final String GEOLOCATION_ID = "geolocationId";

    private static final String TIMESHEET_ID = "timesheetId";
    private static final String TIMESHEET_SERVER_ID = "timeSheetServerId";
    private static final String TIMESHEET_CLIENT_UNIQUE_ID = "timeSheetClientUniqueId";

    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String USER_ID = "userId";
    private static final String CREATED_AT = "createdAt";

    private static final String ACCURACY = "accuracy";
    private static final String ALTITUDE = "altitude";
    private static final String SPEED = "speed";
    private static final String DEVICE_ID = "deviceId";
    private static final String TEMPORARY_ID = "temporaryId";
    private static final String UPDATED_AT = "updatedAt";
    private static final String LOCAL_TIME = "localTime";


    @PrimaryKey
    @Index
    private String id;

    /**
     * Server-assigned id; it stays null until a server id is parsed in, and toJson and the repair
     * query use that null to spot unsynced fixes.
     */
    @Index
    private String geolocationId;

    private String timeSheetClientUniqueId;

    /**
     * 0 means the timesheet's server id is not yet known; toJson refuses to serialize such a fix.
     */
    private int timesheetServerId;

    private int userId;

    /**
     * Set true whenever a fix is created by newLocation or repaired, marking it for upload.
     */
    private boolean shouldSync;

    private double latitude;

    private double longitude;

    private double altitude;

    private double speed;

    private double accuracy;

    private Date dateCreated;

    private Date dateUpdated;

    private Date localTime;

    private String deviceId;

    public Geolocation() {
    }
    public String getId() {
        return this.id;
    }

    public String getGeolocationId() {
        return geolocationId;
    }

    public void setGeolocationId(String geolocationId) {
        this.geolocationId = geolocationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTimesheetServerId() {
        return timesheetServerId;
    }

    public void setTimesheetServerId(int timesheetServerId) {
        this.timesheetServerId = timesheetServerId;
    }


    public String getTimeSheetClientUniqueId() {
        return timeSheetClientUniqueId;
    }

    public void setTimeSheetClientUniqueId(String timeSheetClientUniqueId) {
        this.timeSheetClientUniqueId = timeSheetClientUniqueId;
    }

    public boolean isShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    public LatLng getCoordinates() {
        return new LatLng(this.latitude, this.longitude);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public Date getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(Date date) {
        this.dateCreated = date;
    }

    public void setDateUpdated(Date date) {
        this.dateUpdated = date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the largest id plus one, e.g. a maximum of 41 gives 42, and 1 when the table is
     * empty or the max query throws one of the caught exceptions.
     */
    public static int getNextKey(Realm realm){
        try{
            Number max = realm.where(Geolocation.class).max("id");
            if (max != null) {
                return max.intValue() + 1;
            }
        }catch (ArrayIndexOutOfBoundsException | IllegalArgumentException intEx){
        }
        return 1;
    }

    /**
     * Only non-zero or non-empty JSON values are applied, so an absent key or an explicit 0 keeps
     * the current value; {"latitude": 0} does not reset latitude. A missing createdAt throws
     * JSONException at getLong, which is printed and ends the method with earlier fields already
     * set.
     */
    public void updateFromJson(JSONObject json) {
        try {

            if (json.optInt(TIMESHEET_ID, 0) != 0)
                this.setTimesheetServerId(json.getInt(TIMESHEET_ID));

            if (!json.optString("id", "").isEmpty())
                this.setGeolocationId(json.getString("id"));

            if (json.optDouble(LATITUDE, 0) != 0)
                this.setLatitude(json.getDouble(LATITUDE));

            if (json.optDouble(LONGITUDE, 0) != 0)
                this.setLongitude(json.getDouble(LONGITUDE));

            if (json.optDouble(ACCURACY, 0) != 0)
                this.setAccuracy(json.getDouble(ACCURACY));

            if (json.optDouble(ALTITUDE, 0) != 0)
                this.setAltitude(json.getDouble(ALTITUDE));

            if (json.optDouble(SPEED, 0) != 0)
                this.setSpeed(json.getDouble(SPEED));

            if (json.optInt(USER_ID, 0) != 0)
                this.setUserId(json.getInt(USER_ID));

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // createdAt is in seconds; multiplying by 1000 gives the milliseconds Date
                // expects, e.g. 1500000000 becomes 1500000000000. Both dates take this same value.
                this.setDateCreated(new Date(json.getLong(CREATED_AT) * 1000));
                this.setDateUpdated(new Date(json.getLong(CREATED_AT) * 1000));

                // Parsed in the default time zone with pattern yyyy-MM-dd HH:mm:ss; a non-matching
                // string throws java.text.ParseException, which is printed and leaves localTime
                // unchanged.
                if (json.optString(LOCAL_TIME) != null)
                    this.setLocalTime(df.parse(json.getString(LOCAL_TIME)));

            } catch (ParseException ex) {
                ex.printStackTrace();
            } catch (java.text.ParseException ex) {
                ex.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends geolocationId once the server knows the fix, otherwise the local primary key as
     * temporaryId.
     */
    public JSONObject toJson() {
        final JSONObject toJson = new JSONObject();

        try {
            if (this.getGeolocationId() != null) {
                toJson.put(GEOLOCATION_ID, this.getGeolocationId());
            } else {
                toJson.put(TEMPORARY_ID, this.getId());
            }

            // Integer division turns milliseconds into whole seconds, e.g. 1500000000999 becomes
            // 1500000000, the inverse of the scaling in updateFromJson.
            Long createdAt = this.getDateCreated() != null ? this.getDateCreated().getTime() / 1000 : null;
            if(createdAt != null) {
                toJson.put(CREATED_AT, createdAt);
            } else {
                return null;
            }

            // Fixes still waiting for a server timesheet id are held back as null, so callers must
            // check the result before sending.
            if(this.getTimesheetServerId() == 0) {
                return null;
            }

            toJson.put(TIMESHEET_ID, this.getTimesheetServerId());

            if (this.getAccuracy() != 0)
                toJson.put(ACCURACY, this.getAccuracy());

            if (this.getAltitude() != 0)
                toJson.put(ALTITUDE, this.getAltitude());

            // Speed is always present, as 0 when zero, while accuracy and altitude are omitted at
            // 0; latitude and longitude below are always written.
            if (this.getSpeed() != 0)
                toJson.put(SPEED, this.getSpeed());
            else
                toJson.put(SPEED, 0);

            if (this.getDeviceId() != null)
                toJson.put(DEVICE_ID, this.getDeviceId());

            toJson.put(LATITUDE, this.latitude);
            toJson.put(LONGITUDE, this.longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toJson;
    }

    /**
     * Same fields as toJson, but a fix without a server timesheet id is still returned with
     * timesheetId omitted; only a missing creation date yields null.
     */
    public JSONObject debugToJson() {
        final JSONObject toJson = new JSONObject();

        try {
            if (this.getGeolocationId() != null) {
                toJson.put(GEOLOCATION_ID, this.getGeolocationId());
            } else {
                toJson.put(GEOLOCATION_ID, null);
                toJson.put(TEMPORARY_ID, this.getId());
            }

            Long createdAt = this.getDateCreated() != null ? this.getDateCreated().getTime() / 1000 : null;
            if(createdAt != null) {
                toJson.put(CREATED_AT, createdAt);
            } else {
                return null;
            }

            if(this.getTimesheetServerId() != 0) {
                toJson.put(TIMESHEET_ID, this.getTimesheetServerId());
            }

            if (this.getAccuracy() != 0)
                toJson.put(ACCURACY, this.getAccuracy());

            if (this.getAltitude() != 0)
                toJson.put(ALTITUDE, this.getAltitude());

            if (this.getSpeed() != 0)
                toJson.put(SPEED, this.getSpeed());
            else
                toJson.put(SPEED, 0);

            if (this.getDeviceId() != null)
                toJson.put(DEVICE_ID, this.getDeviceId());

            toJson.put(LATITUDE, this.latitude);
            toJson.put(LONGITUDE, this.longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toJson;
    }

    /**
     * Location.getTime is already in milliseconds, so no scaling is needed; float speed and
     * accuracy widen to double. User and client timesheet ids are taken from GlobalCache at call
     * time.
     */
    public void newLocation(Location location, TimeCard card) {
        this.setDateCreated(new Date(location.getTime()));
        this.setDateUpdated(new Date(location.getTime()));
        this.setLongitude(location.getLongitude());
        this.setLatitude(location.getLatitude());
        this.setSpeed(location.getSpeed());
        this.setShouldSync(true);
        this.setUserId(GlobalCache.getInstance().getUserId());
        this.setTimeSheetClientUniqueId(GlobalCache.getInstance().getLastTimeSheetId());
        this.setAccuracy(location.getAccuracy());

        // With no card, or a card whose server id is still 0, timesheetServerId keeps its current
        // value (0 on a new object), leaving the fix for the repair pass.
        if(card != null) {
            if(card.getTimeCardId() != 0)
                this.setTimesheetServerId(card.getTimeCardId());
        }

    }

    public Date getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }

    /**
     * Copies are returned because the Realm is closed in finally.
     */
    public static List<Geolocation> getGeolocationsWithInternalIds(List<String> internalIds) {
        final Realm realm = Realm.getDefaultInstance();
        String[] array = internalIds.toArray(new String[0]);
        try {
            // Realm's in() takes an array, hence the conversion above; ids with no matching row
            // contribute nothing.
            return realm.copyFromRealm(realm.where(Geolocation.class).in("id", array).findAll());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Three steps: gather the client timesheet ids of fixes without a geolocationId, load the
     * TimeCards with those ids, then stamp each card's server id on its linked fixes still at
     * timesheetServerId 0.
     */
    public static void fixGeolocationsWithoutPermanentServerTimesheetIds() {
        final Realm realm = Realm.getDefaultInstance();

        try {
            RealmResults<Geolocation> queriedEntries = realm.where(Geolocation.class).isNull("geolocationId").findAll();
            List<String> ids = new ArrayList<>();
            for (Geolocation entry : queriedEntries) {
                ids.add(entry.getTimeSheetClientUniqueId());
            }
            String[] array = ids.toArray(new String[0]);
            RealmResults<TimeCard> timesheetResults = realm.where(TimeCard.class).in("id", array).findAll();

            for (TimeCard timeCard : timesheetResults) {
                // Not limited to fixes without geolocationId, so every fix of this card still at
                // server timesheet id 0 is updated.
                RealmResults<Geolocation> orphanedGeolocatons = realm.where(Geolocation.class).equalTo("timesheetServerId", 0).and().equalTo("timeSheetClientUniqueId", timeCard.getId()).findAll();

                for (Geolocation saveToRealm : orphanedGeolocatons) {
                    // One write transaction per fix; the object from the outer query can be
                    // changed here because it belongs to this same Realm instance.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // If the card's own server id is still 0, the fix stays at 0 and is
                            // picked up again on the next run.
                            saveToRealm.setTimesheetServerId(timeCard.getTimeCardId());
                            saveToRealm.setShouldSync(true);
                            realm.insertOrUpdate(saveToRealm);
                        }
                    });
                }
            }
        } finally {
            if(realm != null) {
                realm.close();
            }
        }

    }

}
