package com.lorlazo.app.management.whosworking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * One point of a clocked-in user's track, read from an element of payload.geo_locations with the
 * same keys a Geolocation is read with.
 */
public class WhoIsWorkingBreadcrumb {
    private double latitude;
    private double longitude;
    private double accuracy;
    private double speed;
    private Date locationTime;

    /**
     * Missing numbers read as 0. The time is localTime, parsed in the device's default time zone,
     * or createdAt (seconds since the epoch) when localTime is missing or unreadable.
     */
    public WhoIsWorkingBreadcrumb(JSONObject jsonObject) {
        latitude = jsonObject.optDouble("latitude", 0);
        longitude = jsonObject.optDouble("longitude", 0);
        accuracy = jsonObject.optDouble("accuracy", 0);
        speed = jsonObject.optDouble("speed", 0);

        String localTime = jsonObject.optString("localTime", "");
        if (!localTime.isEmpty() && !"null".equals(localTime)) {
            try {
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(localTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (locationTime == null && jsonObject.has("createdAt")) {
            locationTime = new Date(jsonObject.optLong("createdAt") * 1000);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Date getLocationTime() {
        return locationTime;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getSpeed() {
        return speed;
    }
}
