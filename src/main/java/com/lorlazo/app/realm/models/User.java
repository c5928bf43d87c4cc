/*
 * Stores a user account as a Realm record, with a locally assigned integer primary key and the
 * server's user id kept in a separate indexed field. updateFromJson fills the profile, role and
 * timestamps from server JSON but leaves id alone, so a key from getNextKey, computed in the
 * caller's own Realm, is what fills it. Role checks compare roleId against fixed codes. Each
 * static query opens the default Realm, returns detached copies and closes it.
 */
package com.lorlazo.app.realm.models;

import android.net.ParseException;

import com.lorlazo.app.util.JsonHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lorlazo_app_realm_models_UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends RealmObject implements com_lorlazo_app_realm_models_UserRealmProxyInterface {
    //JSON Keys to update realm Model from JSON
    static String EMAIL = "email";
    static String FIRST_NAME = "firstName";
    static String LAST_NAME = "lastName";
    static String ROLE_ID = "roleId";
    static String ROLE_NAME = "roleName";
    static String USER_ID = "userId";

    private final static String CREATED_AT = "createdAt";
    private final static String UPDATED_AT = "updatedAt";

    /**
     * Local primary key, written only through realmSet$id; getNextKey gives the next free value.
     */
    @PrimaryKey
    private int id;
    private String email;
    private String firstName;
    private String lastName;
    private int roleId;
    @Index
    private int serverUserId;
    private Date dateCreated;
    private Date dateUpdated;
    private String roleName;

    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public int getId() {
        return realmGet$id();
    }

    public int getRoleId() {
        return realmGet$roleId();
    }

    public void setRoleId(int roleId) {
        realmSet$roleId(roleId);
    }

    public Date getDateUpdated() {
        return realmGet$dateUpdated();
    }

    public void setDateUpdated(Date dateUpdated) {
        realmSet$dateUpdated(dateUpdated);
    }

    public Date getDateCreated() {
        return realmGet$dateCreated();
    }

    public void setDateCreated(Date dateCreated) {
        realmSet$dateCreated(dateCreated);
    }

    public int getServerUserId() {
        return realmGet$serverUserId();
    }

    public void setServerUserId(int userId) {
        realmSet$serverUserId(userId);
    }

    /**
     * Missing required keys (roleId, userId, createdAt, updatedAt) throw JSONException, which
     * stops the later setters; text fields use JsonHelper.optString.
     */
    public void updateFromJson(JSONObject json) {
        try {
            setFirstName(JsonHelper.optString(json, FIRST_NAME));
            setLastName(JsonHelper.optString(json, LAST_NAME));
            setEmail(JsonHelper.optString(json, EMAIL));
            setRoleId(json.getInt(ROLE_ID));
            setRoleName(JsonHelper.optString(json, ROLE_NAME));
            setEmail(JsonHelper.optString(json, EMAIL));
            setServerUserId(json.getInt(USER_ID));
            // Seconds from the server are scaled to milliseconds for Date, so 120 becomes 120000.
            setDateCreated(new Date(json.getLong(CREATED_AT) * 1000));
            setDateUpdated(new Date(json.getLong(UPDATED_AT) * 1000));
        }
        catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    public String getRoleName() {
        return realmGet$roleName();
    }

    public void setRoleName(String roleName) {
        realmSet$roleName(roleName);
    }

    /**
     * Joins the names with one space when both are non-empty; otherwise it returns whichever one
     * is non-empty, or an empty string. Both names must be non-null, since isEmpty is called on
     * them. With only a first name, the result is that name with no trailing space.
     */
    public String getFullName() {
        if (!getFirstName().isEmpty() && !getLastName().isEmpty())
            return getFirstName() + " " + getLastName();
        if (!getFirstName().isEmpty())
            return getFirstName();
        if (!getLastName().isEmpty())
            return getLastName();
        return "";
    }

    /**
     * Role codes: 1 is admin, 2 is manager and 3 is employee; any other roleId makes all three
     * checks false.
     */
    public boolean isAdmin() {
        return realmGet$roleId() == 1;
    }

    public boolean isManager() {
        return realmGet$roleId() == 2;
    }

    public boolean isEmployee() {
        return realmGet$roleId() == 3;
    }

    /**
     * Returns detached copies of every user sorted by first name ascending; the Realm is closed in
     * finally, and the copies stay usable afterwards.
     */
    public static List<User> getAllUsers() {
        Realm realm = Realm.getDefaultInstance();
        List<User> userList = new ArrayList<>();
        try {
            userList.addAll(realm.copyFromRealm(realm.where(User.class).sort("firstName", Sort.ASCENDING).findAll()));
        } finally {
            if (realm != null)
                realm.close();
        }
        return userList;
    }

    /**
     * Substring match on firstName or lastName; a user matching both appears once, because a
     * single query joined with or() is run.
     */
    public static List<User> getUsersWithName(String name) {
        Realm realm = Realm.getDefaultInstance();
        List<User> userList = new ArrayList<>();
        try {
            userList.addAll(realm.copyFromRealm(realm.where(User.class).contains("firstName", name).or().contains("lastName", name).findAll()));
        }
        finally {
            if (realm != null)
                realm.close();
        }
        return userList;
    }

    /**
     * Uses the caller's Realm and leaves it open. The next key is the current maximum id plus one,
     * so ids 1, 2 and 7 give 8. An empty table gives a null max and so 1, and an
     * ArrayIndexOutOfBoundsException from the query also yields 1.
     */
    public static int getNextKey(Realm realm) {
        try {
            Number number = realm.where(User.class).max("id");
            if (number != null) {
                return number.intValue() + 1;
            }
            else {
                return 1;
            }
        }catch(ArrayIndexOutOfBoundsException e) {
            return 1;
        }
    }

    /**
     * Plain field accessors for unmanaged instances; Realm's generated proxy overrides them for
     * managed objects.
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
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public int realmGet$roleId() {
        return roleId;
    }

    @Override
    public String realmGet$roleName() {
        return roleName;
    }

    @Override
    public int realmGet$serverUserId() {
        return serverUserId;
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
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$roleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public void realmSet$roleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public void realmSet$serverUserId(int serverUserId) {
        this.serverUserId = serverUserId;
    }
}
