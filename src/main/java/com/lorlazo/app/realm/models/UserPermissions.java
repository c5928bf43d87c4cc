/*
 * Keeps a user's five permission flags as a Realm record keyed by a String id. The constructor
 * injects the proxy context when needed and then clears every flag, so a new object has all five
 * false until the setters turn some on. Each public is/set pair goes through the
 * realmGet$/realmSet$ accessors, which a managed proxy overrides.
 */
package com.lorlazo.app.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lorlazo_app_realm_models_UserPermissionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserPermissions extends RealmObject
        implements com_lorlazo_app_realm_models_UserPermissionsRealmProxyInterface {

    /**
     * Key names that match the five boolean field names, one per flag; nothing in this class reads
     * them.
     */
    public static String MANAGE_TIMESHEETS = "manageTimesheets";
    public static String MANAGE_JOBS = "manageJobs";
    public static String MANAGE_SCHEDULES = "manageSchedules";
    public static String ACCESS_REPORTS = "accessReports";
    public static String WHO_IS_WORKING = "whoIsWorking";

    /**
     * String primary key; this class has no public getter or setter for it, only realmGet$id and
     * realmSet$id.
     */
    @PrimaryKey
    private String id;
    private boolean manageTimesheets;
    private boolean manageJobs;
    private boolean manageSchedules;
    private boolean accessReports;
    private boolean whoIsWorking;

    /**
     * Clears all five flags after context injection, so every permission starts off.
     */
    public UserPermissions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setManageTimesheets(false);
        setManageJobs(false);
        setManageSchedules(false);
        setAccessReports(false);
        setWhoIsWorking(false);
    }

    /**
     * Each is/set pair reads or writes exactly one of the five flags.
     */
    public boolean isManageTimesheets() {
        return realmGet$manageTimesheets();
    }

    public void setManageTimesheets(boolean manageTimesheets) {
        realmSet$manageTimesheets(manageTimesheets);
    }

    public boolean isManageJobs() {
        return realmGet$manageJobs();
    }

    public void setManageJobs(boolean manageJobs) {
        realmSet$manageJobs(manageJobs);
    }

    public boolean isManageSchedules() {
        return realmGet$manageSchedules();
    }

    public void setManageSchedules(boolean manageSchedules) {
        realmSet$manageSchedules(manageSchedules);
    }

    public boolean isAccessReports() {
        return realmGet$accessReports();
    }

    public void setAccessReports(boolean accessReports) {
        realmSet$accessReports(accessReports);
    }

    public boolean isWhoIsWorking() {
        return realmGet$whoIsWorking();
    }

    public void setWhoIsWorking(boolean whoIsWorking) {
        realmSet$whoIsWorking(whoIsWorking);
    }

    /**
     * Direct field accessors for unmanaged instances; a managed Realm proxy overrides them.
     */
    @Override
    public boolean realmGet$accessReports() {
        return accessReports;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$manageJobs() {
        return manageJobs;
    }

    @Override
    public boolean realmGet$manageSchedules() {
        return manageSchedules;
    }

    @Override
    public boolean realmGet$manageTimesheets() {
        return manageTimesheets;
    }

    @Override
    public boolean realmGet$whoIsWorking() {
        return whoIsWorking;
    }

    @Override
    public void realmSet$accessReports(boolean accessReports) {
        this.accessReports = accessReports;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$manageJobs(boolean manageJobs) {
        this.manageJobs = manageJobs;
    }

    @Override
    public void realmSet$manageSchedules(boolean manageSchedules) {
        this.manageSchedules = manageSchedules;
    }

    @Override
    public void realmSet$manageTimesheets(boolean manageTimesheets) {
        this.manageTimesheets = manageTimesheets;
    }

    @Override
    public void realmSet$whoIsWorking(boolean whoIsWorking) {
        this.whoIsWorking = whoIsWorking;
    }
}
