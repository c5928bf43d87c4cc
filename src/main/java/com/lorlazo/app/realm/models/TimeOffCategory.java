/*
 * Stores a time-off category as a Realm record and fills it from server JSON. updateFromJson maps
 * the JSON "id" to the indexed timeOffCategoryId, while the String primary key id is set
 * separately through setId. Each static helper opens the default Realm, queries this table and
 * closes it in a finally block, so results must be read or copied before the helper returns. The
 * public getters and setters go through the realmGet$ and realmSet$ accessors, which a managed
 * Realm proxy subclass overrides.
 */
package com.lorlazo.app.realm.models;

import com.lorlazo.app.util.JsonHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lorlazo_app_realm_models_TimeOffCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeOffCategory extends RealmObject
        implements com_lorlazo_app_realm_models_TimeOffCategoryRealmProxyInterface {

    // JSON Keys for updating realm model
    private final static String CATEGORY_ID = "id";
    private static String NAME = "name";
    private static String DESCRIPTION = "description";
    private final static String CREATED_AT = "createdAt";
    private final static String UPDATED_AT = "updatedAt";

    // Realm model params
    @PrimaryKey
    private String id;
    private String name;
    private String description;
    private Date dateCreated;
    private Date dateUpdated;
    @Index
    private int timeOffCategoryId;

    /**
     * Realm needs a public no-argument constructor; when this instance is a generated proxy, its
     * object context is injected before any field access.
     */
    public TimeOffCategory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the server fields in order. If a required key is missing, getInt, getString or
     * getLong throws, the remaining setters are skipped, and fields set so far keep their new
     * values.
     */
    public void updateFromJson(JSONObject json) {
        try {
            setTimeOffCategoryId(json.getInt(CATEGORY_ID));
            setName(json.getString(NAME));
            setDescription(JsonHelper.optString(json,DESCRIPTION));
            // Timestamps arrive in seconds and Date takes milliseconds, so 90 becomes 90000 ms.
            setDateCreated(new Date(json.getLong(CREATED_AT) * 1000));
            setDateUpdated(new Date(json.getLong(UPDATED_AT) * 1000 ));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public Date getDateCreated() {
        return realmGet$dateCreated();
    }

    public void setDateCreated(Date dateCreated) {
        realmSet$dateCreated(dateCreated);
    }

    public Date getDateUpdated() {
        return realmGet$dateUpdated();
    }

    public void setDateUpdated(Date dateUpdated) {
        realmSet$dateUpdated(dateUpdated);
    }

    public int getTimeOffCategoryId() {
        return realmGet$timeOffCategoryId();
    }

    public void setTimeOffCategoryId(int timeOffCategoryId) {
        realmSet$timeOffCategoryId(timeOffCategoryId);
    }

    /**
     * copyFromRealm detaches every row into plain objects, so the list stays readable after the
     * Realm is closed below; an empty table gives an empty list.
     */
    public static List<TimeOffCategory> getAllTimeOffCategories() {
        Realm realm = Realm.getDefaultInstance();
        List<TimeOffCategory> timeOffCategoryList = new ArrayList<>();
        try {
            timeOffCategoryList.addAll(realm.copyFromRealm(realm.where(TimeOffCategory.class).findAll()));
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
        return timeOffCategoryList;
    }

    /**
     * Finds the first category whose timeOffCategoryId equals categoryId and returns its name, or
     * an empty string when none matches.
     */
    public static String getTimeOffCategoryName(int categoryId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            TimeOffCategory category = realm.where(TimeOffCategory.class)
                    .equalTo("timeOffCategoryId", categoryId).findFirst();
            if (category == null)
                return "";
            // The name is read from the managed object before the finally block closes the Realm.
            return category.getName();
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Plain field accessors used when the object is unmanaged; a managed proxy overrides them to
     * read and write the database.
     */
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$timeOffCategoryId() {
        return timeOffCategoryId;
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
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$timeOffCategoryId(int timeOffCategoryId) {
        this.timeOffCategoryId = timeOffCategoryId;
    }
}
