/*
 * Pushes locally changed jobs to the server and merges the server's reply into Realm.
 * onPerformSync turns periodic job sync back on and posts performSync to the main looper.
 * performSync checks the stored token, GlobalCache's isJobSyncing flag and SyncAccountCheck, then
 * collects new jobs (jobId 0), changed jobs and pending deleted job ids for ServiceCalls.syncJobs.
 * On success the listener drops the sent deleted ids, merges "existing" jobs, writes server ids
 * from "created", clears shouldSync and merges "existingTasks". The Realm opened in performSync
 * stays open until the success handler or the error callback closes it.
 */
package com.lorlazo.app.sync.jobs;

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
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.geofence.GeofenceHelper;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Task;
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

public class JobSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "JobSyncAdapter";

    public JobSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Periodic sync is restarted on every framework-triggered run, then the work is moved off
        // the sync thread.
        JobSyncService.setSyncPeriodically(true);
        // Responses arrive on the main thread, so the sync runs there too, with its Realm.
        new Handler(Looper.getMainLooper()).post(this::performSync);
    }

    /**
     * The token and isJobSyncing checks return before a Realm is opened, so nothing needs closing
     * there; the later hasCrucialData exit must close the Realm and clear the flag itself.
     */
    public void performSync() {
        if (Application.getSharedPreferences().getString("TOKEN", null) == null) {
            return;
        }
        
        // Allows one sync at a time. The flag is set just below and cleared in three places: the
        // hasCrucialData exit, the response listener and the error callback.
        if (GlobalCache.getInstance().isJobSyncing) {
            return;
        }
        
        GlobalCache.getInstance().isJobSyncing = true;

        Realm realm = Realm.getDefaultInstance();
        Set<String> deletedJobIds;
        // Uses the same lock as removeDeletedJobIds in the success path, so reading the deleted-id
        // set and writing it back are not interleaved under this lock.
        synchronized (AuthenticationService.class) {
            if (!SyncAccountCheck.hasCrucialData()) {
                GlobalCache.getInstance().isJobSyncing = false;
                if (realm != null) {
                    realm.close();
                }
                return;
            }

            // Deleted ids are stored as strings and parsed below with Integer.valueOf; an entry
            // that is not numeric throws NumberFormatException.
            deletedJobIds = GlobalCache.getInstance().getDeletedJobIds();
        }

        // These live RealmResults belong to this Realm, which must stay open until the request's
        // callback runs; for that reason the callbacks close it, not this method.
        RealmResults<Job> newJobs = getJobsToCreateOnServer(realm);
        RealmResults<Job> existingJobs = getJobsToUpdateOnServer(realm);
        // Covers both new and existing dirty jobs that pass isValidJob. These ids get shouldSync
        // cleared after a successful response, except jobs still without a server jobId.
        Set<Integer> existingJobIds = getAllJobIdsToSync(realm);

        Set<Integer> deletedJobs = new HashSet<>();
        for (String jobId: deletedJobIds) {
            deletedJobs.add(Integer.valueOf(jobId));
        }

        performSyncCall(newJobs, existingJobs, deletedJobs, existingJobIds, realm);
    }

    /**
     * Sends the three groups of changes. On failure nothing is cleared, so dirty jobs and pending
     * deleted ids remain for the next attempt.
     */
    private void performSyncCall(RealmResults<Job> newJobs, RealmResults<Job> existingJobs,
                                        Set<Integer> deletedJobs, Set<Integer> existingJobIds, Realm realm) {

        // A local class so the listener can capture every collection and the Realm for the success
        // handler.
        class SyncJobsResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // handleSuccessfulSyncJobs closes the Realm itself. A JSONException raised
                    // inside it is caught here, before isJobSyncing is reset.
                    handleSuccessfulSyncJobs(response, newJobs, existingJobs, deletedJobs, existingJobIds, realm);
                    GlobalCache.getInstance().isJobSyncing = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        SyncJobsResponseListener responseListener = new SyncJobsResponseListener();

        ServiceCalls.getInstance().syncJobs(newJobs, existingJobs, deletedJobs, responseListener, error -> {
            GlobalCache.getInstance().isJobSyncing = false;
            if (realm != null) {
                realm.close();
            }
        });
    }

    /**
     * jobId 0 marks a job the server has not assigned an id to yet.
     */
    private RealmResults<Job> getJobsToCreateOnServer(Realm realm) {
        return realm.where(Job.class).equalTo("jobId", 0).equalTo("shouldSync", true)
                .findAll();
    }

    private RealmResults<Job> getJobsToUpdateOnServer(Realm realm) {
        return realm.where(Job.class).notEqualTo("jobId", 0).equalTo("shouldSync", true)
                .findAll();
    }

    /**
     * Local ids of every dirty job, new or already known to the server, that passes isValidJob.
     */
    private Set<Integer> getAllJobIdsToSync(Realm realm) {
        RealmResults<Job> jobs = realm.where(Job.class).equalTo("shouldSync", true)
                .findAll();
        Set<Integer> jobIds = new HashSet<>();

        for (Job job : jobs) {
            if (job.isValidJob()) {
                jobIds.add(job.getId());
            }
        }
        return jobIds;
    }

    /**
     * The order matters. updateExistingJobs deletes local jobs with a non-zero jobId that are
     * missing from "existing". New jobs still have jobId 0 at that point, so they survive.
     * setPermanentIdsOnNewJobs then gives them server ids, and handleNeedSyncJobs, which filters
     * on jobId != 0, clears their flag in the same pass.
     */
    private long handleSuccessfulSyncJobs(JSONObject response, RealmResults<Job> newJobs,
                                          RealmResults<Job> existingJobs, Set<Integer> deletedJobs,
                                          Set<Integer> existingJobIds, Realm realm) throws JSONException {

        long lastSync = 0;

        // "created" below is read with getJSONObject and throws JSONException when absent;
        // "existing" and "existingTasks" are read with opt calls.
        JSONObject data = response.optJSONObject("data");

        if (newJobs != null || existingJobs != null) {
            synchronized (AuthenticationService.class) {
                // The deleted ids just sent are dropped from the pending set once the server has
                // answered.
                JobSyncService.removeDeletedJobIds(deletedJobs);
            }
        }

        // Reopens a default instance if the Realm was closed before the response arrived, so the
        // writes below have an open Realm.
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        updateExistingJobs(data.optJSONObject("existing"), realm);
        setPermanentIdsOnNewJobs(newJobs, data.getJSONObject("created"), realm);
        if (!existingJobIds.isEmpty()) {
            handleNeedSyncJobs(existingJobIds, realm);
        }

        updateExistingTasks(data.optJSONObject("existingTasks"), realm);

        Realm.getGlobalInstanceCount(realm.getConfiguration());
        if (realm != null) {
            realm.close();
        }

        return lastSync;
    }

    // Helper method to add their new permanentId to each new job managed object.
    private void setPermanentIdsOnNewJobs(RealmResults<Job> syncedJobs, JSONObject newJobs, Realm realm) throws JSONException {
        // Make sure there are ids to update.
        if (newJobs.length() > 0) {
            // Update new ids.
            if (syncedJobs == null) {
                // The response listed created jobs, so there must be local new jobs to receive
                // their ids.
                throw new InvalidParameterException("syncedJobs should not be null when we got NewJobs back");
            }

            List<Job> editedJobs = new ArrayList<>();
            realm.executeTransaction(realmTmp -> {
                for (Job job : syncedJobs) {
                    try {
                        job.setJobId(newJobs.getJSONObject(Integer.toString(job.getId())).getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    editedJobs.add(job);
                }

                realmTmp.insert(editedJobs);
            });
        }
    }

    /**
     * Maps every local job that has a server id by jobId text. Each key in the response either
     * creates a job or updates the matching one, and is then removed from the map. Jobs left in
     * the map are missing from the server reply, so they are deleted. A CreateGeofenceEvent is
     * posted after the transaction on every call.
     */
    private void updateExistingJobs(JSONObject jobs, Realm realm) throws JSONException {
        Iterator<String> userIdsIterator = jobs.keys();
        final List<Integer> serverUserIds = new ArrayList<>(jobs.length());
        while (userIdsIterator.hasNext()) {
            serverUserIds.add(Integer.valueOf(userIdsIterator.next()));
        }

        RealmResults<Job> results = realm.where(Job.class).notEqualTo("jobId", 0)
                .findAll();

        Map<String, Job> jobHashMap = new HashMap<>();
        for (Job job: results) {
            jobHashMap.put(String.valueOf(job.getJobId()), job);
        }
        List<Job> jobsToUpsert = new ArrayList<>();
        List<Integer> geofenceAddStatusChangedJobIds = new ArrayList<>();
        Iterator<String> iterator = jobs.keys();
        realm.executeTransaction(realmTmp -> {
            try {
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    JSONObject info = jobs.getJSONObject(id);
                    Job dbJob = jobHashMap.get(id);

                    // A stale managed object that is no longer valid is handled like a missing
                    // one, and a fresh Job is created with the next local key.
                    if (dbJob == null || !dbJob.isValid()) {
                        // add new
                        Job newJob = realmTmp.createObject(Job.class, Job.getNextKey(realmTmp));
                        newJob.updateFromJson(info);
                        jobsToUpsert.add(newJob);
                        if (newJob.getRequireGeofence()) {
                            geofenceAddStatusChangedJobIds.add(newJob.getId());
                        }
                    } else {
                        // update local
                        Date dateUpdated = new Date(info.getLong("updatedAt") * 1000);
                        if (dateUpdated.compareTo(dbJob.getDateUpdated()) > 0) {
                            dbJob.updateFromJson(info);
                            jobsToUpsert.add(dbJob);
                            if (dbJob.getRequireGeofence()) {
                                geofenceAddStatusChangedJobIds.add(dbJob.getId());
                            }
                        }
                    }

                    jobHashMap.remove(id);
                }

                // delete locals not in server
                Set<String> jobIdsToDelete = jobHashMap.keySet();
                List<Integer> jobsToDelete = new ArrayList<>(jobIdsToDelete.size());
                for (String jobId: jobIdsToDelete) {
                    jobsToDelete.add(Integer.valueOf(jobId));
                }

                // Runs inside the transaction; the transaction lambda receives this same Realm
                // instance, so deleteAllFromRealm in deleteJobs has the write transaction it
                // needs.
                deleteJobs(jobsToDelete, realm);

                realmTmp.copyToRealmOrUpdate(jobsToUpsert);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        EventBus.getInstance().post(new OneWayEvents.CreateGeofenceEvent());
    }

    /**
     * Matches on the server jobId. Geofences are removed while the Job objects are still readable,
     * before they are deleted. Must be called inside a write transaction.
     */
    private void deleteJobs(List<Integer> jobIds, Realm realm) {
        if (jobIds == null || jobIds.isEmpty()) {
            return;
        }

        Integer[] jobIdsArray = jobIds.toArray(new Integer[0]);
        RealmResults<Job> jobsToDelete = realm.where(Job.class).in("jobId", jobIdsArray)
                .findAll();

        GeofenceHelper geofenceHelper = new GeofenceHelper(Application.getInstance().getApplicationContext());

        for (Job job: jobsToDelete) {
            if (job.isRequireGeofence()) {
                geofenceHelper.removeGeofence(job);
            }
        }

        jobsToDelete.deleteAllFromRealm();
    }

    // Helper method to remove the sync flag from any data that has been synced back AND is dirty.
    private void handleNeedSyncJobs(Set<Integer> needSyncIds, Realm realm) {
        Integer[] jobIdsArray = needSyncIds.toArray(new Integer[0]);
        // Matches on the local "id"; jobs still without a server "jobId" keep their flag.
        RealmResults<Job> jobs = realm.where(Job.class).in("id", jobIdsArray)
                .notEqualTo("jobId", 0)
                .findAll();

        // An empty result skips opening a write transaction.
        if (!jobs.isEmpty()) {
            List<Job> editedJobs = new ArrayList<>();
            realm.executeTransaction(realmTmp -> {
                for (Job job : jobs) {
                    job.setShouldSync(false);
                    editedJobs.add(job);
                }

                realm.copyToRealmOrUpdate(editedJobs);
            });
        }
    }

    /**
     * Same merge as updateExistingJobs with a few differences. New tasks get a random UUID as
     * their key. A task with no local update date is always overwritten. Leftover tasks are
     * deleted by taskId without any geofence work.
     */
    private void updateExistingTasks(JSONObject tasks, Realm realm) throws JSONException {
        Iterator<String> userIdsIterator = tasks.keys();
        final List<Integer> serverUserIds = new ArrayList<>(tasks.length());
        while (userIdsIterator.hasNext()) {
            serverUserIds.add(Integer.valueOf(userIdsIterator.next()));
        }

        RealmResults<Task> results = realm.where(Task.class).notEqualTo("taskId", 0)
                .findAll();

        Map<String, Task> taskHashMap = new HashMap<>();
        for (Task task: results) {
            taskHashMap.put(String.valueOf(task.getTaskId()), task);
        }
        List<Task> tasksToUpsert = new ArrayList<>();

        Iterator<String> iterator = tasks.keys();
        realm.executeTransaction(realmTmp -> {
            try {
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    JSONObject info = tasks.getJSONObject(id);
                    Task dbTask = taskHashMap.get(id);

                    if (dbTask == null) {
                        // add new
                        Task newTask = realmTmp.createObject(Task.class, UUID.randomUUID().toString());
                        newTask.updateFromJson(info);
                        tasksToUpsert.add(newTask);
                    } else {
                        // update local
                        Date dateUpdated = new Date(info.getLong("updatedAt") * 1000);
                        // The null check lets a task that has never stored a date take the server
                        // data; otherwise only a strictly newer server time replaces it.
                        if (dbTask.getDateUpdated() == null || dateUpdated.compareTo(dbTask.getDateUpdated()) > 0) {
                            dbTask.updateFromJson(info);
                            tasksToUpsert.add(dbTask);
                        }
                    }

                    taskHashMap.remove(id);
                }

                // delete locals not in server
                Set<String> taskIdsToDelete = taskHashMap.keySet();
                List<Integer> tasksToDelete = new ArrayList<>(taskIdsToDelete.size());
                for (String taskId: taskIdsToDelete) {
                    tasksToDelete.add(Integer.valueOf(taskId));
                }

                deleteTasks(tasksToDelete, realm);

                realmTmp.copyToRealmOrUpdate(tasksToUpsert);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }
    
    /**
     * Deletes tasks by server taskId; must be called inside a write transaction.
     */
    private void deleteTasks(List<Integer> taskIds, Realm realm) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        Integer[] taskIdsArray = taskIds.toArray(new Integer[0]);
        RealmResults<Task> tasksToDelete = realm.where(Task.class).in("taskId", taskIdsArray)
                .findAll();

        tasksToDelete.deleteAllFromRealm();
    }

    // Helper method to remove the sync flag from any data that has been synced back AND is dirty.
    private void handleNeedSyncTasks(Set<Integer> needSyncIds, Realm realm) {
        Integer[] taskIdsArray = needSyncIds.toArray(new Integer[0]);
        RealmResults<Task> tasks = realm.where(Task.class).in("id", taskIdsArray)
                .findAll();
        if (!tasks.isEmpty()) {
            List<Task> editedTasks = new ArrayList<>();
            realm.executeTransaction(realmTmp -> {
                for (Task task : tasks) {
                    task.setShouldSync(false);
                    editedTasks.add(task);
                }

                realm.copyToRealmOrUpdate(editedTasks);
            });
        }
    }
}
