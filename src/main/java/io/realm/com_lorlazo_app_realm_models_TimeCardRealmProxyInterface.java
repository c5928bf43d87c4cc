/*
 * Declares the read/write contract for a stored time card as realmGet$/realmSet$ pairs, holding
 * clock-in and clock-out times, positions, addresses, sources, speeds, timezones and accuracies in
 * matched in/out pairs, plus job, task and user links, break totals and status flags. Each getter
 * and setter pair shares a type and nothing here derives one field from another.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TimeCardRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    /**
     * Start and end appear both as start/end and as startLocal/endLocal; all four are independent
     * nullable Dates.
     */
    public Date realmGet$start();
    public void realmSet$start(Date value);
    public Date realmGet$end();
    public void realmSet$end(Date value);
    public Date realmGet$startLocal();
    public void realmSet$startLocal(Date value);
    public Date realmGet$endLocal();
    public void realmSet$endLocal(Date value);
    /**
     * Clock-in and clock-out positions are separate primitive doubles, so a missing fix cannot be
     * told apart from a number by type.
     */
    public double realmGet$inLatitude();
    public void realmSet$inLatitude(double value);
    public double realmGet$inLongitude();
    public void realmSet$inLongitude(double value);
    public String realmGet$clockInAddress();
    public void realmSet$clockInAddress(String value);
    public double realmGet$outLatitude();
    public void realmSet$outLatitude(double value);
    public double realmGet$outLongitude();
    public void realmSet$outLongitude(double value);
    public String realmGet$clockOutAddress();
    public void realmSet$clockOutAddress(String value);
    public String realmGet$inSource();
    public void realmSet$inSource(String value);
    public String realmGet$outSource();
    public void realmSet$outSource(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public double realmGet$clockInSpeed();
    public void realmSet$clockInSpeed(double value);
    public double realmGet$clockOutSpeed();
    public void realmSet$clockOutSpeed(double value);
    /**
     * The timezone offset and the two per-event timezones are Strings, so their format is fixed by
     * whoever writes them.
     */
    public String realmGet$timezoneOffset();
    public void realmSet$timezoneOffset(String value);
    public int realmGet$timeCardId();
    public void realmSet$timeCardId(int value);
    public int realmGet$taskId();
    public void realmSet$taskId(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$jobId();
    public void realmSet$jobId(int value);
    public String realmGet$jobName();
    public void realmSet$jobName(String value);
    /**
     * The total break is a primitive int that always holds a value, while the unpaid part is a
     * nullable Integer, so code summing or comparing them must handle null on the unpaid side.
     */
    public int realmGet$breakInSeconds();
    public void realmSet$breakInSeconds(int value);
    public Integer realmGet$unpaidBreakInSeconds();
    public void realmSet$unpaidBreakInSeconds(Integer value);
    public String realmGet$timesheetType();
    public void realmSet$timesheetType(String value);
    public double realmGet$mileage();
    public void realmSet$mileage(double value);
    public String realmGet$clockInTimezone();
    public void realmSet$clockInTimezone(String value);
    public String realmGet$clockOutTimezone();
    public void realmSet$clockOutTimezone(String value);
    public boolean realmGet$lockedForEditing();
    public void realmSet$lockedForEditing(boolean value);
    public boolean realmGet$flagged();
    public void realmSet$flagged(boolean value);
    public String realmGet$flaggedReason();
    public void realmSet$flaggedReason(String value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public boolean realmGet$approved();
    public void realmSet$approved(boolean value);
    /**
     * isPto is a boxed Boolean and can be null, unlike the primitive flags above it.
     */
    public Boolean realmGet$isPto();
    public void realmSet$isPto(Boolean value);
    /**
     * The two accuracy values are nullable Floats, unlike the double coordinates they accompany.
     */
    public Float realmGet$inAccuracy();
    public void realmSet$inAccuracy(Float value);
    public Float realmGet$outAccuracy();
    public void realmSet$outAccuracy(Float value);
    /**
     * File attachments are boxed Integer ids in a RealmList, so an element may be null.
     */
    public RealmList<Integer> realmGet$fileAttachments();
    public void realmSet$fileAttachments(RealmList<Integer> value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
