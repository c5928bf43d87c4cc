/*
 * Declares the read/write contract for a stored time off entry as realmGet$/realmSet$ pairs,
 * covering the period, category, status, requester and requested hours.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TimeOffEntryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$timeOffEntryId();
    public void realmSet$timeOffEntryId(int value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    /**
     * The category is stored both as an int id and as a title String; they are set separately, so
     * they can disagree if only one is updated.
     */
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public String realmGet$categoryTitle();
    public void realmSet$categoryTitle(String value);
    /**
     * Status is a free String alongside the approved and rejected booleans, and nothing here keeps
     * the three consistent.
     */
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Approved and rejected are independent primitive flags, so both can be true or both false at
     * once.
     */
    public boolean realmGet$approved();
    public void realmSet$approved(boolean value);
    public boolean realmGet$rejected();
    public void realmSet$rejected(boolean value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public boolean realmGet$lockedForEditing();
    public void realmSet$lockedForEditing(boolean value);
    /**
     * Requested hours is a double, so fractional hours such as 7.5 can be stored.
     */
    public double realmGet$requestedHours();
    public void realmSet$requestedHours(double value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
}
