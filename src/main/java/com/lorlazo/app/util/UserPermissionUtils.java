/*
 * Decides whether the current user may do management tasks by combining role flags from
 * GlobalCache with the first UserPermissions record stored in Realm. Role checks come first in
 * each public method, and short-circuiting || skips the Realm query when a role already grants
 * access. Access to reports and to who-is-working depends only on the stored record.
 */
package com.lorlazo.app.util;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.realm.models.UserPermissions;

import io.realm.Realm;

public class UserPermissionUtils {
    /**
     * Opens the default Realm on every call, and finally closes it even after an early return.
     * With no stored record, or with an unknown name, the result is false.
     */
    private static boolean getPermissionWithName(String fieldName) {
        boolean hasPermission = false;
        Realm realm = Realm.getDefaultInstance();
        try {
        UserPermissions userPermissions = realm.where(UserPermissions.class).findFirst();

        if(userPermissions != null) {

            // The case labels must match exactly the strings passed by the public methods; a
            // misspelt name falls to default and gives false.
            switch (fieldName) {
                case "manageTimesheets":
                   return userPermissions.isManageTimesheets();
                case "manageJobs":
                   return userPermissions.isManageJobs();
                case "manageSchedules":
                    return userPermissions.isManageSchedules();
                case "accessReports":
                    return userPermissions.isAccessReports();
                case "whoIsWorking":
                    return userPermissions.isWhoIsWorking();
                default:
                    return hasPermission;
            }

        }
        else return hasPermission;
        } finally {
            realm.close();
        }
    }

    public static boolean canManageTimesheets() {
        // Admins always pass, but the manager role alone does not grant timesheet management.
        return GlobalCache.getInstance().isAdmin() || getPermissionWithName("manageTimesheets");
    }

    public static boolean canManageJobs() {
        // The admin or manager role grants access before the stored record is consulted.
        return GlobalCache.getInstance().isAdmin() || GlobalCache.getInstance().isManager() || getPermissionWithName("manageJobs");
    }

    public static boolean canManageSchedules() {
        return GlobalCache.getInstance().isAdmin() || GlobalCache.getInstance().isManager() || getPermissionWithName("manageSchedules");
    }

    public static boolean canAccessReports() {
        return getPermissionWithName("accessReports");
    }

    public static boolean canViewWhoIsWorking() {
        return getPermissionWithName("whoIsWorking");
    }
}
