/*
 * Fetches time-off data from the server and reconciles it into the local Realm store, then
 * announces the change on the event bus. When the sync framework calls onPerformSync, periodic
 * syncing is re-armed and performSync asks ServiceCalls for the data. The response listener hands
 * the "data" object to handleTimeOffSyncResponse, which opens the default Realm, reconciles
 * entries and then categories, and closes it. Each reconciliation matches local records to the
 * server's keys by id: it overwrites a record only when the server copy is newer, creates records
 * for unknown keys, and deletes local records the server no longer lists.
 */
package com.lorlazo.app.sync.timeoff;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.android.volley.Response;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.TimeOffCategory;
import com.lorlazo.app.realm.models.TimeOffEntry;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeOffSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "TimeOffSyncAdapter";

    public TimeOffSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Periodic scheduling is re-armed on every framework-run sync, before the fetch starts.
        TimeOffSyncService.setSyncPeriodically(true);
        performSync();
    }

    public void performSync() {
        // The listener only acts when the response has a "data" object, so a reply without one
        // leaves local data untouched; any exception from handling is caught and printed here.
        class ResponseListener implements Response.Listener<JSONObject>
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        handleTimeOffSyncResponse(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ResponseListener listener = new ResponseListener();
        // Request errors are ignored, so a failed fetch changes nothing locally and posts no
        // change event.
        ServiceCalls.getInstance().getTimeOffInfo(listener, error -> {});
    }

    /**
     * Entries are reconciled before categories, each in its own transaction; if either throws, the
     * exception propagates after the Realm is closed and the change event is not posted.
     */
    private void handleTimeOffSyncResponse(JSONObject data) throws JSONException {
        JSONObject timeOff = data.optJSONObject("timeOff");
        Realm realm = Realm.getDefaultInstance();
        try {

        JSONObject entries = timeOff.optJSONObject("entries");
        // A missing "entries" object becomes an empty one, which leaves every local entry with a
        // non-zero id unmatched, so all of them are deleted.
        if (entries == null)  entries = new JSONObject();
        updateExistingTimeOffEntries(entries, realm);

        JSONObject categories = timeOff.optJSONObject("categories");
        // As with entries, a missing "categories" object deletes every local category with a
        // non-zero id.
        if (categories == null)  categories = new JSONObject();
        updateExistingTimeOffCategories(categories, realm);

        Realm.getGlobalInstanceCount(realm.getConfiguration());
        } finally {
            // Closing in finally releases this Realm instance even when reconciliation throws.
            realm.close();
        }
        EventBus.getInstance().post(new SyncEvents.TimeOffChangedEvent());
    }

    private void updateExistingTimeOffEntries(JSONObject entries, Realm realm) throws JSONException {
        Iterator<String> itr = entries.keys();
        List<Integer> ids = new ArrayList<>(entries.length());
        while (itr.hasNext()) {
            ids.add(Integer.valueOf(itr.next()));
        }

        // Local entries with id 0 are left out of the map, so this sync never matches, overwrites
        // or deletes them; keys are decimal strings to match the JSON keys, e.g. id 42 maps to
        // "42".
        RealmResults<TimeOffEntry> timeOffEntries = realm.where(TimeOffEntry.class).notEqualTo("timeOffEntryId", 0).findAll();
        Map<String, TimeOffEntry> entriesMap = new HashMap<>();
        for (TimeOffEntry entry : timeOffEntries) entriesMap.put(String.valueOf(entry.getTimeOffEntryId()), entry);

        // Persistence
        List<TimeOffEntry> entriesToUpdate = new ArrayList<>();

        // A new iterator is needed because the first one was already run to the end.
        final Iterator<String> realmItr = entries.keys();
        realm.executeTransaction(r -> {
            try {
                while (realmItr.hasNext()) {
                    String key = realmItr.next();
                    JSONObject entryObj = entries.getJSONObject(key);
                    TimeOffEntry entry = entriesMap.get(key);
                    if (entry != null) {
                        // updatedAt is in seconds and Date wants milliseconds, e.g. 1500000000
                        // becomes 1500000000000; only a strictly newer server time overwrites, so
                        // equal or older copies are kept.
                        Date dateUpdated = new Date(entryObj.getLong("updatedAt") * 1000);
                        if (dateUpdated.compareTo(entry.getDateUpdated()) > 0) {
                            entry.updateFromJson(entryObj);
                            entriesToUpdate.add(entry);
                        }
                    } else {
                        // New objects get a random UUID as their primary key rather than the
                        // server key.
                        entry = r.createObject(TimeOffEntry.class, UUID.randomUUID().toString());
                        entry.updateFromJson(entryObj);
                        entriesToUpdate.add(entry);
                    }

                    // Removing every key the server sent leaves only the local entries that are
                    // absent from the response.
                    entriesMap.remove(key);
                }

                Set<String> keys = entriesMap.keySet();
                List<Integer> entriesToDelete = new ArrayList<>(keys.size());
                for (String key : keys) entriesToDelete.add(Integer.valueOf(key));
                // Leftover keys are parsed back to integers so they can be matched against
                // timeOffEntryId.
                deleteTimeOffEntries(entriesToDelete, realm);
                // The changed and created entries are written in the same transaction as the
                // deletions.
                r.copyToRealmOrUpdate(entriesToUpdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Mirrors updateExistingTimeOffEntries for categories: it uses the same id mapping and the
     * same newer-only overwrite, creates records under random UUID keys, and deletes leftover
     * local ids.
     */
    private void updateExistingTimeOffCategories(JSONObject categories, Realm realm) throws JSONException {
        Iterator<String> itr = categories.keys();
        List<Integer> ids = new ArrayList<>(categories.length());
        while (itr.hasNext()) {
            ids.add(Integer.valueOf(itr.next()));
        }

        RealmResults<TimeOffCategory> timeOffCategories = realm.where(TimeOffCategory.class).notEqualTo("timeOffCategoryId", 0).findAll();
        Map<String, TimeOffCategory> categoryMap = new HashMap<>();
        for (TimeOffCategory category : timeOffCategories) categoryMap.put(String.valueOf(category.getTimeOffCategoryId()), category);

        // Persistence
        List<TimeOffCategory> categoriesToUpdate = new ArrayList<>();

        final Iterator<String> realmItr = categories.keys();
        realm.executeTransaction(r -> {
            try {
                while (realmItr.hasNext()) {
                    String key = realmItr.next();
                    JSONObject categoryObj = categories.getJSONObject(key);
                    TimeOffCategory category = categoryMap.get(key);
                    if (category != null) {
                        Date dateUpdated = new Date(categoryObj.getLong("updatedAt") * 1000);
                        if (dateUpdated.compareTo(category.getDateUpdated()) > 0) {
                            category.updateFromJson(categoryObj);
                            categoriesToUpdate.add(category);
                        }
                    } else {
                        category = r.createObject(TimeOffCategory.class, UUID.randomUUID().toString());
                        category.updateFromJson(categoryObj);
                        categoriesToUpdate.add(category);
                    }

                    categoryMap.remove(key);
                }

                Set<String> keys = categoryMap.keySet();
                List<Integer> categoriesToDelete = new ArrayList<>(keys.size());
                for (String key : keys) categoriesToDelete.add(Integer.valueOf(key));
                deleteTimeOffCategories(categoriesToDelete, realm);
                r.copyToRealmOrUpdate(categoriesToUpdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A null or empty list skips the query, so nothing is deleted.
     */
    private void deleteTimeOffEntries(List<Integer> entryIds, Realm realm) {
        if (entryIds != null && !entryIds.isEmpty()) {
            Integer[] idsArray = entryIds.toArray(new Integer[0]);
            realm.where(TimeOffEntry.class)
                    .in("timeOffEntryId", idsArray)
                    .findAll().deleteAllFromRealm();
        }
    }

    /**
     * A null or empty list skips the query; otherwise every category whose timeOffCategoryId is in
     * the list is deleted.
     */
    private void deleteTimeOffCategories(List<Integer> categoryIds, Realm realm) {
        if (categoryIds != null && !categoryIds.isEmpty()) {
            Integer[] idsArray = categoryIds.toArray(new Integer[0]);
            realm.where(TimeOffCategory.class)
                    .in("timeOffCategoryId", idsArray)
                    .findAll().deleteAllFromRealm();
        }
    }
}
