package com.lorlazo.app.sync.schedule;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.sync.SyncAccountCheck;

import io.realm.Realm;
import io.realm.RealmResults;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushes locally created, edited and deleted schedules to the server in one call, then merges the
 * server's response into Realm. GlobalCache.isSchedulingSyncing marks a run in progress, and every
 * exit path after it is set clears it again.
 */
public class ScheduleSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = ScheduleSyncAdapter.class.getSimpleName();

    public ScheduleSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Periodic sync is switched back on every time the framework runs this adapter.
        ScheduleSyncService.setSyncPeriodically(true);

        // Responses arrive on the main thread, so the sync runs there too, with its Realm.
        new Handler(Looper.getMainLooper()).post(this::performSync);
    }

    /**
     * Returns before touching the in-progress flag when there is no token, so a later run is not
     * blocked.
     */
    public void performSync() {
        // if user didn't correctly authorized, the accessToken will be null. avoiding calling any api
        if (Application.getSharedPreferences().getString("TOKEN", null) == null) {
            return;
        }

        // did we already lock the syncing flag?
        if (GlobalCache.getInstance().isSchedulingSyncing) {
            return;
        }
        // if not, then lock it down and continue with the sync
        GlobalCache.getInstance().isSchedulingSyncing = true;

        // This instance outlives the method. The returned RealmResults are read again when the
        // response arrives, so it is closed by the error listener or after the response is
        // handled.
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Schedule> toCreateOnServer;
        RealmResults<Schedule> toUpdateOnServer;
        Set<Integer> deletedScheduleIds = new HashSet<>();
        Set<String> deletedScheduleIdStrings;
        Set<String> allScheduleInternalIDsToSync;

        // The same lock guards pruning the deleted IDs after a successful response, so reading and
        // pruning that set do not interleave.
        synchronized (AuthenticationService.class) {
            // if all crucial app data has been deleted, like the token for example, it doesn't make since to do the sync
            if (!SyncAccountCheck.hasCrucialData()) {
                if (realm != null) {
                    realm.close();
                }
                GlobalCache.getInstance().isSchedulingSyncing = false;
                return;
            }
            // STEP 1: get all of the deleted schedule Ids
            deletedScheduleIdStrings = GlobalCache.getInstance().getDeletedScheduleIds();
        }

        // STEP 2: get all of the new and edited schedules
        toCreateOnServer = getSchedulesToCreateOnServer(realm);
        // A scheduleId of 0 means the server has not assigned an id yet. Anything else is an
        // update.
        toUpdateOnServer = getSchedulesToUpdateOnServer(realm);

        // Only schedules passing isValidSchedule get their sync flag cleared afterwards. Others
        // keep shouldSync set and are queried again on the next run.
        allScheduleInternalIDsToSync = getAllScheduleIdsToSync(realm);

        // Step 2.1 now, copy the deleted schedule ids to the set as ints
        for (String internalId : deletedScheduleIdStrings) {
            // Stored deleted IDs must be decimal strings, e.g. "42" becomes 42. Integer.valueOf
            // throws NumberFormatException on anything else.
            deletedScheduleIds.add(Integer.valueOf(internalId));
        }

        // STEP 3: let's send the data to the server to handle
        performSyncCall(toCreateOnServer, toUpdateOnServer, deletedScheduleIds, allScheduleInternalIDsToSync, realm);
    }

    /**
     *
     * @param createSchedulesToSync : schedules to be created on the server
     * @param updateSchedulesToSync : schedules to be updated on the server
     * @param deletedJobIdsToSync   : schedules to be deleted on the server
     * @param needSyncScheduleIds   : internal ids of the schedules whose sync flag is cleared afterwards
     */
    private void performSyncCall(RealmResults<Schedule> createSchedulesToSync, RealmResults<Schedule> updateSchedulesToSync, Set<Integer> deletedJobIdsToSync, Set<String> needSyncScheduleIds, final Realm realm) {

        // Declared locally so it can use the method's parameters. The in-progress flag is cleared
        // both on success and on a JSON failure.
        class SyncSchedulesResponseListener implements Response.Listener<JSONObject> {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // we now need to record the schedule id and updates, then update the sync flags and remove any server deletions from the our list
                    ScheduleSyncAdapter.this.handleSuccessfulSyncSchedules(jsonObject, createSchedulesToSync, updateSchedulesToSync, deletedJobIdsToSync, needSyncScheduleIds, realm);
                    GlobalCache.getInstance().isSchedulingSyncing = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalCache.getInstance().isSchedulingSyncing = false;
                }
            }
        }

        SyncSchedulesResponseListener syncSchedulesResponseListener = new SyncSchedulesResponseListener();

        // On a network error no shouldSync flag or deleted ID is touched, so the same changes are
        // sent again on the next run.
        ServiceCalls.getInstance().syncSchedules(createSchedulesToSync, updateSchedulesToSync, deletedJobIdsToSync, syncSchedulesResponseListener,
            error -> {
                GlobalCache.getInstance().isSchedulingSyncing = false;

                if (realm != null) {
                    realm.close();
                }
            }
        );
    }

    private RealmResults<Schedule> getSchedulesToCreateOnServer(Realm realm) {
        return realm.where(Schedule.class)
                .equalTo("scheduleId", 0)
                .equalTo("shouldSync", true)
                .findAll();
    }

    private RealmResults<Schedule> getSchedulesToUpdateOnServer(Realm realm) {
        return realm.where(Schedule.class)
                .notEqualTo("scheduleId", 0)
                .equalTo("shouldSync", true)
                .findAll();
    }

    /**
     * Collects internal string IDs, not server IDs.
     */
    private Set<String> getAllScheduleIdsToSync(Realm realm) {
        RealmResults<Schedule> shouldSyncSchedules = realm.where(Schedule.class)
            .equalTo("shouldSync", true)
            .findAll();

        Set<String> ids = new HashSet<>();
        for (Schedule j : shouldSyncSchedules) {

            if (j.isValidSchedule()) {
                ids.add(j.getId());
            }
        }

        return ids;
    }

    /**
     * Updates the server schedules with the internal flag of shouldSync
     *
     * @param jsonObject         the returned data from the server
     * @param createdSchedules Realm collection of the newly created schedule entries
     * @param updatedSchedules Realm collection of the edited schedule entries
     * @param deletedScheduleIds  the deleted schedule flags
     * @param internalScheduleIds the sync flags for the schedule objects
     **/

    private long handleSuccessfulSyncSchedules(JSONObject jsonObject, RealmResults<Schedule> createdSchedules, RealmResults<Schedule> updatedSchedules, Set<Integer> deletedScheduleIds, Set<String> internalScheduleIds, Realm realm) throws JSONException {
        // get the latest data
        JSONObject data = jsonObject.optJSONObject("data");
        // if we added new schedules, then we try to set the permanent IDs for the internal schedule ids
        JSONObject schedulesJSonObject = data.optJSONObject("schedules");

        // if a new schedule was sent to the server, we need to zero out the local list of deleted schedules just sent up and update the query and shared preferences
        if (createdSchedules != null || updatedSchedules != null) {
            // Only the IDs sent in this request are removed. IDs deleted while the call was in
            // flight stay stored for the next run.
            synchronized (AuthenticationService.class) {
                ScheduleSyncService.removeDeletedScheduleIds(deletedScheduleIds);
            }
        }

        // If the captured instance was already closed, the writes below use a fresh default
        // instance.
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        // This must run before permanent IDs are set. It deletes local schedules with a non-zero
        // scheduleId that the server did not return, and new schedules are still at 0 here, so
        // they are spared.
        updateExistingSchedules(schedulesJSonObject.optJSONObject("existing"), realm);

        // Set the primary ID's on the new Schedules
        setPermanentIdsOnNewSchedules(createdSchedules, schedulesJSonObject.getJSONObject("created"), realm);

        // clear the sync flag on the schedules that were sent to the server
        if (!internalScheduleIds.isEmpty()) {
            handleNeedSyncSchedules(internalScheduleIds, realm);
        }

        Realm.getGlobalInstanceCount(realm.getConfiguration());

        if (realm != null) {
            realm.close();
        }

        // Posted only after all Realm writes above have been committed.
        EventBus.getInstance().post(new SyncEvents.ScheduleChangedEvent());

        return 0;  //schedule updated

    }

    /**
     * Some Schedules were created on the server, so we need to update our local list so that
     * future calls will be aliased against the server and not local values.
     *
     * @param scheduleToSync The schedules we sent to the server
     * @param schedules    JSON Response from the Server
     */
    private void setPermanentIdsOnNewSchedules(RealmResults<Schedule> scheduleToSync, JSONObject schedules, final Realm realm) throws JSONException{
        // if there was no results, then move ahead
        if (schedules.length() > 0) {
            // An empty "created" object skips the null check and all writes.
            if (scheduleToSync == null) {
                throw new InvalidParameterException("syncedSchedules should not be null when we got NewSchedules back");
            }

            List<Schedule> schedulesArrayList = new ArrayList();
            realm.executeTransaction(realmTxn -> {
                for (Schedule s : scheduleToSync) {
                    // find the primary schedule ID given the key from the caller which would be the schedule ID
                    JSONObject schedule;
                    try {
                        // set the server primary schedule _id from the server
                        schedule = schedules.getJSONObject(s.getId());
                        s.setScheduleId(schedule.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    schedulesArrayList.add(s);
                }
                realm.insert(schedulesArrayList);
            });
        }
    }

    /**
     * The server can delete, modify or create new schedules.  So we run through the changed key
     * set if there are any, and either add new schedules, edit current schedules or delete
     * the local schedules the server no longer has.
     *
     * @param existingSchedules Server JSON object for having things changed
     */
    private void updateExistingSchedules(JSONObject existingSchedules, final Realm realm) throws JSONException {
        // retrieve the schedule_id keys
        Iterator<String> keysToCopyIterator = existingSchedules.keys();
        List<Integer> keysToCopyList = new ArrayList<>(existingSchedules.length());
        while (keysToCopyIterator.hasNext()) {
            String key = keysToCopyIterator.next();

            // Keys are server IDs as decimal strings. A non-numeric key throws
            // NumberFormatException before any write.
            keysToCopyList.add(Integer.valueOf(key));
        }

        // get only the schedules that already have a server id
        RealmResults<Schedule> syncedSchedules = realm.where(Schedule.class)
            .notEqualTo("scheduleId", 0)
            .findAll();

        // map the synced schedules by their server id to see if there are any differences
        Map<String, Schedule> syncedScheduleMap = new HashMap<>();
        for (Schedule j : syncedSchedules) {
            // Keyed by the server id as a decimal string so it matches the JSON keys, e.g.
            // scheduleId 57 becomes "57".
            syncedScheduleMap.put(String.valueOf(j.getScheduleId()), j);
        }

        // serves for updating a batch of schedules
        final List<Schedule> schedulesToUpdate = new ArrayList<>();

        // a fresh iterator, the one above has been consumed
        final Iterator<String> finalKeysToCopyIterator = existingSchedules.keys();
        // JSONException is caught inside the lambda, so the transaction still commits the changes
        // made before the failing key. In that case the leftover deletion and the batch copy are
        // skipped.
        realm.executeTransaction(realmTxn -> {

            // pair the scheduleid to the JSON Object of it
            JSONObject jsonObj;

            try {
                while (finalKeysToCopyIterator.hasNext()) {
                    // key is the schedule ID
                    final String key = finalKeysToCopyIterator.next();

                    // get the record so we know what to do with it
                    jsonObj = existingSchedules.getJSONObject(key);

                    Schedule s = syncedScheduleMap.get(key);

                    // does the schedule already exist
                    if (s == null || !s.isValid()) {
                        // create a new schedule entry with a new internal primary ID
                        s = realm.createObject(Schedule.class, UUID.randomUUID().toString());
                        // Now save the data for the newly created schedule
                        s.updateFromJson(jsonObj);
                        schedulesToUpdate.add(s);
                    } else {

                        Long dateUpdated = jsonObj.getLong("updatedAt");
                        // updatedAt is in seconds and Date takes milliseconds, so 1500 becomes
                        // 1500000. Only a strictly newer server time overwrites local data; an
                        // equal time keeps the local copy.
                        Date dateSchedule = new Date(dateUpdated * 1000L);

                        // check to see if the changes to the schedule needs to be applied locally, if the server's latest is greater than the local update, then apply the changes
                        if ((dateSchedule.compareTo(s.getDateUpdated())) > 0) {
                            //schedule exists, then update
                            s.updateFromJson(jsonObj);
                            schedulesToUpdate.add(s);
                        }
                    }

                    // handled, so it is not deleted below
                    syncedScheduleMap.remove(key);
                }

                // Now if there are any remaining values on the local list that are not on the server then we have to delete them
                Set<String> leftoverScheduleIds = syncedScheduleMap.keySet();

                // Removal happens for every returned key, even when the server copy was older. So
                // only schedules the server no longer lists remain here and get deleted.
                List<Integer> leftoverList = new ArrayList<>(leftoverScheduleIds.size());
                for (String key : leftoverScheduleIds) {
                    leftoverList.add(Integer.valueOf(key));
                }

                deleteSchedules(leftoverList, realm);

                realm.copyToRealmOrUpdate(schedulesToUpdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * This will delete the local schedules with the given server IDs
     *
     * @param scheduleIds the server schedule IDs of the schedules being deleted
     */
    private void deleteSchedules(List<Integer> scheduleIds, final Realm realm) {
        // Callers must be inside a write transaction, because deleteAllFromRealm needs one.
        if (scheduleIds == null || scheduleIds.isEmpty()) return;

        Integer[] idsArr = scheduleIds.toArray(new Integer[0]);
        realm.where(Schedule.class)
                .in("scheduleId", idsArr)
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * Matches by internal id. Schedules already deleted by the server merge simply do not match.
     */
    private void handleNeedSyncSchedules(Set<String> internalScheduleIds, final Realm realm) {
        String[] internalIdsArr = internalScheduleIds.toArray(new String[0]);
        final RealmResults<Schedule> needSyncSchedules = realm.where(Schedule.class)
            .in("id", internalIdsArr)
            .notEqualTo("scheduleId", 0)
            .findAll();

        if (!needSyncSchedules.isEmpty()) {
            final List<Schedule> schedules = new ArrayList<>();
            realm.executeTransaction(realmTxn -> {
                for (Schedule s : needSyncSchedules) {
                    s.setShouldSync(false);

                    schedules.add(s);
                }
                realm.copyToRealmOrUpdate(schedules);
            });
        }
    }
}
