/*
 * Stores one captured signature as a Realm row. Each row links to a timesheet and a sign-off by
 * both local string ids and server int ids, and also records an image or file and the place the
 * signature was taken. The constructor fills every link with an empty string or zero and sets the
 * type to employee, so those fields hold no nulls until the caller changes them. The static lookup
 * opens the default Realm, copies matching rows out as detached objects and closes the Realm
 * before returning.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Signature extends RealmObject
{
    // ids
    @PrimaryKey
    @Index
    private String id;                  // local id of the signature
    private int signatureId;            // Signature's remote/backend ID
    private Date dateCreated;
    private Date dateUpdated;
    private Date dateSigned;
    private double latitude;
    private double longitude;
    private String imageURL;
    private String signerName;
    private int signatureType;
    private String timesheetLocalId;
    private int timesheetServerId;
    private String signOffLocalId;      // Sign off's local ID
    private int signOffServerId;        // Sign off's remote/backend ID
    private String fileName;
    private String filePath;
    private String fileType;
    private String signatureHash;
    private boolean shouldSync; // should sync flag to see if data should be sync to server.

    /**
     * Allowed values for signatureType. The constructor picks TYPE_EMPLOYEE, and nothing in this
     * class checks that a value passed to setSignatureType is one of these four.
     */
    public final static int TYPE_EMPLOYEE = 1;
    public final static int TYPE_MANAGER = 2;
    public final static int TYPE_BREAK_SIGN_OFF = 3;
    public final static int TYPE_CUSTOMER = 4;

    /**
     * Matches on the local timesheet id only, never on timesheetServerId, so a row whose only link
     * is the server id is not found. An id with no matching rows gives an empty list, not null.
     */
    public static List<Signature> getSignaturesForTimesheet(String timesheetId) {
        Realm realm = Realm.getDefaultInstance();
        List<Signature> result = new ArrayList<>();

        try {
            // copyFromRealm detaches the results so they stay readable after the Realm is closed
            // in the finally block. Live Realm results cannot be read once their Realm is closed.
            result.addAll(realm.copyFromRealm(
                    realm.where(Signature.class)
                            .equalTo("timesheetLocalId", timesheetId)
                            .findAll())
            );
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return result;
    }

    /**
     * Leaves the primary key id null, so the caller sets it with setId. dateSigned, imageURL,
     * signatureHash and the coordinates keep their Java defaults, which are null or 0.0.
     */
    public Signature() {
        // These are two separate new Date() calls, so the created and updated times can differ
        // slightly.
        setDateCreated(new Date());
        setDateUpdated(new Date());
        setSignatureId(0);
        setSignerName("");
        setSignatureType(TYPE_EMPLOYEE);
        setTimesheetLocalId("");
        setTimesheetServerId(0);
        setSignOffLocalId("");
        setSignOffServerId(0);
        setFileName("");
        setFilePath("");
        setFileType("");
        setShouldSync(false);
    }

    /**
     * Private, so within this class the creation and update times are set only by the constructor.
     */
    private void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    private void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /* Getters And Setters */

    public Date getDateSigned() {
        return dateSigned;
    }

    public void setDateSigned(Date dateSigned) {
        this.dateSigned = dateSigned;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public int getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(int signatureType) {
        this.signatureType = signatureType;
    }

    public String getTimesheetLocalId() {
        return timesheetLocalId;
    }

    public void setTimesheetLocalId(String timesheetLocalId) {
        this.timesheetLocalId = timesheetLocalId;
    }

    public int getTimesheetServerId() {
        return timesheetServerId;
    }

    public void setTimesheetServerId(int timesheetServerId) {
        this.timesheetServerId = timesheetServerId;
    }

    public String getSignOffLocalId() {
        return signOffLocalId;
    }

    public void setSignOffLocalId(String signOffLocalId) {
        this.signOffLocalId = signOffLocalId;
    }

    public int getSignOffServerId() {
        return signOffServerId;
    }

    public void setSignOffServerId(int signOffServerId) {
        this.signOffServerId = signOffServerId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSignatureHash() {
        return signatureHash;
    }

    public void setSignatureHash(String signatureHash)	{ this.signatureHash = signatureHash; }

    public boolean isShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    public int getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(int signatureId) {
        this.signatureId = signatureId;
    }
}
