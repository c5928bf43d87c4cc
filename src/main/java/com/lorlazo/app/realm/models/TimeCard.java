/*
 * Stores one timesheet as a Realm object and converts it to and from the server's JSON.
 * updateFromJson copies a server payload into the fields and reconciles the child TimeBreak and
 * Signature rows in the same Realm, so it needs an open write transaction. toJson, clockInJson and
 * clockOutJson build the outgoing payloads, and two of them add break data from getBreaksJson.
 * clockIn and clockOut stamp times, device source and time zone, and can round the times from
 * settings. clockOut also computes mileage from the clock-in point, the tracked Geolocation rows
 * and the clock-out point, then ends any open break.
 */
package com.lorlazo.app.realm.models;

import android.net.ParseException;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.fileattachment.FileDownload;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.JsonHelper;
import com.lorlazo.app.util.LocationUtils;
import com.lorlazo.app.util.LorlazoDateUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card has two identities: timeCardId is the server's integer id (0 until the server has
 * assigned one), and id is the local string primary key. The TimeBreak, Signature and Geolocation
 * queries below all match on id.
 */
public class TimeCard extends RealmObject {

    //Generic server keys
    @Index
    private int timeCardId;
    private int userId;
    /**
     * Local primary key; child rows hold this value in their timesheetLocalId or
     * timeSheetClientUniqueId fields, so changing it detaches them.
     */
    @PrimaryKey
    public String id;
    private Date dateCreated;
    private Date dateUpdated;
    private String timezoneOffset;
    /**
     * JSON key names shared by the parser and the payload builders; the public ones are also
     * readable from outside the class.
     */
    public static final String COMPANY_ID = "companyId";
    private static final String ID = "id";
    public static final String TIMEZONE_OFFSET = "timezoneOffset";

    //Specific server keys
    public static final String START = "start";
    public static final String START_LOCAL = "startLocal";
    public static final String END = "end";
    public static final String END_LOCAL = "endLocal";
    private static final String NOTES = "notes";
    private static final String JOB_ID = "jobId";
    private static final String TASK_ID = "taskId";
    private static final String IN_SOURCE = "inSource";
    private static final String OUT_SOURCE = "outSource";
    private static final String ACCURACY = "accuracy";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String TEMPORARY_ID = "temporaryId";
    private static final String LOCATION = "location";
    private static final String FLAGGED = "flagged";
    private static final String FLAGGED_REASON = "flaggedReason";
    private static final String IS_PTO = "isPTO";
    private static final String CLOCK_IN = "clockIn";
    private static final String CLOCK_OUT = "clockOut";
    private static final String CLOCK_IN_ADDRESS = "clockInAddress";
    private static final String CLOCK_OUT_ADDRESS = "clockOutAddress";
    public static final String CLOCK_IN_TIMEZONE = "clockInTimezone";
    public static final String CLOCK_OUT_TIMEZONE = "clockOutTimezone";
    public static final String SPEED = "speed";
    private static final String CREATED_AT = "createdAt";
    private static final String UPDATED_AT = "updatedAt";
    private static final String USER_ID = "userId";
    public static final String BREAKS = "breaks";
    private static final String JOB_NAME = "jobName";
    public static final String ATTACHED_FILES = "attachedFiles";
    public static final String SIGNATURES = "signatures";

    private static final float WALKING_SPEED_METERS_PER_SECOND = 1.5f;
    //Server keys END

    //Custom keys
    private double mileage;
    private String jobName;
    private int jobId;
    private int taskId;
    private double inLatitude;
    private double inLongitude;
    /**
     * Nullable, so a missing accuracy can be told apart from 0; a null here is dropped from the
     * outgoing location object because org.json removes a key put with a null value.
     */
    private Float inAccuracy;
    private double outLatitude;
    private double outLongitude;
    private Float outAccuracy;
    private Date start;
    private Date startLocal;
    private Date end;
    private Date endLocal;
    private String inSource;
    private String outSource;
    private String notes;
    private boolean approved;
    private boolean lockedForEditing;
    private boolean deleted;
    private String flaggedReason;
    private boolean flagged;
    /**
     * Boxed flag, defaulted to false in the constructor and set from the server only when the
     * payload marks the card as paid time off.
     */
    private Boolean isPto;
    private String clockInAddress;
    private String clockOutAddress;
    private double clockInSpeed;
    private double clockOutSpeed;
    private String clockInTimezone;
    private String clockOutTimezone;
    private int breakInSeconds;
    /**
     * Nullable on purpose; getUnpaidBreakInSeconds reports 0 while no value has been received.
     */
    private Integer unpaidBreakInSeconds;
    /**
     * Server ids of attached files; updateFromJson replaces the whole list on each sync.
     */
    private RealmList<Integer> fileAttachments;
    /**
     * Set to true by updated() and by the break helpers whenever a local change still has to reach
     * the server.
     */
    private boolean shouldSync;
    private String timesheetType;

    /**
     * Defaults for a fresh card: regular type, not approved, not locked, not deleted, not flagged,
     * not PTO.
     */
    public TimeCard() {
        approved = false;
        deleted = false;
        lockedForEditing = false;
        flagged = false;
        timesheetType = "regular";
        isPto = false;
    }

    /**
     * Applies one server timesheet object to this managed card. Most optional keys only overwrite
     * when present and non-default, so local values survive partial payloads. A JSONException at
     * any step ends the method with the earlier assignments kept.
     */
    public void updateFromJson(final JSONObject json) {
        try {
            // org.json reads a JSON null as the text "null", so that case is stored as a real
            // null.
            if (TextUtils.equals(json.getString(NOTES), "null"))
                this.notes = null;
            else
                this.notes = json.getString(NOTES);

            // getInt throws when "id" or "userId" is missing, which skips everything after this
            // point; only the notes set above will have changed.
            setTimeCardId(json.getInt("id"));
            setUserId(json.getInt(USER_ID));
            if (json.has("approved")) {
                setApproved(json.optBoolean("approved", false));
            }
            if (json.has("breakInSeconds")) {
                setBreakInSeconds(json.optInt("breakInSeconds", 0));
            }
            if (json.has("unpaidBreakInSeconds")) {
                setUnpaidBreakInSeconds(json.optInt("unpaidBreakInSeconds", 0));
            }
            // A jobId of 0 or an absent one leaves the current job and job name untouched.
            if (json.optInt(JOB_ID) != 0) {
                setJobId(json.optInt(JOB_ID));
                setJobName(JsonHelper.optString(json, JOB_NAME));
            }
            //Timezones
            if (json.has(CLOCK_IN_TIMEZONE)) {
                // A JSON null timezone arrives as the text "null"; the payload builders skip that
                // text when sending it back.
                setClockInTimezone(json.optString(CLOCK_IN_TIMEZONE, null));
            }
            if (json.has(CLOCK_OUT_TIMEZONE)) {
                setClockOutTimezone(json.optString(CLOCK_OUT_TIMEZONE, null));
            }
            // Addresses are only filled when the local one is empty, so an address already stored
            // on the device is never replaced by the server's.
            if (json.has(CLOCK_IN_ADDRESS)) {
                if (getClockInAddress() == null || TextUtils.equals(getClockInAddress(), "")) {
                    setClockInAddress(json.optString(CLOCK_IN_ADDRESS));
                }
            }
            if (json.has(CLOCK_OUT_ADDRESS)) {
                if (getClockOutAddress() == null || TextUtils.equals(getClockOutAddress(), "")) {
                    setClockOutAddress(json.optString(CLOCK_OUT_ADDRESS));
                }
            }
            JSONObject clockIn = null;
            JSONObject clockOut = null;
            if (json.optJSONObject(CLOCK_IN) != null) {
                clockIn = json.optJSONObject(CLOCK_IN);
            }
            if (json.optJSONObject(CLOCK_OUT) != null) {
                clockOut = json.optJSONObject(CLOCK_OUT);
            }
            // A point is accepted when either coordinate is nonzero; 0,0 means the server sent no
            // location. A missing speed becomes 0.
            if (clockIn != null && (clockIn.optDouble(LATITUDE, 0) != 0 || clockIn.optDouble(LONGITUDE, 0) != 0)) {
                setInLatitude(clockIn.getDouble(LATITUDE));
                setInLongitude(clockIn.getDouble(LONGITUDE));
                setClockInSpeed(clockIn.optDouble(SPEED, 0));
            }
            if (clockOut != null && (clockOut.optDouble(LATITUDE, 0) != 0 || clockOut.optDouble(LONGITUDE, 0) != 0)) {
                setOutLatitude(clockOut.getDouble(LATITUDE));
                setOutLongitude(clockOut.getDouble(LONGITUDE));
                setClockOutSpeed(clockOut.optDouble(SPEED, 0));
            }

            // Only a true flag is copied, together with its reason, which replaces any local
            // reason. A false flag from the server leaves the local flag as it was.
            if (JsonHelper.getBoolean(json, FLAGGED)) {
                setFlagged(JsonHelper.getBoolean(json, FLAGGED));
                this.flaggedReason = json.optString(FLAGGED_REASON);
            }

            // A zero or missing mileage keeps the locally computed value.
            double timesheetMileage = json.optDouble("mileage", 0.0);
            if (timesheetMileage != 0) {
                setMileage(timesheetMileage);
            }

            // The local attachment list is emptied first, so the server's array becomes the full
            // list, and a missing array leaves the card with none.
            getFileAttachments().clear();
            if (json.optJSONArray(ATTACHED_FILES) != null) {
                JSONArray fileAttachments = json.getJSONArray(ATTACHED_FILES);
                for (int i = 0; i < fileAttachments.length(); i++) {
                    final int processedFileId = fileAttachments.getInt(i);
                    getFileAttachments().add(processedFileId);
                }
            }
            // As with flagged, only a true PTO value is written.
            if (JsonHelper.optBoolean(json, IS_PTO)) {
                setPto(JsonHelper.getBoolean(json, IS_PTO));
            }

            //Set sources
            setInSource(json.getString(IN_SOURCE));
            // Both sources are required; a missing one throws JSONException and skips the dates,
            // breaks and signatures below.
            setOutSource(json.getString(OUT_SOURCE));

            //Set the primary formatter for the TimeCard
            DateFormat primaryFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Neither formatter sets a time zone, so the space-separated server times are read in
            // the device's default zone.
            DateFormat secondaryFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // createdAt and updatedAt are epoch seconds, so they are scaled to milliseconds:
                // 1500 becomes 1,500,000 ms.
                setDateCreated(new Date(json.getLong(CREATED_AT) * 1000L));
                setDateUpdated(new Date(json.getLong(UPDATED_AT) * 1000L));
                // A parse failure here only stops the remaining date steps in this block; the
                // method still goes on to breaks and signatures.
                setStart(primaryFormatter.parse(json.getString(START)));
                setStartLocal(secondaryFormatter.parse(json.getString(START_LOCAL)));
                // END_LOCAL is read with getString, which throws when the key is missing; that
                // JSONException is not caught here, so it ends the whole method.
                if (JsonHelper.optString(json, END) != null && json.getString(END_LOCAL) != null) {
                    setEnd(primaryFormatter.parse(json.getString(END)));
                    setEndLocal(secondaryFormatter.parse(json.getString(END_LOCAL)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

            // Break reconciliation runs only when the payload has a breaks key. It collects the
            // locally known breaks, updates or creates one row per server entry, then deletes the
            // ones whose server ids remain in the collected list.
            if (json.has(BREAKS)) {
                RealmResults<TimeBreak> breaks = getRealm().where(TimeBreak.class).equalTo("timesheetLocalId", getId()).findAll();

                Map<String, TimeBreak> breaksMap = new HashMap<>();
                List<Integer> breakServerIds = new ArrayList<>();
                //Start with all breaks that are in realm.
                for (TimeBreak break1 : breaks) {
                    breaksMap.put(String.valueOf(break1.id), break1);
                    // Breaks not yet synced have server id 0 and are left out, so they can never
                    // be deleted by this pass.
                    if (break1.getServerId() != 0) breakServerIds.add(break1.getServerId());
                }

                //Get the breaks json.
                JSONObject jsonBreaks = json.optJSONObject(BREAKS);
                //If the breaks are not null and have more than 0 items then lets process the updates
                if (jsonBreaks != null && jsonBreaks.length() > 0) {

                    // Each key of the breaks object is a break's server id, parsed as an integer
                    // for the lookup below.
                    Iterator<String> keys = jsonBreaks.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        final JSONObject jsonBreak = jsonBreaks.getJSONObject(key);
                        TimeBreak currentBreak = getRealm().where(TimeBreak.class).equalTo("serverId", Integer.valueOf(key)).findFirst();

                        if (currentBreak == null) { //Try finding a break with a matching temporary Id
                            // A break created on this device and just saved by the server is found
                            // through the temporary_id it was sent with. getString throws when
                            // that field is missing.
                            currentBreak = getRealm().where(TimeBreak.class).equalTo("id", jsonBreak.getString("temporary_id")).findFirst();
                        }

                        if (currentBreak == null) {//If we cannot find it, lets create a new one.
                            // createObject needs the caller's write transaction; the random UUID
                            // becomes the new break's local key.
                            currentBreak = getRealm().createObject(TimeBreak.class, UUID.randomUUID().toString());
                        }

                        // Every matched or new break is rewritten from the server entry and tied
                        // to this card's local id, which also links breaks created in the step
                        // above.
                        if (currentBreak != null) { //If we have a break at this point then lets update it.
                            currentBreak.updateFromJson(jsonBreak);
                            currentBreak.setTimesheetLocalId(this.getId());

                            //If this break still exists remove it from the break server ids.
                            if (breakServerIds.contains(currentBreak.getServerId())) {
                                breakServerIds.remove(currentBreak.getServerId());
                            }
                        }
                    }
                }

                //Remove the breaks from realm that the server no longer returns.
                for (Integer serverId : breakServerIds) {
                    // Each remaining server id is looked up again by serverId, and a row found is
                    // deleted; this also needs the caller's transaction.
                    TimeBreak break2 = getRealm().where(TimeBreak.class).equalTo("serverId", serverId).findFirst();
                    if (break2 != null)
                        break2.deleteFromRealm();
                }
            }

            // Signatures are only read when the feature is enabled. A server id already stored is
            // skipped, so only new signatures are created and downloaded.
            if (FeatureUtils.hasSignatures()) {
                if (json.optJSONArray(SIGNATURES) != null) {
                    JSONArray signaturesArray = json.optJSONArray(SIGNATURES);
                    for (int i = 0; i < signaturesArray.length(); i++) {
                        JSONObject signatureObj = signaturesArray.getJSONObject(i);

                        Signature alreadyExistSignature = getRealm().where(Signature.class).equalTo("signatureId", signatureObj.getInt("id")).findFirst();
                        if (alreadyExistSignature == null) {

                            //Create a new signature local id.
                            Signature signature = getRealm().createObject(Signature.class, UUID.randomUUID().toString());
                            signature.setSignatureId(signatureObj.getInt("id"));
                            signature.setSignatureType(signatureObj.getInt("signature_type"));
                            signature.setSignerName(signatureObj.getString("signed_by"));
                            // Each signature is linked both by the card's server id and by its
                            // local id.
                            signature.setTimesheetServerId(getTimeCardId());
                            signature.setTimesheetLocalId(this.getId());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // A bad capture timestamp is rethrown as a RuntimeException; the
                                // JSONException handler does not catch it, so it reaches the
                                // caller.
                                signature.setDateSigned(simpleDateFormat.parse(signatureObj.getString("capture_timestamp")));
                            } catch (java.text.ParseException e) {
                                throw new RuntimeException(e);
                            }

                            // The URL is stored on the row and also passed with the signature's
                            // server id to FileDownload.
                            String signatureUrl = signatureObj.getString("url");
                            signature.setImageURL(signatureUrl);

                            //Download signature asynchronously
                            FileDownload.fetchSignature(signatureUrl, signatureObj.getInt("id"), Application.getInstance());

                        }

                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException lands here: processing stops and the fields already assigned keep
            // their new values.
            e.printStackTrace();
        }
    }

    /*Called whenever a NEW TimeCard is created. i.e. clocked in from the app*/
    public void newTimesheet() {
        // Start and end both get the same instant, so a new card begins with zero length. The
        // source is the device maker and model, and both time zones are the device's default zone
        // id.
        Date now = new Date();
        setDateCreated(now);
        setDateUpdated(now);
        setStart(now);
        setStartLocal(now);
        setEnd(now);
        setEndLocal(now);
        String source = Build.MANUFACTURER + ", " + Build.MODEL + " version 2.14";
        setInSource(source);
        setOutSource(source);
        TimeZone timeZone = TimeZone.getDefault();
        setClockInTimezone(timeZone.getID());
        setClockOutTimezone(timeZone.getID());
    }

    /*TimeCard ID*/
    public String getId() {
        return id;
    }

    public String realmGet$id() {
        return id;
    }

    public String getJobName() {
        // PTO cards always show "PTO", whatever job name is stored.
        if (getPto()) {
            return "PTO";
        } else {
            return jobName;
        }
    }

    //Mark a TimeCard as updated
    public void updated() {
        // Sets the sync flag as well as the update time, unlike setNotes, which only touches the
        // update time.
        setDateUpdated(new Date());
        setShouldSync(true);
    }

    public RealmList<Integer> getFileAttachments() {
        return fileAttachments;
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

    public int getTimeCardId() {
        return timeCardId;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getNotes() {
        // Null notes read back as "", so the payloads always carry a string for notes.
        return notes != null ? notes : "";
    }

    public void setNotes(String notes) {
        this.notes = notes;
        // Editing notes bumps dateUpdated but does not set shouldSync; call updated() when the
        // change must be sent.
        this.dateUpdated = new Date();
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getJobId() {
        return jobId;
    }

    public int getTaskId() {
        return taskId;
    }

    public double getInLatitude() {
        return this.inLatitude;
    }

    public void setInLatitude(double inLatitude) {
        this.inLatitude = inLatitude;
    }

    public double getInLongitude() {
        return this.inLongitude;
    }

    public void setInLongitude(double inLongitude) {
        this.inLongitude = inLongitude;
    }

    public double getOutLatitude() {
        return this.outLatitude;
    }

    public void setOutLatitude(double outLatitude) {
        this.outLatitude = outLatitude;
    }

    public double getOutLongitude() {
        return this.outLongitude;
    }

    public void setOutLongitude(double outLongitude) {
        this.outLongitude = outLongitude;
    }

    /**
     * Built from the stored fields, so a card without a recorded location yields 0,0.
     */
    public LatLng getClockedInCoordinates() {
        return new LatLng(inLatitude, inLongitude);
    }

    public LatLng getClockedOutCoordinates() {
        return new LatLng(outLatitude, outLongitude);
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
        if (this.start == null) {
            this.start = null;
        }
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

    public void setStartLocal(Date start) {
        this.startLocal = start;
    }

    public Date getEndLocal() {
        return endLocal;
    }

    public void setEndLocal(Date end) {
        this.endLocal = end;
    }

    public void setJobName(String name) {
        this.jobName = name;
    }

    public boolean isOnBreak() {
        // Counts a break as open when startLocal is set and endLocal is null. endTimeBreak instead
        // looks at start, startLocal and end.
        RealmResults<TimeBreak> breaks = getRealm().where(TimeBreak.class).equalTo("timesheetLocalId", id).isNotNull("startLocal").isNull("endLocal").findAll();
        return breaks.size() > 0;
    }

    public static List<TimeCard> getAllTimeEntries() {
        // Opens its own Realm and copies the results out with copyFromRealm, so the returned cards
        // stay readable after the instance is closed in finally. Deleted cards and cards with a
        // negative timeCardId are excluded, and the newest dateCreated comes first.
        Realm localRealm = Realm.getDefaultInstance();
        List<TimeCard> timeCards = new ArrayList<>();
        try {
            timeCards.addAll(localRealm.copyFromRealm(localRealm.where(TimeCard.class).notEqualTo("deleted", true).greaterThanOrEqualTo("timeCardId", 0).sort("dateCreated", Sort.DESCENDING).findAll()));
        } finally {
            if (localRealm != null) {
                localRealm.close();
            }
        }
        return timeCards;
    }

    /**
     * Called when user clocks in.
     */
    public void clockIn(int jobId) {

        // A jobId of 0 leaves the current job in place.
        if ((jobId != 0)) {
            setJobId(jobId);
        }
    }

    /**
     * Called when user clocks in.
     */
    public void clockIn() {
        // dateCreated and dateUpdated keep the real time, while start and startLocal may be
        // replaced by a rounded time.
        setUserId(GlobalCache.getInstance().getUserId());
        Date now = new Date();
        setDateCreated(now);
        setDateUpdated(now);
        setStart(now);
        setStartLocal(now);
        SettingsCache settingsCache = SettingsCache.getInstance();
        // Rounding applies only when it is enabled and the increment is positive; direction and
        // increment both come from SettingsCache.
        if (SettingsCache.getInstance().getClockInRounding()) {
            if (SettingsCache.getInstance().getClockInIncrement() > 0) {
                Date roundedStart = LorlazoDateUtils.round(now, settingsCache.getClockInDirection(), settingsCache.getClockInIncrement());
                setStart(roundedStart);
                setStartLocal(roundedStart);
            }
        }

        setInSource(Build.MANUFACTURER + ", " + Build.MODEL + " version 2.14");
        setClockInTimezone(TimeZone.getDefault().getID());
    }

    /*
    Called when a user clocks out.
     */
    public void clockOut() {
        // Stamps the end, optionally rounds it, records the source, computes mileage, sets the
        // clock-out zone and finally closes any open break. Because it writes fields on the card,
        // the caller must already hold a write transaction.
        setUserId(GlobalCache.getInstance().getUserId());
        Date now = new Date();
        setDateUpdated(now);
        setEnd(now);
        setEndLocal(now);
        SettingsCache settingsCache = SettingsCache.getInstance();
        if (SettingsCache.getInstance().getClockOutRounding()) {
            if (SettingsCache.getInstance().getClockOutIncrement() > 0) {

                Date roundedEnd = LorlazoDateUtils.round(now, settingsCache.getClockOutDirection(), settingsCache.getClockOutIncrement());

                // Rounding may move the end before the start; then the end is pinned to the start.
                // For example, with start at 9:10 and a rounded end of 9:05, both end fields take
                // the start values, giving a zero-length card.
                if (roundedEnd.compareTo(getStart()) >= 0) {
                    setEnd(roundedEnd);
                    setEndLocal(roundedEnd);
                }else {
                    setEnd(getStart());
                    setEndLocal(getStartLocal());
                }
            }
        }

        setOutSource(Build.MANUFACTURER + ", " + Build.MODEL + " version 2.14");
        // Mileage is computed only when global tracking is on. For a card with a job, the Job row
        // must also have tracking enabled, and a missing Job row skips it. A card without a job
        // always gets mileage.
        if (GlobalCache.getInstance().getShouldTrackMileage()) {
            if (getJobId() != 0) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The job lookup uses a separate default Realm instance, closed in finally,
                    // while calculateMileage reads through this card's own Realm.
                    Job job = realm.where(Job.class).equalTo("jobId", getJobId()).findFirst();
                    if (job != null) {
                        if (job.getTrackMileage()) {
                            setMileage(calculateMileage(this));
                        }
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            } else {
                setMileage(calculateMileage(this));
            }
        }
        setClockOutTimezone(TimeZone.getDefault().getID());
        // Runs last so the break's end matches this clock-out. Since the caller is already in a
        // transaction, endTimeBreak writes inline rather than opening its own.
        this.endTimeBreak();
    }

    public void setTimeCardId(int timeCardId) {
        this.timeCardId = timeCardId;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public Float getInAccuracy() {
        return inAccuracy;
    }

    public void setInAccuracy(Float inAccuracy) {
        this.inAccuracy = inAccuracy;
    }

    public Float getOutAccuracy() {
        return outAccuracy;
    }

    public void setOutAccuracy(Float outAccuracy) {
        this.outAccuracy = outAccuracy;
    }

    public String getInSource() {
        return inSource;
    }

    public void setInSource(String inSource) {
        this.inSource = inSource;
    }

    public String getOutSource() {
        return outSource;
    }

    public void setOutSource(String outSource) {
        this.outSource = outSource;
    }

    /**
     * Matches the card's userId against User.serverUserId in a short-lived Realm instance, closed
     * in finally; it returns "" when no such user exists.
     */
    public String getUserName() {
        int userId = getUserId();
        Realm realm = Realm.getDefaultInstance();
        List<User> users = new ArrayList<>();
        try {
            User user = realm.where(User.class).equalTo("serverUserId", userId).findFirst();
            if (user == null) {
                return "";
            } else {
                return user.getFullName();
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getFlaggedReason() {
        return flaggedReason;
    }

    public void setFlaggedReason(String flaggedReason) {
        // Reasons accumulate rather than replace: setting "Late" and then "Far away" gives "Late
        // Far away". updateFromJson bypasses this and assigns the field directly.
        if (this.flaggedReason == null) {
            this.flaggedReason = flaggedReason;
        } else {
            if (this.flaggedReason.isEmpty()) {
                this.flaggedReason = flaggedReason; //If it's empty lets replace the full thing.
            } else {
                this.flaggedReason += " " + flaggedReason; //If it's not empty then append the message after a space.
            }
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public double getClockInSpeed() {
        return clockInSpeed;
    }

    public void setClockInSpeed(double clockInSpeed) {
        this.clockInSpeed = clockInSpeed;
    }

    public double getClockOutSpeed() {
        return clockOutSpeed;
    }

    public void setClockOutSpeed(double clockOutSpeed) {
        this.clockOutSpeed = clockOutSpeed;
    }

    public void setFileAttachments(RealmList<Integer> fileAttachments) {
        this.fileAttachments = fileAttachments;
    }

    public int getBreakInSeconds() {
        return breakInSeconds;
    }

    public void setBreakInSeconds(int breakInSeconds) {
        this.breakInSeconds = breakInSeconds;
    }

    public int getUnpaidBreakInSeconds() {
        return unpaidBreakInSeconds == null ? 0 : unpaidBreakInSeconds;
    }

    public void setUnpaidBreakInSeconds(int unpaidBreakInSeconds) {
        this.unpaidBreakInSeconds = unpaidBreakInSeconds;
    }

    public boolean isLockedForEditing() {
        return lockedForEditing;
    }

    public void setLockedForEditing(boolean lockedForEditing) {
        this.lockedForEditing = lockedForEditing;
    }

    public String getTimesheetType() {
        return timesheetType;
    }

    public void setTimesheetType(String timesheetType) {
        this.timesheetType = timesheetType;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getClockOutTimezone() {
        return clockOutTimezone;
    }

    public void setClockOutTimezone(String clockOutTimezone) {
        this.clockOutTimezone = clockOutTimezone;
    }

    public String getClockInTimezone() {
        return clockInTimezone;
    }

    public void setClockInTimezone(String clockInTimezone) {
        this.clockInTimezone = clockInTimezone;
    }

    public Boolean getPto() {
        return isPto;
    }

    public void setPto(Boolean pto) {
        isPto = pto;
    }

    public String getClockInAddress() {
        return clockInAddress;
    }

    public void setClockInAddress(String clockInAddress) {
        this.clockInAddress = clockInAddress;
    }

    public String getClockOutAddress() {
        return clockOutAddress;
    }

    public void setClockOutAddress(String clockOutAddress) {
        this.clockOutAddress = clockOutAddress;
    }

    public void removeFileAttachmentId(int fileAttachmentServerId) {
        // Entries are compared by unboxed int value against the given server id, and each match is
        // deleted from the managed list, which needs a write transaction.
        RealmList<Integer> attachmentsToRemove = getFileAttachments();
        for (int i = 0; i < attachmentsToRemove.size(); i++) {
            if (getFileAttachments().get(i) == fileAttachmentServerId) {
                getFileAttachments().deleteFromRealm(i);
            }
        }
    }

    /**
     * Converts a TimeEntry to JSON format
     *
     * @return JSONObject in TimeC Server JSON format.
     */
    public JSONObject toJson() {
        // Full sync payload. A card the server already knows is sent with its server id; otherwise
        // the local key is sent as temporaryId so the server's reply can be matched back.
        JSONObject timesheetObject = new JSONObject();
        try {

            if (getTimeCardId() != 0) {
                timesheetObject.put("id", getTimeCardId());
            } else {
                timesheetObject.put(TEMPORARY_ID, getId());
            }

            // Dates are sent as epoch seconds by integer division, so 1,500,999 ms becomes 1500.
            timesheetObject.put(CREATED_AT, this.getDateCreated().getTime() / 1000);
            timesheetObject.put(UPDATED_AT, this.getDateUpdated().getTime() / 1000);

            if (getJobId() != 0) {
                timesheetObject.put(JOB_ID, getJobId());
            }
            if (getTaskId() != 0) {
                timesheetObject.put(TASK_ID, getTaskId());
            }
            timesheetObject.put(USER_ID, getUserId());

            timesheetObject.put(NOTES, this.getNotes());
            timesheetObject.put(FLAGGED, this.isFlagged());
            if (isFlagged())
                timesheetObject.put(FLAGGED_REASON, this.getFlaggedReason());

            // The outgoing times use the device's default zone and include milliseconds and a zone
            // offset, unlike the space-separated pattern that updateFromJson parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

            timesheetObject.put(START, sdf.format(this.getStart()));
            timesheetObject.put(IN_SOURCE, this.getInSource());

            if (this.getEnd() != null) {
                timesheetObject.put(END, sdf.format(this.getEnd()));
                timesheetObject.put(OUT_SOURCE, this.getOutSource());
            } else {
                // org.json removes a key put with a null value, so an open card's payload has no
                // end key at all.
                timesheetObject.put(END, null);
            }

            // Both coordinates must be nonzero here, whereas updateFromJson accepts either one
            // being nonzero; a point with an exact 0 latitude or longitude is not sent.
            if (getInLongitude() != 0 && getInLatitude() != 0) {
                JSONObject in = new JSONObject();
                in.put(LONGITUDE, getInLongitude());
                in.put(LATITUDE, getInLatitude());
                in.put(ACCURACY, getInAccuracy());
                in.put(SPEED, getClockInSpeed());
                timesheetObject.put(CLOCK_IN, in);
            }

            if (getOutLongitude() != 0 && getOutLatitude() != 0) {
                JSONObject out = new JSONObject();
                out.put(LONGITUDE, getOutLongitude());
                out.put(LATITUDE, getOutLatitude());
                out.put(ACCURACY, getOutAccuracy());
                out.put(SPEED, getClockOutSpeed());
                timesheetObject.put(CLOCK_OUT, out);
            }

            timesheetObject.put("mileage", this.getMileage());
            // The literal text "null" may have come from a JSON null on the server, so it is
            // treated like a missing zone.
            if (getClockInTimezone() != null && !TextUtils.equals(getClockInTimezone(), "null"))
                timesheetObject.put(CLOCK_IN_TIMEZONE, getClockInTimezone());

            if (getClockOutTimezone() != null && !TextUtils.equals(getClockOutTimezone(), "null"))
                timesheetObject.put(CLOCK_OUT_TIMEZONE, getClockOutTimezone());

            JSONObject breaksObjects = getBreaksJson();
            // The breaks key is added only when at least one break exists.
            if (breaksObjects.has("new") || breaksObjects.has("existing")) {
                timesheetObject.put(BREAKS, breaksObjects);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timesheetObject;
    }

    /**
     * Converts a TimeEntry to JSON format
     *
     * @return JSONObject in TimeC Server JSON format.
     */
    public JSONObject clockInJson() {
        // Clock-in payload. It carries no id or temporaryId, and the clock-in point goes under
        // "location" instead of clockIn.
        JSONObject timesheetObject = new JSONObject();
        try {
            timesheetObject.put(CREATED_AT, this.getDateCreated().getTime() / 1000);
            timesheetObject.put(UPDATED_AT, this.getDateUpdated().getTime() / 1000);

            if (getJobId() != 0) {
                timesheetObject.put(JOB_ID, getJobId());
            }
            if (getTaskId() != 0) {
                timesheetObject.put(TASK_ID, getTaskId());
            }
            timesheetObject.put(USER_ID, getUserId());

            timesheetObject.put(NOTES, this.getNotes());
            timesheetObject.put(FLAGGED, this.isFlagged());
            if (isFlagged())
                timesheetObject.put(FLAGGED_REASON, this.getFlaggedReason());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            timesheetObject.put(START, sdf.format(this.getStart()));

            timesheetObject.put(IN_SOURCE, this.getInSource());

            if (getInLongitude() != 0 && getInLatitude() != 0) {
                JSONObject in = new JSONObject();
                in.put(LONGITUDE, getInLongitude());
                in.put(LATITUDE, getInLatitude());
                in.put(ACCURACY, getInAccuracy());
                in.put(SPEED, getClockInSpeed());
                timesheetObject.put(LOCATION, in);
            }

            if (getClockInTimezone() != null && !TextUtils.equals(getClockInTimezone(), "null"))
                timesheetObject.put(CLOCK_IN_TIMEZONE, getClockInTimezone());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timesheetObject;
    }

    /**
     * Clock-out payload. The end is formatted without a null check, so it must be called after
     * clockOut or newTimesheet has set it. The clock-out point goes under "location" and the
     * clock-in point under "inLocation".
     */
    public JSONObject clockOutJson() {
        JSONObject timesheetObject = new JSONObject();
        try {
            timesheetObject.put(CREATED_AT, this.getDateCreated().getTime() / 1000);
            timesheetObject.put(UPDATED_AT, this.getDateUpdated().getTime() / 1000);
            if (getTimeCardId() != 0) {
                timesheetObject.put("id", getTimeCardId());
            } else {
                timesheetObject.put(TEMPORARY_ID, getId());
            }

            if (getJobId() != 0) {
                timesheetObject.put(JOB_ID, getJobId());
            }
            if (getTaskId() != 0) {
                timesheetObject.put(TASK_ID, getTaskId());
            }
            timesheetObject.put(USER_ID, getUserId());
            timesheetObject.put(NOTES, this.getNotes());

            timesheetObject.put(FLAGGED, this.isFlagged());
            if (isFlagged())
                timesheetObject.put(FLAGGED_REASON, this.getFlaggedReason());


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            timesheetObject.put(START, sdf.format(this.getStart()));
            timesheetObject.put(END, sdf.format(this.getEnd()));

            timesheetObject.put(IN_SOURCE, this.getInSource());
            timesheetObject.put(OUT_SOURCE, this.getOutSource());

            timesheetObject.put("mileage", this.getMileage());

            if (getOutLongitude() != 0 && getOutLatitude() != 0) {
                JSONObject out = new JSONObject();
                out.put(LONGITUDE, getOutLongitude());
                out.put(LATITUDE, getOutLatitude());
                out.put(ACCURACY, getOutAccuracy());
                out.put(SPEED, getClockOutSpeed());
                timesheetObject.put(LOCATION, out);
            }

            if (getInLongitude() != 0 && getInLatitude() != 0) {
                JSONObject in = new JSONObject();
                in.put(LONGITUDE, getInLongitude());
                in.put(LATITUDE, getInLatitude());
                in.put(ACCURACY, getInAccuracy());
                in.put(SPEED, getClockInSpeed());
                timesheetObject.put("inLocation", in);
            }

            if (getClockInTimezone() != null && !TextUtils.equals(getClockInTimezone(), "null"))
                timesheetObject.put(CLOCK_IN_TIMEZONE, getClockInTimezone());

            if (getClockOutTimezone() != null && !TextUtils.equals(getClockOutTimezone(), "null"))
                timesheetObject.put(CLOCK_OUT_TIMEZONE, getClockOutTimezone());

            JSONObject breaksObjects = getBreaksJson();
            if (breaksObjects.has("new") || breaksObjects.has("existing")) {
                timesheetObject.put(BREAKS, breaksObjects);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timesheetObject;
    }

    /**
     * Puts this card's breaks in two arrays: server id 0 goes to "new" and the rest to "existing".
     * An empty array is omitted, so a card without breaks yields an empty object.
     */
    private JSONObject getBreaksJson() throws JSONException {
        JSONObject breaksObject = new JSONObject();

        RealmResults<TimeBreak> timeBreaks = this.getRealm().where(TimeBreak.class).
                equalTo("timesheetLocalId", this.getId()).
                findAll();

        JSONArray newTimeBreaks = new JSONArray();
        JSONArray existingTimeBreaks = new JSONArray();

        for (TimeBreak timeBreak : timeBreaks) {
            if (timeBreak.getServerId() == 0) {
                newTimeBreaks.put(timeBreak.toJson());
            } else {
                existingTimeBreaks.put(timeBreak.toJson());
            }
        }

        if (newTimeBreaks.length() > 0) {
            breaksObject.put("new", newTimeBreaks);
        }

        if (existingTimeBreaks.length() > 0) {
            breaksObject.put("existing", existingTimeBreaks);
        }

        return breaksObject;
    }


    /**
     * Orders the points as the clock-in location (speed 0), each Geolocation for the card by
     * ascending dateCreated, then the clock-out location (speed 0). It sums miles over consecutive
     * pairs where either end meets the traveling speed. Since the endpoints carry speed 0, the
     * first and last segments count only when the neighbouring tracked point was moving fast
     * enough.
     */
    public double calculateMileage(TimeCard timesheet) {
        List<LatLng> latLngs = new ArrayList<>();
        List<Double> speeds = new ArrayList<>();
        double mileage = 0;
        double speed = 0;
        if (timesheet.getInLatitude() != 0 && timesheet.getInLongitude() != 0) {
            latLngs.add(new LatLng(timesheet.getInLatitude(), timesheet.getInLongitude()));
            speeds.add(speed);
        }

        RealmResults<Geolocation> locations = timesheet.getRealm().where(Geolocation.class).equalTo("timeSheetClientUniqueId", timesheet.getId()).sort("dateCreated", Sort.ASCENDING).findAll();
        if ((locations != null) && (!locations.isEmpty())) {
            for (Geolocation geolocation : locations) {
                latLngs.add(geolocation.getCoordinates());
                speeds.add(geolocation.getSpeed());
            }
        }

        if (timesheet.getOutLatitude() != 0 && timesheet.getOutLongitude() != 0) {
            latLngs.add(new LatLng(timesheet.getOutLatitude(), timesheet.getOutLongitude()));
            speeds.add(speed);
        }

        for (int i = 0; i < latLngs.size() - 1; i++) {

            LatLng a = latLngs.get(i);
            LatLng b = latLngs.get(i + 1);
            double speedA = speeds.get(i);
            double speedB = speeds.get(i + 1);

            // Only segments where either end reaches the traveling speed count towards mileage.
            double minSpeedRequired = GlobalCache.getInstance().getTravelingSpeedMetersPerSecond();

            // For example, with points in, g1 (speed 3) and out, and a threshold of 2, both
            // segments count because g1 reaches the threshold.
            if (speedA >= minSpeedRequired || speedB >= minSpeedRequired) {
                double distance = LocationUtils.distanceInMiles(a.latitude, a.longitude, b.latitude, b.longitude);
                mileage = mileage + distance;
            }
        }
        // With exactly two points, for instance clock-in and clock-out with no tracking in
        // between, the straight-line distance replaces the sum whatever the speeds.
        if (latLngs.size() == 2) {
            LatLng a = latLngs.get(0);
            LatLng b = latLngs.get(1);
            mileage = LocationUtils.distanceInMiles(a.latitude, a.longitude, b.latitude, b.longitude);
        }

        return mileage;
    }

    /*
    Called to create a new break.
     */
    public void createNewBreak(int id) {
        // Always opens its own transaction with executeTransaction, so it must be called outside a
        // write transaction. It creates the break under a random UUID and links it to both of the
        // card's ids.
        Realm realm = this.getRealm();
        realm.executeTransaction(realm1 -> {
            TimeBreak timeBreak = realm.createObject(TimeBreak.class, UUID.randomUUID().toString());
            timeBreak.newTimeBreak(id);
            timeBreak.setTimesheetServerId(getTimeCardId());
            timeBreak.setTimesheetLocalId(getId());
            setDateUpdated(new Date());
            setShouldSync(true);
        });
    }

    /**
     * Ends only the most recent open break, meaning one with a start and no end. It returns null
     * and writes nothing when none is open. It joins the caller's write transaction when one is
     * open, and otherwise runs its own.
     */
    public TimeBreak endTimeBreak() {
        Realm realm = this.getRealm();
        final TimeBreak timeBreak = realm.where(TimeBreak.class).
                equalTo("timesheetLocalId", this.getId()).
                isNotNull("start").
                isNotNull("startLocal").
                isNull("end").
                sort("dateCreated", Sort.DESCENDING).
                findFirst();
        if (timeBreak != null) {
            // The same steps either run inline inside the caller's transaction (as on the clockOut
            // path) or wrapped in a new one.
            Realm.Transaction endBreak = realm1 -> {
                timeBreak.endTimeBreak();
                timeBreak.setTimesheetServerId(getTimeCardId());
                timeBreak.setTimesheetLocalId(getId());
                setDateUpdated(new Date());
                setShouldSync(true);
            };
            if (realm.isInTransaction()) {
                endBreak.execute(realm);
            } else {
                realm.executeTransaction(endBreak);
            }
        }

        return timeBreak;
    }

    /**
     * Same lookup as endTimeBreak, but it always opens its own transaction, so it cannot be called
     * while a write transaction is open. The ending itself is delegated to
     * TimeBreak.endTimeBreakAutomatically.
     */
    public TimeBreak endTimeBreakAutomatically() {
        Realm realm = this.getRealm();
        final TimeBreak timeBreak = realm.where(TimeBreak.class).
                equalTo("timesheetLocalId", this.getId()).
                isNotNull("start").
                isNotNull("startLocal").
                isNull("end").
                sort("dateCreated", Sort.DESCENDING).
                findFirst();
        if (timeBreak != null) {
            realm.executeTransaction(realm1 -> {
                timeBreak.endTimeBreakAutomatically();
                timeBreak.setTimesheetServerId(getTimeCardId());
                timeBreak.setTimesheetLocalId(getId());
                setDateUpdated(new Date());
                setShouldSync(true);
            });
        }

        return timeBreak;
    }

    /*
    Returns NULL if not on break.
    Returns the break object if on a break.
     */
    public TimeBreak getCurrentTimeBreak() {
        // Only checks that end is null, not that the break has started; among several, the newest
        // by dateCreated is returned.
        return this.getRealm().where(TimeBreak.class).
                equalTo("timesheetLocalId", this.getId()).
                isNull("end").
                sort("dateCreated", Sort.DESCENDING).
                findFirst();
    }

    /*
    Returns false while the current break cannot be ended early and its length has not elapsed yet.
     */
    public boolean canEndBreak() {
        // Looks up the newest break without an end and its TimeBreakType, matching timeBreakRuleId
        // to the type's serverId. With no open break, or with an unknown type, it returns true.
        // For a type that cannot end early with a length of 900 s and a break started 600 s ago by
        // startLocal, 900 > 600 gives false; from 900 s on it gives true.
        Realm realm = this.getRealm();
        boolean canEndBreak = true;
        TimeBreak timeBreak = realm.where(TimeBreak.class).
                equalTo("timesheetLocalId", this.getId()).
                isNull("end").
                sort("dateCreated", Sort.DESCENDING).
                findFirst();

        if (timeBreak != null){
            TimeBreakType breakType = realm.where(TimeBreakType.class).equalTo("serverId", timeBreak.getTimeBreakRuleId()).findFirst();
            if (breakType != null && breakType.isCannotEndEarly()) { //If we can't end the break early lets check the math.
                long duration = new Date().getTime() - timeBreak.getStartLocal().getTime();
                long elapsedInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                if (breakType.getLengthInSeconds() > elapsedInSeconds) {
                    canEndBreak = false;
                }
            }
        }
        return canEndBreak;
    }

    /**
     * Callback pair for geocoding results: success hands back the card, and failure adds an
     * integer error code.
     */
    public interface GeocodeListener {
        void onGeocodeSuccess(TimeCard entry);
        void onGeocodeFail(TimeCard entry, int errorCode);
    }

}
