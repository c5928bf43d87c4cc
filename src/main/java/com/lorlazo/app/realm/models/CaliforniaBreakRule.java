/*
 * Keeps the locally stored California meal and rest break rule assignment, read as the first row
 * of its Realm table. handleCaliforniaBreaks applies a server JSON object inside one transaction.
 * When assigned_california_breaks is false or missing, it deletes the stored row. Otherwise it
 * copies non-zero ids onto the row and inserts or updates it.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.json.JSONObject;

public class CaliforniaBreakRule extends RealmObject {

    // Model for local handling of California rule assignment

    // Variables
    @PrimaryKey @Index
    public String id;
    private Date dateCreated;
    private Date dateUpdated;
    private Integer restBreakRuleId;
    private Integer mealBreakRuleId;
    private Integer serverId;

    // Constructor
    public CaliforniaBreakRule() {
        dateCreated = new Date();
        dateUpdated = new Date();
    }

    // Setters / Getters

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public Integer getMealBreakRuleId() {
        return mealBreakRuleId;
    }

    public void setMealBreakRuleId(Integer mealBreakRuleId) {
        this.mealBreakRuleId = mealBreakRuleId;
    }

    public Integer getRestBreakRuleId() {
        return restBreakRuleId;
    }

    public void setRestBreakRuleId(Integer restBreakRuleId) {
        this.restBreakRuleId = restBreakRuleId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    // JSON -> Objects

    public static void handleCaliforniaBreaks(JSONObject jsonObject) {
        Realm realm = Realm.getDefaultInstance();

        // Check instance already exists; if nothing, create new one (before updating below)
        CaliforniaBreakRule californiaBreakRule = realm.where(CaliforniaBreakRule.class).findFirst();
        if(californiaBreakRule == null) {
            californiaBreakRule = new CaliforniaBreakRule();
        }

        try {
            CaliforniaBreakRule finalCaliforniaBreakRule = californiaBreakRule;
            realm.executeTransaction((Realm bgRealm) -> {

                // Deletion happens only when the object belongs to this realm, meaning it came
                // from the query; a freshly constructed instance was never stored, so there is
                // nothing to delete.
                if(!Boolean.valueOf(jsonObject.optBoolean("assigned_california_breaks"))) {
                    // It has been unassigned -> delete assignment locally
                    // Check if realm instance matches data object because may not have been persisted
                    if(realm == finalCaliforniaBreakRule.getRealm()) finalCaliforniaBreakRule.deleteFromRealm();
                    return;
                }

                // Store the assigned rule ids locally (only non-zero values are applied)
                Integer serverId = jsonObject.optInt("id", 0);
                if(serverId != 0) {
                    finalCaliforniaBreakRule.setServerId(serverId);
                }
                Integer restBreakRuleId = jsonObject.optInt("rest_break_id", 0);
                if(restBreakRuleId != 0) {
                    finalCaliforniaBreakRule.setRestBreakRuleId(restBreakRuleId);
                }
                Integer mealBreakRuleId = jsonObject.optInt("meal_break_id", 0);
                if(mealBreakRuleId != 0) {
                    finalCaliforniaBreakRule.setMealBreakRuleId(mealBreakRuleId);
                }

                realm.insertOrUpdate(finalCaliforniaBreakRule);
            });
        } finally {
            // The method returns nothing, and closing here ends the life of the managed object, so
            // callers must query again to read the assignment.
            if (realm != null) realm.close();
        }
    }
}
