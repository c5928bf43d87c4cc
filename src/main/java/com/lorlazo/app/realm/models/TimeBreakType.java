/*
 * Stores break types in Realm, loads them from JSON and mirrors the server's full list locally.
 * handleBreaks receives a JSON object keyed by server id and runs one Realm transaction. In it,
 * local types whose server updated_at is newer are updated, unseen ones are created and local ones
 * the server no longer lists are deleted; updateFromJson fills each record. getAllBreakTypes
 * returns detached copies of the active types. TimeBreak reads lengthInSeconds from the type whose
 * serverId matches its timeBreakRuleId when ending a break automatically.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBreakType extends RealmObject {
    private static final String ID = "id";
    /**
     * Keys for server timestamps given in whole seconds; handleBreaks reads updated_at directly,
     * before calling updateFromJson.
     */
    public static final String DATE_CREATED = "created_at";
    public static final String DATE_UPDATED = "updated_at";
    private static final String NAME = "name";
    private static final String PAID = "paid";
    private static final String NO_SET_LENGTH = "no_set_length";
    private static final String ACTIVE = "active";
    private static final String LENGTH = "length";
    private static final String CANNOT_END_EARLY = "cannot_end_early";
    private static final String END_BREAK_WHEN_BREAK_ENDS = "end_break_when_break_ends";
    private static final String NOTIFY_USER_BEFORE_BREAK_ENDS = "notify_user_before_break_ends";

    /**
     * Local primary key; handleBreaks generates a random UUID when a server type is first seen.
     */
    @Index
    @PrimaryKey
    public String id;
    /**
     * Server id; handleBreaks compares it as a string against the response keys, and TimeBreak
     * looks types up by it.
     */
    @Index
    private Integer serverId;
    private Date dateUpdated;
    private String name;
    private Boolean paid;
    private Boolean active;
    /** Break lengths are defined in seconds. */
    private Integer lengthInSeconds;
    private Date dateCreated;
    /**
     * If the break has no set length, it means the breaks can be of any length, which means the
     * break is started manually and finished manually by either the user or organization's admin.
     * On the other hand if the break has length set, the break will be started manually, but will
     * finish by itself after {@link TimeBreakType#lengthInSeconds} amount of seconds.
     */
    private boolean noSetLength;
    /**
     * Whether or not the break can be ended early or not. If this is true the user is not allowed
     * to end the break manually.
     */
    private boolean cannotEndEarly;
    private boolean endBreakWhenBreakEnds;
    /**
     * If this is checked, the user should be notified before the break ends.
     */
    private boolean notifyUserBeforeBreakEnds;

    /**
     * The flags default to false, the same defaults updateFromJson uses when their keys are
     * absent.
     */
    public TimeBreakType() {
        this.noSetLength = false;
        this.cannotEndEarly = false;
        this.endBreakWhenBreakEnds = false;
        this.notifyUserBeforeBreakEnds = false;

    }

    public void updateFromJson(JSONObject jsonObject) {
        try {
            // id and name use strict getters, so a missing one throws and the remaining fields
            // keep their old values. Absent optional keys fall back to false, or to 0 for length.
            setServerId(jsonObject.getInt(ID));
            setName(jsonObject.getString(NAME));
            setPaid(jsonObject.optBoolean(PAID, false));
            setNoSetLength(jsonObject.optBoolean(NO_SET_LENGTH, false));
            setActive(jsonObject.optBoolean(ACTIVE));
            setLengthInSeconds(jsonObject.optInt(LENGTH));
            setCannotEndEarly(jsonObject.optBoolean(CANNOT_END_EARLY, false));
            setEndBreakWhenBreakEnds(jsonObject.optBoolean(END_BREAK_WHEN_BREAK_ENDS, false));
            setNotifyUserBeforeBreakEnds(jsonObject.optBoolean(NOTIFY_USER_BEFORE_BREAK_ENDS, false));
            // Timestamps arrive as seconds and become milliseconds; a missing one aborts here,
            // after all other fields have already been set.
            setDateCreated(new Date(jsonObject.getLong(DATE_CREATED) * 1000));
            setDateUpdated(new Date(jsonObject.getLong(DATE_UPDATED) * 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void handleBreaks(final JSONObject response) {
        // Opened here and closed in the finally block below, so the whole sync uses and releases
        // one Realm instance.
        final Realm localRealm = Realm.getDefaultInstance();
        Iterator<String> iterator = response.keys();
        List<Integer> serverSideBreakTypeIds = new ArrayList<>(response.length());
        while (iterator.hasNext()) {
            serverSideBreakTypeIds.add(Integer.valueOf(iterator.next()));
        }
        RealmResults<TimeBreakType> breakTypes = localRealm.where(TimeBreakType.class).findAll();
        // Indexes every stored type by its server id as a string, matching the response's string
        // keys. The loop removes entries as the server lists them, so only types to delete remain.
        Map<String, TimeBreakType> serverIdToTimeBreakType = new HashMap<>();
        for (TimeBreakType breakType : breakTypes) {
            serverIdToTimeBreakType.put(String.valueOf(breakType.getServerId()), breakType);
        }
        final List<TimeBreakType> breaksToCopy = new ArrayList<>();
        try {
            // A fresh iterator is needed because the one above has already been consumed.
            final Iterator<String> iterator1 = response.keys();
            localRealm.executeTransaction(realm -> {
                try {
                    // Keys must be numeric strings and each value a JSON object. A JSONException
                    // ends the loop but is caught inside the lambda, so the transaction still
                    // commits the work done so far and the cleanup is skipped.
                    while (iterator1.hasNext()) {
                        String key = iterator1.next();
                        JSONObject obj = response.getJSONObject(key);

                        TimeBreakType localBreakType = serverIdToTimeBreakType.get(key);
                        if (localBreakType != null) {
                            // Break found, update it
                            Date updatedAt = new Date(obj.getLong(DATE_UPDATED) * 1000);
                            // Only a strictly newer server updated_at triggers a rewrite; an equal
                            // or older timestamp leaves the local copy as it is.
                            if (updatedAt.compareTo(localBreakType.getDateUpdated()) > 0) {
                                localBreakType.updateFromJson(obj);
                                breaksToCopy.add(localBreakType);
                            }
                        } else {
                            // Create a new break type, primary key is a string, so generate a new UUID
                            localBreakType = localRealm.createObject(TimeBreakType.class, UUID.randomUUID().toString());
                            localBreakType.updateFromJson(obj);
                            breaksToCopy.add(localBreakType);
                        }
                        // The key is removed whether or not an update happened, which marks this
                        // type as still present on the server.
                        serverIdToTimeBreakType.remove(key);
                    }

                    // Do a cleanup. If any break ruleTypes exist in local db but not anymore on the server side, remove them
                    Set<String> keySet = serverIdToTimeBreakType.keySet();
                    // Whatever is left in the map is stored locally but missing from the response,
                    // so it is deleted by server id.
                    List<Integer> serverIdsToDelete = new ArrayList<>(keySet.size());
                    for (String serverIdStr : keySet) {
                        serverIdsToDelete.add(Integer.valueOf(serverIdStr));
                    }
                    deleteBreakTypes(serverIdsToDelete, localRealm);
                    // Writes the updated and newly created types by primary key in the same
                    // transaction as the deletions.
                    realm.copyToRealmOrUpdate(breaksToCopy);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } finally {
            localRealm.close();
        }
    }

    private static void deleteBreakTypes(final @Nullable List<Integer> serverIdsToDelete, Realm localRealm) {
        // Null or empty input returns without running a query.
        if (serverIdsToDelete == null || serverIdsToDelete.isEmpty()) {
            return;
        }
        Integer[] intArray = serverIdsToDelete.toArray(new Integer[0]);
        // Deletes every stored type whose serverId is in the list, inside the caller's open
        // transaction.
        localRealm.where(TimeBreakType.class).in("serverId", intArray).findAll().deleteAllFromRealm();
    }

    /**
     * Retrieve the list of all available break types that current user can use
     */
    public static List<TimeBreakType> getAllBreakTypes() {
        Realm realm = Realm.getDefaultInstance();
        List<TimeBreakType> breakTypes = new ArrayList<>();
        try {
            // The constant ACTIVE serves as the field name here. copyFromRealm detaches the
            // results so they stay readable after the Realm is closed below. No active types gives
            // an empty list.
            RealmResults<TimeBreakType> allBreakTypes = realm.where(TimeBreakType.class).equalTo(ACTIVE, true).findAll();
            breakTypes.addAll(realm.copyFromRealm(allBreakTypes));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return breakTypes;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getLengthInSeconds() {
        return lengthInSeconds;
    }

    public void setLengthInSeconds(Integer lengthInSeconds) {
        this.lengthInSeconds = lengthInSeconds;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean getNoSetLength() {
        return noSetLength;
    }

    public void setNoSetLength(boolean noSetLength) {
        this.noSetLength = noSetLength;
    }

    public boolean isCannotEndEarly() {
        return cannotEndEarly;
    }

    public void setCannotEndEarly(boolean cannotEndEarly) {
        this.cannotEndEarly = cannotEndEarly;
    }

    public boolean isEndBreakWhenBreakEnds() {
        return endBreakWhenBreakEnds;
    }

    public void setEndBreakWhenBreakEnds(boolean endBreakWhenBreakEnds) {
        this.endBreakWhenBreakEnds = endBreakWhenBreakEnds;
    }

    public boolean isNotifyUserBeforeBreakEnds() {
        return notifyUserBeforeBreakEnds;
    }

    public void setNotifyUserBeforeBreakEnds(boolean notifyUserBeforeBreakEnds) {
        this.notifyUserBeforeBreakEnds = notifyUserBeforeBreakEnds;
    }
}
