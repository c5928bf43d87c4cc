/*
 * Holds one day's meal and rest break sign-off as a Realm object, with local bookkeeping for
 * submission and sync. The constructor gives defaults for everything except the compliance answers
 * and reasons, which stay null until set. isValidDailySignOff checks that both answers exist and
 * that each "no" answer has a non-empty reason. toJson builds the upload payload from the date
 * string, the answers and the reasons only.
 */
package com.lorlazo.app.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BreakDailySignOff extends RealmObject {

    // Variables
    @PrimaryKey @Index
    private String id;
    private Date signOffDate;
    private Boolean compliedWithMealBreak;
    private Boolean compliedWithRestBreak;
    private String mealBreakReason;
    private String restBreakReason;

    /**
     * Submission state, server id, submit date, user id and the sync flag are kept locally and are
     * never written by toJson.
     */
    private Boolean submitted;
    private Integer serverId;
    private Date dateSubmitted;
    private String dateString;

    private Integer userId;
    private Boolean needsSync;

    // API Keys
    private static final String REST_BREAK_COMPLIANCE = "rest_break_compliance";
    private static final String MEAL_BREAK_COMPLIANCE = "meal_break_compliance";
    private static final String REST_BREAK_REASON = "rest_break_reason";
    private static final String MEAL_BREAK_REASON = "meal_break_reason";
    private static final String DATE = "date";

    // Constructor

    public BreakDailySignOff() {
        super();

        // Set defaults
        setServerId(0);
        setSignOffDate(new Date());
        setSubmitted(false);
        setDateString("");
        setNeedsSync(false);
    }

    // Setters / Getters

    public Boolean getSubmitted() { return submitted; }
    public Date getDateSubmitted() { return dateSubmitted; }
    public Date getSignOffDate() { return signOffDate; }
    public String getDateString() { return dateString; }
    public Boolean getNeedsSync() {
        return needsSync;
    }
    public String getId() { return id; }
    public Integer getServerId() { return serverId; }
    public void setServerId(Integer serverId) { this.serverId = serverId; }
    public Boolean getCompliedWithMealBreak() {
        return compliedWithMealBreak;
    }
    public Boolean getCompliedWithRestBreak() {
        return compliedWithRestBreak;
    }
    public String getMealBreakReason() {
        return mealBreakReason;
    }
    public String getRestBreakReason() {
        return restBreakReason;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setSignOffDate(Date signOffDate) {
        this.signOffDate = signOffDate;
    }

    public void setId(String id) { this.id = id; }

    public void setCompliedWithMealBreak(Boolean compliedWithMealBreak) {
        this.compliedWithMealBreak = compliedWithMealBreak;
    }

    public void setCompliedWithRestBreak(Boolean compliedWithRestBreak) {
        this.compliedWithRestBreak = compliedWithRestBreak;
    }

    public void setMealBreakReason(String mealBreakReason) {
        this.mealBreakReason = mealBreakReason;
    }

    public void setRestBreakReason(String restBreakReason) {
        this.restBreakReason = restBreakReason;
    }

    public void setSubmitted(Boolean submitted) { this.submitted = submitted; }

    public void setDateSubmitted(Date dateSubmitted) { this.dateSubmitted = dateSubmitted; }
    public void setDateString(String dateString) { this.dateString = dateString; }
    public void setNeedsSync(Boolean needsSync) {
        this.needsSync = needsSync;
    }

    /*
    Method to make sure the sign off has remarks needed where appropriate
     */
    public boolean isValidDailySignOff() {
        // The null checks come first because the == false comparisons below unbox the Boolean and
        // would throw on null.
        if(getCompliedWithMealBreak() == null) return false;
        if(getCompliedWithRestBreak() == null) return false;
        // Example: meal true and rest false with rest reason "" gives false, while rest false with
        // reason "late shift" gives true; a true answer needs no reason, whatever its reason field
        // holds.
        if(getCompliedWithMealBreak() == false) {
            if(getMealBreakReason() == null || getMealBreakReason().isEmpty()) return false;
        }
        if(getCompliedWithRestBreak() == false) {
            if(getRestBreakReason() != null) {
                return !getRestBreakReason().isEmpty();
            } else return false;
        }
        return true;
    }

    // Objects -> JSON

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The date key is always sent, as "" when dateString still holds the constructor
            // default.
            jsonObject.put(DATE, getDateString());

            // The compliance keys are simply omitted while an answer is still null.
            if(getCompliedWithMealBreak() != null) {
                jsonObject.put(MEAL_BREAK_COMPLIANCE, getCompliedWithMealBreak());
            }
            if(getCompliedWithRestBreak() != null) {
                jsonObject.put(REST_BREAK_COMPLIANCE, getCompliedWithRestBreak());
            }
            if(getMealBreakReason() != null) {
                jsonObject.put(MEAL_BREAK_REASON, getMealBreakReason());
            } else {
                // org.json's put with a null value removes the key, so a null reason is left out
                // of the payload rather than sent as JSON null.
                jsonObject.put(MEAL_BREAK_REASON, null);
            }
            if(getRestBreakReason() != null) {
                jsonObject.put(REST_BREAK_REASON, getRestBreakReason());
            } else {
                jsonObject.put(REST_BREAK_REASON, null);
            }

        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }

}
