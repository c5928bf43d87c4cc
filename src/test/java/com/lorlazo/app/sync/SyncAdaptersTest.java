/*
 * Robolectric tests of the account and sync wiring that login sets up, checked against the stub
 * server. The first test logs in, binds the authenticator service the way the system would, and
 * calls getAuthToken and addAccount through its binder interface, with response stubs collecting
 * each result. It then checks that a sync was requested for every listed authority. The second
 * test seeds the server, runs each sync service through runSync and waits for notifications to
 * land in Realm. It then compares the sorted id lists from serverIds and realmIds, whose filters
 * mirror what employee 2 should receive, and finally checks that periodic syncs are registered.
 */
package com.lorlazo.app.sync;

import static com.lorlazo.app.sync.Host.runSync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.auth.LoginActivity;
import com.lorlazo.app.realm.models.Announcement;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.NotificationCenter;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.realm.models.TimeOffCategory;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.sync.announcement.AnnouncementSyncService;
import com.lorlazo.app.sync.jobs.JobSyncService;
import com.lorlazo.app.sync.notificationCenter.NotificationCenterSyncService;
import com.lorlazo.app.sync.profile.ProfileSyncService;
import com.lorlazo.app.sync.schedule.ScheduleSyncService;
import com.lorlazo.app.sync.timeoff.TimeOffSyncService;
import com.lorlazo.app.sync.timesheets.TimesheetSyncService;
import com.lorlazo.app.sync.users.UserSyncService;
import com.lorlazo.time_clock.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.realm.Realm;
import io.realm.RealmModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncAdaptersTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginCreatesTheAccountTheAuthenticatorServesAndRequestsTheSyncs() throws Exception {
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        Account account = Application.getAccount();
        assertEquals(AppTestSupport.EMPLOYEE, account.name);
        // The account's user data holds the employee's server id as a string; 2 is the same id the
        // filters in the second test select on.
        assertEquals("2", AccountManager.get(app).getUserData(account, "id"));

        // The system's AccountManagerService, which holds this permission, calls the authenticator.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // onBind gets an intent that carries the authenticator action and names the service class,
        // as when the system binds it.
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setClass(app, AuthenticationService.class);
        // The asserts just below read the results right after the calls, so they rely on each
        // response arriving before its call returns.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AuthenticationService.class, intent).create().get().onBind(intent));
        // One slot per call: index 0 takes the token result and index 1 the add-account result. A
        // slot that is never filled stays null and makes the asserts throw.
        Bundle[] results = new Bundle[2];
        authenticator.getAuthToken(response(results, 0), account, AuthenticationService.TOKEN_TYPE, new Bundle());
        // Asking to add another account of this type gets back an intent that opens LoginActivity,
        // not a new account.
        authenticator.addAccount(response(results, 1), AuthenticationService.ACCOUNT_TYPE, null, null, new Bundle());
        assertEquals(AppTestSupport.EMPLOYEE, results[0].getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(LoginActivity.class.getName(),
                results[1].<Intent>getParcelable(AccountManager.KEY_INTENT).getComponent().getClassName());

        // LoginActivity's syncs, and those SetupPusher asks for.
        for (int authority : new int[]{R.string.provider_authority_jobs, R.string.provider_authority_timesheets,
                R.string.provider_authority_users, R.string.provider_authority_profile, R.string.provider_authority_locations,
                R.string.provider_authority_time_off, R.string.provider_authority_schedule, R.string.provider_authority_announcements}) {
            // syncRequests counts the sync requests the shadow recorded for the authority. The
            // authority string is the message, so a failure names the authority that was never
            // requested.
            assertTrue(app.getString(authority), ShadowContentResolver.getStatus(null, app.getString(authority)).syncRequests > 0);
        }
    }

    @Test
    public void requestedSyncsStoreTheServersDataAndKeepSyncingPeriodically() throws Exception {
        // Taken before login, so the checklist filter below (createdAt >= start / 1000) only
        // matches records made during this test.
        long start = System.currentTimeMillis();
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // Made on the server side (a manager, another device) in the past, so no screen of another test shows them.
        StubServer server = AppTestSupport.server();
        // 400L keeps the product in long: 400 * 24 * 3600 * 1000 = 34,560,000,000 ms, which would
        // overflow an int (max 2,147,483,647).
        long past = start - 400L * 24 * 3600 * 1000;
        // The shift is published and lists user 2, so the schedule filter below keeps it on the
        // server side and the sync should bring it into Realm.
        server.put("schedules", new JSONObject().put("title", "Synced shift").put("userIds", new JSONArray().put(2))
                .put("published", true).put("start", past).put("end", past + 3600000));
        server.put("timesheets", new JSONObject().put("userId", 2).put("start", past).put("end", past + 3600000));

        // Each runSync drives one sync service against its authority; all of them finish before
        // Realm is read.
        runSync(JobSyncService.class, R.string.provider_authority_jobs);
        runSync(TimesheetSyncService.class, R.string.provider_authority_timesheets);
        runSync(UserSyncService.class, R.string.provider_authority_users);
        runSync(ProfileSyncService.class, R.string.provider_authority_profile);
        runSync(TimeOffSyncService.class, R.string.provider_authority_time_off);
        runSync(ScheduleSyncService.class, R.string.provider_authority_schedule);
        runSync(AnnouncementSyncService.class, R.string.provider_authority_announcements);
        runSync(NotificationCenterSyncService.class, R.string.provider_authority_notification_center);
        Realm realm = Realm.getDefaultInstance();
        // The test polls until a notification row exists before comparing, because the
        // notification center rows can appear in Realm after runSync returns.
        AppTestSupport.idleUntil(() -> realm.where(NotificationCenter.class).count() > 0);

        // Both lists are sorted, so each comparison checks the same ids with the same counts in
        // any order; a duplicate on one side makes it fail.
        assertEquals(serverIds(server, "jobs", j -> true), realmIds(realm, Job.class, Job::getJobId));
        assertEquals(serverIds(server, "timesheets", t -> t.optInt("userId") == 2), realmIds(realm, TimeCard.class, TimeCard::getTimeCardId));
        assertEquals(serverIds(server, "users", u -> true), realmIds(realm, User.class, User::getServerUserId));
        assertEquals(serverIds(server, "timeOffCategories", c -> true), realmIds(realm, TimeOffCategory.class, TimeOffCategory::getTimeOffCategoryId));
        // The regex matches 2 as a whole number in the array's text, so "[2,5]" matches but "[12]"
        // does not.
        assertEquals(serverIds(server, "schedules", s -> s.optBoolean("published") && String.valueOf(s.optJSONArray("userIds")).matches(".*\\b2\\b.*")),
                realmIds(realm, Schedule.class, Schedule::getScheduleId));
        // The permanent id is a string parsed with Integer.valueOf; a non-numeric id would throw
        // NumberFormatException here.
        assertEquals(serverIds(server, "announcements", a -> true), realmIds(realm, Announcement.class, a -> Integer.valueOf(a.getPermanentId())));
        assertEquals(serverIds(server, "notifications", n -> n.optInt("user_id") == 2),
                realmIds(realm, NotificationCenter.class, NotificationCenter::getNotificationServerId));
        // The profile sync brings the California break rule and reports the device checklist.
        assertNotNull(realm.where(CaliforniaBreakRule.class).findFirst());
        // createdAt is in seconds, so start in milliseconds is divided by 1000. Exactly one
        // checklist from user 2 may be newer than the start of the test.
        assertEquals(1, serverIds(server, "checklists", c -> c.optInt("userId") == 2 && c.getLong("createdAt") >= start / 1000).size());

        for (int authority : new int[]{R.string.provider_authority_jobs, R.string.provider_authority_timesheets,
                R.string.provider_authority_profile, R.string.provider_authority_time_off, R.string.provider_authority_schedule,
                R.string.provider_authority_notification_center}) {
            // Each listed authority needs at least one periodic sync on the logged-in account; the
            // authority string names the one that fails.
            assertFalse(app.getString(authority), ContentResolver.getPeriodicSyncs(Application.getAccount(), app.getString(authority)).isEmpty());
        }
    }

    /**
     * Stores the bundle the authenticator returns in results[index]. An error becomes an
     * AssertionError and fails the test, and onRequestContinued is ignored.
     */
    private static IAccountAuthenticatorResponse response(Bundle[] results, int index) {
        return new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                results[index] = result;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        };
    }

    /**
     * Works like a predicate but may throw checked exceptions, so filters can call getLong, which
     * throws JSONException.
     */
    private interface JsonTest {
        boolean test(JSONObject json) throws Exception;
    }

    /**
     * Reads the server's stored records for the collection, keeps the id of each record the filter
     * accepts, and returns those ids in ascending order. An empty collection gives an empty list.
     */
    private static List<Integer> serverIds(StubServer server, String collection, JsonTest filter) throws Exception {
        JSONArray records = server.stored(collection);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            if (filter.test(records.getJSONObject(i))) {
                ids.add(records.getJSONObject(i).getInt("id"));
            }
        }
        return ids.stream().sorted().collect(Collectors.toList());
    }

    /**
     * Maps every Realm row of the model through the id getter and sorts the result, so it lines up
     * with serverIds. A null id would make the sort throw.
     */
    private static <E extends RealmModel> List<Integer> realmIds(Realm realm, Class<E> model, Function<E, Integer> id) {
        return realm.where(model).findAll().stream().map(id).sorted().collect(Collectors.toList());
    }
}
