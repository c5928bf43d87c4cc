/*
 * Declares the read/write contract for a stored time off category as realmGet$/realmSet$ pairs,
 * with a String id beside a primitive int category id that always holds a number.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_TimeOffCategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public int realmGet$timeOffCategoryId();
    public void realmSet$timeOffCategoryId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
