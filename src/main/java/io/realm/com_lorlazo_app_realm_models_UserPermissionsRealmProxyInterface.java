/*
 * Declares the read/write contract for a stored set of user permissions as realmGet$/realmSet$
 * pairs: five primitive boolean flags and a String id.
 */
package io.realm;

public interface com_lorlazo_app_realm_models_UserPermissionsRealmProxyInterface {
    /**
     * Each permission flag always reads as true or false, and the flags are independent of each
     * other.
     */
    public boolean realmGet$manageTimesheets();
    public void realmSet$manageTimesheets(boolean value);
    public boolean realmGet$whoIsWorking();
    public void realmSet$whoIsWorking(boolean value);
    public boolean realmGet$manageSchedules();
    public void realmSet$manageSchedules(boolean value);
    public boolean realmGet$manageJobs();
    public void realmSet$manageJobs(boolean value);
    public boolean realmGet$accessReports();
    public void realmSet$accessReports(boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
