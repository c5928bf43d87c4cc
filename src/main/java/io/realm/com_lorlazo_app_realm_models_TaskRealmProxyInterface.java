/*
 * Declares the read/write contract for a stored task record as realmGet$/realmSet$ pairs,
 * including a list of job ids the task is tied to.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TaskRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * The job ids are boxed Integers in a RealmList, so an element may be null.
     */
    public RealmList<Integer> realmGet$jobIds();
    public void realmSet$jobIds(RealmList<Integer> value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$taskStatus();
    public void realmSet$taskStatus(boolean value);
    public String realmGet$taskDescription();
    public void realmSet$taskDescription(String value);
    /**
     * This taskId is a boxed Integer and may be null, unlike the primitive int taskId used on
     * schedule and time card records, so unboxing it without a check can throw
     * NullPointerException.
     */
    public Integer realmGet$taskId();
    public void realmSet$taskId(Integer value);
    public boolean realmGet$shouldSync();
    public void realmSet$shouldSync(boolean value);
}
