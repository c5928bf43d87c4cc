/*
 * Stores one break on a timesheet in Realm and converts it to and from the server's JSON.
 * newTimeBreak stamps the start and marks the record for sync. endTimeBreak or
 * endTimeBreakAutomatically then sets the end; the automatic version uses the length of the
 * TimeBreakType whose serverId equals timeBreakRuleId. updateFromJson copies server data into the
 * fields, and toJson builds the upload payload, sending id or temporary_id depending on whether
 * serverId is still 0. shouldSync is set by newTimeBreak, by endTimeBreak and, when a matching
 * type is found, by endTimeBreakAutomatically.
 */
package com.lorlazo.app.realm.models;

import com.lorlazo.app.util.JsonHelper;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBreak extends RealmObject {
    /** JSON object keys */
    private static final String ID = "id";
    /**
     * Key toJson uses in place of id to send the local primary key while serverId is still 0.
     */
    private static final String TEMPORARY_ID = "temporary_id";
    private static final String BREAK_TYPE_ID = "break_type_id";
    private static final String TIMESHEET_ID = "timesheet_id";
    /**
     * These timestamp keys carry whole seconds: updateFromJson multiplies them by 1000 and toJson
     * divides by 1000.
     */
    private static final String UPDATED_AT = "updatedAt";
    private static final String CREATED_AT = "createdAt";
    private static final String END = "end";
    private static final String START = "start";
    private static final String END_LOCAL = "endLocal";
    private static final String START_LOCAL = "startLocal";
    private static final String DURATION_IN_SECONDS = "duration_in_seconds";
    /**
     * Locally generated primary key; toJson sends this value as temporary_id.
     */
    @Index
    @PrimaryKey
    public String id;
    /**
     * Server-assigned id; the constructor sets it to 0, which toJson reads as not yet known to the
     * server.
     */
    @Index
    private Integer serverId;
    /**
     * Matched against TimeBreakType.serverId when a break is ended automatically; updateFromJson
     * leaves it unchanged when the server sends 0.
     */
    private Integer timeBreakRuleId;
    private Integer timesheetServerId;
    private String timesheetLocalId;
    /**
     * Stored length of the break; toJson recomputes the value it sends whenever startLocal is set,
     * so this stored value is only sent when startLocal is null.
     */
    private Long durationInSeconds;
    private Date dateCreated;
    private Date dateUpdated;
    /**
     * newTimeBreak and updateFromJson give start and startLocal the same value, and the end
     * methods do the same for end and endLocal.
     */
    private Date start;
    private Date end;
    private Date startLocal;
    private Date endLocal;
    /**
     * Whether or not this model should be synced with the server next time the background sync runs
     * */
    private boolean shouldSync;

    public TimeBreak() {
        this.serverId = 0;
        this.durationInSeconds = 0l;
        this.shouldSync = false;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getStartLocal() {
        return startLocal;
    }

    public void setStartLocal(Date startLocal) {
        this.startLocal = startLocal;
    }

    public Date getEndLocal() {
        return endLocal;
    }

    public void setEndLocal(Date endLocal) {
        this.endLocal = endLocal;
    }

    public Long getDurationInSeconds() {
        return durationInSeconds;
    }

    public void setDurationInSeconds(Long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public String getTimesheetLocalId() {
        return timesheetLocalId;
    }

    public void setTimesheetLocalId(String timesheetLocalId) {
        this.timesheetLocalId = timesheetLocalId;
    }

    public Integer getTimesheetServerId() {
        return timesheetServerId;
    }

    public void setTimesheetServerId(Integer timesheetServerId) {
        this.timesheetServerId = timesheetServerId;
    }

    public Integer getTimeBreakRuleId() {
        return timeBreakRuleId;
    }

    public void setTimeBreakRuleId(Integer timeBreakRuleId) {
        this.timeBreakRuleId = timeBreakRuleId;
    }

    public boolean isShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    /**
     * Requires both start and end to be set; the millisecond gap is divided by 1000 with
     * truncation, so 90,500 ms gives 90.
     */
    public long differenceInSeconds() {
        return (end.getTime() - start.getTime()) / 1000;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    /**
     * Fill out all values necessary for when the user clicks on the "Start break" button.
     * @param timeBreakRuleId - the ID or the server ID of the time break rule, it's synced to the
     *                        model this has a relationship with
     */
    public void newTimeBreak(int timeBreakRuleId) {
        // One clock reading feeds every timestamp, so the created, updated and start times are
        // identical and later durations are measured from exactly that instant.
        Date now = new Date();
        setDateCreated(now);
        setDateUpdated(now);
        setStart(now);
        setStartLocal(now);
        setTimeBreakRuleId(timeBreakRuleId);
        shouldSync = true;
    }

    /**
     * When this is needed, user clicked on "End Break" button. Fill the necessary data and mark as
     * should sync so this will be synced with the server in the background.
     */
    public void endTimeBreak() {
        Date now = new Date();
        setDateUpdated(now);
        setEnd(now);
        setEndLocal(now);
        shouldSync = true;
        // Duration is measured from startLocal: a startLocal of 12:00:00 and a now of 12:05:30
        // give 330 seconds. When startLocal is null, the previous duration stays.
        if (startLocal != null) {
            long durationInMillis = now.getTime() - startLocal.getTime();
            this.durationInSeconds = durationInMillis / 1000;
        }
    }

    /**
     * When this is needed, fill the model with data that will end up with this break ending as
     * automatically as it started in the first place.
     */
    public void endTimeBreakAutomatically() {
        Date now = new Date();
        // Needs this object to be managed by a Realm, because getRealm() supplies the query. When
        // no type has a serverId equal to timeBreakRuleId, nothing changes and shouldSync is not
        // set.
        TimeBreakType timeBreakType = getRealm().where(TimeBreakType.class).equalTo("serverId", getTimeBreakRuleId()).findFirst();
        if (timeBreakType != null) {
            long currentTimeInSeconds = timeBreakType.getLengthInSeconds();
            if (getStart() != null) {
                // The end is the start plus the type's length, so a length of 900 puts the end 15
                // minutes after start; endLocal gets the same value.
                long millis = getStart().getTime() + (currentTimeInSeconds * 1000);
                Date endDate = new Date(millis);
                setEnd(endDate);
                setEndLocal(endDate);
            } else {
                // Without a start no end date is computed; the type's full length is stored as the
                // duration instead.
                setDurationInSeconds(currentTimeInSeconds);
            }
            shouldSync = true;
        }
    }

    public void updateFromJson(JSONObject jsonObject) {
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // id, timesheet_id, break_type_id and duration_in_seconds are read with getInt, so a
            // missing one throws a JSONException that skips every later field, while fields set
            // before it keep their new values.
            setServerId(jsonObject.getInt(ID));
            setTimesheetServerId(jsonObject.getInt(TIMESHEET_ID));
            // A 0 from the server keeps the current rule id and duration rather than overwriting
            // them.
            if (jsonObject.getInt(BREAK_TYPE_ID) != 0) {
                setTimeBreakRuleId(jsonObject.getInt(BREAK_TYPE_ID));
            }
            if (jsonObject.getInt(DURATION_IN_SECONDS) != 0) {
                setDurationInSeconds(jsonObject.getLong(DURATION_IN_SECONDS));
            }
            // start and startLocal both come from the startLocal key, parsed as yyyy-MM-dd
            // HH:mm:ss in the device's default time zone; a null from JsonHelper.optString leaves
            // both unchanged.
            String startLocal = JsonHelper.optString(jsonObject, START_LOCAL);
            if (startLocal != null) {
                setStart(sm.parse(startLocal));
                setStartLocal(sdf.parse(jsonObject.getString(START_LOCAL)));
            }
            String endLocal = JsonHelper.optString(jsonObject, END_LOCAL);
            if (endLocal != null) {
                setEnd(sm.parse(endLocal));
                setEndLocal(sdf.parse(jsonObject.getString(END_LOCAL)));
            }

            // Created and updated times arrive as seconds, so a value of 90 becomes 90,000 ms
            // after the epoch.
            setDateCreated(new Date(jsonObject.getLong(CREATED_AT) * 1000));
            setDateUpdated(new Date(jsonObject.getLong(UPDATED_AT) * 1000));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Times are sent as whole seconds with the milliseconds dropped; dateCreated and
            // dateUpdated must be non-null here.
            jsonObject.put(CREATED_AT, getDateCreated().getTime() / 1000);
            jsonObject.put(UPDATED_AT, getDateUpdated().getTime() / 1000);
            // A break not yet known to the server has serverId 0, so its local primary key is sent
            // as temporary_id instead of id.
            if (getServerId() != 0) {
                jsonObject.put(ID, serverId);
            } else {
                jsonObject.put(TEMPORARY_ID, id);
            }
            jsonObject.put(BREAK_TYPE_ID, timeBreakRuleId);
            long durationInSeconds = getDurationInSeconds();
            // For a started break, the duration sent is the time elapsed so far, replacing the
            // stored value: a startLocal 300 seconds ago sends 300.
            if (startLocal != null) {
                durationInSeconds = (new Date().getTime() - startLocal.getTime()) / 1000;
            }
            jsonObject.put(DURATION_IN_SECONDS, durationInSeconds);

            // Uses a pattern with milliseconds and a zone offset, unlike the zone-less pattern
            // updateFromJson parses.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            if (start != null) {
                jsonObject.put(START, dtf.format(start));
            }
            // For an ended break, put replaces the earlier duration_in_seconds with endLocal minus
            // startLocal, so a break that ended 600 seconds after it started reports 600 no matter
            // when toJson runs.
            if (end != null) {
                jsonObject.put(END, dtf.format(end));
                if (startLocal != null) {
                    durationInSeconds = (endLocal.getTime() - startLocal.getTime()) / 1000;
                }
                jsonObject.put(DURATION_IN_SECONDS, durationInSeconds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
