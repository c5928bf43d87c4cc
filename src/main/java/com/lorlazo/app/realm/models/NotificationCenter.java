/*
 * Stores one notification as a Realm object and fills it from a server JSON object. The string
 * constants are the JSON keys that updateFromJson reads, and it maps each one onto a field.
 * getAllNotifications opens the default Realm and returns detached copies of every stored
 * notification, newest first. It closes the Realm before returning.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NotificationCenter extends RealmObject {

    /**
     * JSON key names. ID fills notificationServerId rather than the primary key id, BODY fills
     * description and TIMESHEET_ID fills timeCardId.
     */
    public static final String ID = "id";
    public static final String DATE_CREATED = "created_at";
    public static final String TITLE = "title";
    public static final String IS_READ = "is_read";
    public static final String USER_ID = "user_id";
    public static final String TIMESHEET_ID = "timesheet_id";
    public static final String BODY = "body";

    /**
     * Local primary key. updateFromJson never sets it; within this class only setId assigns it.
     */
    @PrimaryKey
    @Index
    private String id;
    private Date dateCreated;
    private String title;
    /**
     * Server-side identifier read from the JSON "id" key, kept apart from the local key.
     */
    private int notificationServerId;
    private boolean isRead;
    private int userId;
    private int timeCardId;
    private String description;

    /**
     * Shared formatter that updateFromJson uses to turn the created_at string into a Date.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss");

    /**
     * New objects start unread until a JSON update or setRead changes that.
     */
    public NotificationCenter() {
        this.setRead(false);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNotificationServerId() {
        return notificationServerId;
    }

    public void setNotificationServerId(int notificationServerId) {
        this.notificationServerId = notificationServerId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTimeCardId() {
        return timeCardId;
    }

    public void setTimeCardId(int timeCardId) {
        this.timeCardId = timeCardId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Helper method to update the item from JSON object.
     */
    public void updateFromJson(int i, JSONObject jsonObject) {
        try {
            // The date is parsed first, so a string the pattern cannot parse throws before any
            // other setter runs and leaves every other field unchanged.
            this.setDateCreated(dateFormat.parse(jsonObject.optString(NotificationCenter.DATE_CREATED)));
            this.setTitle(jsonObject.optString(NotificationCenter.TITLE));
            // The opt methods return false or 0 for absent keys instead of throwing, so missing
            // fields become defaults.
            this.setRead(jsonObject.optBoolean(NotificationCenter.IS_READ));
            this.setNotificationServerId(jsonObject.optInt(NotificationCenter.ID));
            this.setUserId(jsonObject.optInt(NotificationCenter.USER_ID));
            this.setTimeCardId(jsonObject.optInt(NotificationCenter.TIMESHEET_ID));
            this.setDescription(jsonObject.optString(NotificationCenter.BODY));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static List<NotificationCenter> getAllNotifications() {
        Realm realm = Realm.getDefaultInstance();

        List<NotificationCenter> entries = new ArrayList<>();

        try {
            // copyFromRealm detaches the sorted results so they stay usable after the Realm is
            // closed below.
            entries.addAll(
                    realm.copyFromRealm(realm.where(NotificationCenter.class).sort("dateCreated", Sort.DESCENDING).findAll()));
        } finally {
            // Closing in finally releases the Realm even when the query throws.
            if (realm != null) {
                realm.close();
            }
        }

        // Plain list, empty when nothing is stored.
        return entries;
    }
}
