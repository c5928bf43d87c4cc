/*
 * Keeps the local Realm store of notification-center entries in step with the list the server
 * returns. A run, whether from the sync framework or from a direct call to performSync, returns
 * early if no TOKEN is stored or if GlobalCache already marks a sync as running. Otherwise it sets
 * that flag and requests the list through ServiceCalls. On success, one transaction creates
 * entries for server ids not held locally and deletes local entries the payload no longer
 * contains, and a change event is then posted. Both the success and error callbacks clear the flag
 * so a later run can proceed.
 */
package com.lorlazo.app.sync.notificationCenter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.Response;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.NotificationCenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCenterSyncAdapter extends AbstractThreadedSyncAdapter {
  @SuppressWarnings("unused")
  private static final String TAG = "NotificationCenterSyncAdapter";

  public NotificationCenterSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    // Reenable periodic background sync
    NotificationCenterSyncService.setSyncPeriodically(true);

    performSync();
  }

  public void performSync() {
    // This returns before the in-progress flag is touched, so a skipped run leaves the flag as it
    // was.
    if (Application.getSharedPreferences().getString("TOKEN", null) == null) {
      return;
    }

    // Only the response callbacks clear this flag, so every call made while a request is
    // outstanding returns here.
    if (GlobalCache.getInstance().isNotificationCenterSyncing) {
      return;
    }

    GlobalCache.getInstance().isNotificationCenterSyncing = true;

    // The success callback opens and closes its own Realm instance on the thread it runs on.
    performSyncCall();
  }

  private void performSyncCall() {
    // The callback opens its own Realm on the thread it runs on. The finally block closes it and
    // clears the flag even if handling throws, while the change event is posted only when handling
    // returns normally.
    Response.Listener<JSONObject> responseListener = response -> {
      Realm callbackRealm = Realm.getDefaultInstance();
      try {
        handleSuccessfulSyncNotificationCenter(response, callbackRealm);
      } finally {
        callbackRealm.close();
        GlobalCache.getInstance().isNotificationCenterSyncing = false;
      }
      EventBus.getInstance().post(new SyncEvents.NotificationCenterChangeEvent());
    };

    // On error the flag is cleared, local data is left untouched and no change event is posted.
    ServiceCalls.getInstance().getNotificationCenter(
        responseListener,
        error -> GlobalCache.getInstance().isNotificationCenterSyncing = false
    );
  }

  private void handleSuccessfulSyncNotificationCenter(final JSONObject response, Realm realm) {
    if (realm.isClosed()) {
      realm = Realm.getDefaultInstance();
      }

      final JSONArray jobs = response.optJSONArray("payload");
      // A missing or non-array "payload" leaves local data unchanged. An empty array is different:
      // it goes on and deletes every local entry.
      if (jobs == null) {
        return;
      }

      updateExistingNotificationCenters(jobs, realm);
  }

  private void updateExistingNotificationCenters(final JSONArray notifications, Realm realm) {
    RealmResults<NotificationCenter> localNotificationCenter = realm.where(NotificationCenter.class).findAll();

    // This list starts with every local server id and is trimmed as ids appear in the payload, so
    // it ends up holding only the ids the server dropped.
    final List<Integer> existingNotificationsIds = new ArrayList<>();
      for (NotificationCenter localJob : localNotificationCenter) {
        existingNotificationsIds.add(localJob.getNotificationServerId());
      }

      // For example, with local ids [1, 2, 3] and payload ids [2, 4], id 4 is created and 2 is
      // removed from the list, which leaves [1, 3] to be deleted.
      realm.executeTransaction(t -> {
      for (int i = 0; i < notifications.length(); i++) {
        JSONObject notification = null;
          try {
            notification = notifications.getJSONObject(i);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // optInt yields 0 when "id" is missing or not numeric.
          final int id = notification.optInt("id");

          // If we don't have it already created it.
          if (!existingNotificationsIds.contains(id)) {
            // The primary key is a random UUID, and the server id is stored separately by
            // updateFromJson.
            NotificationCenter newNotification = t.createObject(NotificationCenter.class, UUID.randomUUID().toString());
            newNotification.updateFromJson(id, notification);
            t.insert(newNotification);

          } else { // ...otherwise we have it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              // Both branches remove every occurrence of id from the list, not just the first.
              existingNotificationsIds.removeIf(n -> n == id);
            } else {
              existingNotificationsIds.removeAll(Collections.singletonList(id));
            }
          }
        }

        // Delete notifications that have been removed
        deleteNotificationCentersIds(existingNotificationsIds, realm);
      });
    }

  private void deleteNotificationCentersIds(List<Integer> notificationIds, Realm realm) {
    if (notificationIds != null && !notificationIds.isEmpty()) {
      Integer[] ids = notificationIds.toArray(new Integer[0]);
      // This removes every local entry whose notificationServerId matches any of the listed ids.
      realm.where(NotificationCenter.class)
          .in("notificationServerId", ids)
          .findAll().deleteAllFromRealm();
    }
  }
}
