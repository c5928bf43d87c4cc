/*
 * Holds the clocked-in flag and the Realm id of the last time sheet as a Realm object with no
 * primary key.
 */
package com.lorlazo.app.realm.models;

import io.realm.RealmObject;

public class ClockState extends RealmObject {

    // Variables
    private Boolean clockedIn;
    /**
     * This id has no default and stays null until set, while clockedIn starts out false.
     */
    private String lastTimeSheetRealmId;

    // Constructor

    public ClockState() {
        // Set defaults
        setClockedIn(false);
    }

    // Setters / Getters

    public Boolean getClockedIn() {
        return clockedIn;
    }

    public void setClockedIn(Boolean clockedIn) {
        this.clockedIn = clockedIn;
    }

    public String getLastTimeSheetRealmId() {
        return lastTimeSheetRealmId;
    }

    public void setLastTimeSheetRealmId(String lastTimeSheetRealmId) {
        this.lastTimeSheetRealmId = lastTimeSheetRealmId;
    }

}
