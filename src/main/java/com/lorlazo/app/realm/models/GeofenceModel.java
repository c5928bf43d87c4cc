/*
 * Keeps one persisted row per job recording whether a geofence has been registered for it, looked
 * up by the job's server id rather than by its random UUID primary key. Saving creates the row
 * only when none exists for that job, and the status setter updates it in place. Both open the
 * default Realm, run one write transaction and close it. The bulk helpers walk every stored Job,
 * first clearing each status and then asking GeofenceHelper to remove each job's geofence.
 */
package com.lorlazo.app.realm.models;

import com.lorlazo.app.Application;
import com.lorlazo.app.geofence.GeofenceHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GeofenceModel extends RealmObject {

    @Index
    @PrimaryKey
    private String id;

    @Index
    private int jobServerId;

    private boolean geofenceRegistered;

    public GeofenceModel() {
        geofenceRegistered = false;
    }

    public int getJobServerId() {
        return jobServerId;
    }

    public void setJobServerId(int jobServerId) {
        this.jobServerId = jobServerId;
    }

    public boolean isGeofenceRegistered() {
        return geofenceRegistered;
    }

    public void setGeofenceRegistered(boolean geofenceRegistered) {
        this.geofenceRegistered = geofenceRegistered;
    }

    /**
     * Idempotent per job: a second call for the same job id finds the existing row, commits an
     * empty transaction and leaves its registered flag untouched.
     */
    public static void saveGeofenceToRealm(Job entry) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            GeofenceModel result = realm.where(GeofenceModel.class).equalTo("jobServerId", entry.getJobId()).findFirst();

            if (result == null) {
                // createObject already adds the row with the UUID as primary key; insertOrUpdate
                // then writes the same object again.
                GeofenceModel geofenceEntry = realm.createObject(GeofenceModel.class, UUID.randomUUID().toString());
                geofenceEntry.setGeofenceRegistered(false);
                geofenceEntry.setJobServerId(entry.getJobId());
                realm.insertOrUpdate(geofenceEntry);
            }
            realm.commitTransaction();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }

    }

    /**
     * When no row exists for jobId, only an empty commit happens, so setting a status before
     * saveGeofenceToRealm leaves no record. Must not run inside an open write transaction on this
     * thread, since beginTransaction does not nest.
     */
    public static void setGeofenceRegisteredStatus(int jobId, boolean registered) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            GeofenceModel result = realm.where(GeofenceModel.class).equalTo("jobServerId", jobId).findFirst();

            if(result != null) {
                result.setGeofenceRegistered(registered);
                realm.insertOrUpdate(result);
            }
            realm.commitTransaction();

        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Works from the Job table, not from GeofenceModel rows, so a geofence is removed only for
     * jobs still stored; registered flags are not changed here.
     */
    public static void removeAllGeofences() {
        final Realm realm = Realm.getDefaultInstance();
        List<String> removedGeofences = new ArrayList<>();
        try {
            RealmResults<Job> jobs = realm.where(Job.class).findAll();
            GeofenceHelper geofenceHelper = new GeofenceHelper(Application.getInstance().getBaseContext());
            for (Job job : jobs) {
                geofenceHelper.removeGeofence(job);
            }
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Each status call opens and closes its own Realm instance while this one stays open for the
     * job loop, and all flags are cleared before any removal starts.
     */
    public static void unregisterRemoveAllGeofences() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Job> jobs = realm.where(Job.class).findAll();
            for (Job job : jobs) {
                setGeofenceRegisteredStatus(job.getJobId(), false);
            }
            removeAllGeofences();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }
}
