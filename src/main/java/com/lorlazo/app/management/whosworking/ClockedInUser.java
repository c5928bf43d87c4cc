/*
 * Builds one clocked-in user from a JSON object of the who's-working payload and exposes its name,
 * job, time zone, start time, coordinates and a ready-made map marker. Parcelable support writes
 * and reads only part of the state: full name, job, coordinates, user id, location flag and start
 * time. First and last name, time zone and timesheet id are not carried through a Parcel. The
 * write order in writeToParcel and the read order in the Parcel constructor must stay identical.
 */
package com.lorlazo.app.management.whosworking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlazo.app.util.JsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model/Controller for Who is working map view
 */

public class ClockedInUser implements Parcelable {
    private String firstName;
    private String lastName;
    private String timeZone;
    private String fullName;
    private String jobName;
    private double longitude;
    private double latitude;
    private int userId;
    private boolean locationAvailable;
    private Date startDate;
    private int timesheetId;

    /**
     * Name, job and timesheet id are read with opt calls and fall back to defaults when absent.
     * user_id and clock_in_time use get calls that throw. A throw jumps to the catch and skips
     * every later step in the try block: a missing user_id leaves coordinates at 0 and start date
     * and time zone null.
     */
    public ClockedInUser(JSONObject jsonObject) {
        setFirstName(jsonObject.optString("first_name"));
        setLastName(jsonObject.optString("last_name"));
        // Must run after both name setters. With optString a missing key gives an empty string, so
        // only first_name "Ann" yields "Ann " with a trailing space.
        setFullName();
        setJobName(JsonHelper.optString(jsonObject, "job_name"));
        setTimesheetId(jsonObject.optInt("timesheet_id"));
        try {
            setUserId(jsonObject.getInt("user_id"));
            longitude = jsonObject.optDouble("end_longitude", 0);
            latitude = jsonObject.optDouble("end_latitude", 0);
            // The pattern carries no zone, so the clock-in text is read as a time in the device's
            // default zone. parse(String) also ignores trailing text such as fractional seconds.
            // clockInTimezone is only kept as display text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            setStartDate(simpleDateFormat.parse(jsonObject.getString("clock_in_time")));
            setTimeZone(jsonObject.optString("clockInTimezone"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public LatLng getCoordinates() {
        LatLng coordinates = new LatLng(latitude, longitude);
        return coordinates;
    }

    /**
     * Return full name
     */
    public String getFullName() {
        return fullName;
    }

    private void setFullName() {
        this.fullName = this.firstName + " " + this.lastName;
    }

    public String getJobName() {
        return jobName;
    }

    private void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    private void setLocationAvailable(int status) {
        this.locationAvailable = status == 1;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Uses the device's default locale and zone and yields a short month name, day, 12-hour time
     * and AM/PM marker. It needs startDate to be set.
     */
    public String getStartDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, h:mm a");
        return simpleDateFormat.format(this.startDate);
    }

    private void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return this.userId;
    }

    public MarkerOptions getMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.title(getStartDateString());
        // Snippet falls back to an empty string when the job name is null.
        markerOptions.snippet(getJobName() != null ? getJobName() : "");
        return markerOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly seven values. The location flag goes as an int 1 or 0 and the start date as
     * epoch milliseconds, so startDate must be non-null here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fullName);
        parcel.writeString(jobName);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeInt(userId);
        parcel.writeInt(locationAvailable ? 1 : 0);
        parcel.writeLong(startDate.getTime());
    }

    /**
     * Reads the same seven values in the same order as writeToParcel. Fields that are never
     * written keep their defaults.
     */
    public ClockedInUser(Parcel in) {
        fullName = in.readString();
        jobName = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        userId = in.readInt();
        locationAvailable = in.readInt() == 1;
        startDate = new Date(in.readLong());
    }

    public int getTimesheetId() {
        return timesheetId;
    }

    public void setTimesheetId(int timesheetId) {
        this.timesheetId = timesheetId;
    }

    /**
     * The Parcelable contract needs this static CREATOR so the platform can rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ClockedInUser> CREATOR
            = new Parcelable.Creator<ClockedInUser>() {
        public ClockedInUser createFromParcel(Parcel in) {
            return new ClockedInUser(in);
        }

        public ClockedInUser[] newArray(int size) {
            return new ClockedInUser[size];
        }
    };
}
