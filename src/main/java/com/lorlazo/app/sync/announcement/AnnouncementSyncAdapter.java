/*
 * Downloads the server's announcement list and mirrors it into the local Realm store. A sync
 * starts either from the framework's onPerformSync or from a direct performSync call, and stops
 * early when the messages feature is off. When the response arrives, its listener opens its own
 * Realm and compares the server ids with the local permanent ids. In one transaction it creates
 * rows for new ids and deletes local rows the server no longer lists. It then posts an
 * AnnouncementsChangedEvent so listeners can reload.
 */
package com.lorlazo.app.sync.announcement;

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
import com.lorlazo.app.realm.models.Announcement;
import com.lorlazo.app.util.FeatureUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "AnnouncementSyncAdapter";

    public AnnouncementSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Returns before any network call when FeatureUtils.hasMessages() is false.
     */
    public void performSync() {
        if (!FeatureUtils.hasMessages()) {
            return;
        }
        // The response callbacks open their own instance on the thread they run on.
        performSyncCall();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        performSync();
    }

    private void performSyncCall() {

        // Declared inside performSyncCall so the callback can reach the adapter's private handling
        // methods; the error listener passed beside it is empty.
        class AnnouncementResponseListener implements Response.Listener<JSONObject> {

            @Override
            public void onResponse(JSONObject response) {
                Realm callbackRealm = Realm.getDefaultInstance();
                try {
                    handleSuccessfulSyncAnnouncements(response, callbackRealm);
                } finally {
                    // Closing in finally releases the callback's instance even when handling
                    // throws.
                    callbackRealm.close();
                }
                // Runs only when handling returns normally, after the Realm is closed.
                EventBus.getInstance().post(new SyncEvents.AnnouncementsChangedEvent());
            }
        }

        ServiceCalls.getInstance().getAnnouncements(new AnnouncementResponseListener(), error -> {});
    }

    private void handleSuccessfulSyncAnnouncements(JSONObject response, Realm realm) {
        JSONObject data = response.optJSONObject("data");
        // Uses a fresh default instance if the one passed in has already been closed.
        realm = realm.isClosed() ? Realm.getDefaultInstance() : realm;
        updateExistingAnnouncements(data.optJSONArray("announcements"), realm);
    }

    /**
     * Example: local permanent ids [A, B] and server ids [B, C]. B matches and is taken off the
     * list, C gets a new row, and A is left over and deleted. Local ids are collected before the
     * transaction opens.
     */
    private void updateExistingAnnouncements(JSONArray announcements, Realm realm) {
        RealmResults<Announcement> local = realm.where(Announcement.class).findAll();
        List<String> localAnnouncementIds = new ArrayList<>();

        for (Announcement a : local) {
            localAnnouncementIds.add(a.getPermanentId());
        }

        realm.executeTransaction(transactionRealm -> {
            for (int i = 0; i < announcements.length(); i++) {
                JSONObject jsonAnnouncement;
                try {
                    jsonAnnouncement = announcements.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonAnnouncement = null;
                }
                String announcementId = jsonAnnouncement.optString("id");

                if(!localAnnouncementIds.contains(announcementId)){
                    // The local primary key is a new random UUID; the server id is handed to
                    // updateFromJson separately.
                    Announcement a = transactionRealm.createObject(Announcement.class, UUID.randomUUID().toString());
                    a.updateFromJson(announcementId, jsonAnnouncement);
                    transactionRealm.insert(a);
                }else {
                    // Removes one occurrence only. If the server sends B twice and B exists
                    // locally, the first B is matched and the second creates a new row.
                    localAnnouncementIds.remove(announcementId);
                }
            }
            // Whatever is left locally no longer exists on the server
            deleteAnnouncements(localAnnouncementIds,realm);
        });
    }

    /**
     * Deletes rows whose permanentId is in the list; a null or empty list does nothing.
     */
    private void deleteAnnouncements(List<String> unusedIds, Realm realm) {
        if (unusedIds != null && !unusedIds.isEmpty()) {
            String[] ids = unusedIds.toArray(new String[]{});
            realm.where(Announcement.class).in("permanentId", ids).findAll().deleteAllFromRealm();
        }
    }
}
