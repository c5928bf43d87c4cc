/*
 * Stores one announcement as a Realm object and fills it from a server JSON row through
 * updateFromJson, which also marks the local user's own messages as read. The static
 * getAllAnnouncements reads every stored row back, sorted by dateCreated newest first, as detached
 * copies so callers can use them after the Realm is closed.
 */
package com.lorlazo.app.realm.models;

import com.lorlazo.app.GlobalCache;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement extends RealmObject {

    // Variables
    @PrimaryKey @Index
    private String id;
    /**
     * permanentId comes from the row key passed to updateFromJson and is separate from the primary
     * key id, which updateFromJson never sets.
     */
    private String permanentId;
    private String title;
    private String body;
    private String senderName;
    private Date dateCreated;
    private boolean isRead;
    private int senderId;

    // API Keys
    private static final String SERVER_ID = "id";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String SENDER = "sender";
    private static final String SENDER_ID = "sender_id";
    private static final String IS_READ = "read";
    public static final String DATE_CREATED = "created_at";

    // Constructor

    public Announcement() {
    }

    // JSON -> Objects

    public void updateFromJson(String rowKey, JSONObject jsonObject) {
        // created_at is read with getLong, which throws when the key is missing or not numeric;
        // the catch then only logs, leaving permanentId set and every later field at its previous
        // value.
        try {
            setPermanentId(rowKey);
            // For example, 1500 seconds becomes a Date of 1,500,000 ms.
            setDateCreated(new Date(jsonObject.getLong(DATE_CREATED) * 1000)); // Convert to millis -> Java dates are in ms since epoch (not seconds)
            setTitle(jsonObject.optString(TITLE, ""));
            setBody(jsonObject.optString(BODY, ""));
            setSenderName(jsonObject.optString(SENDER, ""));
            setRead(jsonObject.optBoolean(IS_READ, false));
            setSenderId(jsonObject.optInt(SENDER_ID, 0));

            // Set the announcement to be read if it was sent by the local user
            if(jsonObject.optInt(SENDER_ID, 0) == GlobalCache.getInstance().getUserId()) {
                setRead(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Setters / Getters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /*
    Returns all announcements, newest first
     */
    public static List<Announcement> getAllAnnouncements() {
        // The Realm is closed in finally, so the copyFromRealm copies are what keep the results
        // usable once this method returns; managed results would become invalid after the close.
        Realm realm = Realm.getDefaultInstance();
        List<Announcement> results = new ArrayList<>();
        try {
            results.addAll(realm.copyFromRealm(realm.where(Announcement.class).sort("dateCreated", Sort.DESCENDING).findAll()));
        } finally {
            if (realm != null) realm.close();
        }
        return results;
    }

    public String getPermanentId() {
        return permanentId;
    }

    public void setPermanentId(String permanentId) {
        this.permanentId = permanentId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }
}
