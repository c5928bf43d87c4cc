package com.lorlazo.app.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.fileattachment.DownloadBroadcastReceiver;
import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.sync.geolocation.GeolocationSyncService;
import com.lorlazo.app.sync.jobs.JobSyncService;
import com.lorlazo.app.sync.profile.ProfileSyncService;
import com.lorlazo.app.sync.schedule.ScheduleSyncService;
import com.lorlazo.app.sync.timesheets.TimesheetSyncService;
import com.lorlazo.app.sync.users.UserSyncService;
import com.lorlazo.app.util.JsonHelper;
import com.lorlazo.app.util.SlackLogger;

import io.realm.RealmResults;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCalls {

    private final static String TAG = ServiceCalls.class.getSimpleName();
    private final static boolean LOGGING_ENABLED = true;
    private final static boolean CONCISE_LOGGING = true;
    /**
     * Base for every request. Endpoint paths are appended directly, so they carry no leading
     * slash: "api/login" becomes URL + "api/login".
     */
    public static final String URL = System.getProperty("lorlazo.server.url", "https://api.worktime.example/");
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private DownloadManager mDownloadManager;

    private RequestQueue mRequestQueue;

    public static final ServiceCalls getInstance() {
        // Returns the instance kept by Application; this class does not create it.
        return Application.getServiceCalls();
    }

    private DownloadManager getDownloadManager() {

        if (mDownloadManager == null) {
            // Fetched from the application context on first use and cached.
            mDownloadManager = (DownloadManager) Application.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return mDownloadManager;

    }

    /**
     * The ErrorListener interface used for error handling of service calls
     */
    public interface ErrorListener {

        /**
         * this call is invoked when an error occurs in a service call
         *
         * @param error the error that occurred
         */
        void onErrorResponse(ServiceCallError error);

    }

    /**
     * Non-static inner class, so each error holds a reference to its ServiceCalls instance. status
     * stays 0 and errorCode null unless the three-argument constructor is used, which in this
     * class only handleResponseError does.
     */
    public class ServiceCallError extends Exception {
        final String errorCode;
        final int status;

        public ServiceCallError() {
            this.status = 0;
            this.errorCode = null;
        }

        ServiceCallError(final String detailMessage) {
            super(detailMessage);
            this.status = 0;
            this.errorCode = null;
        }

        ServiceCallError(final int status, final String errorCode, final String detailMessage) {
            super(detailMessage);
            this.status = status;
            this.errorCode = errorCode;
        }

        public ServiceCallError(final String detailMessage, final Throwable throwable) {
            super(detailMessage, throwable);
            this.status = 0;
            this.errorCode = null;
        }

        public ServiceCallError(final Throwable cause) {
            super(cause);
            this.status = 0;
            this.errorCode = null;
        }

    }

    /**
     * Login API Call for requesting Jwt token
     *
     * @param email         - String - User Email
     * @param password      - String - User Password
     * @param callback      - Callback then: Handle reponse & provide Jwt token
     * @param errorListener - Errorlistener for the login
     */
    public void login(final String email, final String password, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {
            final JSONObject body = new JSONObject();
            body.put("email", email);
            body.put("password", password);
            // Sent with requiresAuthentication false, so it skips the account lookup and carries
            // no Authorization header. The credentials travel in the JSON body.
            postObjectServiceCall("api/login", body, callback, errorListener, false);
        } catch (final JSONException e) {
            handleJSONException(e, errorListener);
        }

    }

    /**
     * Logs the user out by calling the logout service call removing the jwt token
     *
     * @param callback      - Callback to handle response
     * @param errorListener - Error listener to handle error
     */
    public void logout(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        final SharedPreferences sharedPreferences = Application.getSharedPreferences();
        // A missing "sid" gives null, and JSONObject.put with a null value removes the key, so the
        // body is then {}.
        final String sessionIdentifer = sharedPreferences.getString("sid", null);

        final JSONObject params = new JSONObject();

        try {
            params.put("sid", sessionIdentifer);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Goes straight to the eight-argument overload with authentication. A missing stored token
        // therefore ends in "Token required" and stops periodic syncs instead of reaching the
        // server.
        postServiceCall("api/logout", params, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Submits an event for the user to clock into a timsheet/job
     *
     * @param timeSheet     - JSON Object containing the values of the timesheet to clock into
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void clockIn(final JSONObject timeSheet, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {

            // The body shape is {"data":{"timeSheet":{...}}}, with the caller's object nested
            // unchanged.
            final JSONObject object = new JSONObject();

            final JSONObject data = new JSONObject();
            data.put("timeSheet", timeSheet);

            object.put("data", data);

            postServiceCall("api/mobileClockIn", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }

    }

    /**
     * Submits an event for the user to clock out of a timesheet/job
     *
     * @param timeSheet     - JSON Object containing the values of the timesheet to clock into
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void clockOut(final JSONObject timeSheet, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {

            // Same body shape as clockIn, sent to the clock-out endpoint.
            final JSONObject object = new JSONObject();

            final JSONObject data = new JSONObject();
            data.put("timeSheet", timeSheet);

            object.put("data", data);

            postServiceCall("api/mobileClockOut", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }

    }

    /**
     * Retrieves the time off information for the logged in user
     *
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void getTimeOffInfo(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/timeOffs", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Deletes a given time off entry
     *
     * @param timeOffId     - ID of the time off entry to delete
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void deleteTimeOff(final int timeOffId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        // The ID goes into the path, and the DELETE carries no body.
        deleteServiceCall("api/timeOff/" + timeOffId, null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Submits a time off request
     *
     * @param formData      - JSON Object containing the fields of the request
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void submitTimeOffRequest(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/requestTimeOff", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    public void acceptDecline(final String url, final Integer id, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {
        final JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // url is the path segment after "api/". A null id leaves "id" out of the body.
        postServiceCall("api/" + url, params, JSONObject.class, callback, errorListener, null, null, true);
    }


    /**
     * Syncs the users active schedule entries
     *
     * @param callback      - Handler to handle the response
     * @param errorListener - Handle the error if the call did not go so well
     */
    public void syncSchedules(final RealmResults<Schedule> createdSchedules, final RealmResults<Schedule> updatedSchedules, final Set<Integer> deletedSchedules, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {

            final JSONObject data = new JSONObject();
            final JSONObject schedules = new JSONObject();
            final JSONObject meta = new JSONObject();

            if (createdSchedules != null && !createdSchedules.isEmpty()) {
                final JSONArray created = new JSONArray();

                for (final Schedule s : createdSchedules) {
                    if (s.isValidSchedule()) {

                    }
                }
            }

            // Only updated schedules that pass isValidSchedule are sent. "updated" and "deleted"
            // are always present, as empty arrays when the input is null or empty.
            if (updatedSchedules != null && !updatedSchedules.isEmpty()) {

                final JSONArray updated = new JSONArray();

                for (final Schedule s : updatedSchedules) {
                    if (s.isValidSchedule()) {
                        updated.put(s.toJson());
                    }
                }

                schedules.put("updated", updated);
            } else {
                final JSONArray updated = new JSONArray();
                schedules.put("updated", updated);
            }

            if (deletedSchedules != null && !deletedSchedules.isEmpty()) {

                final JSONArray deleted = new JSONArray(deletedSchedules);
                schedules.put("deleted", deleted);

            } else {

                final JSONArray deleted = new JSONArray();
                schedules.put("deleted", deleted);
            }

            final JSONObject object = new JSONObject();
            data.put("schedules", schedules);

            object.put("data", data);
            // meta is always an empty object here.
            object.put("meta", meta);

            postServiceCall("api/syncSchedules", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }


    }

    /**
     * @param formData      - JSON Object containing the form fields for the checklist
     * @param callback      - Handler to handle the response
     * @param errorListener - Error listener to handle if the submission of the checklist fails
     */
    public void submitChecklistRequest(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/tracker-checklists", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Used to create a schedule
     *
     * @param formData      - JSONObject containing the fields for creation
     * @param callback      - Handler used to handle the response
     * @param errorListener - Error listener to handle the result if the actions fails
     */
    public void submitScheduleRequest(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/schedule_events", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Used to update a schedule
     *
     * @param formData      - JSONObject containing the fields for creation
     * @param callback      - Handler used to handle the response
     * @param errorListener - Error listener to handle the result if the actions fails
     */
    public void updateScheduleRequest(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/schedule_events/update", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Used to delete a schedule
     *
     * @param formData      - JSONObject containing the schedule ID
     * @param callback      - Handler used to handle the response
     * @param errorListener - Error listener to handle the result if the actions fails
     */
    public void deleteSchedule(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/schedule_events/delete", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Used to submit a daily sign off
     *
     * @param object        - JSONObject containing the fields for sign off
     * @param callback      - Handler used to handle the response
     * @param errorListener - Error listener to handle the result if the actions fails
     */
    public void submitDailySignOff(final JSONObject object, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/v2/cali-daily-sign-offs", object, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Syncs jobs (Jobs/Tasks) for the logged in user
     *
     * @param callback      - Callback to handle response
     * @param errorListener - Error listener to handle if the call fails
     */
    public void syncJobs(final RealmResults<Job> createdJobs, final RealmResults<Job> updatedJobs, final Set<Integer> deletedJobs, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {

            final JSONObject data = new JSONObject();
            final JSONObject jobs = new JSONObject();
            final JSONObject tasks = new JSONObject();
            final JSONObject meta = new JSONObject();

            // "created", "updated" and "deleted" under "jobs" are always present, empty when the
            // input is null or empty. Jobs that fail isValidJob are dropped.
            if (createdJobs != null && !createdJobs.isEmpty()) {

                final JSONArray created = new JSONArray();

                for (final Job j : createdJobs) {
                    if (j.isValidJob()) {
                        created.put(j.toJson());
                    }
                }

                jobs.put("created", created);

            } else {
                final JSONArray created = new JSONArray();
                jobs.put("created", created);
            }

            if (updatedJobs != null && !updatedJobs.isEmpty()) {

                final JSONArray updated = new JSONArray();

                for (final Job j : updatedJobs) {
                    if (j.isValidJob()) {
                        updated.put(j.toJson());
                    }
                }

                jobs.put("updated", updated);

            } else {
                final JSONArray updated = new JSONArray();
                jobs.put("updated", updated);
            }

            if (deletedJobs != null && !deletedJobs.isEmpty()) {

                final JSONArray deleted = new JSONArray(deletedJobs);
                jobs.put("deleted", deleted);

            } else {
                final JSONArray deleted = new JSONArray();
                jobs.put("deleted", deleted);
            }

            // Tasks are always sent as three empty arrays.
            tasks.put("created", new JSONArray());
            tasks.put("updated", new JSONArray());
            tasks.put("deleted", new JSONArray());

            final JSONObject object = new JSONObject();
            data.put("jobs", jobs);
            data.put("tasks", tasks);

            object.put("data", data);
            object.put("meta", meta);

            postServiceCall("api/syncJobs", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }


    }

    /**
     * Used to send user geolocations to the API
     *
     * @param geolocations  - the geolocations to send to the API
     * @param callback      - Callback to return the data
     * @param errorListener - Error listener to handle errors if the call fails
     */
    public void syncGeolocations(final RealmResults<Geolocation> geolocations, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {
            final JSONObject data = new JSONObject();
            final JSONObject array = new JSONObject();
            final JSONObject meta = new JSONObject();

            if (geolocations != null && !geolocations.isEmpty()) {
                final JSONArray created = new JSONArray();

                for (final Geolocation geolocation : geolocations) {

                    final JSONObject json = geolocation.toJson();

                    // Geolocations whose toJson returns null are left out so they do not fail the
                    // sync.
                    if (json != null) {
                        created.put(json);
                    }
                }

                array.put("created", created);

            } else {
                final JSONArray created = new JSONArray();
                array.put("created", created);
            }

            final JSONObject object = new JSONObject();
            data.put("geolocations", array);
            object.put("data", data);
            object.put("meta", meta);
            // With debugging logs on, the whole payload is passed to SlackLogger before it is
            // sent.
            if (GlobalCache.getInstance().getDebuggingLogs()) {
                SlackLogger.log(object.toString(), com.lorlazo.app.Application.getInstance());
            }
            postServiceCall("api/v2/syncGeolocations", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }

    }

    /**
     * Used to retrieve the profile data for the logged in user
     *
     * @param callback      - Callback to handle result if successful
     * @param errorListener - The error listener to handle if the call was to fail
     */
    public void profileSync(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        // POST with no body.
        postServiceCall("api/profileDetails", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Service call that synchronises the active users for the logged in user
     *
     * @param callback      - Callback to return the data
     * @param errorListener - Error listener to handle errors if the call fails
     */
    public void syncUsers(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/activeUsers", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Calls the service to retrieve who is working in the users organisation
     *
     * @param callback      - Callback used to intercept and handle the return data
     * @param errorListener - Error listener that is called if the call fails
     */
    public void getWhosWorking(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/v2/workingUsers", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Retrieve the users breadcrumb trail for a given timesheet
     *
     * @param timeSheetId   - The ID of the timesheet to request breadcrumbs for
     * @param callback      - Callback used to intercept and handle the return data
     * @param errorListener - Error listener that is called if the call fails
     */
    public void getBreadcrumbs(final int timeSheetId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/v2/geo-locations/" + String.valueOf(timeSheetId), null, JSONObject.class, callback, errorListener, null, null, true);

    }

    public void getGeolocationsForTimesheet(final int timeSheetId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/geolocations/" + String.valueOf(timeSheetId), null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Service call that synchronises the logged in users timesheets
     *
     * @param dateToUse       - Date the lastTimeSheetSync occurred
     * @param createdTimeCard - RealmResults object containing all created timesheets since the last timesheet sync
     * @param updatedTimeCard - RealmResults object containing all updated timesheets since the last timesheet sync
     * @param deletedTimeCard - Set containing the IDs of the deleted timesheets
     * @param callback        - Callback to return the data
     * @param errorListener   - Error listener to handle errors if the call fails
     */
    public void syncTimesheets(final Date dateToUse, final RealmResults<TimeCard> createdTimeCard, final RealmResults<TimeCard> updatedTimeCard, final Set<Integer> deletedTimeCard, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        try {

            final JSONObject data = new JSONObject();
            final JSONObject timeSheets = new JSONObject();
            final JSONObject meta = new JSONObject();

            // dateToUse must not be null. It is sent as epoch milliseconds, so new Date(1500)
            // becomes 1500.
            meta.put("modifiedSince", dateToUse.getTime());

            if (createdTimeCard != null && !createdTimeCard.isEmpty()) {

                final JSONArray created = new JSONArray();

                // Time cards are not filtered for validity here, unlike jobs and schedules.
                for (final TimeCard t : createdTimeCard) {
                    created.put(t.toJson());
                }

                timeSheets.put("created", created);

            } else {
                final JSONArray created = new JSONArray();
                timeSheets.put("created", created);
            }

            if (updatedTimeCard != null && !updatedTimeCard.isEmpty()) {
                final JSONArray updated = new JSONArray();
                for (final TimeCard t : updatedTimeCard) {
                    updated.put(t.toJson());

                }
                timeSheets.put("updated", updated);

            } else {
                final JSONArray updated = new JSONArray();
                timeSheets.put("updated", updated);
            }

            // "deleted" is present only when the set is non-null. An empty set sends an empty
            // array.
            if (deletedTimeCard != null) {

                final JSONArray deleted = new JSONArray(deletedTimeCard);
                timeSheets.put("deleted", deleted);

            }

            final JSONObject object = new JSONObject();
            data.put("timeSheets", timeSheets);

            object.put("data", data);
            object.put("meta", meta);

            postServiceCall("api/mobileSyncTimeSheets", object, JSONObject.class, callback, errorListener, null, null, true);

        } catch (final JSONException e) {

            handleJSONException(e, errorListener);

        }

    }

    /**
     * Call the API to delete a given timesheet
     *
     * @param callback      - Callback to return the data
     * @param timeSheetId   - ID of the timesheet to delete
     * @param errorListener - Error listener to handle errors if the call fails
     */
    public void deleteTimeSheet(final int timeSheetId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {
        final JSONObject object = new JSONObject();
        // DELETE with an empty JSON object as the body.
        deleteServiceCall("api/deleteTimeSheet/" + timeSheetId, object, JSONObject.class, callback, errorListener, null, null, true);
    }

    /**
     * Uploads a file for a timesheet
     *
     * @param formData      The JSONObject that will be packaged up into the request
     * @param callback      The callback for handling the results of the activity
     * @param errorListener The error listener for handling any network error callbacks
     */
    public void uploadFileForTimesheet(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {
        postServiceCall("api/file/uploadAndroid", formData, JSONObject.class, callback, errorListener, null, null, true);
    }

    public void filterReport(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {
        postServiceCall("api/v2/reports/date-ranges", formData, JSONObject.class, callback, errorListener, null, null, true);
    }

    public void userProfile(final String profile, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {
    }

    public void downloadTimesheetAttachmentWithId(final Integer mediaId, final Integer postId, final String fileName) {

        // DownloadManager needs an absolute URL, so the base is prepended here. uploadId 1 marks a
        // file attachment.
        final String urlPath = URL + "api/file/download/" + mediaId;
        getBinaryServiceCall(urlPath, postId, 1, fileName, true);

    }

    public void downloadSignature(final Integer signatureId, final Integer postId, final String fileName) {

        final String urlPath = URL + "api/v2/signatures/download/" + signatureId;
        // uploadId 2 marks a signature, which gives a "signature_" key.
        getBinaryServiceCall(urlPath, postId, 2, fileName, true);

    }

    /**
     * Service call that deletes attachments
     *
     * @param formData      - JSON object containing the files to delete
     * @param callback      - Callback to return the data
     * @param errorListener - Error listener to handle errors if the call fails
     */
    public void deleteFiles(final JSONObject formData, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        postServiceCall("api/file/delete/", formData, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Call the service to retrieve all announcements
     *
     * @param callback      - Defines the handler for the response
     * @param errorListener - Defines the error listener when a response is errored
     */
    public void getAnnouncements(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/announcements", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Call the service to retrieve all notifications
     *
     * @param callback      - Defines the handler for the response
     * @param errorListener - Defines the error listener when a response is errored
     */
    public void getNotificationCenter(final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        getServiceCall("api/v2/notifications", null, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Call the service to mark a given anouncement as having been read by the logged in user
     *
     * @param announcementId - String ID of the announcement to mark as viewed
     * @param callback       - Defines an interface to the handler for the response
     * @param errorListener  - Defines the error listener when a response is errored
     */
    public void readAnnouncement(final String announcementId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        final JSONObject params = new JSONObject();

        try {
            params.put("id", announcementId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        postServiceCall("api/announcement/view", params, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Call the service to mark a given notification as having been read by the logged in user
     *
     * @param notificationId - ID of the notification to mark as viewed
     * @param callback       - Defines an interface to the handler for the response
     * @param errorListener  - Defines the error listener when a response is errored
     */
    public void readNotificationCenter(final int notificationId, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        final JSONObject params = new JSONObject();

        try {
            params.put("is_read", true);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // PUT that marks a single notification as read by setting is_read to true.
        putServiceCall("api/v2/notifications/" + notificationId, params, JSONObject.class, callback, errorListener, null, null, true);

    }

    /**
     * Calls the Android auth service to get the request token and then executes the code passed in to the callback using the response responseToken
     *
     * @param requestTokenCallback - Future callback
     */
    private void getRequestToken(final AccountManagerCallback<Bundle> requestTokenCallback) throws AuthenticatorException {

        // Asynchronous auth-token lookup. With a null handler, AccountManager runs the callback on
        // the main thread. It throws here only when no account exists; other failures surface from
        // future.getResult().
        final AccountManager accountManager = AccountManager.get(Application.getInstance());

        final Account account = Application.getAccount();

        if (account == null) {
            throw new AuthenticatorException("No account found");
        }

        accountManager.getAuthToken(account, "com.lorlazo.app", null, true, requestTokenCallback, null);

    }

    /**
     * Common error handling logic for JSON Exceptions
     *
     * @param e             - JSONException to handle
     * @param errorListener - the errorListener callback that will be invoked
     */
    private void handleJSONException(final JSONException e, final ErrorListener errorListener) {

        e.printStackTrace();
        // errorListener must not be null.
        errorListener.onErrorResponse(new ServiceCallError(e));
    }

    /**
     * @return the lazily created RequestQueue
     */
    private RequestQueue getRequestQueue() {
        // Created once, against the application context, and then reused.
        if (mRequestQueue == null) {
            // the application instance keeps you from leaking an
            // Activity or BroadcastReceiver.
            mRequestQueue = Volley.newRequestQueue(Application.getInstance());
        }
        return mRequestQueue;
    }

    /**
     * adds a request to the queue
     *
     * @param req the request to add to the queue
     * @param tag the tag to associate the request with for cancelling if necessary
     */
    private <T> void addToRequestQueue(final Request<T> req, final Object tag) {

        // Untagged requests are tagged with the Application instance, so cancelling by that tag
        // cancels all of them.
        req.setTag(tag == null ? Application.getInstance() : tag);
        getRequestQueue().add(req);
    }

    /*
     * API call implementations
     */


    private void postObjectServiceCall(final String url, final JSONObject body, final Response.Listener<JSONObject> callback, final ErrorListener errorListener) {

        // Goes through the token-checking overload, so the account lookup runs before sending.
        postServiceCall(url, body, JSONObject.class, callback, errorListener, null, Request.Priority.NORMAL);

    }

    private void postObjectServiceCall(final String url, final Response.Listener<JSONObject> callback, final ErrorListener errorListener, final Request.Priority priority, final String sessionIdentifier) {

        postServiceCall(url, null, JSONObject.class, callback, errorListener, null, priority, true);

    }

    private void postObjectServiceCall(final String url, final JSONObject body, final Response.Listener<JSONObject> callback, final ErrorListener errorListener, final boolean requiresAuthentication) {

        postServiceCall(url, body, JSONObject.class, callback, errorListener, null, Request.Priority.NORMAL, requiresAuthentication);

    }

    private void postArrayServiceCall(final String url, final JSONObject body, final Response.Listener<JSONArray> callback, final ErrorListener errorListener) {

        postServiceCall(url, body, JSONArray.class, callback, errorListener, null, Request.Priority.NORMAL);

    }

    /**
     * This overload checks the token. It makes sure AccountManager can supply an auth token before
     * sending. The request header still carries the "TOKEN" preference, which the eight-argument
     * overload reads, not the value fetched here. On the main thread the lookup is asynchronous
     * and the request is sent from its callback. On other threads the lookup blocks.
     */
    private <T> void postServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority) {

        // first we must ensure we have a valid Jwt token before proceeding
        if (Looper.myLooper() == Looper.getMainLooper()) {

            try {

                // Failures while fetching the token (cancelled, I/O, authenticator) go to
                // errorListener and no request is sent.
                getRequestToken(future -> {
                    try {
                        final Bundle bundle = future.getResult();
                        final String requestToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                        postServiceCall(url, body, responseType, callback, errorListener, tag, priority, true);

                    } catch (final OperationCanceledException | IOException | AuthenticatorException e) {
                        if (LOGGING_ENABLED) {
                            Log.e(TAG, "postServiceCall() " + e.toString());
                        }
                        errorListener.onErrorResponse(new ServiceCallError(e));
                    }
                });

            } catch (final AuthenticatorException e) {
                if (LOGGING_ENABLED) {
                    Log.e(TAG, e.toString());
                }
                errorListener.onErrorResponse(new ServiceCallError(e));
            }

        } else {

            try {

                // This blocks until the authenticator answers. With notifyAuthFailure set, a
                // credential that needs the user posts a notification, and the stored-token check
                // below decides whether to go on.
                final String requestToken = blockingGetRequestToken();

                // cehck that the user is still logged in
                if (Application.getSharedPreferences().getString("TOKEN", null) != null) {

                    postServiceCall(url, body, responseType, callback, errorListener, tag, priority, true);

                } else {

                    errorListener.onErrorResponse(new ServiceCallError("User has been deauthenticated"));

                }


            } catch (final OperationCanceledException | IOException | AuthenticatorException e) {
                if (LOGGING_ENABLED) {
                    Log.e(TAG, "postServiceCall() (blockingGetRequestToken()) " + e.toString());
                }
                errorListener.onErrorResponse(new ServiceCallError(e));
            }

        }

    }

    private <T> void getServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority) {

        // first we must ensure we have a valid Jwt token before proceeding
        if (Looper.myLooper() == Looper.getMainLooper()) {

            try {
                // This callback goes ahead without reading the future's result. The request then
                // uses the stored "TOKEN" preference.
                getRequestToken(future -> getServiceCall(url, body, responseType, callback, errorListener, tag, priority, true));
            } catch (final AuthenticatorException e) {
                if (LOGGING_ENABLED) {
                    Log.e(TAG, e.toString());
                }
                errorListener.onErrorResponse(new ServiceCallError(e));
            }

        } else {

            try {

                final String requestToken = blockingGetRequestToken();

                // cehck that the user is still logged in
                if (Application.getSharedPreferences().getString("TOKEN", null) != null) {

                    getServiceCall(url, body, responseType, callback, errorListener, tag, priority, true);

                } else {

                    errorListener.onErrorResponse(new ServiceCallError("User has been deauthenticated"));

                }


            } catch (final OperationCanceledException | IOException | AuthenticatorException e) {
                if (LOGGING_ENABLED) {
                    Log.e(TAG, "getServiceCall() (blockingGetRequestToken()) " + e.toString());
                }
                errorListener.onErrorResponse(new ServiceCallError(e));
            }

        }

    }

    private <T> void getServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final boolean requiresAuthentication) {

        // A GET never carries a body; null is passed on whatever the caller supplies. The token is
        // read only when authentication is required, so unauthenticated calls send no
        // Authorization header.
        final String token = requiresAuthentication ? Application.getSharedPreferences().getString("TOKEN", null) : null;
        makeServiceCall(Request.Method.GET, url, null, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);

    }

    private <T> void postServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final boolean requiresAuthentication) {

        // The token is looked up at call time. A null token with requiresAuthentication set ends
        // in makeServiceCall's "Token required" path.
        final String token = requiresAuthentication ? Application.getSharedPreferences().getString("TOKEN", null) : null;
        makeServiceCall(Request.Method.POST, url, body, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);
    }

    private <T> void putServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final boolean requiresAuthentication) {

        final String token = requiresAuthentication ? Application.getSharedPreferences().getString("TOKEN", null) : null;
        makeServiceCall(Request.Method.PUT, url, body, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);
    }

    private <T> void deleteServiceCall(final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final boolean requiresAuthentication) {

        final String token = requiresAuthentication ? Application.getSharedPreferences().getString("TOKEN", null) : null;
        makeServiceCall(Request.Method.DELETE, url, body, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);
    }

    /**
     * Every JSON call ends up here. responseType must be JSONObject or JSONArray, otherwise an
     * IllegalArgumentException is thrown. When authentication is required and the token is null,
     * nothing is queued. On the main thread the result arrives later through Volley's callbacks.
     * On any other thread this method blocks until the request finishes, and the listeners run on
     * the calling thread before it returns.
     */
    private <T> void makeServiceCall(final int method, final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final String token, final boolean requiresAuthentication) {

        if (responseType != JSONObject.class && responseType != JSONArray.class) {
            // for now only JSONObject and JSONArray are supported
            throw new IllegalArgumentException("responseType must be either JSONObject or JSONArray");
        }

        // A missing token is treated as a lost session. The failure event is posted and every
        // periodic sync is switched off before the listener receives "Token required".
        if (token == null && requiresAuthentication) {
            EventBus.getInstance().post(new OneWayEvents.AuthenticationFailedEvent());
            cancelAllSyncs();
            errorListener.onErrorResponse(new ServiceCallError("Token required"));
            return;
        }

        RequestFuture<JSONObject> requestFuture = null;
        final boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

        final Response.Listener<JSONObject> listener;
        final Response.ErrorListener errorHandler;

        if (onMainThread) {

            listener = response -> handleJsonObjectRequestResponse(response, url, body, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);

            errorHandler = error -> handleRequestError(error, errorListener);

        } else {
            // Off the main thread a RequestFuture serves as both listeners, so the calling thread
            // can wait on it below instead of getting callbacks on the main thread.
            requestFuture = RequestFuture.newFuture();
            listener = requestFuture;
            errorHandler = requestFuture;
        }

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, URL + url, body, listener, errorHandler) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Base headers are added first and this class's headers after them, so
                // Authorization, Accept and Content-Type here replace any base value with the same
                // name.
                final HashMap<String, String> headers = new HashMap<>(super.getHeaders());
                headers.putAll(ServiceCalls.this.getHeaders(token));

                return headers;
            }

            @Override
            public Priority getPriority() {

                // A null priority falls back to Volley's default for the request.
                return priority != null ? priority : super.getPriority();

            }

        };

        jsonObjectRequest.setRetryPolicy(new RetryPolicy());
        addToRequestQueue(jsonObjectRequest, tag);

        if (!onMainThread) {

            JSONObject result = null;

            // An interrupt does not end the wait. The flag is kept and the interrupt status is
            // restored in the finally block, so code further up still sees it.
            boolean interrupted = false;

            try {
                while (result == null) {
                    try {
                        result = requestFuture.get(60000, TimeUnit.SECONDS);
                    } catch (final InterruptedException e) {
                        interrupted = true;
                    }
                }
                handleJsonObjectRequestResponse(result, url, body, responseType, callback, errorListener, tag, priority, token, requiresAuthentication);
            } catch (final ExecutionException e) {
                // RequestFuture wraps Volley failures in an ExecutionException. Unwrapping them
                // keeps the 401 handling in handleRequestError for background calls as well.
                final Throwable cause = e.getCause();
                if (cause instanceof VolleyError) {
                    handleRequestError((VolleyError) cause, errorListener);
                } else {
                    errorListener.onErrorResponse(new ServiceCallError(e));
                }
            } catch (final TimeoutException e) {
                errorListener.onErrorResponse(new ServiceCallError(e));
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

        }

    }

    private String blockingGetRequestToken() throws OperationCanceledException, IOException, AuthenticatorException {

        // This blocks the caller, so it must not run on the main thread. No account means an
        // AuthenticatorException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new UnsupportedOperationException("This method blocks the calling thread, do not call from main!");
        }

        final AccountManager accountManager = AccountManager.get(Application.getInstance());

        final Account account = Application.getAccount();

        if (account == null) {
            throw new AuthenticatorException("No account found");
        }

        return accountManager.blockingGetAuthToken(account, "com.lorlazo.app", true);
    }

    /**
     * Authorization is added only when the token is non-null. Accept and Content-Type are always
     * set, including on DownloadManager requests.
     */
    private Map<String, String> getHeaders(final String token) {

        final Map<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }

        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        return headers;
    }

    private void cancelAllSyncs() {
        // Turns off periodic sync for all six sync services. It is called when a request needs a
        // token and none is stored.
        ProfileSyncService.setSyncPeriodically(false);
        JobSyncService.setSyncPeriodically(false);
        TimesheetSyncService.setSyncPeriodically(false);
        UserSyncService.setSyncPeriodically(false);
        ScheduleSyncService.setSyncPeriodically(false);
        GeolocationSyncService.setSyncPeriodically(false);
    }

    /**
     * One retry policy is shared by JSON and binary requests: a single retry with a 60 s starting
     * timeout. Volley adds timeout × multiplier on each retry, so with multiplier 1 the attempts
     * get 60 000 ms and then 120 000 ms.
     */
    private class RetryPolicy extends DefaultRetryPolicy {

        static final int MAX_RETRIES = 1;
        static final float BACKOFF_MULT = 1;
        static final int TIMEOUT_MS = 60000;

        RetryPolicy() {
            super(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT);
        }

    }

    /**
     * The class must match exactly; instanceof is not used, so the response has to be precisely
     * responseType. A null response or any other type goes to errorListener with both type names,
     * e.g. "expecting JSONObject and received null".
     */
    private <T> void handleJsonObjectRequestResponse(final JSONObject response, final String url, final JSONObject body, final Class<T> responseType, final Response.Listener<T> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final String token, final boolean requiresAuthentication) {

        if (response != null && response.getClass() == responseType) {

            callback.onResponse(responseType.cast(response));

        } else {

            errorListener.onErrorResponse(new ServiceCallError("Unexpected result type, expecting " + responseType.getSimpleName() + " and received " + (response != null ? response.getClass().getSimpleName() : null)));

        }

    }

    /**
     * Maps server error codes to actions. It returns true only for "tokenExpired": the token is
     * invalidated, the listener is not called, and the caller is left to retry. "invalidToken"
     * removes the stored token, also without calling the listener. Any other code reaches the
     * listener, when one is given, with status, code and message.
     */
    private boolean handleResponseError(final int status, final String token, final JSONObject response, final ErrorListener errorListener) throws JSONException {

        final String errCode = JsonHelper.optString(response, "errCode");
        final String errMsg = JsonHelper.optString(response, "errMsg");

        if (TextUtils.equals(errCode, "tokenExpired")) {
            AuthenticationService.invalidateToken(token);
            return true;
        } else if (TextUtils.equals(errCode, "invalidToken")) {
            AuthenticationService.removeToken();
        } else if (errorListener != null) {
            errorListener.onErrorResponse(new ServiceCallError(status, errCode, errMsg));
        }

        return false;

    }

    /**
     * Only HTTP 401 gets special handling. The stored token is cleared and the failure event
     * posted only while a token is still stored, so later 401s find no token and post nothing. The
     * listener is always called, with the raw response body as the message when there is one.
     */
    private void handleRequestError(final VolleyError error, final ErrorListener errorListener) {

        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

            // forced log-out due to the token being revoked,
            // so clear the stored token and notify listeners
            if (Application.getSharedPreferences().getString("TOKEN", null) != null) {

                // apply() writes to disk in the background but updates the in-memory value at
                // once, so the next getString("TOKEN") already returns null.
                Application.getSharedPreferences().edit().putString("TOKEN", null).apply();

                EventBus.getInstance().post(new OneWayEvents.AuthenticationFailedEvent());
            }

            if (error.networkResponse.data != null) {
                // The body is decoded with the platform default charset, which is UTF-8 on
                // Android.
                final String errorBody = new String(error.networkResponse.data);
                errorListener.onErrorResponse(new ServiceCallError(errorBody, error));
            } else {
                errorListener.onErrorResponse(new ServiceCallError(error));
            }

        } else {

            errorListener.onErrorResponse(new ServiceCallError(error));

        }

    }

    /**
     * This is the DownloadManager variant with no listeners. Progress is tracked through the
     * reference stored with DownloadBroadcastReceiver, not through a callback.
     */
    private void getBinaryServiceCall(final String urlPath, final Integer postId, final Integer uploadId, final String destinationPath, final boolean showNotification) {

        getBinaryServiceCall(urlPath, postId, uploadId, null, null, null, null, true, destinationPath, showNotification);
    }

    /**
     * On the main thread the token comes from AccountManager, and lookup failures are only logged;
     * no listener is called. On other threads the stored "TOKEN" is used without an AccountManager
     * lookup. If none is stored, the listener, when given, gets "User has been deauthenticated".
     * useDownloadManager chooses between the system DownloadManager and an in-process Volley
     * request.
     */
    private void getBinaryServiceCall(final String urlPath, final Integer postId, final Integer uploadId, final Response.Listener<byte[]> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final boolean useDownloadManager, final String destinationPath, final boolean showNotification) {

        // first we must ensure we have a valid Jwt token before proceeding
        if (Looper.myLooper() == Looper.getMainLooper()) {

            try {

                getRequestToken(future -> {
                    try {
                        final Bundle bundle = future.getResult();
                        final String requestToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                        if (useDownloadManager) {
                            getBinaryWithDownloadManager(urlPath, postId, uploadId, destinationPath, requestToken, showNotification);
                        } else {
                            getBinaryServiceCall(urlPath, callback, errorListener, tag, priority, requestToken);
                        }

                    } catch (final OperationCanceledException | IOException | AuthenticatorException e) {
                        if (LOGGING_ENABLED) {
                            Log.e(TAG, e.toString());
                        }
                    }
                });

            } catch (final AuthenticatorException e) {
                if (LOGGING_ENABLED) {
                    Log.e(TAG, e.toString());
                }
            }

        } else {
            // a request token should exist so simply get it and proceed
            final String requestToken = Application.getSharedPreferences().getString("TOKEN", null);

            if (requestToken != null) {

                if (useDownloadManager) {
                    getBinaryWithDownloadManager(urlPath, postId, uploadId, destinationPath, requestToken, showNotification);
                } else {
                    getBinaryServiceCall(urlPath, callback, errorListener, tag, priority, requestToken);
                }

            } else {

                if (errorListener != null) {
                    errorListener.onErrorResponse(new ServiceCallError("User has been deauthenticated"));
                }

            }

        }

    }

    /**
     * The download is handed to the system DownloadManager, which is outside this class's request
     * queue, so the headers are added to the request explicitly. It does nothing if the same URL
     * is already queued. A null token falls back to the stored preference. If both are null, the
     * request goes without Authorization.
     */
    private void getBinaryWithDownloadManager(final String urlPath, final Integer postId, final int uploadId, final String destinationPath, final String token, final boolean showNotification) {

        final DownloadManager downloadManager = getDownloadManager();

        // The duplicate guard matches on the exact URL string.
        if (isAlreadyDownloading(downloadManager, urlPath)) {

            Log.w(TAG, "Already downloading " + urlPath);

        } else {


            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlPath));

            final Map<String, String> headers = getHeaders(token != null ? token : Application.getSharedPreferences().getString("TOKEN", null));
            for (final Map.Entry<String, String> entry : headers.entrySet()) {

                request.addRequestHeader(entry.getKey(), entry.getValue());

            }

            request.setVisibleInDownloadsUi(false);

            if (showNotification) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            request.setTitle("Downloading Worktime Attachment");
            // destinationPath is a file name under the app's external Downloads directory.
            request.setDestinationInExternalFilesDir(Application.getInstance(), Environment.DIRECTORY_DOWNLOADS, destinationPath);

            try {
                final long downloadReference = downloadManager.enqueue(request);
                // uploadId 1 gives "file_<postId>" and any other value gives "signature_<postId>".
                // For postId 42 that is "file_42" or "signature_42". A null postId gives
                // "file_null". The key is mapped to the enqueue id.
                final String subscriptionToken = uploadId == 1 ? "file_" + postId : "signature_" + postId;

                DownloadBroadcastReceiver.setMyDownloadReference(subscriptionToken, downloadReference);
            } catch (final SecurityException e) {
                final String errorMsg = "Crash caught during download. errorMsg=" + e.getMessage() + " urlPath=" + urlPath + " destinationPath=" + destinationPath;
                Log.e(TAG, errorMsg, e);
            }
        }


    }

    /**
     * Returns true only when a pending, running or paused download has exactly this URI string.
     * Finished or failed downloads do not block another attempt. A null cursor counts as not
     * downloading, and the cursor is always closed.
     */
    private boolean isAlreadyDownloading(final DownloadManager downloadManager, final String filePath) {

        // An empty Query matches every download visible to this app.
        final Cursor c = downloadManager.query(new DownloadManager.Query());
        if (c == null) {
            return false;
        }

        try {

            final int uriIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
            final int statusIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);

            while (c.moveToNext()) {

                final int status = c.getInt(statusIndex);
                if (status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED) {

                    if (filePath.equals(c.getString(uriIndex))) {
                        return true;
                    }

                }

            }

        } finally {
            c.close();
        }

        return false;
    }

    /**
     * In-process binary GET. url is appended to URL, so it must be relative. Threading is the same
     * as in makeServiceCall: callbacks on the main thread, and a blocking RequestFuture on other
     * threads. callback and errorListener may be null.
     */
    private void getBinaryServiceCall(final String url, final Response.Listener<byte[]> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final String tokenToUse) {

        Response.Listener<byte[]> responseListener;
        final Response.ErrorListener errorHandler;

        RequestFuture<byte[]> requestFuture = null;

        final boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (onMainThread) {
            responseListener = new Response.Listener<byte[]>() {
                @Override
                public void onResponse(final byte[] response) {

                    if (callback != null) {
                        callback.onResponse(response);
                    }

                }
            };

            // Binary errors go through handleBinaryRequestError so that a JSON error body from the
            // server can be read.
            errorHandler = error -> handleBinaryRequestError(error, url, callback, errorListener, tag, priority, tokenToUse);

        } else {
            requestFuture = RequestFuture.newFuture();
            responseListener = requestFuture;
            errorHandler = requestFuture;

        }

        final BinaryRequest binaryRequest = new BinaryRequest(Request.Method.GET, URL + url, responseListener,
                errorHandler, null) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                final HashMap<String, String> headers = new HashMap<>(super.getHeaders());
                headers.putAll(ServiceCalls.this.getHeaders(tokenToUse));

                return headers;
            }

            @Override
            public Priority getPriority() {
                return priority != null ? priority : super.getPriority();
            }
        };

        binaryRequest.setRetryPolicy(new RetryPolicy());
        addToRequestQueue(binaryRequest, tag);

        if (!onMainThread) {

            byte[] result = null;
            boolean interrupted = false;

            try {
                while (result == null) {
                    try {
                        result = requestFuture.get(60000, TimeUnit.SECONDS);
                    } catch (final InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            } catch (final ExecutionException e) {
                final Throwable cause = e.getCause();
                if (cause instanceof VolleyError) {
                    handleBinaryRequestError((VolleyError) cause, url, callback, errorListener, tag, priority, tokenToUse);
                } else {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new ServiceCallError(e));
                    }
                }
            } catch (final TimeoutException e) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new ServiceCallError(e));
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

        }

    }

    /**
     * A ParseError is taken to mean the server sent JSON instead of bytes, and its networkResponse
     * is parsed as the server's error document. Other errors get the same 401 handling as JSON
     * calls, but only when a listener exists.
     */
    private void handleBinaryRequestError(final VolleyError error, final String url, final Response.Listener<byte[]> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final String token) {

        if (error instanceof ParseError) {

            final ParseError parseError = (ParseError) error;
            final NetworkResponse response = parseError.networkResponse;

            handleBinaryRequestJSONResponse(response, url, callback, errorListener, tag, priority, token);

        } else {
            if (errorListener != null) {
                handleRequestError(error, errorListener);
            }
        }

    }

    /**
     * Reads the JSON "success" field. A value of 1 means the server answered with JSON where bytes
     * were expected, and that is reported as a type error. A value of -4 drops the stored token
     * before the normal error mapping. When handleResponseError reports an expired token, the
     * request is sent again. A missing "success" field or malformed JSON raises JSONException,
     * which goes to the listener.
     */
    private void handleBinaryRequestJSONResponse(final NetworkResponse response, final String url, final Response.Listener<byte[]> callback, final ErrorListener errorListener, final Object tag, final Request.Priority priority, final String token) {

        try {

            // The charset comes from the Content-Type header, with UTF-8 when none is given.
            final String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            final JSONObject jsonResult = new JSONObject(json);

            final int status = jsonResult.getInt("success");

            if (status == 1) {

                // this is an error as we expected byte array but got JSON
                if (errorListener != null) {
                    errorListener.onErrorResponse(new ServiceCallError("Unexpected result type, expecting " + byte[].class.getSimpleName() + " and received JSON"));
                }

            } else {

                if (status == -4) {
                    AuthenticationService.removeToken();
                }

                final boolean shouldRetry = handleResponseError(status, token, jsonResult, errorListener);

                if (shouldRetry) {
                    // the token expired, so re-attempt the call
                    getBinaryServiceCall(url, callback, errorListener, tag, priority, token);
                }


            }

        } catch (final JSONException | UnsupportedEncodingException e) {

            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onErrorResponse(new ServiceCallError(e));
            }
        }

    }


    /**
     * Raw-bytes request. It is never cached, and parsing always succeeds with the body as-is, so
     * failures come only from transport or HTTP status.
     */
    private static class BinaryRequest extends Request<byte[]> {

        private final Response.Listener<byte[]> listener;
        private final Map<String, String> params;
        public Map<String, String> responseHeaders;

        public BinaryRequest(final int method, final String url, final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener, final HashMap<String, String> params) {
            super(method, url, errorListener);
            setShouldCache(false);
            this.listener = listener;
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            // Null params means no form body.
            return params;
        }

        @Override
        protected void deliverResponse(final byte[] response) {
            listener.onResponse(response);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(final NetworkResponse response) {
            // This is written on Volley's network thread before the response is delivered.
            responseHeaders = response.headers;
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

    }

}
