/*
 * Declares the read/write contract for a stored signature record as realmGet$/realmSet$ pairs,
 * linking it to a timesheet and a sign-off and describing a file and where it was signed.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_SignatureRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    /**
     * Each link comes in two forms, an int server id and a String local id, for the timesheet and
     * for the sign-off; the two are set independently and nothing here keeps them in agreement.
     */
    public int realmGet$timesheetServerId();
    public void realmSet$timesheetServerId(int value);
    public String realmGet$timesheetLocalId();
    public void realmSet$timesheetLocalId(String value);
    public String realmGet$signOffLocalId();
    public void realmSet$signOffLocalId(String value);
    public int realmGet$signOffServerId();
    public void realmSet$signOffServerId(int value);
    public int realmGet$signatureId();
    public void realmSet$signatureId(int value);
    public String realmGet$signatureHash();
    public void realmSet$signatureHash(String value);
    public String realmGet$imageURL();
    public void realmSet$imageURL(String value);
    public String realmGet$signerName();
    public void realmSet$signerName(String value);
    public Date realmGet$dateSigned();
    public void realmSet$dateSigned(Date value);
    /**
     * Longitude precedes latitude, so positional callers must keep that order.
     */
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    /**
     * The file path, type and name are separate nullable Strings; joining them is left to callers.
     */
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public String realmGet$fileType();
    public void realmSet$fileType(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    /**
     * The signature type is a plain int whose values this interface does not define.
     */
    public int realmGet$signatureType();
    public void realmSet$signatureType(int value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
