package com.lorlazo.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.locationmanager.LocationManagerImpl;
import com.lorlazo.app.realm.RealmConfig;
import com.lorlazo.app.realm.LorlazoMigration;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.sync.announcement.AnnouncementSyncAdapter;
import com.lorlazo.app.sync.geolocation.GeolocationSyncAdapter;
import com.lorlazo.app.sync.geolocation.LocationUpdatesService;
import com.lorlazo.app.sync.jobs.JobSyncAdapter;
import com.lorlazo.app.sync.notificationCenter.NotificationCenterSyncAdapter;
import com.lorlazo.app.sync.profile.ProfileSyncAdapter;
import com.lorlazo.app.sync.schedule.ScheduleSyncAdapter;
import com.lorlazo.app.sync.timeoff.TimeOffSyncAdapter;
import com.lorlazo.app.sync.timesheets.TimesheetSyncAdapter;
import com.lorlazo.app.sync.users.UserSyncAdapter;

import io.realm.Realm;

import java.io.File;

/**
 * Process-wide Application that holds the app instance and the lazily created singletons. Every
 * static helper below reaches the Context through sInstance, so they only work after onCreate has
 * run.
 */
public class Application extends MultiDexApplication {

    // Realm migration status
    public static final int CURRENT_REALM_MIGRATION_VERSION = LorlazoMigration.CURRENT_MIGRATION;

    // The shared prefs name for user details
    private static final String SHARED_PREFS_NAME = "com.lorlazo.Application";
    /**
     * Stored in the SHARED_PREFS_NAME file, not the default preferences, so clearUserData leaves
     * it in place.
     */
    private static final String KEY_USER_ID = "data_user_id";
    private static final String API_KEY = "Lorlazo_API_Key";
    private static final String TAG = "Application";

    // Singleton/Instance of application allows us to access it from any class context
    private static Application sInstance;

    // Singleton global data cache
    private static GlobalCache sGlobalCache;

    // Singleton global settings cache
    private static SettingsCache sSettingsCache;

    // Singleton global location manager
    private static LocationManagerImpl sLocationManager;

    // Sync adapters
    private static TimesheetSyncAdapter sTimesheetSyncAdapter;
    private static JobSyncAdapter sJobSyncAdapter;
    private static ScheduleSyncAdapter sScheduleSyncAdapter;
    private static TimeOffSyncAdapter sTimeOffSyncAdapter;
    private static UserSyncAdapter sUserSyncAdapter;
    private static GeolocationSyncAdapter sGeolocationSyncAdapter;
    private static ProfileSyncAdapter sProfileSyncAdapter;
    private static NotificationCenterSyncAdapter sNotificationCenterSyncAdapter;
    private static AnnouncementSyncAdapter sAnnouncementSyncAdapter;

    // The object that provides ServiceCalls to various managers
    private static ServiceCalls sServiceCalls;

    /**
     * Stays null until setLocationService is called, so callers of getLocationService must handle
     * null.
     */
    private LocationUpdatesService mService = null;

    private PendingIntent geofencePendingIntent;

    @Override public void onCreate() {
        // Remove stale Google Maps data files before anything else starts.
        fixGoogleMapsMajorBug();

        // The cleanup runs before super.onCreate so the files are gone before anything could open
        // them.
        super.onCreate();

        FirebaseApp.initializeApp(this);

        // Set singleton/instance object
        sInstance = this;

        // Setup the realm that will initially be used
        initializeRealm();
    }

    /**
     * Deletes cached Google Maps data files (ZoomTables.data and related parameter files) from the
     * 'Files' folder once, guarded by a preference flag.
     */
    private void fixGoogleMapsMajorBug() {
        try {
            // The flag lives in its own preferences file, so clearUserData never resets it. It is
            // written only after all four deletes, so an exception leaves it unset and the cleanup
            // is retried on the next launch.
            SharedPreferences preferences = getSharedPreferences("google_bug_154855417", MODE_PRIVATE);
            if (!preferences.contains("fixed")) {
                File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
                File corruptedClientParameters = new File(getFilesDir(), "SavedClientParameters.data.cs");
                // These two names end with the package name, so they differ per application id.
                File corruptedServerParameters = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File corruptedServerParametersV1 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

                // The boolean results are ignored; a file that is already absent is not an error.
                corruptedZoomTables.delete();
                corruptedClientParameters.delete();
                corruptedServerParameters.delete();
                corruptedServerParametersV1.delete();

                preferences.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
            // Ignore - there is nothing we can do and it isn't worth crashing over
        }
    }

    /**
     * Initialize the realm; set the default configuration and any other setup required before use
     */
    private void initializeRealm() {
        // Realm.init must come before setDefaultConfiguration, and both must run before any
        // Realm.getDefaultInstance call.
        Realm.init(this);
        Realm.setDefaultConfiguration(RealmConfig.encryptRealmConfig(getApplicationContext()));
    }

    /**
     * Returns null before onCreate, for example when called from a static initializer that runs
     * earlier.
     */
    public static Application getInstance() {
        return sInstance;
    }

    // Get the first account of ACCOUNT_TYPE (or null if there isn't)
    public static Account getAccount() {
        AccountManager accountManager = AccountManager.get(sInstance);
        Account[] accounts = accountManager.getAccountsByType(AuthenticationService.ACCOUNT_TYPE);
        // With several accounts of this type, the first one AccountManager returns is used.
        if (accounts.length != 0) {
            return accounts[0];
        } else {
            return null;
        }
    }

    public static boolean isLoggedIn() {
        // Login state depends only on whether a TOKEN key exists. An empty string still counts as
        // logged in, and clearUserData does not remove the key.
        return getSharedPreferences().getString("TOKEN", null) != null;
    }

    /**
     * Set the current user's id on the Crashlytics handler so that crashes can be traced to a user.
     */
    public static void logUser() {
        // Crashlytics takes a string, so the int id is converted; a user id of 0 is sent as "0".
        FirebaseCrashlytics.getInstance().setUserId(Integer.toString(GlobalCache.getInstance().getUserId()));
    }

    /**
     * Return the instance reference of the shared preferences for application data
     * @return Shared Preferences object
     */
    public static SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
    }

    /**
     * Clears the previous user's data if a different user is being logged in, then stores the new user id.
     *
     * @param newUserId The user id of the user to be logged in.
     */
    public static void clearDataForNewUser(String newUserId) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Null means no user has been stored yet, for instance on the first login after install.
        String previousUserId = sharedPreferences.getString(KEY_USER_ID, null);

        // Data is cleared only when a different user was stored before. The first login and a
        // repeat login by the same user keep existing data. TextUtils.equals also accepts a null
        // newUserId.
        if (previousUserId != null && !TextUtils.equals(previousUserId, newUserId)) {
            // This is now another user; clear the previous user's information before setting up this one.
            clearUserData();
        }

        // Store the current user id
        sharedPreferences.edit().putString(KEY_USER_ID, newUserId).apply();
    }

    /**
     * Clears all the user's data when switching to another account.
     */
    private static void clearUserData() {
        // Shared preferences can all be cleared
        PreferenceManager.getDefaultSharedPreferences(Application.getInstance()).edit().clear().apply();

        // Clear all global caches
        GlobalCache.clearSharedPreferences();

        // Reset caches so they are fresh
        sGlobalCache = null;
    }

    /**
     * Double-checked locking: only the first caller creates the instance; other threads wait on the
     * lock and then reuse it.
     * @return ServiceCalls instance
     */
    public static ServiceCalls getServiceCalls() {
        if (sServiceCalls == null) {
            synchronized (ServiceCalls.class) {
                if (sServiceCalls == null) {
                    sServiceCalls = new ServiceCalls();
                }
            }
        }
        return sServiceCalls;
    }

    /**
     * Each sync adapter is built on first request with the application context rather than an
     * activity context. The remaining getters follow the same pattern.
     */
    public static TimesheetSyncAdapter getTimesheetSyncAdapter() {
        if (sTimesheetSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sTimesheetSyncAdapter == null) {
                    sTimesheetSyncAdapter = new TimesheetSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sTimesheetSyncAdapter;
    }

    public static JobSyncAdapter getJobSyncAdapter() {
        if (sJobSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sJobSyncAdapter == null) {
                    sJobSyncAdapter = new JobSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sJobSyncAdapter;
    }

    public static ScheduleSyncAdapter getScheduleSyncAdapter() {
        if (sScheduleSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sScheduleSyncAdapter == null) {
                    sScheduleSyncAdapter = new ScheduleSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sScheduleSyncAdapter;
    }

    public static TimeOffSyncAdapter getTimeOffSyncAdapter() {
        if (sTimeOffSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sTimeOffSyncAdapter == null) {
                    sTimeOffSyncAdapter = new TimeOffSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sTimeOffSyncAdapter;
    }

    public static UserSyncAdapter getUserSyncAdapter() {
        if (sUserSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sUserSyncAdapter == null) {
                    sUserSyncAdapter = new UserSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sUserSyncAdapter;
    }

    public static GeolocationSyncAdapter getGeolocationSyncAdapter() {
        if (sGeolocationSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sGeolocationSyncAdapter == null) {
                    sGeolocationSyncAdapter = new GeolocationSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sGeolocationSyncAdapter;
    }

    public static ProfileSyncAdapter getProfileSyncAdapter() {
        if (sProfileSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sProfileSyncAdapter == null) {
                    sProfileSyncAdapter = new ProfileSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sProfileSyncAdapter;
    }

    public static NotificationCenterSyncAdapter getNotificationCenterSyncAdapter() {
        if (sNotificationCenterSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sNotificationCenterSyncAdapter == null) {
                    sNotificationCenterSyncAdapter = new NotificationCenterSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sNotificationCenterSyncAdapter;
    }

    public static AnnouncementSyncAdapter getAnnouncementSyncAdapter() {
        if (sAnnouncementSyncAdapter == null) {
            synchronized (ServiceCalls.class) {
                if (sAnnouncementSyncAdapter == null) {
                    sAnnouncementSyncAdapter = new AnnouncementSyncAdapter(getInstance().getApplicationContext(), true);
                }
            }
        }
        return sAnnouncementSyncAdapter;
    }

    /**
     * clearUserData sets sGlobalCache to null, so the next call here builds a fresh cache for the
     * new user. The settings cache, location manager and sync adapters are not reset.
     */
    public static GlobalCache getGlobalCache() {
        if (sGlobalCache == null) {
            synchronized (GlobalCache.class) {
                if (sGlobalCache == null) {
                    sGlobalCache = new GlobalCache();
                }
            }
        }
        return sGlobalCache;
    }

    public static SettingsCache getSettingsCache() {
        if (sSettingsCache == null) {
            synchronized (SettingsCache.class) {
                if (sSettingsCache == null) {
                    sSettingsCache = new SettingsCache();
                }
            }
        }
        return sSettingsCache;
    }

    public static LocationManagerImpl getLocationManager() {
        if (sLocationManager == null) {
            synchronized (LocationManagerImpl.class) {
                if (sLocationManager == null) {
                    sLocationManager = new LocationManagerImpl();
                }
            }
        }
        return sLocationManager;
    }

    // Service to manage location updates
    public LocationUpdatesService getLocationService() {
        return mService;
    }

    public void setLocationService(LocationUpdatesService service) {
        mService = service;
    }


}
