/*
 * Pushes timesheets created, edited or deleted on this device to the server in one request, then
 * reconciles the local Realm database with the server's reply. The sync framework calls
 * onPerformSync, which posts performSync to the main thread; performSync gathers the pending cards
 * and deleted server ids, and performSyncCall sends them. On success, the reply's 'existing' map
 * overwrites or removes local cards, and its 'created' map gives new cards and their geolocations
 * their server ids. The pending flags are then cleared and events are posted.
 * GlobalCache.isTimeSheetSyncing marks a sync in progress, and the one Realm opened in performSync
 * stays open until the request ends, since every queried result belongs to it.
 */
package com.lorlazo.app.sync.timesheets;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.sync.SyncAccountCheck;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimesheetSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = TimesheetSyncAdapter.class.getSimpleName();

    public TimesheetSyncAdapter(final Context context, final boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(final Account account, final Bundle extras, final String authority, final ContentProviderClient provider,
                              final SyncResult syncResult) {
        // Periodic sync is enabled again on every run, so a framework-triggered sync keeps the
        // schedule in place.
        TimesheetSyncService.setSyncPeriodically(true);
        // A sync already running leaves isTimeSheetSyncing set, so this run is skipped. The method
        // returns right after posting, so the framework treats the sync as finished while the
        // network work still goes on, and syncResult is left untouched.
        if (!GlobalCache.getInstance().isTimeSheetSyncing) {
            // Responses arrive on the main thread, so the sync runs there too, with its Realm.
            new Handler(Looper.getMainLooper()).post(this::performSync);
        }
    }

    /**
     * Must run on the main looper thread, because the Realm opened here is used again in the
     * response callbacks. Each exit path taken after the Realm is opened closes it and clears
     * isTimeSheetSyncing.
     */
    public void performSync() {
        String token = Application.getSharedPreferences().getString("TOKEN", null);
        // Without a stored token no request is possible. This return happens before the syncing
        // flag is set or a Realm is opened, so there is nothing to undo.
        if (token == null) {
            return;
        }
        GlobalCache.getInstance().isTimeSheetSyncing = true;
        Realm realm = Realm.getDefaultInstance();

        // Captured before any data is gathered. After a successful reply it is stored as the last
        // device sync time, so changes made while the request runs fall after it.
        Date newLastTimesheetSyncDevice = new Date();
        final Set<Integer> deletedTimeSheetIds = new HashSet<>();
        Set<String> deletedTimeSheetIdsSet = null;

        // Takes the same lock that handleSuccessfulSyncTimesheets holds when it rewrites the
        // deleted-id set, so the crucial-data check and the read of that set do not interleave
        // with that write.
        synchronized (AuthenticationService.class) {
            if (!SyncAccountCheck.hasCrucialData()) {
                if (realm != null) {
                    realm.close();
                }
                GlobalCache.getInstance().isTimeSheetSyncing = false;
                return;
            }
            deletedTimeSheetIdsSet = GlobalCache.getInstance().getDeletedTimeSheetIds();
        }

        // Duplicate clock-ins are cleaned up only when clock-in rounding is off. The cleanup runs
        // before the pending sets are queried, so removed duplicates are not included in the
        // request.
        if (!SettingsCache.getInstance().getClockInRounding()) {
            fixDuplicateClockIns(realm);
        }

        RealmResults<TimeCard> createdTimeSheetsToSync = getTimeSheetsToCreateOnServer(realm);
        RealmResults<TimeCard> updatedTimeSheetsToSync = getTimeSheetsToUpdateOnServer(realm);
        // The local ids of every pending card, from both the create and the update set, are kept
        // so that their shouldSync flag can be cleared once the server has answered.
        Set<String> syncedInternalIds = getAllTimesheetIdsToSync(realm);
        // Deleted server ids are cached as decimal strings; here they become the Integer set that
        // the request and the later cleanup take.
        for (String id : deletedTimeSheetIdsSet) {
            deletedTimeSheetIds.add(Integer.valueOf(id));
        }

        performSyncCall(createdTimeSheetsToSync, updatedTimeSheetsToSync, deletedTimeSheetIds, syncedInternalIds,
                new Date(), newLastTimesheetSyncDevice, realm);
    }

    /**
     * Sends one sync request and wires up its outcome: success reconciles the database, while
     * success, a JSON failure and a network error each close the Realm and clear
     * isTimeSheetSyncing. The Realm is closed only in these callbacks because the RealmResults and
     * the handler use it after the request returns.
     */
    private void performSyncCall(final RealmResults<TimeCard> createdTimeSheetsToSync,
                                 final RealmResults<TimeCard> updatedTimeSheetsToSync,
                                 final Set<Integer> deletedTimeSheetIds,
                                 final Set<String> syncedInternalIds,
                                 Date lastSyncDevice,
                                 final Date newLastTimesheetSyncDevice,
                                 final Realm realm) {

        class SyncTimeSheetsResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reconciliation runs before close, since the live results passed in become
                    // unusable once their Realm is closed.
                    handleSuccessfulSyncTimesheets(response, createdTimeSheetsToSync,
                            updatedTimeSheetsToSync, deletedTimeSheetIds, syncedInternalIds,
                            newLastTimesheetSyncDevice, realm);
                    if (realm != null) {
                        realm.close();
                    }
                    GlobalCache.getInstance().isTimeSheetSyncing = false;
                } catch (JSONException e) {
                    // A malformed reply is only logged. Changes already committed by earlier steps
                    // of the handler stay, because each step commits its own transaction.
                    e.printStackTrace();
                    if (realm != null) {
                        realm.close();
                    }
                    GlobalCache.getInstance().isTimeSheetSyncing = false;
                }
            }
        }
        SyncTimeSheetsResponseListener responseListener = new SyncTimeSheetsResponseListener();
        ServiceCalls.getInstance().syncTimesheets(lastSyncDevice, createdTimeSheetsToSync, updatedTimeSheetsToSync,
                deletedTimeSheetIds, responseListener,
                error -> {
                    GlobalCache.getInstance().isTimeSheetSyncing = false;
                    if (realm != null) {
                        realm.close();
                    }
                });
    }

    /**
     * Removes the current user's timesheets that share a start time, keeping one card per start
     * value. The removed copies lose their breaks locally, and a delete request is sent for each
     * copy that already has a server id.
     */
    private void fixDuplicateClockIns(Realm realm) {
        RealmResults<TimeCard> clockedInTimesheets = getClockedInTimeSheets(realm);
        List<TimeCard> clockedInTimesheetsList = new ArrayList<>();

        if (clockedInTimesheets != null && !clockedInTimesheets.isEmpty()) {
            realm.executeTransaction(realm1 -> {
                for (TimeCard timeCard : clockedInTimesheets) {
                    if (timeCard.getUserId() == GlobalCache.getInstance().getUserId() &&
                            timeCard.getEnd() != null &&
                            TextUtils.equals(timeCard.getId(), GlobalCache.getInstance().getLastTimeSheetId())) {
                        timeCard.deleteFromRealm();
                    }
                }
            });
        }

        //remove timesheets with duplicate start time
        RealmResults<TimeCard> timesheets = realm.where(TimeCard.class)
                .equalTo("userId",GlobalCache.getInstance().getUserId())
                .sort("start", Sort.DESCENDING).findAll();
        // Deletions made inside this loop can invalidate cards still ahead in the iteration, so
        // invalid ones are skipped.
        for(TimeCard timeCard: timesheets){
            if(!timeCard.isValid()){
                continue;
            }

            // These are all of the user's cards with exactly this start. The loop below starts at
            // index 1, so the first match is kept and only the later entries are removed.
            RealmResults<TimeCard> matchingClockIns = realm.where(TimeCard.class)
                    .equalTo("userId",GlobalCache.getInstance().getUserId())
                    .equalTo("start", timeCard.getStart())
                    .sort("start", Sort.DESCENDING).findAll();
            if(matchingClockIns.size() > 1){
                for(int i =1; i < matchingClockIns.size(); i++){
                    TimeCard card = matchingClockIns.get(i);
                    // A timeCardId of 0 means the card never reached the server, so only cards
                    // with a server id need a delete request.
                    if(card.getTimeCardId() != 0){
                        makeDeleteRequestCall(card.getTimeCardId());
                    }
                    // Breaks are linked by the card's local id, so they are deleted first in the
                    // same transaction, while card.getId() can still be read.
                    realm.executeTransaction(realm1 -> {
                        realm1.where(TimeBreak.class)
                                .equalTo("timesheetLocalId", card.getId())
                                .findAll().deleteAllFromRealm();
                        card.deleteFromRealm();
                    });
                }
            }
        }
    }

    /**
     * Fire-and-forget server delete: the success body is ignored and a failure is only logged, so
     * nothing here retries it. String.valueOf turns a null error message into text before it is
     * passed to Log.d.
     */
    private void makeDeleteRequestCall(int id){
        class ClockInResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
            }
        }
        ClockInResponseListener responseListener = new ClockInResponseListener();
        ServiceCalls.getInstance().deleteTimeSheet(id, responseListener, error -> {
            Log.d(TAG, String.valueOf(error.getLocalizedMessage()));
        });
    }

    //will return timesheets the client made that do not exist on server
    private RealmResults<TimeCard> getTimeSheetsToCreateOnServer(Realm realm) {
        // Cards locked for editing are left out and keep their shouldSync flag, so they stay
        // pending for a later run.
        return realm.where(TimeCard.class)
                .equalTo("timeCardId",0)
                .equalTo("shouldSync", true)
                .equalTo("lockedForEditing", false)
                .findAll();
    }

    //will return timesheets the client made edits to that exist on server
    private RealmResults<TimeCard> getTimeSheetsToUpdateOnServer(Realm realm) {
        // This uses the same filter as the create query except for a non-zero server id, so the
        // two sets never overlap.
        return realm.where(TimeCard.class)
                .notEqualTo("timeCardId", 0)
                .equalTo("shouldSync", true)
                .equalTo("lockedForEditing", false)
                .findAll();
    }

    /**
     * Returns the local ids of every card that either pending query would return, which is the
     * union of the create and update sets.
     */
    private Set<String> getAllTimesheetIdsToSync(Realm realm) {
        RealmResults <TimeCard> timeCardsToSync = realm.where(TimeCard.class)
                .equalTo("shouldSync", true)
                .equalTo("lockedForEditing", false)
                .findAll();

        Set<String> timeCardsToSyncStrings = new HashSet<>();
        for (TimeCard timeCard : timeCardsToSync) {
            timeCardsToSyncStrings.add(timeCard.realmGet$id());
        }

        return timeCardsToSyncStrings;
    }

    /**
     * Applies a successful reply in a fixed order, each step in its own transaction. 'existing' is
     * applied before 'created' ids are set, so new cards still have timeCardId 0 and are not
     * deleted as missing from 'existing'. Ids then go on the new cards and their geolocations,
     * shouldSync is cleared, and clock state is checked before the change event is posted.
     */
    private long handleSuccessfulSyncTimesheets(JSONObject jsonResponse,
                                                RealmResults<TimeCard> syncedTimeSheets,
                                                RealmResults<TimeCard> updatedTimeSheets,
                                                Set<Integer> deletedTimeSheetIds,
                                                Set<String> syncedInternalIds,
                                                Date newLastTimesheetSyncDevice,
                                                Realm realm) throws JSONException {
        // Parse the response
        JSONObject data = jsonResponse.optJSONObject("data");

        //Set timesheetsync information
        if (syncedTimeSheets != null || updatedTimeSheets != null) {
            // The sync time and the removal of the sent deleted ids are written only after a
            // successful reply, so a failed request leaves the deleted ids to be sent again.
            synchronized (AuthenticationService.class) {
                TimesheetSyncService.setLastTimesheetSyncDevice(newLastTimesheetSyncDevice);
                TimesheetSyncService.removeDeletedTimeSheetIds(deletedTimeSheetIds);
            }
        }

        JSONObject existingTimeSheets = data.optJSONObject("existing");

        updateExistingTimeSheets(existingTimeSheets, realm);
        setPermanentIdsOnNewTimeSheets(syncedTimeSheets, data.getJSONObject("created"), realm);
        setPermanentIdsOnGeolocations(data.getJSONObject("created"), realm);

        if (!syncedInternalIds.isEmpty()) {
            handleNeedSyncTimesheets(syncedInternalIds, realm);
        }
        handleSyncCurrentClockedOut(realm);
        handleMultipleClockIns(realm);

        // Posted after every step has committed, so listeners read the reconciled data.
        EventBus.getInstance().post(new SyncEvents.TimesheetsChangedEvent());

        synchronized (AuthenticationService.class) {
            if (SyncAccountCheck.hasCrucialData()) {
                return 0L;
            }
            return 0L;
        }
    }

    /**
     * For each card sent for creation, the 'created' object is looked up under the card's local
     * id: a hit gets the server id, and a miss is deleted locally. Example: created {"a1": {"id":
     * 42}} with sent cards a1 and b2 leaves a1 with timeCardId 42 and removes b2. An empty
     * 'created' skips all of this, and a non-empty one with no card list throws
     * InvalidParameterException.
     */
    private void setPermanentIdsOnNewTimeSheets(RealmResults<TimeCard> syncedTimeSheets,
                                                JSONObject newTimeSheetsResponse,
                                                Realm realm) throws JSONException {
        if (newTimeSheetsResponse.length() > 0) {
            if (syncedTimeSheets == null) {
                throw new InvalidParameterException("syncedTimeSheets should not be null when we got NewTimeSheets back");
            }
            List<TimeCard> deletedList = new ArrayList<TimeCard>();
            realm.executeTransaction((Realm realm1) -> {
                for (TimeCard timeCard : syncedTimeSheets) {
                    try {
                        if (newTimeSheetsResponse.optJSONObject(timeCard.realmGet$id()) != null) {
                            timeCard.setTimeCardId(newTimeSheetsResponse
                                    .optJSONObject(timeCard.realmGet$id())
                                    .getInt("id"));
                            // deletedList holds the cards that received a server id, not deleted
                            // ones.
                            deletedList.add(timeCard);
                        } else {
                            timeCard.deleteFromRealm();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                realm.insert(deletedList);
            });
        }
    }

    /**
     * Copies server ids from 'created' onto geolocations, which until now are linked to their
     * timesheet by its client id. The keys are copied to a list first. A key with no geolocations
     * is skipped, and so is an entry without 'id', which is read as -1.
     */
    private void setPermanentIdsOnGeolocations(JSONObject newTimeSheetsResponse,
                                               Realm realm) throws JSONException {
        List<Geolocation> geolocations = new ArrayList<>();
        realm.executeTransaction(realm1 -> {
            Iterator<String> keys = newTimeSheetsResponse.keys();
            //the immediately generated timesheet's deviceId and permanent id set used to set locations with these tsId with perm Id
            List<String> newkeys = new ArrayList<>(newTimeSheetsResponse.length());
            while (keys.hasNext()) {
                newkeys.add(keys.next());
            }
            for (String oldId : newkeys) {
                RealmResults<Geolocation> geolocationCandidates = realm.where(Geolocation.class)
                        .equalTo("timeSheetClientUniqueId", oldId)
                        .findAll();
                //check if oldId actually exists
                if (geolocationCandidates == null || geolocationCandidates.isEmpty()) {
                    continue;
                }
                for (Geolocation timeCard : geolocationCandidates) {
                    JSONObject created = newTimeSheetsResponse.optJSONObject(oldId);
                    int serverId = created != null ? created.optInt("id", -1) : -1;
                    if (serverId == -1) {
                        continue;
                    }
                    timeCard.setTimesheetServerId(serverId);
                    geolocations.add(timeCard);
                }
            }
            realm1.insertOrUpdate(geolocations);
        });
    }

    /**
     * Reads a JSON array of integer server ids. A null or empty array gives an empty list, and a
     * non-integer element throws JSONException.
     */
    private List<Integer> getDeletedTimeCardIds(JSONArray jsonArray) throws JSONException {
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Integer> mList = new ArrayList<>(jsonArray.length());
            for (int i = 0 ; i < jsonArray.length(); i++) {
                mList.add(jsonArray.getInt(i));
            }
            return mList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null rather than empty results for a null or empty id list, so callers must check
     * for null before iterating.
     */
    private RealmResults<TimeCard> getTimeCards(List<Integer> timeCardIds, Realm realm) {
        if (timeCardIds == null || timeCardIds.size() == 0) {
            return null;
        }
        Integer[] integerIdArray = new Integer[timeCardIds.size()];

        integerIdArray = timeCardIds.toArray(integerIdArray);

        return realm.where(TimeCard.class)
                .in("timeCardId", integerIdArray)
                .findAll();
    }

    //updated timecards
    private void updateExistingTimeSheets(JSONObject timeCardJson,
                                          Realm realm) throws JSONException {
        // The 'existing' object, keyed by server id as text, is treated as the full server list.
        // Each entry updates or creates a local card, and every local card with a server id that
        // is missing from it is deleted.
        Iterator<String> keys = timeCardJson.keys();
        List<Integer> newIds = new ArrayList<>(timeCardJson.length());
        while (keys.hasNext()) {
            newIds.add(Integer.valueOf(keys.next()));
        }
        RealmResults<TimeCard> timeCardsToUpdate = realm
                .where(TimeCard.class)
                .notEqualTo("timeCardId", 0)
                .findAll();
        // Holds every local card with a server id. Entries are removed as the reply covers them,
        // so what remains are the cards the server no longer lists.
        Map<String, TimeCard> timeCardMap = new HashMap<>(); //Map<TimeCardId, TimeCard>
        for(TimeCard element: timeCardsToUpdate){
            timeCardMap.put(String.valueOf(element.getTimeCardId()),element);
        }

        List<TimeCard> updatedList = new ArrayList<TimeCard>();
        Iterator<String> tcKeys = timeCardJson.keys();

        realm.executeTransaction((Realm realm1) -> {
            try {
                while (tcKeys.hasNext()) {
                    String timeCardId = tcKeys.next();
                    JSONObject jsonTimeCard = timeCardJson.getJSONObject(timeCardId);
                    TimeCard timeCardTobeUpdated = timeCardMap.get(timeCardId);

                    if(timeCardTobeUpdated == null || !timeCardTobeUpdated.isValid()){
                        // A server card with no local copy becomes a new card, with a random UUID
                        // as its local id.
                        TimeCard newTimeCard = realm.createObject(TimeCard.class, UUID.randomUUID().toString());
                        newTimeCard.updateFromJson(jsonTimeCard);
                        updatedList.add(newTimeCard);
                        timeCardMap.remove(timeCardId);
                        continue;
                    }

                    // updatedAt is in seconds and is multiplied by 1000 for Date's milliseconds;
                    // for example, 90 becomes 90000. The card is rewritten only when this value
                    // differs from the local dateUpdated.
                    Date newDateUpdated = new Date(jsonTimeCard.getLong("updatedAt") * 1000);
                    Date dateUpdatedOnClient = timeCardTobeUpdated == null ? null : timeCardTobeUpdated.getDateUpdated();

                    if ((timeCardTobeUpdated == null) || !newDateUpdated.equals(dateUpdatedOnClient)) {
                        timeCardTobeUpdated.updateFromJson(jsonTimeCard);
                        updatedList.add(timeCardTobeUpdated);
                    }
                    timeCardMap.remove(timeCardId);
                }
                //remove from realm the values left == deleted on server
                Set<String> keySet = timeCardMap.keySet();
                ArrayList<Integer> list = new ArrayList<>(keySet.size());
                for(String key: keySet){
                    list.add(Integer.valueOf(key));
                }
                // Runs inside this transaction, which deleteTimeSheets needs. Every leftover
                // server-id card is removed, including one with unsent local edits.
                deleteTimeSheets(list, realm);
                realm.copyToRealmOrUpdate(updatedList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });}

    /**
     * Deletes cards, geolocations and breaks by server id. It opens no transaction, so the caller
     * must already be in one. A null or empty list does nothing.
     */
    private void deleteTimeSheets(List<Integer> timeCardIds, Realm realm) {
        if (timeCardIds != null && !timeCardIds.isEmpty()) {
            Integer[] timesheetsToDeleteServerIds = new Integer[timeCardIds.size()];
            timesheetsToDeleteServerIds = timeCardIds.toArray(timesheetsToDeleteServerIds);

            realm.where(TimeCard.class)
                    .in("timeCardId", timesheetsToDeleteServerIds)
                    .findAll()
                    .deleteAllFromRealm();

            realm.where(Geolocation.class)
                    .in("timesheetServerId", timesheetsToDeleteServerIds)
                    .findAll()
                    .deleteAllFromRealm();

            realm.where(TimeBreak.class)
                    .in("timesheetServerId", timesheetsToDeleteServerIds)
                    .findAll()
                    .deleteAllFromRealm();
        }
    }

    /**
     * Clears shouldSync, matched by local id, on the cards that were pending when the sync began,
     * so they are not sent again.
     */
    private void handleNeedSyncTimesheets(Set<String> internalIds, Realm realm) {
        String[] internalIdsList = new String[internalIds.size()];
        internalIdsList = internalIds.toArray(internalIdsList);
        final RealmResults<TimeCard> timesheets = realm.where(TimeCard.class)
                .in("id", internalIdsList)
                .findAll();
        if (!timesheets.isEmpty()) {
            List<TimeCard> updatedList = new ArrayList<TimeCard>();
            realm.executeTransaction((Realm realm1) -> {
                for (TimeCard timeCard : timesheets) {
                    timeCard.setShouldSync(false);
                    updatedList.add(timeCard);
                }
                realm.copyToRealmOrUpdate(updatedList);
            });
        }
    }

    private void handleSyncCurrentClockedOut(Realm realm) {
        // Only applies when the app believes it is clocked in. If the reconciled copy of the
        // current card now has an end time, the clock-out happened elsewhere and an event is
        // posted.
        if (GlobalCache.getInstance().getLastTimeSheetId() != null &&
                GlobalCache.getInstance().getClockedIn()) {
            TimeCard currentClockedInTimeSheet = realm.where(TimeCard.class)
                    .equalTo("id", GlobalCache.getInstance().getLastTimeSheetId())
                    .findFirst();

            if (currentClockedInTimeSheet != null && currentClockedInTimeSheet.getEnd() != null) {
                EventBus.getInstance().post(new SyncEvents.ClockedOutFromExternalDeviceEvent());
            }
        }
    }

    /**
     * Runs when the app is not clocked in locally but the user has an open card in the database,
     * for example one received from the server. The event carries the server id of the most
     * recently started open card.
     */
    private void handleMultipleClockIns(Realm realm) {
        RealmResults<TimeCard> timeCardResults = getClockedInTimeSheets(realm);
        //  If not clocked in locally but open timesheets exist for the user
        if (!GlobalCache.getInstance().getClockedIn() && !timeCardResults.isEmpty() && timeCardResults.size() >= 1) {
            TimeCard cachedTimeSheet = timeCardResults.first();

            EventBus.getInstance().post(new SyncEvents.MultipleClockInEvent(cachedTimeSheet.getTimeCardId()));
        }
    }

    /**
     * Returns the current user's open cards (those with no end), most recent start first. Both the
     * duplicate cleanup and handleMultipleClockIns use it.
     */
    private RealmResults<TimeCard> getClockedInTimeSheets(Realm realm){
        return realm.where(TimeCard.class)
                .isNull("end")
                .equalTo("userId", GlobalCache.getInstance().getUserId())
                .sort("start", Sort.DESCENDING)
                .findAll();
    }
}
