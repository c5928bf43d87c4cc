/*
 * Declares the read/write contract for a stored user record as realmGet$/realmSet$ pairs, with
 * names, email, role and two dates.
 */
package io.realm;

import java.util.Date;

public interface com_lorlazo_app_realm_models_UserRealmProxyInterface {
    /**
     * serverUserId and id are both primitive ints declared separately; nothing here ties one to
     * the other, so lookups must use the intended one.
     */
    public int realmGet$serverUserId();
    public void realmSet$serverUserId(int value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$roleId();
    public void realmSet$roleId(int value);
    public String realmGet$roleName();
    public void realmSet$roleName(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
}
