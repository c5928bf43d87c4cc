/*
 * Two-way sync of Geolocation rows between the local Realm store and the server. The framework's
 * onPerformSync posts performSync to the main thread. performSync needs a stored TOKEN, sets
 * GlobalCache.isGeolocationSyncing, opens a Realm and selects rows to send. Those are rows flagged
 * shouldSync, or rows tied to a timesheet client id whose timesheet server id is still 0. The
 * results go to ServiceCalls.syncGeolocations with a response listener and an error listener; each
 * callback resets the flag, and the Realm opened in performSync is closed by one of them. On
 * success, rows in the server's "existing" map are merged in, and server ids from the "created"
 * map are written onto the rows that were sent. shouldSync is then cleared on the selected ids.
 */
package com.lorlazo.app.sync.geolocation;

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
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.util.SlackLogger;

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

public class GeolocationSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "GeolocationSyncAdapter";

    public GeolocationSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    public void performSync() {
        // Returns before the syncing flag is set, so there is nothing to reset without a token.
        if (Application.getSharedPreferences().getString("TOKEN", null) == null) { return; }
        // The flag blocks a second sync until a response or error callback clears it.
        if (GlobalCache.getInstance().isGeolocationSyncing) { return; }
        synchronized (GlobalCache.getInstance().isGeolocationSyncing) {
            GlobalCache.getInstance().isGeolocationSyncing = true;
        }
        // This instance is not closed here. It stays open across the network call, because the
        // results passed along are bound to it, and a callback closes it.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Geolocation> geolocations = getGeolocationsToCreateOnServer(realm);
        // This id set is taken after fixGeolocationsWithoutPermanentServerTimesheetIds runs, while
        // the results above were queried before it.
        Set<String> syncedInternalGeolocationIds = getAllGeolocationIdsToSync(realm);
        performSyncCall(geolocations, syncedInternalGeolocationIds, realm);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
        // Responses arrive on the main thread, so the sync runs there too, with its Realm.
        new Handler(Looper.getMainLooper()).post(this::performSync);
    }

    /**
     * Matches rows with shouldSync true, or rows with a timesheet client id and timesheetServerId
     * 0; these are sent to the server.
     */
    private RealmResults<Geolocation> getGeolocationsToCreateOnServer(Realm realm) {
        return realm.where(Geolocation.class)
                .equalTo("shouldSync", true).or().beginGroup()
                .isNotNull("timeSheetClientUniqueId")
                .and().equalTo("timesheetServerId", 0)
                .endGroup().findAll();
    }

    /**
     * Runs the same filter and returns the internal ids of the matches; handleNeedSyncGeolocations
     * later uses them to clear shouldSync.
     */
    private Set<String> getAllGeolocationIdsToSync(Realm realm) {
        Geolocation.fixGeolocationsWithoutPermanentServerTimesheetIds();

        RealmResults<Geolocation> geolocationsToSync = realm.where(Geolocation.class)
                .equalTo("shouldSync", true)
                .or()
                .beginGroup()
                .isNotNull("timeSheetClientUniqueId")
                .and()
                .equalTo("timesheetServerId", 0)
                .endGroup()
                .findAll();

        Set<String> geolocationInternalIds = new HashSet<>();

        for (Geolocation g : geolocationsToSync) {
            geolocationInternalIds.add(g.getId());
        }
        return geolocationInternalIds;
    }

    private void performSyncCall(RealmResults<Geolocation> updatedGeolocations, Set<String> syncedGeolocationInternalIds, Realm realm) {
        class SyncGeolocationsResponseListener implements Response.Listener<JSONObject> {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reached only after handling finishes, and handling has already closed the
                    // Realm.
                    handleSuccessfulSyncGeolocations(response, updatedGeolocations, syncedGeolocationInternalIds, realm);
                    GlobalCache.getInstance().isGeolocationSyncing = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException may come before handling closes the Realm, so it is closed
                    // here unless already closed.
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                    GlobalCache.getInstance().isGeolocationSyncing = false;
                }
            }
        }

        SyncGeolocationsResponseListener responseListener = new SyncGeolocationsResponseListener();
        // The error callback clears the syncing flag and closes the Realm. When debugging logs are
        // on, it sends the error once and then switches the logging off.
        ServiceCalls.getInstance().syncGeolocations(updatedGeolocations, responseListener, error -> {
            GlobalCache.getInstance().isGeolocationSyncing = false;

            if(GlobalCache.getInstance().getDebuggingLogs()){
                SlackLogger.log(error.toString(), Application.getInstance());
                GlobalCache.getInstance().setDebuggingLogs(false);
            }

            if(realm != null) {
                realm.close();
            }
        });
    }

    /**
     * Logs the raw response once when debugging logs are on. It then applies "existing", then
     * "created", then clears shouldSync, and closes the Realm. A missing "created" object throws
     * JSONException, which the response listener catches.
     */
    private long handleSuccessfulSyncGeolocations(JSONObject response, RealmResults<Geolocation> syncedGeolocations,
            Set<String> syncedGeolocationInternalIds, Realm realm) throws JSONException {
        if (GlobalCache.getInstance().getDebuggingLogs()){
            SlackLogger.log(response.toString()
                    , Application.getInstance());
            GlobalCache.getInstance().setDebuggingLogs(false);
        }

        JSONObject syncedObj = response.optJSONObject("data");

        // Uses a fresh default instance if the given one is already closed.
        realm = realm.isClosed() ? Realm.getDefaultInstance() : realm;
        JSONObject existingGeolocations = syncedObj.optJSONObject("existing");
        updateExistingGeolocations(existingGeolocations, realm);
        // Keys of "created" are local internal ids; each value carries the new server "id".
        setPermanentIdsOnNewGeolocations(syncedGeolocations, syncedObj.getJSONObject("created"), realm);

        if (!syncedGeolocationInternalIds.isEmpty()) {
            handleNeedSyncGeolocations(syncedGeolocationInternalIds, realm);
        }

        Realm.getGlobalInstanceCount(realm.getConfiguration());

        // Closes whichever instance was used, including the fallback opened above.
        if(realm != null) {
            realm.close();
        }
        return 0;
    }

    /**
     * Keys of the JSON map are server geolocation ids, matched against String.valueOf of each
     * local geolocationId. A match is updated only if the server createdAt is later. Example:
     * createdAt 100 becomes 100000 ms, which replaces a local row dated 99000 ms but not one dated
     * exactly 100000 ms. An id with no local row gets a new row with a random UUID key.
     */
    private void updateExistingGeolocations(JSONObject newExistingGeolocations, Realm realm) throws JSONException {
        Iterator<String> existingKeysIter =  newExistingGeolocations.keys();
        // A fresh iterator, the first one is consumed below
        final Iterator<String> iterExistingGeolocationsIds = newExistingGeolocations.keys();

        List<String> newExistingGeolocationIds = new ArrayList<>(newExistingGeolocations.length());
        while (existingKeysIter.hasNext()) {
            newExistingGeolocationIds.add(existingKeysIter.next());
        }

        RealmResults<Geolocation> currentGeolocations = realm.where(Geolocation.class).isNotNull("geolocationId").findAll();
        Map<String, Geolocation> currentGeolocationsMap = new HashMap<>();

        for (Geolocation g : currentGeolocations) {
            currentGeolocationsMap.put(String.valueOf(g.getGeolocationId()), g);
        }

        List<Geolocation> geolocationsToUpdate = new ArrayList<>();

        try {
        // Transaction lambdas cannot throw checked exceptions, so JSONException is wrapped inside
        // and unwrapped below. executeTransaction cancels the write and rethrows, and callers
        // still see a JSONException.
        realm.executeTransaction(transactionRealm -> {
            try {
                while (iterExistingGeolocationsIds.hasNext()) {
                    JSONObject serverGeolocationJSON = null;
                    String serverGeolocationID = iterExistingGeolocationsIds.next();
                    serverGeolocationJSON = newExistingGeolocations.getJSONObject(serverGeolocationID);

                    Geolocation localGeolocation = currentGeolocationsMap.get(serverGeolocationID);
                    if (localGeolocation != null) {
                        Date createdAt = new Date(serverGeolocationJSON.getLong("createdAt") * 1000);

                        if ((createdAt.compareTo(localGeolocation.getDateCreated()) > 0)) {
                            localGeolocation.updateFromJson(serverGeolocationJSON);
                            geolocationsToUpdate.add(localGeolocation);
                        }
                    } else {
                        Geolocation g = transactionRealm.createObject(Geolocation.class, UUID.randomUUID().toString());
                        g.updateFromJson(serverGeolocationJSON);
                        geolocationsToUpdate.add(g);
                    }

                    // Matched or created ids are removed, so the map ends up holding only local
                    // ids absent from the server response.
                    currentGeolocationsMap.remove(serverGeolocationID);
                }

                Set<String> geolocationIdsToDelete = currentGeolocationsMap.keySet();
                // Writes every updated or created row back by primary key within the same
                // transaction.
                transactionRealm.copyToRealmOrUpdate(geolocationsToUpdate);

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        });
        } catch (RuntimeException e) {
            if (e.getCause() instanceof JSONException) {
                throw (JSONException) e.getCause();
            }
            throw e;
        }
    }

    /**
     * Deletes rows whose geolocationId is in the set; a null or empty set does nothing.
     */
    private void deleteGeolocations(Set<String> idsToDelete, Realm realm) {
        if (idsToDelete != null && !idsToDelete.isEmpty()) {
            String[] geolocationsToDeleteIds = idsToDelete.toArray(new String[]{});
            realm.where(Geolocation.class).in("geolocationId", geolocationsToDeleteIds).findAll().deleteAllFromRealm();
        }
    }

    /**
     * For each row sent, looks up the "created" entry by the row's internal id, clears shouldSync
     * and stores the server id. A row with no entry throws at getJSONObject, which is caught and
     * printed, so the row is left unchanged. If the entry lacks "id", shouldSync is already false
     * before getString throws.
     */
    private void setPermanentIdsOnNewGeolocations(RealmResults<Geolocation> syncedGeolocations,
            JSONObject newGeolocations, Realm realm) throws JSONException {
        if (newGeolocations.length() > 0) {
            // InvalidParameterException is unchecked, unlike the JSONException the caller
            // declares.
            if (syncedGeolocations == null) {
                throw new InvalidParameterException("syncedGeolocations should not be null when we got NewGeolocations back");
            }

            List<Geolocation> geolocationsToUpdate = new ArrayList<>();

            realm.executeTransaction(transactionRealm -> {
                JSONObject newGeolocationObj = null;
                for(Geolocation currentGeolocation: syncedGeolocations){
                    try {
                        newGeolocationObj= newGeolocations.getJSONObject(currentGeolocation.getId());
                        currentGeolocation.setShouldSync(false);
                        currentGeolocation.setGeolocationId(newGeolocationObj.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    geolocationsToUpdate.add(currentGeolocation);
                }
                transactionRealm.insert(geolocationsToUpdate);
            });
        }
    }

    /**
     * Looks up the ids collected before the call and clears shouldSync on each in one transaction.
     * Ids whose rows no longer exist are simply not matched, and an empty result skips the
     * transaction.
     */
    private void handleNeedSyncGeolocations(Set<String> ids, Realm realm) {
        String[] geolocationIds = ids.toArray(new String[]{});
        final RealmResults<Geolocation> geolocations = realm.where(Geolocation.class).in("id", geolocationIds).findAll();
        if (!geolocations.isEmpty()) {
            List<Geolocation> unmanagedGeolocations = new ArrayList<>();
            realm.executeTransaction(transactionRealm -> {
                for(Geolocation currentGeolocation: geolocations){
                    currentGeolocation.setShouldSync(false);
                    unmanagedGeolocations.add(currentGeolocation);
                }
                realm.copyToRealmOrUpdate(unmanagedGeolocations);
            });
        }
    }
}
