/*
 * Stores one job as a Realm object and converts it to and from the server's JSON format. Each job
 * has a local primary key id and a server jobId that stays 0 until a server value arrives; queries
 * use jobId >= 0 or jobId >= 1 to include or leave out unsynced rows. Most static helpers open the
 * default Realm, run one query, close it, and return detached copies or plain values. The
 * overloads that take a Realm return live objects tied to it. Edits made through the modify
 * methods, and coordinates written by the geocoding callback, set shouldSync so the job is flagged
 * for upload.
 */
package com.lorlazo.app.realm.models;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.util.GeocoderService;
import com.lorlazo.app.util.IntentUtils;
import com.lorlazo.app.util.JsonHelper;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlazo_app_realm_models_JobRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public getter and setter goes through the realmGet$ and realmSet$ methods at the end of
 * the class, so plain instances and Realm-managed ones share the same accessors.
 */
public class Job extends RealmObject implements com_lorlazo_app_realm_models_JobRealmProxyInterface {

    /**
     * These are keys of the server's JSON job object, used by updateFromJson and toJson. JOB_NAME
     * ("name") is also used as the Realm field name in the name-sorted and name-filtered queries,
     * which works because the stored field is also called name.
     */
    public static final String COMPANY_ID = "companyId";
    /**
     * toJson sends this key instead of the id key while jobId is still 0, and its value is the
     * local primary key.
     */
    private static final String TEMPORARY_ID = "temporaryId";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String RADIUS = "radius";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String STREET = "street";
    private static final String ZIP_CODE = "zipCode";
    private static final String COUNTRY = "country";
    /**
     * The created and updated timestamps travel under these keys as whole seconds, not
     * milliseconds.
     */
    public static final String DATE_CREATED = "createdAt";
    public static final String DATE_UPDATED = "updatedAt";
    private static final String JOB_CODE = "jobCode";
    private static final String JOB_DESCRIPTION = "description";
    private static final String REQUIRE_GEOFENCE = "requireGeofence";
    private static final String CONTACT_INFO = "contactInfo";
    private static final String CONTACT_NAME = "contactName";
    private static final String CONTACT_EMAIL = "contactEmail";
    private static final String CONTACT_PHONE = "contactPhone";
    private static final String CONTACT_MOBILE = "contactMobile";
    private static final String JOB_NAME = "name";
    private static final String JOB_ID = "id";
    private static final String ADDRESS = "address";
    private static final String TRACK_MILEAGE = "trackMileage";
    /**
     * This is an array of user ids, read only to work out hasGeofenceAction.
     */
    private static final String GEOFENCE_ACTION_USERS = "geofence_action_users";
    private static final String ON_ARRIVAL = "on_arrival";
    private static final String ON_DEPARTURE = "on_departure";

    /**
     * This is the local primary key, and the local-id lookups and the geocode callback match on
     * it. getNextKey yields the next free value.
     */
    @PrimaryKey
    @Index
    private int id;
    /**
     * This is the server id, and 0 means the job has not been synced. setJobId writes it only
     * while it is still 0.
     */
    @Index
    private int jobId;

    private String type;

    @Required
    private String name;

    private String jobCode;
    private String jobDescription;

    /**
     * These are held as Dates here but exchanged with the server as whole seconds since the epoch.
     */
    private Date dateCreated;
    private Date dateUpdated;

    private boolean lockedForEditing;
    private boolean deleted;

    // Job address
    private String street;
    private String city;
    private String state;
    private String zipCode;
    private String country;

    private String contactName;
    private String contactEmail;
    private String contactMobile;
    private String contactPhone;

    /**
     * latitude and longitude hold NaN when the server JSON left them out, because that is
     * optDouble's default. A job that was never given coordinates holds 0.0.
     */
    private boolean requireGeofence;
    private double latitude;
    private double longitude;
    private long radius;
    private boolean trackMileage;

    /**
     * The modify methods and a successful geocode set this to true. Inside this class, only the
     * constructor and setShouldSync write false.
     */
    private boolean shouldSync;

    /**
     * updateFromJson works this out from the geofence action user list: true when the list is
     * empty or contains the current user id, false when it lists only others or is absent.
     */
    private boolean hasGeofenceAction;
    /**
     * onArrival and onDeparture are integer codes copied as-is from JSON, and each is 0 when
     * absent.
     */
    private int onArrival;
    private int onDeparture;

    /**
     * When the instance is a Realm proxy, realm$injectObjectContext runs first so the setters
     * below write through the proxy's context; a plain instance only gets the defaults.
     */
    public Job() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Default values for a job that's not yet been saved to the server.
        realmSet$lockedForEditing(false);
        realmSet$deleted(false);
        realmSet$shouldSync(false);
        realmSet$hasGeofenceAction(false);
        realmSet$onArrival(0);
        realmSet$onDeparture(0);
    }

    /**
     * These are the callbacks for setCoordinateFromAddress. Both receive the instance the call was
     * made on, and failCode is the service's ErrorReason integer.
     */
    public interface GeocodeListener {

        void onGeocodeSuccess(Job job);

        void onGeocodeFail(Job job, int failCode);

    }

    /**
     * Copies a server job object into this instance. name, id, address, contactInfo, createdAt and
     * updatedAt are read with get methods and must be present. The first missing or mistyped one
     * throws, the error is printed, and the update ends there: fields set before that point keep
     * their new values and the rest stay untouched. On a managed object, call this inside a write
     * transaction.
     */
    public void updateFromJson(JSONObject jsonObject) {

        try {
            setName(jsonObject.getString(JOB_NAME));
            setRequireGeofence(jsonObject.optBoolean(REQUIRE_GEOFENCE, false));
            setJobCode(jsonObject.optString(JOB_CODE, ""));

            // When a key is missing, optLong gives 0 and optDouble gives NaN, so a job sent
            // without coordinates ends up with NaN latitude and longitude.
            setRadius(jsonObject.optLong(RADIUS));
            setLatitude(jsonObject.optDouble(LATITUDE));
            setLongitude(jsonObject.optDouble(LONGITUDE));

            // This goes through setJobId, so it is ignored if a nonzero server id is already
            // stored.
            setJobId(jsonObject.getInt(JOB_ID));
            setJobDescription(jsonObject.optString(JOB_DESCRIPTION, ""));
            // trackMileage defaults to true when absent, unlike requireGeofence, which defaults to
            // false.
            setTrackMileage(jsonObject.optBoolean(TRACK_MILEAGE, true));

            // getJSONObject throws when the key is missing, so a job without an address object
            // skips every step from here down, including the dates and the geofence flags.
            JSONObject address = jsonObject.getJSONObject(ADDRESS);

            if (address != null) {
                // Address parts missing from the object become empty strings, not null.
                setStreet(address.optString(STREET, ""));
                setCity(address.optString(CITY, ""));
                setState(address.optString(STATE, ""));
                setZipCode(address.optString(ZIP_CODE, ""));
                setCountry(address.optString(COUNTRY, ""));
            }

            JSONObject contactInfo = jsonObject.getJSONObject(CONTACT_INFO);

            if (contactInfo != null) {
                setContactName(contactInfo.optString(CONTACT_NAME, ""));
                setContactEmail(contactInfo.optString(CONTACT_EMAIL, ""));
                setContactPhone(contactInfo.optString(CONTACT_PHONE, ""));
                setContactMobile(contactInfo.optString(CONTACT_MOBILE, ""));
            }

            // Server timestamps are in seconds, and multiplying by 1000L in long arithmetic gives
            // the milliseconds that Date expects. For example, 1500 seconds becomes 1,500,000 ms.
            setDateCreated(new Date(jsonObject.getLong(DATE_CREATED) * 1000L));
            setDateUpdated(new Date(jsonObject.getLong(DATE_UPDATED) * 1000L));

            setOnArrival(jsonObject.optInt(ON_ARRIVAL, 0));
            setOnDeparture(jsonObject.optInt(ON_DEPARTURE, 0));

            // An empty array grants the geofence action to everyone; otherwise the current user id
            // must appear in it. For example, [] gives true, and [12, 40] gives true for user 40
            // and false for user 7. contains compares with equals, so the element type from
            // JsonHelper.toList and the value from getUserId must be the same boxed type to match.
            JSONArray geofenceUserJsonArray = jsonObject.optJSONArray(GEOFENCE_ACTION_USERS);
            if (geofenceUserJsonArray != null) {
                List<Object> geofenceActionUsers = JsonHelper.toList(geofenceUserJsonArray);

                if (geofenceUserJsonArray.length() == 0
                        || geofenceActionUsers.contains(GlobalCache.getInstance().getUserId())) {
                    realmSet$hasGeofenceAction(true);
                } else {
                    realmSet$hasGeofenceAction(false);
                }

            } else{
                realmSet$hasGeofenceAction(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getJobId() {
        return realmGet$jobId();
    }

    /**
     * The job id is write-once through this setter: only a stored 0 is replaced. For example,
     * setJobId(52) on a job with jobId 0 stores 52, and a later setJobId(60) leaves 52.
     * realmSet$jobId skips this rule.
     */
    public void setJobId(int jobId) {
        if (realmGet$jobId() == 0) {
            realmSet$jobId(jobId);
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Both dates get the same timestamp, so created equals updated. Name, code and address become
     * empty strings, which isValidJob rejects until a name is given. Contact fields, description
     * and coordinates are not touched.
     */
    public void newJob() {
        Date today = new Date();
        this.setDateCreated(today);
        this.setDateUpdated(today);
        this.setName("");
        this.setJobCode("");
        this.setStreet("");
        this.setCity("");
        this.setState("");
        this.setZipCode("");
        this.setCountry("");
        this.setRequireGeofence(false);
    }

    public boolean isRequireGeofence() {
        return realmGet$requireGeofence();
    }

    public void setRequireGeofence(boolean requireGeofence) {
        realmSet$requireGeofence(requireGeofence);
    }

    /**
     * This returns the same stored value as isRequireGeofence, autoboxed, so it is never null.
     */
    public Boolean getRequireGeofence() {
        return realmGet$requireGeofence();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * The radius is stored as a long but returned as a float, so the value is widened. Radii
     * beyond float's 24-bit mantissa lose precision.
     */
    public float getRadius() {
        return realmGet$radius();
    }

    public void setRadius(long radius) {
        realmSet$radius(radius);
    }

    public Date getDateCreated() {
        return realmGet$dateCreated();
    }

    public void setDateCreated(Date date) {
        realmSet$dateCreated(date);
    }

    public Date getDateUpdated() {
        return realmGet$dateUpdated();
    }

    public void setDateUpdated(Date date) {
        realmSet$dateUpdated(date);
    }

    public boolean isLockedForEditing() {
        return realmGet$lockedForEditing();
    }

    public void setLockedForEditing(boolean lockedForEditing) {
        realmSet$lockedForEditing(lockedForEditing);
    }

    public boolean isDeleted() {
        return realmGet$deleted();
    }

    public void setDeleted(boolean deleted) {
        realmSet$deleted(deleted);
    }

    public String getJobCode() {
        return realmGet$jobCode();
    }

    public void setJobCode(String jobCode) {
        realmSet$jobCode(jobCode);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setStreet(String street) {
        realmSet$street(street);
    }

    public String getStreet() {
        return realmGet$street();
    }

    /**
     * Returns detached copies of every job with jobId 0 or higher, so unsynced rows are included,
     * sorted by name ascending. copyFromRealm makes the list usable after the Realm is closed in
     * finally. The list is empty when no jobs exist.
     */
    public static List<Job> getAllJobs() {
        Realm realm = Realm.getDefaultInstance();
        List<Job> jobsList = new ArrayList<>();
        try {
            jobsList.addAll(realm.copyFromRealm(realm.where(Job.class)
                    .greaterThanOrEqualTo("jobId", 0)
                    .sort(Job.JOB_NAME, Sort.ASCENDING)
                    .findAll()));

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return jobsList;
    }

    /**
     * Works like getAllJobs, but jobId must be at least 1, so only jobs the server has given an id
     * are returned.
     */
    public static List<Job> getAllJobsWithServerId() {
        Realm realm = Realm.getDefaultInstance();
        List<Job> jobsList = new ArrayList<>();
        try {
            jobsList.addAll(realm.copyFromRealm(realm.where(Job.class)
                    .greaterThanOrEqualTo("jobId", 1)
                    .sort(Job.JOB_NAME, Sort.ASCENDING)
                    .findAll()));

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return jobsList;
    }

    /**
     * Looks up by server jobId, not by local id, and returns "" when no row matches. Passing 0
     * matches an unsynced job if one exists. The name String is read before the Realm closes, so
     * it stays valid afterwards.
     */
    public static String getJobName(int id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Job job = realm.where(Job.class).equalTo("jobId", id).findFirst();
            if (job == null) {
                return "";
            } else {
                return job.getName();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * This is the local-id counterpart of getJobName: it matches the primary key and returns ""
     * when no row has it.
     */
    public static String getJobNameForJobLocalId(int localJobId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Job job = realm.where(Job.class).equalTo("id", localJobId).findFirst();
            if (job == null) {
                return "";
            } else {
                return job.getName();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Does a case-insensitive substring match on name among jobs that have a server id. The
     * results are detached copies, with no sort applied.
     */
    public static List<Job> getJobsWithName(String name) {

        Realm realm = Realm.getDefaultInstance();
        List<Job> jobsList = new ArrayList<>();
        try {
            jobsList.addAll(realm.copyFromRealm(realm.where(Job.class)
                    .greaterThanOrEqualTo("jobId", 1)
                    .contains(Job.JOB_NAME, name, Case.INSENSITIVE)
                    .findAll()));

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return jobsList;

    }

    /**
     * Note that this directly returns a Job object instead of a copy. Use
     * carefully.
     */
    public static Job getJobWithLocalId(int localJobId, Realm realm) {
        // The result is live and bound to the caller's Realm and thread. It stops being usable
        // once that Realm closes, and changing it needs a write transaction. It is null when no
        // row has that id.
        return (Job) realm.where(Job.class).equalTo("id", localJobId).findFirst();
    }

    /**
     * Returns the server id for a local id, or 0 when no row matches. An unsynced job also returns
     * 0, so this value alone cannot tell the two cases apart.
     */
    public static Integer getPermanentIdOfJobWithLocalId(int localJobId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Job job = realm.where(Job.class).equalTo("id", localJobId).findFirst();
            return job != null ? job.getJobId() : 0;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns a detached copy matched by server id, or null. The copy stays usable after the Realm
     * is closed in finally.
     */
    public static Job getJobWithPermanentId(int permanentId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Job jobs = realm.where(Job.class)
                    .equalTo("jobId", permanentId)
                    .findFirst();
            return jobs != null ? realm.copyFromRealm(jobs) : null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Note that this directly returns a Job object instead of a copy. Use
     * carefully. The given realm is left open for the caller.
     */
    public static Job getJobWithPermanentId(Realm realm, int permanentId) {
        // The returned object is live on the given Realm, which the caller must keep open while
        // using it.
        Job jobs = realm.where(Job.class)
                .equalTo("jobId", permanentId)
                .findFirst();
        return jobs;
    }

    /**
     * Builds the upload payload. Exactly one of id or temporaryId is sent, depending on whether
     * jobId is still 0. Contact fields, trackMileage and the geofence action values are not
     * included.
     */
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // If the job has been synced to the server, it'll have a
            // id property.
            if (realmGet$jobId() != 0) {
                jsonObject.put(JOB_ID, realmGet$jobId());
            } else {
                // Otherwise, it hasn't been synced yet and will have a temporary id
                jsonObject.put(TEMPORARY_ID, realmGet$id());
            }

            // Both dates must be set before calling, as newJob and updateFromJson do. Integer
            // division truncates to whole seconds; for example, 1,500,999 ms becomes 1500.
            jsonObject.put(DATE_CREATED, getDateCreated().getTime() / 1000L);
            jsonObject.put(DATE_UPDATED, getDateUpdated().getTime() / 1000L);
            jsonObject.put(Job.JOB_NAME, realmGet$name());

            // Null text becomes "", so these keys are never JSON null.
            jsonObject.put(JOB_DESCRIPTION, realmGet$jobDescription() != null ? realmGet$jobDescription() : "");
            jsonObject.put(JOB_CODE, realmGet$jobCode() != null ? realmGet$jobCode() : "");
            jsonObject.put(REQUIRE_GEOFENCE, realmGet$requireGeofence());
            jsonObject.put(RADIUS, realmGet$radius());
            // org.json's put rejects NaN with a JSONException. A job whose coordinates came back
            // as NaN therefore leaves the catch below with a payload that has no latitude and no
            // address.
            jsonObject.put(LONGITUDE, getLongitude());
            jsonObject.put(LATITUDE, getLatitude());

            JSONObject addressJson = new JSONObject();
            addressJson.put(STREET, realmGet$street() != null ? realmGet$street() : "");
            addressJson.put(CITY, realmGet$city() != null ? realmGet$city() : "");
            addressJson.put(STATE, realmGet$state() != null ? realmGet$state() : "");
            addressJson.put(ZIP_CODE, realmGet$zipCode() != null ? realmGet$zipCode() : "");
            addressJson.put(COUNTRY, realmGet$country() != null ? realmGet$country() : "");

            jsonObject.put(Job.ADDRESS, addressJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public boolean isShouldSync() {
        return realmGet$shouldSync();
    }

    public void setShouldSync(boolean shouldSync) {
        realmSet$shouldSync(shouldSync);
    }

    /**
     * Each modify method sets one field, flags the job for sync and sets dateUpdated to the
     * current time. The plain setters do neither, so edits that the server should receive must go
     * through these methods.
     */
    public void modifyName(String name) {
        this.setName(name);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyStreet(String street) {
        this.setStreet(street);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyCity(String city) {
        this.setCity(city);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyState(String state) {
        this.setState(state);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyZip(String zip) {
        this.setZipCode(zip);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyCountry(String country) {
        this.setCountry(country);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    /**
     * The radius is stored as given, without any range check.
     */
    public void modifyRadius(long radius) {
        this.setRadius(radius);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyJobCode(String jobCode) {
        this.setJobCode(jobCode);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    /**
     * Unlike updateFromJson, a null description is stored as null; toJson later sends it as "".
     */
    public void modifyJobDescription(String jobDescription) {
        this.setJobDescription(jobDescription);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    public void modifyRequireGeofence(boolean requireGeofence) {
        this.setRequireGeofence(requireGeofence);
        setShouldSync(true);
        this.setDateUpdated(new Date());
    }

    /**
     * A job counts as valid only when its name is non-empty. The name must be non-null before this
     * is called, and newJob and updateFromJson both set it.
     */
    public boolean isValidJob() {
        return realmGet$name().length() != 0;
    }

    /**
     * Builds a navigation target from the stored coordinates, not from the address; for example,
     * 30.25 and -97.75 become "30.25,-97.75". Returns null when either coordinate is NaN. A job
     * whose coordinates were never set holds 0,0 and still gets an intent.
     */
    public Intent turnByTurnNavigationIntent() {
        Double latitude = getLatitude();
        Double longitude = getLongitude();

        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            String address = String.format("%s,%s",latitude, longitude);
            return IntentUtils.navigationIntent(address);
        } else {
            return null;
        }
    }

    public String getContactName() {
        return realmGet$contactName();
    }

    public void setContactName(String contactName) {
        this.realmSet$contactName(contactName);
    }

    public String getContactEmail() {
        return realmGet$contactEmail();
    }

    public void setContactEmail(String contactEmail) {
        this.realmSet$contactEmail(contactEmail);
    }

    public String getContactPhone() {
        return realmGet$contactPhone();
    }

    public void setContactPhone(String contactPhone) {
        this.realmSet$contactPhone(contactPhone);
    }

    public String getContactMobile() {
        return realmGet$contactMobile();
    }

    public void setContactMobile(String contactMobile) {
        this.realmSet$contactMobile(contactMobile);
    }

    public String getJobDescription() {
        return realmGet$jobDescription();
    }

    public void setJobDescription(String jobDescription) {
        this.realmSet$jobDescription(jobDescription);
    }

    public boolean getTrackMileage() {
        return realmGet$trackMileage();
    }

    public void setTrackMileage(boolean trackMileage) {
        this.realmSet$trackMileage(trackMileage);
    }

    public boolean hasGeofenceAction() {
        return realmGet$hasGeofenceAction();
    }

    public void setHasGeofenceAction(boolean hasGeofenceAction) {
        this.realmSet$hasGeofenceAction(hasGeofenceAction);
    }

    public int getOnArrival() {
        return realmGet$onArrival();
    }

    public void setOnArrival(int onArrival) {
        this.realmSet$onArrival(onArrival);
    }

    public int getOnDeparture() {
        return realmGet$onDeparture();
    }

    public void setOnDeparture(int onDeparture) {
        this.realmSet$onDeparture(onDeparture);
    }

    /**
     * Starts GeocoderService with the single-line address and a ResultReceiver for its answer. The
     * receiver's Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one, and the callback runs there too. The jobId argument is matched against the local
     * primary key, not the server jobId.
     */
    public void setCoordinateFromAddress(final int jobId, final Context context,
                                         final GeocodeListener listener) {

        Intent intent = new Intent(context, GeocoderService.class);
        intent.putExtra("Service", "Geocode");

        // The address is captured now, so edits made after this call do not change what gets
        // geocoded.
        String addressString = singleLineAddress();

        intent.putExtra("AddressExtra", addressString);
        intent.putExtra("Receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {

                // Result code 0 means the geocoding succeeded
                if (resultCode == 0) {
                    // A success result without a ResultAddress throws IllegalStateException on the
                    // Handler's thread.
                    Address address = resultData.getParcelable("ResultAddress");
                    if (address != null) {

                        // The callback opens its own default Realm and closes it in finally, so
                        // nothing of the caller's needs to stay open until the answer arrives.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.executeTransaction((Realm r) -> {
                                Job jobToUpdate = Job.getJobWithLocalId(jobId, realm);
                                // If no row has that local id any more, the write is skipped, but
                                // onGeocodeSuccess below is still called.
                                if (jobToUpdate == null) {
                                    return;
                                }

                                jobToUpdate.setLongitude(address.getLongitude());
                                jobToUpdate.setLatitude(address.getLatitude());

                                // This flags the new coordinates for upload. Unlike the modify
                                // methods, it leaves dateUpdated unchanged.
                                jobToUpdate.setShouldSync(true);

                                realm.insertOrUpdate(jobToUpdate);

                            });
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }

                        // The listener receives the instance this method was called on, not the
                        // row looked up in the transaction.
                        if (listener != null) { listener.onGeocodeSuccess(Job.this); }
                    } else {
                        throw new IllegalStateException("Result address should exist on success");
                    }
                } else {
                    if (listener != null) {
                        // Bundle.getInt returns 0 when ErrorReason is absent.
                        int failCode = resultData.getInt("ErrorReason");
                        listener.onGeocodeFail(Job.this, failCode);
                    }
                }
            }
        });

        context.startService(intent);

    }

    /**
     * Joins the non-empty street, city and state with ", ", skipping empty values and the literal
     * text "null", then adds the zip after a space. For example, "1 Main St", "Austin", "TX",
     * "78701" yields "1 Main St, Austin, TX 78701". The result is "" when every part is empty.
     */
    public String singleLineAddress() {
        String addressString = "";
        if (!TextUtils.isEmpty(realmGet$street())
                && !TextUtils.equals(realmGet$street(), "null")) {
            addressString += realmGet$street();
        }
        if (!TextUtils.isEmpty(realmGet$city())
                && !TextUtils.equals(realmGet$city(), "null")) {
            addressString += commaSeparator(!addressString.isEmpty()) + realmGet$city();
        }
        if (!TextUtils.isEmpty(realmGet$state())
                && !TextUtils.equals(realmGet$state(), "null")) {
            addressString += commaSeparator(!addressString.isEmpty()) + realmGet$state();
        }
        if (!TextUtils.isEmpty(realmGet$zipCode())
                && !TextUtils.equals(realmGet$zipCode(), "null")) {
            // A comma goes before the zip only when text already precedes it and both city and
            // state are empty. When a city or state is present, the zip follows with just the
            // space, as in "TX 78701".
            addressString += commaSeparator(!(addressString.isEmpty()
                            || !TextUtils.isEmpty(realmGet$city())
                            || !TextUtils.isEmpty(realmGet$state())))
                            + " " + realmGet$zipCode();
        }

        return addressString;
    }

    /**
     * Returns the next local primary key: the highest stored id plus one, or 1 when the table is
     * empty (max returns null) or the query throws ArrayIndexOutOfBoundsException. For example,
     * ids 1, 4 and 7 give 8. Two inserts that both read the maximum before either commits get the
     * same key.
     */
    public static int getNextKey(Realm realm) {
        try {
            Number number = realm.where(Job.class).max("id");
            if (number != null) {
                return number.intValue() + 1;
            }
        } catch(ArrayIndexOutOfBoundsException e) {
        }
        return 1;
    }

    /**
     * Returns ", " only when isNeeded is true, otherwise "", so no leading comma appears.
     */
    private String commaSeparator(boolean isNeeded) {
        return isNeeded ? ", " : "";
    }

    /**
     * On a plain instance these pairs just read and write the fields declared above. Realm's proxy
     * subclasses override them to reach the stored row.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$contactEmail() {
        return contactEmail;
    }

    @Override
    public String realmGet$contactMobile() {
        return contactMobile;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$contactPhone() {
        return contactPhone;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public Date realmGet$dateCreated() {
        return dateCreated;
    }

    @Override
    public Date realmGet$dateUpdated() {
        return dateUpdated;
    }

    @Override
    public boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public boolean realmGet$hasGeofenceAction() {
        return hasGeofenceAction;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$jobCode() {
        return jobCode;
    }

    @Override
    public String realmGet$jobDescription() {
        return jobDescription;
    }

    /**
     * A value of 0 means no server id yet, and toJson and the jobId >= 1 queries depend on that.
     */
    @Override
    public int realmGet$jobId() {
        return jobId;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public boolean realmGet$lockedForEditing() {
        return lockedForEditing;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$onArrival() {
        return onArrival;
    }

    @Override
    public int realmGet$onDeparture() {
        return onDeparture;
    }

    /**
     * The raw value is a long; getRadius widens it to float.
     */
    @Override
    public long realmGet$radius() {
        return radius;
    }

    @Override
    public boolean realmGet$requireGeofence() {
        return requireGeofence;
    }

    @Override
    public boolean realmGet$shouldSync() {
        return shouldSync;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public boolean realmGet$trackMileage() {
        return trackMileage;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$contactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    @Override
    public void realmSet$contactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$contactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$dateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public void realmSet$dateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public void realmSet$deleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$hasGeofenceAction(boolean hasGeofenceAction) {
        this.hasGeofenceAction = hasGeofenceAction;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$jobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    @Override
    public void realmSet$jobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    /**
     * This writes unconditionally; setJobId adds the only-while-zero rule on top.
     */
    @Override
    public void realmSet$jobId(int jobId) {
        this.jobId = jobId;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$lockedForEditing(boolean lockedForEditing) {
        this.lockedForEditing = lockedForEditing;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$onArrival(int onArrival) {
        this.onArrival = onArrival;
    }

    @Override
    public void realmSet$onDeparture(int onDeparture) {
        this.onDeparture = onDeparture;
    }

    @Override
    public void realmSet$radius(long radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$requireGeofence(boolean requireGeofence) {
        this.requireGeofence = requireGeofence;
    }

    /**
     * This is the raw write behind setShouldSync. The modify methods and the geocode callback
     * reach it with true.
     */
    @Override
    public void realmSet$shouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    /**
     * No line in the constructor sets this field, so a new object starts with false, while
     * updateFromJson uses true when the key is missing.
     */
    @Override
    public void realmSet$trackMileage(boolean trackMileage) {
        this.trackMileage = trackMileage;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
