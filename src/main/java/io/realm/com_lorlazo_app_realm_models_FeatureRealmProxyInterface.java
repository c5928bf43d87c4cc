/*
 * Declares the get/set pairs through which Realm code reads and writes a Feature object: a String
 * id and seven feature flags.
 */
package io.realm;

public interface com_lorlazo_app_realm_models_FeatureRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * All seven flags use boxed Boolean, so each can be null as well as true or false, and callers
     * must handle the null case.
     */
    public Boolean realmGet$jobs();
    public void realmSet$jobs(Boolean value);
    public Boolean realmGet$scheduling();
    public void realmSet$scheduling(Boolean value);
    public Boolean realmGet$autoClockInOut();
    public void realmSet$autoClockInOut(Boolean value);
    public Boolean realmGet$messageBlast();
    public void realmSet$messageBlast(Boolean value);
    public Boolean realmGet$timeOff();
    public void realmSet$timeOff(Boolean value);
    public Boolean realmGet$managerAdminApprovals();
    public void realmSet$managerAdminApprovals(Boolean value);
    public Boolean realmGet$photoAttachments();
    public void realmSet$photoAttachments(Boolean value);
}
