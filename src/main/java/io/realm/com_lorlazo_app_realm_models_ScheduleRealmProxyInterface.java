/*
 * Declares the read/write contract for a stored schedule record as realmGet$/realmSet$ pairs,
 * covering timing, repetition, assignment, address and location. Two fields are lists rather than
 * single values, and each getter's type matches its setter's parameter.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_ScheduleRealmProxyInterface {
    public int realmGet$jobId();
    public void realmSet$jobId(int value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    /**
     * Assigned users are held as a RealmList of boxed Integers, so an element can be null and must
     * be checked before unboxing to int.
     */
    public RealmList<Integer> realmGet$assignedUsers();
    public void realmSet$assignedUsers(RealmList<Integer> value);
    public boolean realmGet$allDay();
    public void realmSet$allDay(boolean value);
    /**
     * The start, end and repeat end dates are nullable Date references, and nothing here checks
     * that the end follows the start.
     */
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    public boolean realmGet$repeats();
    public void realmSet$repeats(boolean value);
    public String realmGet$repeatType();
    public void realmSet$repeatType(String value);
    /**
     * Repeat days are Strings in a RealmList, so any day naming or order is up to the callers that
     * fill and read it.
     */
    public RealmList<String> realmGet$repeatDays();
    public void realmSet$repeatDays(RealmList<String> value);
    public Date realmGet$repeatEndDate();
    public void realmSet$repeatEndDate(Date value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    /**
     * The int ids scheduleId, taskId, eventParentId and createdByUserId are primitives and always
     * return a number, with no null for a missing link.
     */
    public int realmGet$scheduleId();
    public void realmSet$scheduleId(int value);
    public int realmGet$taskId();
    public void realmSet$taskId(int value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$zipCode();
    public void realmSet$zipCode(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public boolean realmGet$lockedForEditing();
    public void realmSet$lockedForEditing(boolean value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public int realmGet$eventLength();
    public void realmSet$eventLength(int value);
    public int realmGet$eventParentId();
    public void realmSet$eventParentId(int value);
    public int realmGet$createdByUserId();
    public void realmSet$createdByUserId(int value);
    /**
     * Longitude is declared before latitude here; callers passing both positionally must not swap
     * them.
     */
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public String realmGet$jobName();
    public void realmSet$jobName(String value);
    public boolean realmGet$usesDifferentAddress();
    public void realmSet$usesDifferentAddress(boolean value);
    /**
     * Unlike the boolean flags around it, this value is a String, so it can hold more than two
     * states or null.
     */
    public String realmGet$accepted();
    public void realmSet$accepted(String value);
    public boolean realmGet$published();
    public void realmSet$published(boolean value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
