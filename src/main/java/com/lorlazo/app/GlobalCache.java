/*
 * Keeps the signed-in user's identity, company settings and clock state in the app's
 * SharedPreferences, with permissions and signature settings written to Realm and a few values
 * held only in memory. Server JSON comes in through setCurrentUserInfo, setCurrentCompanyInfo and
 * setUserPermissions, which pass each field to the matching setter. The rest of the app reads
 * values back through the getters, each of which falls back to a fixed default when nothing is
 * stored. The name, email, role name and referral code getters load the stored value into a field
 * on first read. Their setters write the preference and the field only when the value changes.
 */
package com.lorlazo.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.management.whosworking.ClockedInUser;
import com.lorlazo.app.realm.models.SignatureSettings;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.realm.models.UserPermissions;
import com.lorlazo.app.util.JsonHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance lives in Application and is reached through getInstance. Every persisted value goes
 * through Application.getSharedPreferences, so stored data is shared app-wide, while the cached
 * fields below belong to this one object.
 */
public class GlobalCache {
    private static final String TAG = GlobalCache.class.getSimpleName();
    /**
     * The public keys can be used by other classes to read or watch the same preferences. The
     * private keys are reached only through the accessors in this class.
     */
    public static final String TOKEN = "TOKEN";
    public static final String USER_ID = "userId";
    public static final String LAST_CLOCKED_IN_TIME_SHEET_ID = "LastClockedInTimeSheetId";
    public static final String LAST_JOB_ID = "LastJobId";
    public static final String LAST_TASK_ID = "LastTaskId";
    public static final String DELETED_SCHEDULE_IDS = "DeletedScheduleIds";
    public static final String DELETED_TIME_SHEET_IDS = "DeletedTimeSheetsIds";
    public static final String DELETED_JOB_IDS = "DeletedJobIds";

    /**
     * Latitude and longitude are stored as the raw bits of a double in long entries (see
     * setLastLocation), because SharedPreferences has no double type.
     */
    private static final String LAST_GPS_LOCATION_LON = "LastGPSLocationLongitude";
    private static final String LAST_GPS_LOCATION_LAT = "LastGPSLocationLatitude";
    private static final String USERNAME = "username";
    private static final String ROLE_NAME = "roleName";
    private static final String GEOFENCE_RADIUS = "geofenceRadius";
    private static final String REQUIRES_JOB = "requiresJob";
    private static final String REQUIRES_TASK = "requiresTask";
    private static final String ENABLE_SCHEDULE_ACCEPT = "enableScheduleAccept";
    private static final String ENABLE_TIME_OFF = "showTimeOff";
    private static final String GEOFENCE_BOUNDED_CLOCK_IN = "geofenceBoundedClockIn";
    private static final String MILEAGE_TRACKING = "mileageTracking";
    private static final String CLOCKED_IN = "clockedIn";
    private static final String COMPANY_ID = "companyId";
    private static final String COMPANY_DATE_FORMAT = "companyDateFormat";
    private static final String LAST_GEOFENCE_REMINDER_JOB_SERVER_ID = "lastGeofenceReminderJobServerId";
    private static final String LOCATION_TRACKING = "locationTracking";
    private static final String IS_ON_TIME_BREAK = "isOnTimeBreak";
    private static final String GEOFENCE_PUNCES = "allowGeofencePunches";
    private static final String MANUAL_MILEAGE_INPUT = "requireManualEntry";
    private static final String CLOCK_OUT_IF_GPS_OFF = "clockOutIfGPSOff";
    private static final String PAY_RATE = "payRate";
    private static final String USER_EMAIL = "email";
    private static final String USER_FIRST_NAME = "firstName";
    private static final String USER_LAST_NAME = "lastName";
    private static final String LAST_BREAK_TYPE_ID = "LastBreakTypeId";
    private static final String TRAVELING_SPEED = "travelingSpeedMetersPerSecond";
    private static final String HIGH_FREQUENCY_TRACKING = "highFrequencyTracking";
    private static final String LOW_FREQUENCY_MILEAGE_TRACKING = "lowFrequencyMileage";
    private static final String EMAIL = "Email";
    private static final String REFERRAL_CODE  = "referral_code";
    private static final String PLAN = "plan";
    private static final String PREMIUM_FEATURES = "premiumFeatures";
    private static final String SIGNATURES = "signatures";
    private static final String SIGNATURE_SETTINGS = "signatureSettings";

    /**
     * setClockedIn writes this field, but getClockedIn reads the preference, so the preference is
     * what callers see.
     */
    private boolean mClockedIn = false;
    public String cameraCapturedPhotoPath;
    /**
     * The syncing flags are not persisted, so each new instance starts with all of them false.
     */
    public boolean isTimeSheetSyncing = false;
    public boolean isJobSyncing = false;
    public boolean isNotificationCenterSyncing = false;
    public Boolean isGeolocationSyncing = false;
    public boolean isSchedulingSyncing = false;

    /**
     * setWhoIsClockedIn replaces this list as a whole. It is kept only in memory and is never
     * saved to preferences.
     */
    public List<ClockedInUser> clockedInUsers = new ArrayList<>();

    /**
     * For these cached fields, null means the value has not been loaded yet. The getters fill them
     * from preferences on first use.
     */
    private String mUsername;
    private String mEmail;
    private String mReferralCode;
    private String mRoleName;
    private String mFirstName;
    private String mLastName;
    private Integer mRoleId;
    /**
     * For mUserId, 0 means "not loaded", so getUserId reads preferences again on every call while
     * the stored id is 0.
     */
    private int mUserId;

    /**
     * Returns the single instance held by Application and does not create one here.
     */
    public static final GlobalCache getInstance() {
        return Application.getGlobalCache();
    }

    /**
     * True once a role id has been stored, because getRoleId returns -1 only when the "roleId" key
     * is absent, and getEmail returns something other than null.
     */
    public boolean hasCrucialData() {
        return getRoleId() != -1 && getEmail() != null;
    }

    /**
     * Names, email, role name and the two tracking flags are written first. getInt throws
     * JSONException when "roleId" is missing or not numeric, and then userId is skipped as well,
     * while the values already written stay stored.
     */
    public void setCurrentUserInfo(JSONObject userInfo) {
        setFirstName(JsonHelper.optString(userInfo, "firstName"));
        setLastName(JsonHelper.optString(userInfo, "lastName"));
        setEmail(JsonHelper.optString(userInfo, "email"));
        setRoleName(JsonHelper.optString(userInfo, "roleName"));
        // A missing key becomes true here. getShouldTrackMileage defaults to false only when
        // nothing was ever stored.
        setShouldTrackLocation(userInfo.optBoolean(GlobalCache.LOCATION_TRACKING, true));
        setShouldTrackMileage(userInfo.optBoolean(GlobalCache.MILEAGE_TRACKING, true));
        try {
            setRoleId(userInfo.getInt("roleId"));
            setUserId(userInfo.getInt("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings are applied in order inside one try. An exception at any step stops the remaining
     * setters, while the earlier writes remain in preferences.
     */
    public void setCurrentCompanyInfo(JSONObject companyInfo) {
        try {
            // A missing id is stored as -1, the same value getCompanyId reports when no id is
            // stored, so getPermanentUserId then returns null.
            this.setCompanyId(companyInfo.optInt("id", -1));
            setRequiresJob(JsonHelper.optBoolean(companyInfo, REQUIRES_JOB));
            setRequiresTask(JsonHelper.optBoolean(companyInfo, REQUIRES_TASK));
            setGeofenceRadius(companyInfo.optInt(GEOFENCE_RADIUS, 0));
            // The fallback pattern matches getCompanyDateFormat's default, so a missing field and
            // a never-stored value give the same format.
            setCompanyDateFormat(companyInfo.optString(COMPANY_DATE_FORMAT, "MM/dd/yyyy"));
            setReferralCode(companyInfo.optString(REFERRAL_CODE));
            setGeofenceBoundedClockIn(JsonHelper.optBoolean(companyInfo, GEOFENCE_BOUNDED_CLOCK_IN));
            setEnableScheduleAcceptDecline(JsonHelper.optBoolean(companyInfo,ENABLE_SCHEDULE_ACCEPT));
            setShowTimeOff(JsonHelper.optBoolean(companyInfo, ENABLE_TIME_OFF));
            setAllowGeofencePunches(JsonHelper.optBoolean(companyInfo, GEOFENCE_PUNCES));
            setManualMileageInput(JsonHelper.getBoolean(companyInfo, MANUAL_MILEAGE_INPUT));
            setHighFrequencyTracking(JsonHelper.getBoolean(companyInfo, HIGH_FREQUENCY_TRACKING));
            setLowFrequencyMileageTracking(JsonHelper.getBoolean(companyInfo, LOW_FREQUENCY_MILEAGE_TRACKING));
            setClockOutWhenGPSOff(JsonHelper.getBoolean(companyInfo, CLOCK_OUT_IF_GPS_OFF));
            // A missing speed becomes 2.0 m/s, the same as the getter's default. The value is
            // narrowed to float on storage.
            setTravelingSpeedMetersPerSecond(companyInfo.optDouble(TRAVELING_SPEED, 2.00));
            // setPlan compares against the stored plan and may post PlanChangedEvent before it
            // writes.
            setPlan(companyInfo.optString(PLAN));
            JSONObject premiumFeatures = companyInfo.optJSONObject(PREMIUM_FEATURES);
            // Signature values are updated only when premiumFeatures is present. Otherwise the
            // previously stored signature flag and settings are left as they were.
            if (premiumFeatures != null) {
                setSignatures(premiumFeatures.optBoolean(SIGNATURES, false));
                setSignatureSettings(companyInfo.optJSONObject(SIGNATURE_SETTINGS));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single UserPermissions row. The first row found is reused, or one is created with a
     * random UUID as its key, and every permission is then overwritten. A missing key becomes
     * false.
     */
    public void setUserPermissions(JSONObject permissions) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(_realm -> {
                UserPermissions userPermissions = realm.where(UserPermissions.class).findFirst();
                if (userPermissions == null) {
                    userPermissions = realm.createObject(UserPermissions.class, UUID.randomUUID().toString());
                }

                userPermissions.setManageTimesheets(permissions.optBoolean(UserPermissions.MANAGE_TIMESHEETS, false));
                userPermissions.setManageJobs(permissions.optBoolean(UserPermissions.MANAGE_JOBS, false));
                userPermissions.setManageSchedules(permissions.optBoolean(UserPermissions.MANAGE_SCHEDULES, false));
                userPermissions.setAccessReports(permissions.optBoolean(UserPermissions.ACCESS_REPORTS, false));
                userPermissions.setWhoIsWorking(permissions.optBoolean(UserPermissions.WHO_IS_WORKING, false));
                realm.insertOrUpdate(userPermissions);
            });
        } finally {
            // Closing in finally releases this Realm instance even when the transaction throws.
            realm.close();
        }

    }

    /**
     * A radius of 0 is stored when the company sent none (see setCurrentCompanyInfo), and 0 is
     * also the getter's default.
     */
    private void setGeofenceRadius(int geofenceRadius) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(GEOFENCE_RADIUS, geofenceRadius).apply();
    }
    public int getGeofenceRadius() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getInt(GEOFENCE_RADIUS, 0);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException. The same
     * holds for every setter here that takes a Boolean.
     */
    public void setRequiresJob(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(REQUIRES_JOB, bool).apply();
    }

    /**
     * Defaults to true when never stored, unlike requiresTask, which defaults to false.
     */
    public boolean getRequiresJob(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(REQUIRES_JOB, true);
    }

    private void setRequiresTask(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(REQUIRES_TASK, bool).apply();
    }

    public boolean getRequiresTask(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(REQUIRES_TASK, false);
    }

    private void setGeofenceBoundedClockIn(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(GEOFENCE_BOUNDED_CLOCK_IN, bool).apply();
    }
    private void setEnableScheduleAcceptDecline(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(ENABLE_SCHEDULE_ACCEPT, bool).apply();
    }
    public boolean getScheduleAcceptDecline(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(ENABLE_SCHEDULE_ACCEPT, false);
    }
    private void setShowTimeOff(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(ENABLE_TIME_OFF, bool).apply();
    }
    /**
     * Time off defaults to enabled when nothing is stored.
     */
    public boolean getTimeOffEnabled(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(ENABLE_TIME_OFF, true);
    }

    public boolean getGeofenceBoundedClockIn(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(GEOFENCE_BOUNDED_CLOCK_IN, false);
    }

    public void setShouldTrackLocation(Boolean bool) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(LOCATION_TRACKING, bool).apply();
    }

    /**
     * Location tracking defaults to on when nothing is stored.
     */
    public boolean getShouldTrackLocation(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(LOCATION_TRACKING, true);
    }

    private void setAllowGeofencePunches(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(GEOFENCE_PUNCES, bool).apply();
    }

    /**
     * Geofence punches default to allowed when nothing is stored.
     */
    public boolean getAllowGeofencePunches(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(GEOFENCE_PUNCES, true);
    }

    private void setManualMileageInput(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(MANUAL_MILEAGE_INPUT, bool).apply();
    }

    public boolean getManualMileageInput(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(MANUAL_MILEAGE_INPUT, false);
    }

    private void setHighFrequencyTracking(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(HIGH_FREQUENCY_TRACKING, bool).apply();
    }

    public boolean getHighFrequencyTracking(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(HIGH_FREQUENCY_TRACKING, false);
    }

    private void setLowFrequencyMileageTracking(Boolean bool){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(LOW_FREQUENCY_MILEAGE_TRACKING, bool).apply();
    }

    public boolean getLowFrequencyMileageTracking(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(LOW_FREQUENCY_MILEAGE_TRACKING, false);
    }

    /**
     * True only while location tracking is on and the user is clocked in. Both values are read
     * from preferences on each call.
     */
    public boolean getShouldContinueMonitoringLocation() {
        return getShouldTrackLocation() && getClockedIn();
    }

    public void setShouldTrackMileage(Boolean bool) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(MILEAGE_TRACKING, bool).apply();
    }

    /**
     * Defaults to false when never stored. setCurrentUserInfo, however, writes true when the
     * server omits the key.
     */
    public boolean getShouldTrackMileage(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(MILEAGE_TRACKING, false);
    }

    /**
     * Writes the preference first and then the field. Readers use getClockedIn, which reads the
     * preference.
     */
    public void setClockedIn(Boolean bool) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean(CLOCKED_IN,bool).apply();
        mClockedIn = bool;
    }

    public void setCompanyId(int companyId) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(COMPANY_ID, companyId).apply();
    }

    public int getCompanyId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        // -1 means no company id has been stored.
        return sharedPreferences.getInt(COMPANY_ID, -1);
    }

    /**
     * Builds "companyId:userId", for example company 12 and user 34 give "12:34". The result is
     * null while no company id is stored. A user id that was never stored appears as 0, as in
     * "12:0".
     */
    public String getPermanentUserId() {
        if (getCompanyId() == -1) {
            return null;
        } else {
            return String.valueOf(getCompanyId()) + ":" + String.valueOf(getUserId());
        }
    }

    public void setCompanyDateFormat(String str) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putString(COMPANY_DATE_FORMAT, str).apply();
    }
    public String getCompanyDateFormat() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getString(COMPANY_DATE_FORMAT, "MM/dd/yyyy");
    }

    public void setLastTimeSheetId(String id) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putString(LAST_CLOCKED_IN_TIME_SHEET_ID, id).apply();
    }

    public String getLastTimeSheetId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        // Returns an empty string when no time sheet has been recorded.
        return sharedPreferences.getString(LAST_CLOCKED_IN_TIME_SHEET_ID, "");
    }

    /**
     * Looks up the TimeCard whose id equals the last time sheet id. When no card matches,
     * including when no id is stored, the answer is false. The boolean is read before the Realm
     * closes.
     */
    public Boolean isOnBreak() {
        Realm realm = Realm.getDefaultInstance();
        try {
            TimeCard timeCard = realm.where(TimeCard.class).equalTo("id", getLastTimeSheetId()).findFirst();
            if (timeCard != null) {
                return timeCard.isOnBreak();
            }
            return false;
        } finally {
            realm.close();
        }
    }

    public void resetLunchBreak() {
    }

    public void setLastBreakTypeId(int id) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(LAST_BREAK_TYPE_ID, id).apply();
    }

    public int getLastBreakTypeId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        // Break type, job, geofence reminder and task ids all default to 0 when never stored.
        return sharedPreferences.getInt(LAST_BREAK_TYPE_ID, 0);
    }
    public void setLastJobServerId(int id) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(LAST_JOB_ID, id).apply();
    }
    public int getLastJobServerId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getInt(LAST_JOB_ID, 0);
    }

    public void setLastGeofenceReminderJobServerId(int id) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(LAST_GEOFENCE_REMINDER_JOB_SERVER_ID, id).apply();
    }
    public int getLastGeofenceReminderJobServerId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getInt(LAST_GEOFENCE_REMINDER_JOB_SERVER_ID, 0);
    }

    public void setLastTaskServerId(int id) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(LAST_TASK_ID, id).apply();
    }

    /**
     * Uses a literal key rather than a constant, so the getter and setter must keep spelling it
     * identically.
     */
    public boolean getAutomaticallyClockedOut() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean("AUTOMATICALLY_CLOCKED_OUT", false);
    }
    public void setAutomaticallyClockedOut(boolean clockedOut) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean("AUTOMATICALLY_CLOCKED_OUT", clockedOut).apply();
    }

    public int getLastTaskServerId() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getInt(LAST_TASK_ID, 0);
    }

    public Boolean getClockedIn() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean(CLOCKED_IN, false);
    }

    /**
     * Stored under the literal key "CLOCK_OUT_IF_GPS_OFF", which the paired setter below also
     * uses.
     */
    public boolean getClockOutWhenGPSOff(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getBoolean("CLOCK_OUT_IF_GPS_OFF", false);
    }

    public void setClockOutWhenGPSOff(boolean clockOutWhenGPSOff) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putBoolean("CLOCK_OUT_IF_GPS_OFF", clockOutWhenGPSOff).apply();
    }


    /**
     * The speed is stored as a float, so values lose precision when read back. For example, 1.1
     * returns as about 1.100000023841858. 2.0 is exact.
     */
    public double getTravelingSpeedMetersPerSecond(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        double defaultSpeed = 2.00; // meters per second
        return sharedPreferences.getFloat("TRAVELING_SPEED_METERS_PER_SECOND", (float) defaultSpeed);
    }

    public void setTravelingSpeedMetersPerSecond(double speed) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putFloat("TRAVELING_SPEED_METERS_PER_SECOND", (float) speed).apply();
    }

    /**
     * "Pro" is returned when no plan has been stored.
     */
    public String getPlan() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getString("PLAN", "Pro");
    }

    /**
     * The comparison must come before the write, so PlanChangedEvent is posted only when the new
     * plan differs from the stored one. With nothing stored, setPlan("Pro") posts no event,
     * because the default already equals "Pro".
     */
    public void setPlan(String plan) {
        if (!TextUtils.equals(getPlan(), plan)) {
            EventBus.getInstance().post(new OneWayEvents.PlanChangedEvent());
        }
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putString("PLAN", plan).apply();
    }

    /**
     * getUsername loads the cache first, so the comparison is against the stored name. The
     * preference and field are written only when the name changes.
     */
    public void setUsername(String username){
        if (!TextUtils.equals(username, getUsername())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(USERNAME, username).apply();
            mUsername = username;
        }
    }
    public String getUsername(){
        if (this.mUsername == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mUsername = sharedPreferences.getString(USERNAME, "");
        }
        return this.mUsername;
    }

    /**
     * getRoleId rereads the stored id, so the preference is written only when the new id differs
     * from what is stored.
     */
    public void setRoleId(int roleId) {
        if (roleId != getRoleId()) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putInt("roleId", roleId).apply();
            mRoleId = roleId;
        }
    }

    /**
     * Role ids are matched to fixed values: 1 for isAdmin, 2 for isManager and 3 for isEmployee.
     * Any other id, including -1, makes all three false.
     */
    public boolean isAdmin() {
        return getRoleId() == 1;
    }
    public boolean isManager() {
        return getRoleId() == 2;
    }
    public boolean isEmployee() {
        return getRoleId() == 3;
    }
    /**
     * Once null is replaced by 0, the condition below holds on every call. The result is therefore
     * always the stored "roleId", or -1 when none is stored, and the field simply mirrors it.
     */
    public int getRoleId() {
        if (this.mRoleId == null) {
            this.mRoleId = 0;
        }
        if (this.mRoleId != null || this.mRoleId != 0) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            this.mRoleId = sharedPreferences.getInt("roleId", -1);
        }
        return this.mRoleId;
    }

    public void setRoleName(String roleName) {
        if (!TextUtils.equals(roleName, getRoleName())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(ROLE_NAME, roleName).apply();
            mRoleName = roleName;
        }
    }
    /**
     * Returns an empty string when no role name is stored. Later calls return the cached field
     * without reading preferences.
     */
    public String getRoleName() {
        if (this.mRoleName == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mRoleName = sharedPreferences.getString(ROLE_NAME, "");
        }
        return this.mRoleName;
    }

    /**
     * Same lazy pattern: the first call copies the stored first name into mFirstName, or an empty
     * string when absent.
     */
    public String getFirstName() {
        if (this.mFirstName == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mFirstName = sharedPreferences.getString(USER_FIRST_NAME, "");
        }
        return this.mFirstName;
    }

    /**
     * Private because only setCurrentUserInfo feeds it from server data.
     */
    private void setFirstName(String firstName){
        if (!TextUtils.equals(firstName, getFirstName())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(USER_FIRST_NAME, firstName).apply();
            mFirstName = firstName;
        }
    }
    /**
     * Returns an empty string when no last name is stored, and getFullName relies on that.
     */
    public String getLastName() {
        if (this.mLastName == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mLastName = sharedPreferences.getString(USER_LAST_NAME, "");
        }
        return this.mLastName;
    }
    private void setLastName(String lastName) {
        if (!TextUtils.equals(lastName, getLastName())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(USER_LAST_NAME, lastName).apply();
            mLastName = lastName;
        }
    }

    /**
     * Adds a space and the last name only when the last name is non-empty. For example, first "A"
     * and last "B" give "A B", while first "A" and last "" give "A".
     */
    public String getFullName() {
        if(!getLastName().equals("")){
            return getFirstName()+" "+getLastName();
        }else{
            return getFirstName();
        }

    }

    /**
     * Uses the key "Email", not the "email" constant USER_EMAIL. Returns an empty string when
     * nothing is stored.
     */
    public String getEmail() {
        if (mEmail == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mEmail = sharedPreferences.getString(EMAIL, "");
        }
        return this.mEmail;
    }
    private void setEmail(String email){
        if (!TextUtils.equals(email, getEmail())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(EMAIL, email).apply();
            mEmail = email;
        }
    }

    /**
     * The referral code comes from company info, not user info, but is cached the same way as the
     * user fields.
     */
    public String getReferralCode() {
        if (mReferralCode == null) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mReferralCode = sharedPreferences.getString(REFERRAL_CODE, "");
        }
        return this.mReferralCode;
    }

    private void setReferralCode(String referralCode){
        if (!TextUtils.equals(referralCode, getReferralCode())) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            sharedPreferences.edit().putString(REFERRAL_CODE, referralCode).apply();
            mReferralCode = referralCode;
        }
    }

    /**
     * A stored id of 0 looks the same as "not loaded", so that case reads preferences on every
     * call.
     */
    public int getUserId() {
        if (mUserId == 0) {
            SharedPreferences sharedPreferences = Application.getSharedPreferences();
            mUserId = sharedPreferences.getInt(USER_ID, 0);
        }
        return this.mUserId;
    }

    /**
     * Unlike the other cached setters, this one always writes, even when the id is unchanged.
     */
    public void setUserId(int userId) {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putInt(USER_ID, userId).apply();
        mUserId = userId;
    }

    /**
     * Returns the preference's own set, or a new empty set when the key is absent. Callers must
     * copy it before changing it.
     */
    public Set<String> getDeletedTimeSheetIds() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getStringSet(DELETED_TIME_SHEET_IDS, new HashSet<>());
    }

    public Set<String> getDeletedJobIds() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getStringSet(DELETED_JOB_IDS, new HashSet<>());
    }

    /**
     * Adds one id rather than replacing the set. Adding an id that is already present leaves the
     * stored set unchanged.
     */
    public void setDeletedJobIds(String id){
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> ids = new HashSet<>(getDeletedJobIds());
        ids.add(id);
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putStringSet(DELETED_JOB_IDS, ids).apply();
    }



    public Set<String> getDeletedScheduleIds(){
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        return sharedPreferences.getStringSet(DELETED_SCHEDULE_IDS, new HashSet<>());
    }

    /**
     * Same add-one pattern as setDeletedJobIds, applied to schedule ids.
     */
    public void setDeletedScheduleIds(String id){
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> ids = new HashSet<>(getDeletedScheduleIds());
        ids.add(id);
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().putStringSet(DELETED_SCHEDULE_IDS, ids).apply();
    }

    /**
     * The old list object is emptied before the field is replaced, so any code still holding it
     * sees no users. The new list is kept as the given reference, not copied.
     */
    public void setWhoIsClockedIn(List<ClockedInUser> users) {
        clockedInUsers.clear();
        this.clockedInUsers = users;
    }

    /**
     * Removes every key in the shared preferences file, including the token, ids and settings.
     * Fields cached in the instance, such as mUsername and mRoleId, keep their values.
     */
    public static void clearSharedPreferences() {
        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Each coordinate is saved as the exact bits of its double, so it reads back unchanged. The
     * two entries are written in separate edits.
     */
    public void setLastLocation(LatLng latLng) {
        Application.getSharedPreferences().edit().putLong(LAST_GPS_LOCATION_LON, Double.doubleToRawLongBits(latLng.longitude)).apply();
        Application.getSharedPreferences().edit().putLong(LAST_GPS_LOCATION_LAT, Double.doubleToRawLongBits(latLng.latitude)).apply();
    }
    /**
     * When nothing is stored, both longs default to 0, whose bits decode to 0.0, so the result is
     * LatLng(0.0, 0.0).
     */
    public LatLng getLastLocation() {
        Double lon = Double.longBitsToDouble(Application.getSharedPreferences().getLong(LAST_GPS_LOCATION_LON, 0));
        Double lat = Double.longBitsToDouble(Application.getSharedPreferences().getLong(LAST_GPS_LOCATION_LAT, 0));
        return new LatLng(lat, lon);
    }

    /**
     * The debug logging flag uses a literal key and defaults to false.
     */
    public void setDebuggingLogs(Boolean enable){
        Application.getSharedPreferences().edit().putBoolean("debuggingLogs", enable).apply();
    }
    public Boolean getDebuggingLogs(){
        return Application.getSharedPreferences().getBoolean("debuggingLogs", false);
    }

    /**
     * Called only from setCurrentCompanyInfo, and only when premiumFeatures is present.
     */
    private void setSignatures(Boolean signatures){
        Application.getSharedPreferences().edit().putBoolean(SIGNATURES, signatures).apply();
    }

    /**
     * The SignatureSettings object is obtained before the transaction. It is then filled from the
     * JSON and saved with insertOrUpdate inside one transaction, and the Realm is closed in
     * finally.
     */
    private void setSignatureSettings(JSONObject signatureSettings) {
        Realm realm = Realm.getDefaultInstance();
        SignatureSettings _signatureSettings = SignatureSettings.signatureSettings();
        try {
            realm.executeTransaction(_realm -> {
                _signatureSettings.updateFromJson(signatureSettings);
                _realm.insertOrUpdate(_signatureSettings);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


}
