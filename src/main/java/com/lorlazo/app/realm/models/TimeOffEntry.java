/*
 * Holds one time-off request as a Realm record and converts between the server's JSON and the
 * local model. Entries from the server are filled by updateFromJson. Entries created on the device
 * start with newTimeOff, which stamps the creation times and copies the current user from
 * GlobalCache; toJson then builds a request body with the category, description, dates and hours
 * only. getAllTimeOffEntries returns detached copies sorted newest first, and the public accessors
 * route through the realmGet$/realmSet$ methods so a managed proxy can intercept them.
 */
package com.lorlazo.app.realm.models;

import android.net.ParseException;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.util.JsonHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lorlazo_app_realm_models_TimeOffEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeOffEntry extends RealmObject implements com_lorlazo_app_realm_models_TimeOffEntryRealmProxyInterface {

    // JSON Keys for updating TimeOffEntry Model
    private final static String CREATED_AT = "createdAt";
    private final static String UPDATED_AT = "updatedAt";
    private static String USER_ID = "userId";
    private static String CATEGORY_ID = "categoryId";
    private static String DESCRIPTION = "description";
    private static String START = "start";
    private static String END = "end";
    private static String HOURS = "hours";
    private static String APPROVED = "approved";
    private static String REJECTED = "rejected";
    private static String STATUS = "status";
    private static String FIRST_NAME = "userFirstName";
    private static String LAST_NAME = "userLastName";
    private static String CATEGORY_TITLE = "categoryTitle";

    // Realm model params
    @PrimaryKey
    private String id;
    @Index
    private int timeOffEntryId;
    /**
     * Numeric ids from the server: the category, and the user who owns the request.
     */
    private int categoryId;
    private int userId;
    /**
     * The name fields and categoryTitle are server copies kept for display; toJson does not send
     * them back.
     */
    private String firstName;
    private String lastName;
    private String description;
    private Date startDate;
    private Date endDate;
    private double requestedHours;
    private Date dateCreated;
    private Date dateUpdated;
    private boolean approved;
    private boolean rejected;
    private String status;
    private String categoryTitle;
    /**
     * Local-only flag with no JSON key; neither updateFromJson nor toJson reads or writes it.
     */
    private boolean lockedForEditing;

    /**
     * After proxy context injection, the constructor clears lockedForEditing so each new entry
     * starts unlocked.
     */
    public TimeOffEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setLockedForEditing(false);
    }

    /**
     * Missing required keys (id, categoryId, userId, hours, approved, rejected, createdAt,
     * updatedAt) throw JSONException, which stops the remaining setters; optional text fields go
     * through JsonHelper.optString.
     */
    public void updateFromJson(JSONObject json) {
        try {
            setTimeOffEntryId(json.getInt("id"));
            setCategoryId(json.getInt(CATEGORY_ID));
            setUserId(json.getInt(USER_ID));
            setDescription(JsonHelper.optString(json, DESCRIPTION));
            setRequestedHours(json.getDouble(HOURS));
            // status is stored as text alongside the separate approved and rejected flags; no code
            // here derives one from the others.
            setStatus(JsonHelper.optString(json, STATUS));
            setApproved(json.getInt(APPROVED));
            setRejected(json.getInt(REJECTED));
            setFirstName(JsonHelper.optString(json, FIRST_NAME));
            setLastName(JsonHelper.optString(json, LAST_NAME));
            setCategoryTitle(JsonHelper.optString(json, CATEGORY_TITLE));
            // Start and end are calendar-day strings in year-month-day order, parsed in the
            // device's default time zone.
            final SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
            // Date parsing has its own catch, so a malformed start or end does not stop createdAt
            // and updatedAt from being set; if start fails, end is left unchanged as well.
            try {
                setStartDate(f2.parse( json.getString( START ) ));
                setEndDate( f2.parse( json.getString( END ) ) );
            }catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }
            // Server timestamps are in seconds; multiplying by 1000 gives milliseconds, so 3600
            // becomes 3600000.
            setDateCreated(new Date( json.getLong( CREATED_AT ) * 1000 ));
            setDateUpdated(new Date(json.getLong( UPDATED_AT )  * 1000 ));
        }
        catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares an entry created on this device: both timestamps get the same current time, and the
     * user id and names come from GlobalCache. The caller must still set the category,
     * description, dates and hours.
     */
    public void newTimeOff() {
        Date currentDate = new Date();
        setDateCreated(currentDate);
        setDateUpdated(currentDate);
        setUserId(GlobalCache.getInstance().getUserId());
        setFirstName(GlobalCache.getInstance().getFirstName());
        setLastName(GlobalCache.getInstance().getLastName());
    }

    public int getTimeOffEntryId() {
        return realmGet$timeOffEntryId();
    }

    /**
     * Private, so the entry id can only be set from inside this class, via updateFromJson.
     */
    private void setTimeOffEntryId(int id) {
        this.realmSet$timeOffEntryId(id);
    }

    /**
     * Reads categoryId; the getter and setter names differ but refer to the same field.
     */
    public int getTimeOffCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(int categoryId) {
        this.realmSet$categoryId(categoryId);
    }

    private void setUserId(int userId) {
        this.realmSet$userId(userId);
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public void setDateCreated(Date date) {
        realmSet$dateCreated(date);
    }

    public Date getDateCreated() {
        return realmGet$dateCreated();
    }

    public void setDateUpdated(Date date) {
        realmSet$dateUpdated(date);
    }

    public Date getDateUpdated() {
        return realmGet$dateUpdated();
    }

    public void setRequestedHours(double requestedHours) {
        realmSet$requestedHours(requestedHours);
    }

    public void setLockedForEditing(boolean locked) {
        realmSet$lockedForEditing(locked);
    }

    /**
     * Opens the default Realm, detaches all entries sorted by dateCreated with the newest first,
     * and closes the Realm even if the query throws.
     */
    public static List<TimeOffEntry> getAllTimeOffEntries() {
        Realm realm = Realm.getDefaultInstance();
        List<TimeOffEntry> timeOffEntryList = new ArrayList<>();
        try {
            timeOffEntryList.addAll(realm.copyFromRealm(realm.where(TimeOffEntry.class)
                    .sort("dateCreated", Sort.DESCENDING)
                    .findAll()));
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
        return timeOffEntryList;

    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isApproved() {
        return realmGet$approved();
    }

    /**
     * Only 1 maps to true; 0 or any other value, such as 2 or -1, stores false.
     */
    public void setApproved(int approved) {
        if (approved == 1) {
            realmSet$approved(true);
        }
        else {
            realmSet$approved(false);
        }
    }

    public boolean isRejected() {
        return realmGet$rejected();
    }

    /**
     * Same mapping as setApproved: 1 means rejected, and anything else does not.
     */
    public void setRejected(int rejected) {
        if (rejected == 1) {
            realmSet$rejected(true);
        }
        else {
            realmSet$rejected(false);
        }
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    /**
     * Null becomes an empty string, so a name written through this setter is never null;
     * setLastName does the same.
     */
    public void setFirstName(String firstName) {
        realmSet$firstName(firstName == null ? "" : firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName == null ? "" : lastName);
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date date) {
        realmSet$startDate(date);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date date) {
        realmSet$endDate(date);
    }

    public double getRequestedHours() {
        return realmGet$requestedHours();
    }

    public String getCategoryTitle() {
        return realmGet$categoryTitle();
    }

    public void setCategoryTitle(String categoryTitle) {
        realmSet$categoryTitle(categoryTitle);
    }

    /**
     * Builds the request body with five keys. Dates are written in month-day-year order, a
     * different order from the year-month-day text that updateFromJson parses, and a null
     * description is sent as an empty string.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
            jsonObject.put(CATEGORY_ID, realmGet$categoryId());
            jsonObject.put(DESCRIPTION, realmGet$description() == null ? "" : realmGet$description());
            // Both startDate and endDate must be set before toJson is called.
            jsonObject.put(START, formatter.format(realmGet$startDate()));
            jsonObject.put(END, formatter.format(realmGet$endDate()));
            // Hours are sent as a double, so a half day of 4.5 hours stays 4.5.
            jsonObject.put(HOURS, realmGet$requestedHours());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Direct field accessors for unmanaged instances; a managed Realm proxy overrides them to read
     * and write the database.
     */
    @Override
    public boolean realmGet$approved() {
        return approved;
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$categoryTitle() {
        return categoryTitle;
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
    public String realmGet$description() {
        return description;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public boolean realmGet$lockedForEditing() {
        return lockedForEditing;
    }

    @Override
    public boolean realmGet$rejected() {
        return rejected;
    }

    @Override
    public double realmGet$requestedHours() {
        return requestedHours;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$timeOffEntryId() {
        return timeOffEntryId;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$approved(boolean approved) {
        this.approved = approved;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$categoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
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
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$lockedForEditing(boolean lockedForEditing) {
        this.lockedForEditing = lockedForEditing;
    }

    @Override
    public void realmSet$rejected(boolean rejected) {
        this.rejected = rejected;
    }

    @Override
    public void realmSet$requestedHours(double requestedHours) {
        this.requestedHours = requestedHours;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$timeOffEntryId(int timeOffEntryId) {
        this.timeOffEntryId = timeOffEntryId;
    }

    @Override
    public void realmSet$userId(int userId) {
        this.userId = userId;
    }
}
