/*
 * Holds one calendar entry as a Realm object, with dates, repeat rules, assigned user ids and an
 * optional address. updateFromJson copies a server JSON object into the fields, and toJson builds
 * an outgoing object with different key names and date formats. newSchedule seeds defaults for a
 * locally created entry, and updated() stamps the change time and raises the sync flag.
 * getAllSchedules reads every stored entry from the default Realm as detached copies sorted by
 * start date.
 */
package com.lorlazo.app.realm.models;

import android.text.TextUtils;

import com.lorlazo.app.GlobalCache;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When an instance is managed by Realm, every setter, including those called from updateFromJson,
 * updated(), newSchedule and toJson, must run inside a write transaction.
 */
public class Schedule extends RealmObject {

    public static final String COLOR = "color";
    public static final String ALL_DAY = "allDay";
    public static final String DATE_UPDATED = "updatedAt";
    public static final String TITLE = "title";

    private static final String DATE_CREATED = "createdAt";
    private static final String END = "end";
    private static final String EVENT_PARENT_ID ="eventParentId";
    private static final String JOB_ID = "jobId";
    private static final String PUBLISHED = "published";
    private static final String EVENT_LENGTH = "eventLength";
    private static final String TIMEZONE = "timezone";
    private static final String SCHEDULE_ID = "id";
    private static final String ACCEPTED_DECLINED_STATE = "acceptedOrDeclined";

    private static final String START = "start";
    private static final String USER_IDS = "userIds";
    private static final String NOTES = "description";
    private static final String ASSIGNED_BY = "assignedBy";
    private static final String HAS_DIFFERENT_ADDRESS = "usesDifferentAddress";

    private static final String ADDRESS = "address";
    private static final String STREET = "street";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP_CODE = "zip";
    private static final String COUNTRY = "country";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String START_LOCAL = "startLocal";
    private static final String END_LOCAL = "endLocal";

    /**
     * String primary key, separate from the numeric scheduleId; updateFromJson never sets it, so
     * it has to be assigned through setId.
     */
    @PrimaryKey
    @Index
    private String id;

    /**
     * Holds the JSON "id"; toJson treats 0 as no id and leaves "schedule_id" out.
     */
    @Index
    private int scheduleId;
    private String title;
    @Index
    private Date startDate;
    private Date endDate;
    private String timezone;
    private String color;

    private String jobName;
    private Date dateCreated;
    private Date dateUpdated;
    private boolean published;
    private int eventParentId;
    private int jobId;
    private int taskId;
    private String state;

    private String accepted;
    private String notes;
    private boolean allDay;
    private boolean repeats;
    private int createdByUserId;
    private boolean lockedForEditing;
    private boolean usesDifferentAddress;
    private int eventLength;

    public Date repeatEndDate;
    public String repeatType;
    public RealmList<String> repeatDays;

    /**
     * Must be non-null before updateFromJson or toJson runs, since both dereference it without a
     * check.
     */
    public RealmList<Integer> assignedUsers;

    private String street;
    private String city;
    private String zipCode;
    private String country;

    private double latitude;
    private double longitude;

    /**
     * The deleted and shouldSync flags are local state only: neither updateFromJson nor toJson
     * reads or writes them.
     */
    private boolean deleted;
    private boolean shouldSync;


    /**
     * The booleans are set to false explicitly; every other field keeps the Java default of null
     * or 0.
     */
    public Schedule() {
        this.allDay = false;
        this.lockedForEditing = false;
        this.deleted = false;
        this.shouldSync = false;
        this.published = false;
        this.repeats = false;
        this.usesDifferentAddress = false;
    }

    public RealmList<String> realmGet$repeatDays() { return repeatDays; }
    public RealmList<Integer> realmGet$assignedUsers() { return assignedUsers; }

    //Fill this schedule from its JSON representation
    public void updateFromJson(JSONObject jsonSchedule) {

        try {

            // getInt, getString, getBoolean and getLong throw when their key is missing. The catch
            // below then ends the method there, so fields set earlier keep the new values and
            // later ones keep the old.
            setScheduleId(jsonSchedule.getInt(SCHEDULE_ID));
            setTitle(jsonSchedule.getString(TITLE));
            setNotes(jsonSchedule.optString(NOTES, ""));
            setColor(jsonSchedule.optString(COLOR, ""));
            // A missing timezone becomes "UTC", while a missing notes or color value becomes "".
            setTimezone(jsonSchedule.optString(TIMEZONE, "UTC"));
            setEventParentId(jsonSchedule.optInt(EVENT_PARENT_ID, 0));
            setJobId(jsonSchedule.optInt(JOB_ID, 0));
            setEventLength(jsonSchedule.optInt(EVENT_LENGTH, 0));
            setAllDay(jsonSchedule.optBoolean(ALL_DAY, false));

            // The optString and optInt calls without a fallback yield "" and 0 when the key is
            // absent.
            setAccepted(jsonSchedule.optString(ACCEPTED_DECLINED_STATE));
            setCreatedByUserId(jsonSchedule.optInt(ASSIGNED_BY));

            setPublished(jsonSchedule.getBoolean(PUBLISHED));
            setUsesDifferentAddress(jsonSchedule.optBoolean(HAS_DIFFERENT_ADDRESS));

            // The timestamps arrive in seconds and Date wants milliseconds, so 1500000000 becomes
            // 1500000000000.
            setDateCreated(new Date(jsonSchedule.getLong(DATE_CREATED) * 1000));
            setDateUpdated(new Date(jsonSchedule.getLong(DATE_UPDATED) * 1000));

            //Get Assigned UserIds
            assignedUsers.clear();
            if(jsonSchedule.optJSONArray(USER_IDS) != null) {
                JSONArray userIdsArray = jsonSchedule.getJSONArray(USER_IDS);
                for(int i = 0; i < userIdsArray.length(); i++) {
                    int userId = userIdsArray.getInt(i);
                    assignedUsers.add(userId);
                }
            }

            // Without an address object the street, city, state, zip and country fields keep their
            // previous values.
            if(jsonSchedule.optJSONObject(ADDRESS) != null) {
                JSONObject addressObject = jsonSchedule.getJSONObject(ADDRESS);

                setStreet(addressObject.optString(STREET));
                setCity(addressObject.optString(CITY));
                setState(addressObject.optString(STATE));
                setZipCode(addressObject.optString(ZIP_CODE));
                setCountry(addressObject.optString(COUNTRY));
            }

            // optDouble with no fallback gives NaN, not 0, when the coordinate is absent.
            setLongitude(jsonSchedule.optDouble(LONGITUDE));
            setLatitude(jsonSchedule.optDouble(LATITUDE));

            //Dates
            try {
                // ZZZZZ reads an offset written with a colon, such as +02:00, so the parsed Date
                // is an absolute instant. If startLocal fails to parse, endLocal is never read and
                // both dates stay unchanged.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                setStartDate(dateFormat.parse(jsonSchedule.getString(START_LOCAL)));
                setEndDate(dateFormat.parse(jsonSchedule.getString(END_LOCAL)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        // Returns "" instead of null, so callers can use the title without a null check.
        return null == title ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) { this.id = id; }

    public int getEventParentId() {
        return eventParentId;
    }

    public void setEventParentId(int eventParentId) {
        this.eventParentId = eventParentId;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getEventLength() {
        return eventLength;
    }

    public void setEventLength(int eventLength) {
        this.eventLength = eventLength;
    }

    public boolean isAllDay() { return allDay; }

    public void setAllDay(boolean allDay) { this.allDay = allDay; }

    /**
     * Returns the raw accepted or declined string from the server, not a boolean.
     */
    public String isAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public boolean isLockedForEditing() {
        return lockedForEditing;
    }

    public void setLockedForEditing(boolean lockedForEditing) {
        this.lockedForEditing = lockedForEditing;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    /**
     * Uses the device clock and sets shouldSync so the entry is marked for sync. For a managed
     * object it must be called in a write transaction.
     */
    public void updated() {
        dateUpdated = new Date();
        setShouldSync(true);
    }

    public Date getRepeatEndDate() {
        return repeatEndDate;
    }

    public void setRepeatEndDate(Date repeatEndDate) {
        this.repeatEndDate = repeatEndDate;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public boolean isValidSchedule() {
        // Valid means a non-empty title and at least one of the two dates. For example, title "A"
        // with a null start and a set end gives true, and an empty title gives false.
        return null == title || title.length() == 0 || (null == startDate && null == endDate) ? false : true;
    }

    public static List<Schedule> getAllSchedules() {
        // The instance is closed in finally, and copyFromRealm detaches the results so they stay
        // usable after close. Changes made to the returned objects are not stored unless they are
        // written back.
        Realm realm = Realm.getDefaultInstance();
        List<Schedule> schedules = new ArrayList<>();

        try {
            RealmResults<Schedule> realmResults = realm.where(Schedule.class).sort("startDate", Sort.ASCENDING).findAll();
            schedules.addAll(realm.copyFromRealm(realmResults));
        } finally {
            if (null != realm) { realm.close(); }
        }
        return schedules;
    }

    /**
     * Joins the street, city, state and zip, skipping empty parts; country is never included. With
     * parts S, C, T and Z the result is "S, C, T Z", and with only street and zip it is "S, Z".
     */
    public String singleLineAddress() {
        String address = "";

        if(!TextUtils.isEmpty(getStreet())) {
            address += getStreet();
        }

        if(!TextUtils.isEmpty(getCity())) {
            address += commaSeparator(!address.isEmpty()) + getCity();
        }

        if(!TextUtils.isEmpty(getState())) {
            address += commaSeparator(!address.isEmpty()) + getState();
        }

        if(!TextUtils.isEmpty(getZipCode())) {
            // The zip goes after a space when a city or state precedes it, after ", " when only
            // the street does, and with no separator when it comes first.
            address += (address.isEmpty() ? "" : (TextUtils.isEmpty(getCity()) && TextUtils.isEmpty(getState())) ? ", " : " ") + getZipCode();
        }

        return address;
    }

    private String commaSeparator(boolean shouldAppend) {
        return shouldAppend ? ", " : "";
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Start, end, created and updated all get the same current instant, so a new entry begins with
     * zero length. The creator comes from the cached current user id.
     */
    public void newSchedule() {
        Date today = new Date();

        setDateCreated(today);
        setDateUpdated(today);

        setStartDate(today);
        setEndDate(today);

        setColor("#2196F3");
        setPublished(false);
        setCreatedByUserId(GlobalCache.getInstance().getUserId());
    }

    public JSONObject toJson() {
        JSONObject scheduleJSON = new JSONObject();

        try {
            // This pattern has no zone, so dates are written in the device's default time zone,
            // unlike the offset-bearing format that updateFromJson parses.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Missing dates are filled through the setters, so calling toJson can change the
            // object. A null start becomes now and a null end copies the start.
            if(getStartDate() == null) { setStartDate(new Date()); }
            if(getEndDate() == null) { setEndDate(getStartDate()); }

            scheduleJSON.put("start", simpleDateFormat.format(getStartDate()));
            scheduleJSON.put("end", simpleDateFormat.format(getEndDate()));
            scheduleJSON.put("user_ids", new JSONArray(assignedUsers.toArray()));
            scheduleJSON.put("title", getTitle());
            scheduleJSON.put("color", getColor());
            scheduleJSON.put("job_id", getJobId());
            scheduleJSON.put("all_day", isAllDay());
            scheduleJSON.put("notes", getNotes() == null ? "" : getNotes());

            scheduleJSON.put("repeat_type", getRepeatType());
            scheduleJSON.put("published", isPublished());
            scheduleJSON.put("repeat_days", new JSONArray(repeatDays.toArray()));

            // The id is sent only once the entry has a nonzero server id.
            if(getScheduleId() != 0) {
                scheduleJSON.put("schedule_id", getScheduleId());
            }

            // The repeat end date is sent as a calendar day with no time part.
            SimpleDateFormat onlyDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            if(getRepeatEndDate() != null) {
                scheduleJSON.put("repeat_end_date", onlyDateFormat.format(getRepeatEndDate()));
            } else {
                scheduleJSON.put("repeat_end_date", null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return scheduleJSON;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public boolean isRepeats() {
        return repeats;
    }

    public void setRepeats(boolean repeats) {
        this.repeats = repeats;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean usesDifferentAddress() {
        return usesDifferentAddress;
    }

    public void setUsesDifferentAddress(boolean usesDifferentAddress) {
        this.usesDifferentAddress = usesDifferentAddress;
    }
}
