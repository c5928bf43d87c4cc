/*
 * Stores which optional features are enabled as a Realm object of Boolean flags, all false until
 * updateFromJson copies them from a server JSON object. Each flag is read through its has getter.
 * The id is only the Realm primary key and is never taken from the JSON.
 */
package com.lorlazo.app.realm.models;

import com.lorlazo.app.GlobalCache;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class Feature extends RealmObject {

    // Variables
    @PrimaryKey
    @Index
    private String id; // -> For Realm
    private Boolean jobs;
    private Boolean scheduling;
    private Boolean timeOff;
    private Boolean autoClockInOut;
    private Boolean messageBlast;
    private Boolean managerAdminApprovals;
    private Boolean photoAttachments;

    // API Keys
    private static final String JOBS = "jobs";
    private static final String SCHEDULING = "scheduling";
    private static final String TIME_OFF = "time_off";
    private static final String AUTO_CLOCK_IN_OUT = "auto_clock_in_out";
    private static final String PHOTO_ATTACHMENTS = "photo_attachments";
    private static final String APPROVALS = "manager_admin_approvals";
    private static final String MESSAGE_BLAST = "message_blast";

    // Constructor

    public Feature() {
        // Set defaults
        jobs = false;
        scheduling = false;
        timeOff = false;
        autoClockInOut = false;
        messageBlast = false;
        managerAdminApprovals = false;
        photoAttachments = false;
    }

    // JSON -> Objects

    public void updateFromJson(JSONObject jsonObject) {
        // Any key missing from the payload turns that feature off, so a partial object disables
        // every feature it leaves out.
        jobs = jsonObject.optBoolean(JOBS, false);
        // Unset require job when jobs are not enabled
        if(!jsonObject.optBoolean(JOBS)) {
            GlobalCache.getInstance().setRequiresJob(false);
        }
        scheduling = jsonObject.optBoolean(SCHEDULING, false);
        timeOff = jsonObject.optBoolean(TIME_OFF, false);
        autoClockInOut = jsonObject.optBoolean(AUTO_CLOCK_IN_OUT, false);
        messageBlast = jsonObject.optBoolean(MESSAGE_BLAST, false);
        managerAdminApprovals = jsonObject.optBoolean(APPROVALS, false);
        photoAttachments = jsonObject.optBoolean(PHOTO_ATTACHMENTS, false);
    }

    // Setters / Getters

    public Boolean hasJobs() {
        return jobs;
    }

    public Boolean hasScheduling() {
        return scheduling;
    }

    public Boolean hasTimeOff() {
        return timeOff;
    }

    public Boolean hasAutoClockInOut() {
        return autoClockInOut;
    }

    public Boolean hasMessageBlast() {
        return messageBlast;
    }

    public Boolean hasManagerAdminApprovals() {
        return managerAdminApprovals;
    }

    public Boolean hasPhotoAttachments() {
        return photoAttachments;
    }

    public void setId(String id) {
        this.id = id;
    }
}
