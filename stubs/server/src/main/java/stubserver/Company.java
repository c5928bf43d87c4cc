// Stands in for the app's back end: session, users, jobs, schedules, time off and messages.
package stubserver;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoints about the company and its people. Each method gets the signed-in user record (null
 * only for login) and the request body, and returns the JSON answer.
 */
final class Company {

    private static final String[] COMPANY_ONLY_KEYS = {"features", "timeRounding", "subscriptionOver"};

    private final Store store;
    private final Timesheets timesheets;

    Company(Store store, Timesheets timesheets) {
        this.store = store;
        this.timesheets = timesheets;
    }

    static boolean isManager(JSONObject user) {
        final int role = user.optInt("roleId");
        return role == 1 || role == 2;
    }

    static String fullName(JSONObject user) {
        return (user.optString("firstName") + " " + user.optString("lastName")).trim();
    }

    // ---- session

    /**
     * Null when the e-mail and password match no user, and an answer without "data" when the
     * company's subscription is over; the server answers 401 in both cases.
     */
    JSONObject login(JSONObject body) throws JSONException {
        for (JSONObject user : store.all("users").values()) {
            if (user.optString("email").equalsIgnoreCase(body.optString("email"))
                    && user.optString("password").equals(body.optString("password"))) {
                if (store.company().optBoolean("subscriptionOver", false)) {
                    return new JSONObject().put("message", "Subscription is over");
                }
                final String token = UUID.randomUUID().toString();
                store.tokens.put(token, user.getInt("id"));
                final JSONObject data = session(user);
                data.put("apiToken", token);
                final JSONObject open = timesheets.openTimesheet(user.getInt("id"));
                if (open != null) {
                    data.put("currentTimesheet", timesheets.render(open));
                }
                return new JSONObject().put("data", data);
            }
        }
        return null;
    }

    JSONObject logout(String token) throws JSONException {
        store.tokens.remove(token);
        return new JSONObject();
    }

    JSONObject profile(JSONObject user) throws JSONException {
        return new JSONObject().put("data", session(user));
    }

    private JSONObject session(JSONObject user) throws JSONException {
        final JSONObject company = store.company();
        final JSONObject userInfo = new JSONObject()
                .put("userId", user.getInt("id"))
                .put("roleId", user.getInt("roleId"))
                .put("roleName", user.optString("roleName"))
                .put("firstName", user.optString("firstName"))
                .put("lastName", user.optString("lastName"))
                .put("email", user.optString("email"))
                .put("locationTracking", user.optBoolean("locationTracking", true))
                .put("mileageTracking", user.optBoolean("mileageTracking", true));
        final JSONObject companyInfo = Store.copy(company);
        for (String key : COMPANY_ONLY_KEYS) {
            companyInfo.remove(key);
        }
        final JSONObject breakTypes = new JSONObject();
        for (JSONObject breakType : store.all("breakTypes").values()) {
            breakTypes.put(String.valueOf(breakType.getInt("id")), breakType);
        }
        final JSONObject california = user.optJSONObject("californiaBreakTypes");
        final JSONObject policies = new JSONObject()
                .put("breakTypes", breakTypes)
                .put("californiaBreakTypes", california != null ? california : new JSONObject().put("assigned_california_breaks", false))
                .put("timeRounding", company.optJSONObject("timeRounding"));
        return new JSONObject()
                .put("userInfo", userInfo)
                .put("companyInfo", companyInfo)
                .put("userPermissions", user.optJSONObject("permissions") != null ? user.optJSONObject("permissions") : new JSONObject())
                .put("features", company.optJSONObject("features") != null ? company.optJSONObject("features") : new JSONObject())
                .put("policies", policies);
    }

    JSONObject checklist(JSONObject user, JSONObject body) throws JSONException {
        JSONObject stored = null;
        for (JSONObject checklist : store.all("checklists").values()) {
            if (checklist.optInt("userId") == user.getInt("id")) {
                stored = checklist;
            }
        }
        final JSONObject record = Store.copy(body);
        record.put("id", stored != null ? stored.getInt("id") : 0);
        record.put("userId", user.getInt("id"));
        return new JSONObject().put("data", store.put("checklists", record));
    }

    JSONObject activeUsers() throws JSONException {
        final JSONObject data = new JSONObject();
        for (JSONObject user : store.all("users").values()) {
            data.put(String.valueOf(user.getInt("id")), new JSONObject()
                    .put("userId", user.getInt("id"))
                    .put("firstName", user.optString("firstName"))
                    .put("lastName", user.optString("lastName"))
                    .put("email", user.optString("email"))
                    .put("roleId", user.getInt("roleId"))
                    .put("roleName", user.optString("roleName"))
                    .put("createdAt", user.getLong("createdAt"))
                    .put("updatedAt", user.getLong("updatedAt")));
        }
        return new JSONObject().put("data", data);
    }

    // ---- jobs

    JSONObject syncJobs(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject jobs = body.getJSONObject("data").getJSONObject("jobs");
        final JSONObject created = new JSONObject();
        final JSONArray createdJobs = jobs.optJSONArray("created");
        for (int i = 0; createdJobs != null && i < createdJobs.length(); i++) {
            final JSONObject sent = createdJobs.getJSONObject(i);
            // A resent job (its answer was lost) keeps the id it was given the first time.
            JSONObject job = null;
            for (JSONObject stored : store.all("jobs").values()) {
                if (stored.optInt("createdBy") == user.getInt("id") && stored.has("temporaryId")
                        && stored.optInt("temporaryId") == sent.getInt("temporaryId")) {
                    job = stored;
                }
            }
            if (job == null) {
                job = store.put("jobs", new JSONObject()
                        .put("createdBy", user.getInt("id"))
                        .put("temporaryId", sent.getInt("temporaryId"))
                        .put("createdAt", sent.optLong("createdAt", Store.now())));
            }
            applyJob(job, sent);
            created.put(String.valueOf(sent.getInt("temporaryId")), new JSONObject().put("id", job.getInt("id")));
        }
        final JSONArray updatedJobs = jobs.optJSONArray("updated");
        for (int i = 0; updatedJobs != null && i < updatedJobs.length(); i++) {
            final JSONObject job = store.get("jobs", updatedJobs.getJSONObject(i).optInt("id"));
            if (job != null) {
                applyJob(job, updatedJobs.getJSONObject(i));
            }
        }
        final JSONArray deleted = jobs.optJSONArray("deleted");
        for (int i = 0; deleted != null && i < deleted.length(); i++) {
            store.remove("jobs", deleted.optInt(i));
        }
        final JSONObject existing = new JSONObject();
        for (JSONObject job : store.all("jobs").values()) {
            if (!isCreatedHere(created, job.getInt("id"))) {
                existing.put(String.valueOf(job.getInt("id")), renderJob(job));
            }
        }
        final JSONObject tasks = new JSONObject();
        for (JSONObject task : store.all("tasks").values()) {
            tasks.put(String.valueOf(task.getInt("id")), task);
        }
        return new JSONObject().put("data", new JSONObject()
                .put("existing", existing).put("created", created).put("existingTasks", tasks));
    }

    /**
     * Jobs made in this request are left out of "existing": the app holds them without a server
     * id yet and would add them a second time.
     */
    static boolean isCreatedHere(JSONObject created, int id) {
        final Iterator<String> keys = created.keys();
        while (keys.hasNext()) {
            if (created.optJSONObject(keys.next()).optInt("id") == id) {
                return true;
            }
        }
        return false;
    }

    private void applyJob(JSONObject job, JSONObject sent) throws JSONException {
        for (String key : new String[]{"name", "description", "requireGeofence", "radius", "latitude", "longitude", "address"}) {
            if (sent.has(key)) {
                job.put(key, sent.get(key));
            }
        }
        job.put("updatedAt", Math.max(Store.now(), sent.optLong("updatedAt") + 1));
    }

    private JSONObject renderJob(JSONObject job) throws JSONException {
        final JSONObject json = Store.copy(job);
        json.remove("createdBy");
        json.remove("temporaryId");
        if (!json.has("address")) {
            json.put("address", new JSONObject());
        }
        if (!json.has("contactInfo")) {
            json.put("contactInfo", new JSONObject());
        }
        return json;
    }

    // ---- schedules

    JSONObject syncSchedules(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject schedules = body.getJSONObject("data").getJSONObject("schedules");
        final JSONArray updated = schedules.optJSONArray("updated");
        for (int i = 0; updated != null && i < updated.length(); i++) {
            final JSONObject schedule = store.get("schedules", updated.getJSONObject(i).optInt("schedule_id"));
            if (schedule != null) {
                applySchedule(schedule, updated.getJSONObject(i));
            }
        }
        final JSONArray deleted = schedules.optJSONArray("deleted");
        for (int i = 0; deleted != null && i < deleted.length(); i++) {
            store.remove("schedules", deleted.optInt(i));
        }
        final JSONObject existing = new JSONObject();
        for (JSONObject schedule : store.all("schedules").values()) {
            if (isManager(user) || (schedule.optBoolean("published") && contains(schedule.optJSONArray("userIds"), user.getInt("id")))) {
                existing.put(String.valueOf(schedule.getInt("id")), renderSchedule(schedule, user));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("schedules",
                new JSONObject().put("existing", existing).put("created", new JSONObject())));
    }

    JSONObject createSchedule(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject schedule = store.put("schedules", new JSONObject()
                .put("assignedBy", user.getInt("id")));
        applySchedule(schedule, body.getJSONObject("data"));
        return new JSONObject().put("data", new JSONObject()
                .put("result", new JSONArray().put(new JSONObject().put("id", schedule.getInt("id")))));
    }

    JSONObject updateSchedule(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject sent = body.getJSONObject("data");
        final JSONObject schedule = store.get("schedules", sent.optInt("schedule_id"));
        if (schedule == null) {
            return new JSONObject().put("error", new JSONObject().put("message", "Schedule not found"));
        }
        applySchedule(schedule, sent);
        return new JSONObject().put("data", renderSchedule(schedule, user));
    }

    JSONObject deleteSchedule(JSONObject body) throws JSONException {
        store.remove("schedules", body.optInt("shiftId"));
        return new JSONObject();
    }

    JSONObject acceptDecline(JSONObject user, JSONObject body, String state) throws JSONException {
        final JSONObject schedule = store.get("schedules", body.optInt("id"));
        if (schedule == null) {
            return new JSONObject().put("error", new JSONObject().put("message", "Schedule not found"));
        }
        accepted(schedule).put(String.valueOf(user.getInt("id")), state);
        Store.touch(schedule);
        return new JSONObject().put("data", renderSchedule(schedule, user));
    }

    private void applySchedule(JSONObject schedule, JSONObject sent) throws JSONException {
        schedule.put("start", Store.parseTime(sent.getString("start")));
        schedule.put("end", Store.parseTime(sent.getString("end")));
        schedule.put("timezone", Store.zone(null).getId());
        schedule.put("userIds", sent.optJSONArray("user_ids") != null ? sent.getJSONArray("user_ids") : new JSONArray());
        schedule.put("title", sent.optString("title"));
        schedule.put("color", sent.optString("color", "#2196F3"));
        schedule.put("jobId", sent.optInt("job_id"));
        schedule.put("allDay", sent.optBoolean("all_day"));
        schedule.put("description", sent.optString("notes"));
        schedule.put("repeatType", sent.opt("repeat_type"));
        schedule.put("published", sent.optBoolean("published"));
        schedule.put("repeatDays", sent.optJSONArray("repeat_days"));
        schedule.put("repeatEndDate", sent.opt("repeat_end_date"));
        Store.touch(schedule);
    }

    private JSONObject renderSchedule(JSONObject schedule, JSONObject user) throws JSONException {
        final String zone = schedule.optString("timezone", null);
        final JSONObject json = new JSONObject()
                .put("id", schedule.getInt("id"))
                .put("title", schedule.optString("title"))
                .put("description", schedule.optString("description"))
                .put("color", schedule.optString("color", "#2196F3"))
                .put("timezone", zone)
                .put("jobId", schedule.optInt("jobId"))
                .put("allDay", schedule.optBoolean("allDay"))
                .put("acceptedOrDeclined", accepted(schedule).optString(String.valueOf(user.getInt("id"))))
                .put("assignedBy", schedule.optInt("assignedBy"))
                .put("published", schedule.optBoolean("published"))
                .put("usesDifferentAddress", false)
                .put("createdAt", schedule.getLong("createdAt"))
                .put("updatedAt", schedule.getLong("updatedAt"))
                .put("userIds", schedule.optJSONArray("userIds"))
                .put("startLocal", Store.format(schedule.getLong("start"), zone, "yyyy-MM-dd'T'HH:mm:ssxx"))
                .put("endLocal", Store.format(schedule.getLong("end"), zone, "yyyy-MM-dd'T'HH:mm:ssxx"));
        final JSONObject job = store.get("jobs", schedule.optInt("jobId"));
        if (job != null) {
            json.put("latitude", job.optDouble("latitude", 0)).put("longitude", job.optDouble("longitude", 0));
            final JSONObject address = job.optJSONObject("address");
            if (address != null) {
                json.put("address", new JSONObject().put("street", address.optString("street"))
                        .put("city", address.optString("city")).put("state", address.optString("state"))
                        .put("zip", address.optString("zipCode")).put("country", address.optString("country")));
            }
        }
        return json;
    }

    /** Per-user answers to a shift, keyed by user id: "ACCEPTED" or "DECLINED". */
    private static JSONObject accepted(JSONObject schedule) throws JSONException {
        if (schedule.optJSONObject("accepted") == null) {
            schedule.put("accepted", new JSONObject());
        }
        return schedule.getJSONObject("accepted");
    }

    static boolean contains(JSONArray array, int value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    // ---- time off

    JSONObject timeOffs(JSONObject user) throws JSONException {
        final JSONObject entries = new JSONObject();
        for (JSONObject entry : store.all("timeOffEntries").values()) {
            if (isManager(user) || entry.getInt("userId") == user.getInt("id")) {
                entries.put(String.valueOf(entry.getInt("id")), entry);
            }
        }
        final JSONObject categories = new JSONObject();
        for (JSONObject category : store.all("timeOffCategories").values()) {
            categories.put(String.valueOf(category.getInt("id")), category);
        }
        return new JSONObject().put("data", new JSONObject().put("timeOff",
                new JSONObject().put("entries", entries).put("categories", categories)));
    }

    JSONObject requestTimeOff(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject category = store.get("timeOffCategories", body.optInt("categoryId"));
        final LocalDate start = Store.parseDay(body.getString("start"));
        final LocalDate end = Store.parseDay(body.getString("end"));
        final JSONObject entry = store.put("timeOffEntries", new JSONObject()
                .put("categoryId", body.optInt("categoryId"))
                .put("categoryTitle", category != null ? category.optString("name") : "")
                .put("userId", user.getInt("id"))
                .put("userFirstName", user.optString("firstName"))
                .put("userLastName", user.optString("lastName"))
                .put("description", body.optString("description"))
                .put("hours", body.optDouble("hours", 0))
                .put("status", "pending")
                .put("approved", 0)
                .put("rejected", 0)
                .put("start", start.toString())
                .put("end", end.toString()));
        return new JSONObject().put("data", entry);
    }

    JSONObject deleteTimeOff(int id) throws JSONException {
        store.remove("timeOffEntries", id);
        return new JSONObject();
    }

    // ---- announcements and notifications

    JSONObject announcements(JSONObject user) throws JSONException {
        final JSONArray list = new JSONArray();
        for (JSONObject announcement : store.all("announcements").values()) {
            final JSONObject json = Store.copy(announcement);
            json.remove("readBy");
            json.put("read", contains(announcement.optJSONArray("readBy"), user.getInt("id")));
            list.put(json);
        }
        return new JSONObject().put("data", new JSONObject().put("announcements", list));
    }

    JSONObject viewAnnouncement(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject announcement = store.get("announcements", Integer.parseInt(body.optString("id", "0")));
        if (announcement != null && !contains(announcement.optJSONArray("readBy"), user.getInt("id"))) {
            if (!announcement.has("readBy")) {
                announcement.put("readBy", new JSONArray());
            }
            announcement.getJSONArray("readBy").put(user.getInt("id"));
        }
        return new JSONObject().put("data", new JSONObject().put("id", body.optString("id")).put("read", true));
    }

    JSONObject notifications(JSONObject user) throws JSONException {
        final JSONArray list = new JSONArray();
        for (JSONObject notification : store.all("notifications").values()) {
            if (notification.optInt("user_id") == user.getInt("id")) {
                list.put(renderNotification(notification));
            }
        }
        return new JSONObject().put("payload", list);
    }

    JSONObject readNotification(JSONObject user, int id, JSONObject body) throws JSONException {
        final JSONObject notification = store.get("notifications", id);
        if (notification == null || notification.optInt("user_id") != user.getInt("id")) {
            return null;
        }
        notification.put("is_read", body.optBoolean("is_read", true));
        notification.put("updated_at", Store.now());
        return new JSONObject().put("payload", renderNotification(notification));
    }

    private JSONObject renderNotification(JSONObject notification) throws JSONException {
        final JSONObject json = Store.copy(notification);
        json.put("created_at", Store.format(notification.getLong("created_at") * 1000, null, "yyyy-MM-dd'T'HH:mm:ss"));
        return json;
    }
}
