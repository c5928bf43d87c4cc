/*
 * Stores one file attached to another record, identified by an entity type and entity id, as a
 * persisted Realm object. Both update methods stamp the created and updated dates with the current
 * time. The primary key and the path are set separately through their setters. A static lookup
 * returns detached copies that stay usable after its Realm closes.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FileAttachment extends RealmObject {

    /**
     * Primary key; neither update method assigns it, so it must be set through setId before the
     * row is stored.
     */
    @PrimaryKey
    @Index
    private String id;

    private Integer fileId;

    private Integer entityId;

    private String entityType;

    private String fileName;

    private String filePath;

    private String fileType;

    private Date dateCreated;

    private Date  dateUpdated;

    private String comments;

    /**
     * Missing keys do not fail: org.json's optString yields an empty string and optInt yields 0,
     * so an absent entityId stores 0. The JSON "description" goes into comments, and dateCreated
     * is reset to now even on an existing row.
     */
    public void updateFromJson(int fileId, JSONObject json) {
        this.setDateCreated(new Date());
        this.setDateUpdated(new Date());
        this.setFileId(fileId);
        String fileType = json.optString("fileType");
        this.setEntityType(json.optString("entityType"));
        this.setEntityId(json.optInt("entityId"));
        this.setFileType(fileType);
        this.setComments(json.optString("description"));
        this.setFileName(json.optString("fileName"));
    }

    /**
     * Sets only the link fields and timestamps; name, type, path and comments keep what they held.
     */
    public void updateFromItems(int fileId, String entityType, Integer entityId) {
        this.setDateCreated(new Date());
        this.setDateUpdated(new Date());
        this.setFileId(fileId);
        this.setEntityType(entityType);
        this.setEntityId(entityId);
    }


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public Integer getFileId() {
        return this.fileId;
    }

    /**
     * fileId, entityId, entityType and fileType have private setters, so only the two update
     * methods change them.
     */
    private void setFileId(Integer fileId) {
        this.fileId = fileId;
    }


    public Integer getEntityId() {
        return this.entityId;
    }

    private void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }


    public String getEntityType() {
        return this.entityType;
    }

    private void setEntityType(String entityType) {
        this.entityType = entityType;
    }


    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;

    }

    private void setFileType(String fileType) {
        this.fileType = fileType;
    }


    public Date getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }


    public Date getDateUpdated() {
        return this.dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /**
     * Matches on entityId alone and ignores entityType, so rows for another kind of entity with
     * the same number are returned too.
     */
    public static List<FileAttachment> getFileAttachmentsForTimesheet(int id) {
        final Realm realm = Realm.getDefaultInstance();
        List<FileAttachment> copy = new ArrayList<>();
        try {
            // copyFromRealm detaches the results, which the live results would need once close
            // runs in finally.
            copy.addAll(realm.copyFromRealm(realm.where(FileAttachment.class).equalTo("entityId", id).findAll()));
            return copy;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
