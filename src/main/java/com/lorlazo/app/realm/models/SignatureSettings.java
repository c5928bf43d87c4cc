package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Settings for which kinds of signature are enabled. Only the first stored row is ever read, so in
 * practice the table holds one row.
 */
public class SignatureSettings extends RealmObject
{
    @PrimaryKey
    @Index
    private String id;           // a UUID for the signature settings row locally
    private Date dateCreated;
    private Date dateUpdated;

    // whether client signatures are enabled.
    private static final String CLIENT_SIGNATURES = "client_signatures";
    private boolean clientSignatures;

    // whether employee signatures are enabled.
    private static final String EMPLOYEE_SIGNATURES = "employee_signatures";
    private boolean employeeSignatures;

    // whether manager signatures are enabled.
    private static final String MANAGER_SIGNATURES = "manager_signatures";
    private boolean managerSignatures;

    // whether break signatures are enabled.
    private static final String BREAK_SIGNATURES = "break_signatures";
    private boolean breakSignatures;

    /* Methods */

    public SignatureSettings() {
        // All four flags start false, so signatures stay off until settings are loaded.
        setDateCreated(new Date());
        setDateUpdated(new Date());

        // default value for all signature settings flag if it is not set.
        setClientSignatures(false);
        setEmployeeSignatures(false);
        setManagerSignatures(false);
        setBreakSignatures(false);
    }

    /**
     * Helper to retrieve and create new signature settings data.
     */
    public static SignatureSettings signatureSettings()
    {
        SignatureSettings data = null;
        Realm realm = Realm.getDefaultInstance();

        try {

            // An existing row is returned as a detached copy. A new row is created only when the
            // table is empty.
            data = realm.where(SignatureSettings.class).findFirst();

            // return the existing settings.
            if (data != null) {
                return realm.copyFromRealm(data);
            }

            // The new row gets a random UUID key and the constructor defaults, all flags false,
            // and is written inside a transaction.
            realm.beginTransaction();
            data = realm.createObject(SignatureSettings.class, UUID.randomUUID().toString());
            realm.insertOrUpdate(data);
            realm.commitTransaction();
            data = realm.copyFromRealm(data);

        } finally {

            // close reference.
            if (realm != null) {
                // Also runs on the early return of an existing row.
                realm.close();
            }
        }

        return data;
    }

    /**
     * Updates signature settings flags from json.
     */
    public void updateFromJson(JSONObject data)
    {
        // check whether data is available.
        if (data != null) {
            // update data if settings are available.
            setClientSignatures(data.optBoolean(CLIENT_SIGNATURES, false));
            // A key that is missing or not readable as a boolean gives false, so the server has to
            // send a flag for it to be on.
            setBreakSignatures(data.optBoolean(BREAK_SIGNATURES, false));
            setEmployeeSignatures(data.optBoolean(EMPLOYEE_SIGNATURES, false));
            setManagerSignatures(data.optBoolean(MANAGER_SIGNATURES, false));
        } else {
            // no settings available, default all flags to be false.
            setClientSignatures(false);
            // A null object clears all four flags, the same result as an empty object.
            setBreakSignatures(false);
            setEmployeeSignatures(false);
            setManagerSignatures(false);
        }
    }

    /* Setters and Getters */

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public boolean isClientSignatures() {
        return clientSignatures;
    }

    public void setClientSignatures(boolean clientSignatures) {
        this.clientSignatures = clientSignatures;
    }

    public boolean isEmployeeSignatures() {
        return employeeSignatures;
    }

    public void setEmployeeSignatures(boolean employeeSignatures) {
        this.employeeSignatures = employeeSignatures;
    }

    public boolean isManagerSignatures() {
        return managerSignatures;
    }

    public void setManagerSignatures(boolean managerSignatures) {
        this.managerSignatures = managerSignatures;
    }

    public boolean isBreakSignatures() {
        return breakSignatures;
    }

    public void setBreakSignatures(boolean breakSignatures) {
        this.breakSignatures = breakSignatures;
    }
}
