/*
 * Reconciles the locally stored User records in Realm with the user list returned by the service.
 * onPerformSync and performSync start a request, and its success listener passes the response's
 * "data" object to handleGetUsersResponse. In one Realm transaction, that method updates users
 * whose server copy is newer, creates users not yet stored and deletes local users missing from
 * the response. getAllUsers supplies the local users keyed by server user id as a string, the same
 * form as the response keys. Request errors are discarded, so a failed call leaves Realm
 * untouched.
 */
package com.lorlazo.app.sync.users;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.android.volley.Response;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.realm.models.User;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = UserSyncAdapter.class.getSimpleName();

    public UserSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }


    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // The account, extras, provider and syncResult are ignored, so this does the same work as
        // a direct performSync call, with the outcome delivered through the listeners rather than
        // returned.
        performSync();
    }


    public void performSync() {

        class ResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONObject yields null when "data" is missing or not an object, and the
                // handler then changes nothing.
                JSONObject data = response.optJSONObject("data");
                handleGetUsersResponse(data);
            }
        }

        ResponseListener r = new ResponseListener();
        // Errors are dropped: nothing is logged or retried, and local users stay as they were.
        ServiceCalls.ErrorListener e = error -> {};

       ServiceCalls.getInstance().syncUsers(r, e);
    }


    private void handleGetUsersResponse(JSONObject data) {

        Realm realm = Realm.getDefaultInstance();
        // Loaded before the transaction; each entry is removed when a response key matches it, so
        // whatever is left afterwards is the set of users to delete.
        Map<String, User> allUsersInRealm = getAllUsers(realm);
        List<User> usersToAddOrUpdate = new ArrayList<User>();

        try {
            realm.executeTransaction(realm1 -> {
                if (data != null && data.keys() != null) {
                    Iterator<String> keysIter = data.keys();
                    List<String> keysList = new ArrayList<>(data.length());

                    while (keysIter.hasNext()) {
                        keysList.add(keysIter.next());
                    }

                    for (String key : keysList) {
                        try {
                            JSONObject userObj = data.getJSONObject(key);
                            // Response keys must be server user ids in decimal string form, e.g.
                            // key "42" matches a local user whose getServerUserId is 42.
                            User currentUser = allUsersInRealm.get(key);

                            // Found match, user exists.
                            if (currentUser != null) {

                                // Update the user only if the server copy is newer.
                                Date serverLastUpdated = new Date(userObj.getLong("updatedAt") * 1000);
                                // updatedAt is read as seconds and scaled to milliseconds for
                                // Date, e.g. 1600000000 becomes 1600000000000 ms; an equal
                                // timestamp is not newer, so the update is skipped.
                                if ((serverLastUpdated.compareTo(currentUser.getDateUpdated()) > 0)) {
                                    currentUser.updateFromJson(userObj);
                                    usersToAddOrUpdate.add(currentUser);
                                }
                                // Removed whether or not it was updated, so a user still present
                                // on the server is not deleted below.
                                allUsersInRealm.remove(key);
                            }
                            // User doesn't exist in realm, create it
                            else {
                                // New users get a local primary key from User.getNextKey rather
                                // than the server id; the server fields come from updateFromJson.
                                User newUser = realm1.createObject(User.class, User.getNextKey(realm1));
                                newUser.updateFromJson(userObj);
                                usersToAddOrUpdate.add(newUser);
                            }

                        } catch (JSONException e) {
                            // A malformed entry is only printed and skipped, and the remaining
                            // entries are still applied.
                            e.printStackTrace();
                        }
                    }

                    // Now synchronize the Realm with the updated users
                    realm1.copyToRealmOrUpdate(usersToAddOrUpdate);

                    // Delete users in realm that weren't in the service response.
                    if (!allUsersInRealm.isEmpty()) {
                        for (User user : allUsersInRealm.values()) {
                            user.deleteFromRealm();
                        }
                    }
                }
            });
        } finally {
            // Closed in finally so the Realm instance opened above is released even when the
            // transaction throws and is rolled back.
            if(realm != null)
                realm.close();
        }
    }

    /**
     * Keys use String.valueOf on the server id so lookups match the JSON keys; if two local users
     * share a server id, the later one replaces the earlier in the map.
     */
    private Map<String, User> getAllUsers(Realm realm) {
        RealmResults<User> allRealmUsers = realm.where(User.class).findAll();
        Map<String, User> allUsers = new HashMap<>();
        for (User user : allRealmUsers) {
            allUsers.put(String.valueOf(user.getServerUserId()), user);
        }

        return allUsers;
    }




}
