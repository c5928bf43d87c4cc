/*
 * Holds a task as a Realm row keyed by a local string id, with an optional server id, a name, a
 * description, an active flag, timestamps and the list of job ids it is tied to. Server data comes
 * in through updateFromJson and goes out through toJson, and both convert between epoch seconds in
 * JSON and millisecond Dates. Each static lookup opens the default Realm, queries or scans Task
 * rows and closes the Realm in a finally block. The list lookups treat a task with no job ids as
 * belonging to every job.
 */
package com.lorlazo.app.realm.models;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Task extends RealmObject
{
    @PrimaryKey
    @Index
    public String id;  // local id of the task.
    @Index                  // task's remote/backend ID
    private Integer taskId;
    private String name;
    private String taskDescription;
    private boolean taskStatus;
    private Date dateCreated;
    private Date dateUpdated;
    private boolean shouldSync; // should sync flag to see if data should be sync to server.
    /**
     * The list lookups read an empty list as "tied to no job", and such a task then shows for
     * every job id.
     */
    private RealmList<Integer> jobIds; // associated job ids.

    // keys
    private final static String TEMPORARY_ID = "temporaryId";
    /**
     * These JSON keys are shared by updateFromJson and toJson. TEMPORARY_ID is only written, in
     * place of TASK_ID, when taskId is null or zero.
     */
    private final static String TASK_ID = "id";
    private final static String DESCRIPTION = "description";
    private final static String TASK_NAME = "name";
    private final static String TASK_STATUS = "taskStatus";
    private final static String JOB_IDS = "jobIds";
    public final static String DATE_UPDATED = "updatedAt";
    public final static String DATE_CREATED = "createdAt";

    // Methods

    public Task() {
        // The task defaults to active, which matches the fallback updateFromJson uses when
        // taskStatus is absent from the JSON.
        setTaskStatus(true);
        setShouldSync(false);
    }

    public void updateFromJson(JSONObject data) {

        try {

            // getInt and getString throw JSONException when their key is missing, which jumps to
            // the catch. Setters that already ran stay applied and later ones are skipped, so a
            // missing name leaves the dates and job ids unchanged.
            setTaskId(data.getInt(TASK_ID));
            setName(data.getString(TASK_NAME));
            setTaskStatus(data.optBoolean(TASK_STATUS, true));
            setTaskDescription(data.optString(DESCRIPTION, ""));
            // The JSON holds epoch seconds, and multiplying by 1000 gives the milliseconds Date
            // expects: for example, 1000 becomes 1000000 ms.
            setDateCreated(new Date(data.getLong(DATE_CREATED) * 1000));
            setDateUpdated(new Date(data.getLong(DATE_UPDATED) * 1000));

            // update associated jobs.
            this.jobIds.clear();

            // optJSONArray yields null when the key is absent or holds no array, so the cleared
            // list stays empty.
            if (data.optJSONArray(JOB_IDS) != null)	{
                JSONArray jobIds = data.getJSONArray(JOB_IDS);

                for (int i = 0; i < jobIds.length(); i++) {
                    this.jobIds.add(jobIds.getInt(i));
                }
            }

        } catch (JSONException e) {
            // The error is only printed, so the caller gets no sign that the update was partial.
            e.printStackTrace();
        }
    }

    /**
     * Retrieve a json representation of task.
     */
    public JSONObject toJson() {

        JSONObject json = new JSONObject();

        // create json containing keys for task.
        try {

            // id could be temporary id or server-specific id.
            if (taskId != null && taskId != 0)	{
                // Only one id key is ever written: taskId 0 with local id "abc" gives temporaryId
                // "abc" and no id key.
                json.put(TASK_ID, taskId);
            } else {
                json.put(TEMPORARY_ID, id);
            }

            // Integer division drops the sub-second part, so 1500 ms becomes 1. jobIds and
            // shouldSync are not written to the JSON.
            json.put(DATE_CREATED, getDateCreated().getTime() / 1000);
            json.put(DATE_UPDATED, getDateUpdated().getTime() / 1000);
            json.put(TASK_NAME, name);
            json.put(TASK_STATUS, taskStatus);
            json.put(DESCRIPTION, taskDescription);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // return result.
        return json;
    }

    /**
     * Retrieve tasks that match the associated job id and name.
     */
    public static List<Task> getTasksWithName(String name, int jobId)
    {
        Realm realm = Realm.getDefaultInstance();
        List<Task> result = new ArrayList<>();

        // Every task is loaded in name order and filtered in Java. A task with no job ids passes
        // for any jobId; otherwise its list must contain jobId. For example, jobIds [3, 5] passes
        // for jobId 5 but not for 4.
        try {
            // empty criteria.
            RealmResults<Task> query = realm.where(Task.class)
                    .sort("name", Sort.ASCENDING)
                    .findAll();

            // get tasks that contain the associated job id.
            for (Task task : query) {

                // no job association.
                if (task.jobIds.isEmpty()) {
                    // String.contains is a case-sensitive substring test, so an empty name matches
                    // every task, and "wall" matches "Paint wall" but not "WALL".
                    if (task.name.contains(name)) {
                        result.add(realm.copyFromRealm(task));
                    }
                    continue;
                }

                // check for associate job id.
                if (task.jobIds.contains(jobId)) {
                    if (task.name.contains(name)) {
                        result.add(realm.copyFromRealm(task));
                    }
                }
            }
        } finally {

            // close reference.
            if (realm != null) {
                realm.close();
            }
        }

        return result;
    }

    /**
     * Find associated name for provided task id.
     */
    public static String getTaskName(int taskId) {

        String result = "";
        Realm realm = Realm.getDefaultInstance();

        try {
            // task should be available locally.
            Task task = realm.where(Task.class)
                    .equalTo("taskId", taskId)
                    .findFirst();

            // check whether task is available.
            if (task == null) {
                // Returning from inside try still runs the finally block, so the Realm is closed.
                // The caller gets an empty string when no row has this server id.
                return result;
            }

            // get task name.
            result = task.getName();
        } finally {

            // close reference.
            if (realm != null) {
                realm.close();
            }
        }

        return result;
    }

    /**
     * Retrieve task matching local id.
     */
    public static Task getTaskWithLocalId(int taskId) {

        Task data;
        Realm realm = Realm.getDefaultInstance();

        // Looks up by the local string id, turning the int into its decimal text, so 42 is matched
        // against "42". The result is null when no row has that id.
        try {
            // task should be available locally.
            data = realm.where(Task.class)
                    .equalTo("id", String.valueOf(taskId))
                    .findFirst();

        } finally {

            // close reference.
            if (realm != null) {
                realm.close();
            }
        }

        return data;
    }

    /**
     * Retrieve tasks for the associate job id.
     */
    public static List<Task> getTasksWithJobId(Integer jobId) {

        Realm realm = Realm.getDefaultInstance();
        List<Task> dataset = new ArrayList<>();

        try {
            // empty criteria.
            RealmResults<Task> query = realm.where(Task.class)
                    .sort("name", Sort.ASCENDING)
                    .findAll();

            // get tasks without job association or with the associated job id.
            for (Task task : query) {

                // Uses the same job rule as getTasksWithName but with no name filter, and keeps
                // the ascending name order.
                if (task.jobIds.isEmpty()) {
                    dataset.add(realm.copyFromRealm(task));
                    continue;
                }

                // check for associate job id.
                if (task.jobIds.contains(jobId)) {
                    dataset.add(realm.copyFromRealm(task));
                }
            }
        } finally{

            // close reference.
            if (realm != null) {
                realm.close();
            }
        }

        return dataset;
    }

    /**
     * Getters and Setters
     */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getTaskDescription() {
        // A null description is returned as an empty string.
        return (taskDescription != null) ? taskDescription : "";
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean sync) {
        this.shouldSync = sync;
    }

    public boolean getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(boolean taskStatus) {
        this.taskStatus = taskStatus;
    }
}
