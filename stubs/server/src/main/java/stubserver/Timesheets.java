// Stands in for the app's back end: timesheets, breaks, locations, attachments, signatures, reports.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timesheets are stored with "start"/"end" in epoch milliseconds (no "end" while open) and
 * createdAt/updatedAt in epoch seconds; breaks sit in the timesheet's "breaks" array. Local times
 * are rendered in the timesheet's clock-in time zone, the zone of the device that clocked in.
 */
final class Timesheets {

    private final Store store;
    private final String baseUrl;

    Timesheets(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** The user's latest timesheet without an end, or null. */
    JSONObject openTimesheet(int userId) {
        JSONObject open = null;
        for (JSONObject ts : store.all("timesheets").values()) {
            if (ts.optInt("userId") == userId && !ts.has("end") && (open == null || ts.optLong("start") > open.optLong("start"))) {
                open = ts;
            }
        }
        return open;
    }

    // ---- clock in / out and sync

    JSONObject clockIn(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject sent = body.getJSONObject("data").getJSONObject("timeSheet");
        // A retried clock-in (same user and start) answers with the timesheet made the first time.
        final JSONObject ts = findOrCreate(user, sent, null);
        apply(ts, sent, user, "clockIn");
        return new JSONObject().put("data", render(ts));
    }

    JSONObject clockOut(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject sent = body.getJSONObject("data").getJSONObject("timeSheet");
        JSONObject ts = store.get("timesheets", sent.optInt("id"));
        if (ts == null) {
            // The clock-in answer never reached the app: find or make the timesheet now.
            ts = findOrCreate(user, sent, sent.optString("temporaryId", null));
        }
        apply(ts, sent, user, "clockOut");
        return new JSONObject().put("data", render(ts));
    }

    JSONObject sync(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject sheets = body.getJSONObject("data").getJSONObject("timeSheets");
        final JSONObject created = new JSONObject();
        final JSONArray createdSheets = sheets.optJSONArray("created");
        for (int i = 0; createdSheets != null && i < createdSheets.length(); i++) {
            final JSONObject sent = createdSheets.getJSONObject(i);
            final String temporaryId = sent.getString("temporaryId");
            final JSONObject ts = findOrCreate(user, sent, temporaryId);
            ts.put("temporaryId", temporaryId);
            apply(ts, sent, user, null);
            created.put(temporaryId, new JSONObject().put("id", ts.getInt("id")));
        }
        final JSONArray updated = sheets.optJSONArray("updated");
        for (int i = 0; updated != null && i < updated.length(); i++) {
            final JSONObject ts = store.get("timesheets", updated.getJSONObject(i).optInt("id"));
            if (ts != null) {
                apply(ts, updated.getJSONObject(i), user, null);
            }
        }
        final JSONArray deleted = sheets.optJSONArray("deleted");
        for (int i = 0; deleted != null && i < deleted.length(); i++) {
            delete(deleted.optInt(i));
        }
        // The app deletes every timesheet it holds that is missing here, so all visible ones are
        // listed, except those made in this request (the app would add them twice).
        final JSONObject existing = new JSONObject();
        for (JSONObject ts : store.all("timesheets").values()) {
            if ((Company.isManager(user) || ts.optInt("userId") == user.getInt("id")) && !Company.isCreatedHere(created, ts.getInt("id"))) {
                existing.put(String.valueOf(ts.getInt("id")), render(ts));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("existing", existing).put("created", created));
    }

    JSONObject delete(int id) throws JSONException {
        store.remove("timesheets", id);
        for (JSONObject g : new ArrayList<>(store.all("geolocations").values())) {
            if (g.optInt("timesheetId") == id) {
                store.remove("geolocations", g.getInt("id"));
            }
        }
        return new JSONObject();
    }

    /**
     * The stored timesheet with this temporaryId or with the same user and start, else a new one.
     */
    private JSONObject findOrCreate(JSONObject user, JSONObject sent, String temporaryId) throws JSONException {
        final int userId = sent.optInt("userId", 0) != 0 ? sent.optInt("userId") : user.optInt("id");
        final long start = Store.parseTime(sent.optString("start"));
        for (JSONObject ts : store.all("timesheets").values()) {
            if ((temporaryId != null && temporaryId.equals(ts.optString("temporaryId", null)))
                    || (ts.optInt("userId") == userId && ts.optLong("start") == start)) {
                return ts;
            }
        }
        return store.put("timesheets", new JSONObject().put("createdAt", sent.optLong("createdAt", Store.now())));
    }

    /**
     * Copies what the app sent onto the stored timesheet. locationKey names where the body's
     * "location" point belongs (clock-in or clock-out body), null for sync bodies.
     */
    private void apply(JSONObject ts, JSONObject sent, JSONObject user, String locationKey) throws JSONException {
        ts.put("userId", sent.optInt("userId", 0) != 0 ? sent.getInt("userId") : user.getInt("id"));
        ts.put("jobId", sent.optInt("jobId"));
        ts.put("taskId", sent.optInt("taskId"));
        ts.put("notes", sent.optString("notes", ""));
        ts.put("flagged", sent.optBoolean("flagged"));
        ts.put("flaggedReason", sent.opt("flaggedReason"));
        ts.put("start", Store.parseTime(sent.getString("start")));
        if (sent.has("end")) {
            ts.put("end", Store.parseTime(sent.getString("end")));
        } else {
            ts.remove("end");
        }
        ts.put("inSource", sent.optString("inSource", ""));
        if (sent.has("outSource")) {
            ts.put("outSource", sent.getString("outSource"));
        }
        for (String key : new String[]{"clockIn", "clockOut", "clockInTimezone", "clockOutTimezone", "mileage"}) {
            if (sent.has(key)) {
                ts.put(key, sent.get(key));
            }
        }
        if (sent.has("inLocation")) {
            ts.put("clockIn", sent.get("inLocation"));
        }
        if (locationKey != null && sent.has("location")) {
            ts.put(locationKey, sent.get("location"));
        }
        if (sent.has("breaks")) {
            applyBreaks(ts, sent.getJSONObject("breaks"));
        }
        ts.put("updatedAt", Math.max(Store.now(), sent.optLong("updatedAt") + 1));
    }

    /**
     * The app sends all its breaks of the timesheet: "new" ones by temporary_id, "existing" ones
     * by server id. Stored breaks it no longer sends are dropped.
     */
    private void applyBreaks(JSONObject ts, JSONObject sent) throws JSONException {
        final JSONArray old = ts.optJSONArray("breaks") != null ? ts.getJSONArray("breaks") : new JSONArray();
        final JSONArray kept = new JSONArray();
        for (String group : new String[]{"new", "existing"}) {
            final JSONArray breaks = sent.optJSONArray(group);
            for (int i = 0; breaks != null && i < breaks.length(); i++) {
                final JSONObject b = breaks.getJSONObject(i);
                JSONObject stored = null;
                for (int j = 0; j < old.length(); j++) {
                    final JSONObject o = old.getJSONObject(j);
                    if (group.equals("new") ? b.optString("temporary_id").equals(o.optString("temporary_id")) : b.optInt("id") == o.optInt("id")) {
                        stored = o;
                    }
                }
                if (stored == null && group.equals("existing")) {
                    continue;
                }
                if (stored == null) {
                    stored = new JSONObject().put("id", store.nextId("breaks")).put("temporary_id", b.optString("temporary_id"))
                            .put("createdAt", b.optLong("createdAt", Store.now()));
                }
                stored.put("timesheet_id", ts.getInt("id"));
                stored.put("break_type_id", b.optInt("break_type_id"));
                stored.put("duration_in_seconds", b.optLong("duration_in_seconds"));
                stored.put("start", b.has("start") ? Store.parseTime(b.getString("start")) : null);
                stored.put("end", b.has("end") ? Store.parseTime(b.getString("end")) : null);
                stored.put("updatedAt", Math.max(Store.now(), b.optLong("updatedAt")));
                kept.put(stored);
            }
        }
        ts.put("breaks", kept);
    }

    /** The timesheet as the app reads it (TimeCard.updateFromJson). */
    JSONObject render(JSONObject ts) throws JSONException {
        final String zone = ts.optString("clockInTimezone", null);
        final JSONObject json = new JSONObject()
                .put("id", ts.getInt("id"))
                .put("userId", ts.getInt("userId"))
                .put("notes", ts.optString("notes", ""))
                .put("taskId", ts.optInt("taskId"))
                .put("approved", ts.optBoolean("approved"))
                .put("isPTO", ts.optBoolean("isPTO"))
                .put("flagged", ts.optBoolean("flagged"))
                .put("flaggedReason", ts.opt("flaggedReason"))
                .put("inSource", ts.optString("inSource", ""))
                .put("outSource", ts.optString("outSource", ""))
                .put("createdAt", ts.getLong("createdAt"))
                .put("updatedAt", ts.getLong("updatedAt"))
                .put("start", Store.local(ts.getLong("start"), zone))
                .put("startLocal", Store.local(ts.getLong("start"), zone))
                .put("mileage", ts.optDouble("mileage", 0))
                .put("attachedFiles", ts.optJSONArray("attachedFiles") != null ? ts.getJSONArray("attachedFiles") : new JSONArray());
        if (ts.has("end")) {
            json.put("end", Store.local(ts.getLong("end"), zone)).put("endLocal", Store.local(ts.getLong("end"), zone));
        }
        for (String key : new String[]{"clockIn", "clockOut", "clockInTimezone", "clockOutTimezone"}) {
            json.put(key, ts.opt(key));
        }
        final JSONObject job = store.get("jobs", ts.optInt("jobId"));
        if (job != null) {
            json.put("jobId", job.getInt("id")).put("jobName", job.optString("name"));
        }
        long breakSeconds = 0;
        long unpaidSeconds = 0;
        final JSONObject breaks = new JSONObject();
        final JSONArray stored = ts.optJSONArray("breaks") != null ? ts.getJSONArray("breaks") : new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            final JSONObject b = stored.getJSONObject(i);
            final JSONObject out = new JSONObject()
                    .put("id", b.getInt("id"))
                    .put("timesheet_id", ts.getInt("id"))
                    .put("break_type_id", b.optInt("break_type_id"))
                    .put("duration_in_seconds", b.optLong("duration_in_seconds"))
                    .put("temporary_id", b.optString("temporary_id"))
                    .put("createdAt", b.optLong("createdAt"))
                    .put("updatedAt", b.optLong("updatedAt"));
            if (b.has("start")) {
                out.put("startLocal", Store.local(b.getLong("start"), zone));
            }
            if (b.has("end")) {
                out.put("endLocal", Store.local(b.getLong("end"), zone));
            }
            breaks.put(String.valueOf(b.getInt("id")), out);
            breakSeconds += b.optLong("duration_in_seconds");
            final JSONObject type = store.get("breakTypes", b.optInt("break_type_id"));
            if (type == null || !type.optBoolean("paid")) {
                unpaidSeconds += b.optLong("duration_in_seconds");
            }
        }
        json.put("breaks", breaks).put("breakInSeconds", breakSeconds).put("unpaidBreakInSeconds", unpaidSeconds);
        final JSONArray signatures = new JSONArray();
        for (JSONObject s : store.all("signatures").values()) {
            if (s.optInt("timesheet_id") == ts.getInt("id")) {
                signatures.put(new JSONObject()
                        .put("id", s.getInt("id"))
                        .put("signature_type", s.optInt("signature_type"))
                        .put("signed_by", s.optString("signed_by"))
                        .put("capture_timestamp", s.optString("capture_timestamp"))
                        .put("url", baseUrl + "api/v2/signatures/download/" + s.getInt("id")));
            }
        }
        return json.put("signatures", signatures);
    }

    // ---- geolocations

    JSONObject syncGeolocations(JSONObject user, JSONObject body) throws JSONException {
        final JSONArray sent = body.getJSONObject("data").getJSONObject("geolocations").optJSONArray("created");
        final JSONObject created = new JSONObject();
        for (int i = 0; sent != null && i < sent.length(); i++) {
            final JSONObject g = sent.getJSONObject(i);
            // Rows sent with a geolocationId are already stored.
            if (!g.has("temporaryId")) {
                continue;
            }
            JSONObject stored = null;
            for (JSONObject s : store.all("geolocations").values()) {
                if (g.getString("temporaryId").equals(s.optString("temporaryId"))) {
                    stored = s;
                }
            }
            if (stored == null) {
                stored = store.put("geolocations", Store.copy(g).put("userId", user.getInt("id")));
            }
            created.put(g.getString("temporaryId"), new JSONObject().put("id", stored.getInt("id")));
        }
        return new JSONObject().put("data", new JSONObject().put("existing", new JSONObject()).put("created", created));
    }

    /** The timesheet's points in time order, as the app reads a Geolocation. */
    JSONArray geolocations(int timesheetId) throws JSONException {
        final JSONObject ts = store.get("timesheets", timesheetId);
        final String zone = ts != null ? ts.optString("clockInTimezone", null) : null;
        final List<JSONObject> points = new ArrayList<>();
        for (JSONObject g : store.all("geolocations").values()) {
            if (g.optInt("timesheetId") == timesheetId) {
                points.add(g);
            }
        }
        points.sort(Comparator.comparingLong(g -> g.optLong("createdAt")));
        final JSONArray list = new JSONArray();
        for (JSONObject g : points) {
            list.put(new JSONObject()
                    .put("id", g.getInt("id"))
                    .put("timesheetId", timesheetId)
                    .put("userId", g.optInt("userId"))
                    .put("latitude", g.optDouble("latitude", 0))
                    .put("longitude", g.optDouble("longitude", 0))
                    .put("accuracy", g.optDouble("accuracy", 0))
                    .put("altitude", g.optDouble("altitude", 0))
                    .put("speed", g.optDouble("speed", 0))
                    .put("createdAt", g.optLong("createdAt"))
                    .put("updatedAt", g.optLong("createdAt"))
                    .put("localTime", Store.local(g.optLong("createdAt") * 1000, zone)));
        }
        return list;
    }

    /** Open timesheets, with the latest known point of each (or its clock-in point). */
    JSONObject workingUsers() throws JSONException {
        final JSONArray list = new JSONArray();
        for (JSONObject ts : store.all("timesheets").values()) {
            final JSONObject user = store.get("users", ts.optInt("userId"));
            if (ts.has("end") || user == null) {
                continue;
            }
            final JSONArray points = geolocations(ts.getInt("id"));
            final JSONObject last = points.length() > 0 ? points.getJSONObject(points.length() - 1)
                    : ts.optJSONObject("clockIn") != null ? ts.getJSONObject("clockIn") : new JSONObject();
            final JSONObject job = store.get("jobs", ts.optInt("jobId"));
            list.put(new JSONObject()
                    .put("first_name", user.optString("firstName"))
                    .put("last_name", user.optString("lastName"))
                    .put("job_name", job != null ? job.optString("name") : null)
                    .put("timesheet_id", ts.getInt("id"))
                    .put("user_id", user.getInt("id"))
                    .put("end_latitude", last.optDouble("latitude", 0))
                    .put("end_longitude", last.optDouble("longitude", 0))
                    .put("clock_in_time", Store.format(ts.getLong("start"), ts.optString("clockInTimezone", null), "yyyy-MM-dd'T'HH:mm:ss"))
                    .put("clockInTimezone", ts.optString("clockInTimezone", Store.zone(null).getId())));
        }
        return new JSONObject().put("payload", list).put("data", list);
    }

    // ---- reports

    /**
     * Per-user totals of the closed timesheets that start in the range. Overtime follows a daily
     * rule: hours past 8 in a day count 1.5x, hours past 12 count 2x.
     */
    JSONObject report(JSONObject user, JSONObject body) throws JSONException {
        final ZoneId zone = Store.zone(null);
        final long from = Store.parseDay(body.getString("start_date")).atStartOfDay(zone).toInstant().toEpochMilli();
        final long to = Store.parseDay(body.getString("end_date")).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        final JSONArray users = new JSONArray();
        for (JSONObject person : store.all("users").values()) {
            if (!Company.isManager(user) && person.getInt("id") != user.getInt("id")) {
                continue;
            }
            final Map<LocalDate, Double> days = new TreeMap<>();
            double mileage = 0;
            for (JSONObject ts : store.all("timesheets").values()) {
                final long start = ts.optLong("start");
                if (ts.optInt("userId") != person.getInt("id") || !ts.has("end") || start < from || start >= to) {
                    continue;
                }
                final JSONObject rendered = render(ts);
                final double hours = ((ts.getLong("end") - start) / 1000.0 - rendered.getLong("unpaidBreakInSeconds")) / 3600.0;
                days.merge(LocalDate.ofInstant(java.time.Instant.ofEpochMilli(start), Store.zone(ts.optString("clockInTimezone", null))), hours, Double::sum);
                mileage += ts.optDouble("mileage", 0);
            }
            if (days.isEmpty()) {
                continue;
            }
            double total = 0, regular = 0, overtime = 0, doubleTime = 0;
            for (double hours : days.values()) {
                total += hours;
                regular += Math.min(hours, 8);
                overtime += Math.min(Math.max(hours - 8, 0), 4);
                doubleTime += Math.max(hours - 12, 0);
            }
            users.put(new JSONObject().put("name", Company.fullName(person)).put("data", new JSONObject().put("total", new JSONObject()
                    .put("total_hours", hours(total))
                    .put("total_mileage", hours(mileage))
                    .put("regular_hours", hours(regular))
                    .put("daily_overtime_hours", hours(overtime))
                    .put("double_overtime_hours", hours(doubleTime)))));
        }
        return new JSONObject().put("payload", new JSONObject().put("users", users));
    }

    private static String hours(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    // ---- attachments, signatures, sign-offs

    JSONObject uploadFile(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject file = store.put("files", new JSONObject()
                .put("entityType", body.optString("entityType"))
                .put("entityId", body.optString("entityId"))
                .put("description", body.optString("description"))
                .put("fileType", "image/jpeg")
                .put("userId", user.getInt("id")));
        file.put("fileName", "file_" + file.getInt("id") + ".jpg");
        store.putBytes("files", file.getInt("id"), Base64.getMimeDecoder().decode(body.optString("fileData")));
        final JSONObject ts = store.get("timesheets", Integer.parseInt(body.optString("entityId", "0")));
        if (ts != null) {
            if (!ts.has("attachedFiles")) {
                ts.put("attachedFiles", new JSONArray());
            }
            ts.getJSONArray("attachedFiles").put(file.getInt("id"));
            Store.touch(ts);
        }
        return new JSONObject().put("data", new JSONObject().put("files", new JSONArray().put(file)));
    }

    JSONObject deleteFiles(JSONObject body) throws JSONException {
        final JSONArray ids = body.optJSONArray("ids") != null ? body.getJSONArray("ids") : new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            final int id = ids.optInt(i);
            store.remove("files", id);
            for (JSONObject ts : store.all("timesheets").values()) {
                final JSONArray files = ts.optJSONArray("attachedFiles");
                for (int j = 0; files != null && j < files.length(); j++) {
                    if (files.optInt(j) == id) {
                        files.remove(j);
                        Store.touch(ts);
                        break;
                    }
                }
            }
        }
        return new JSONObject().put("data", new JSONObject().put("ids", ids));
    }

    /** A multipart upload of SignatureSync: form fields plus the "signature" image. */
    JSONObject uploadSignature(JSONObject user, Map<String, String> fields, byte[] image) throws JSONException {
        final JSONObject signature = new JSONObject()
                .put("signed_by", fields.get("signed_by"))
                .put("capture_timestamp", fields.get("capture_timestamp"))
                .put("signature_type", Integer.parseInt(fields.getOrDefault("signature_type", "0")))
                .put("userId", user.getInt("id"));
        if (fields.containsKey("timesheet_id")) {
            signature.put("timesheet_id", Integer.parseInt(fields.get("timesheet_id")));
        }
        if (fields.containsKey("signoff_id")) {
            signature.put("signoff_id", Integer.parseInt(fields.get("signoff_id")));
        }
        store.put("signatures", signature);
        store.putBytes("signatures", signature.getInt("id"), image != null ? image : new byte[0]);
        final JSONObject ts = store.get("timesheets", signature.optInt("timesheet_id"));
        if (ts != null) {
            Store.touch(ts);
        }
        return new JSONObject().put("status", "success").put("payload", new JSONObject().put("id", signature.getInt("id")));
    }

    /** One California daily sign-off per user and day; a second one for the day replaces it. */
    JSONObject dailySignOff(JSONObject user, JSONObject body) throws JSONException {
        final JSONObject signOff = Store.copy(body).put("userId", user.getInt("id"));
        for (JSONObject s : store.all("signOffs").values()) {
            if (s.optInt("userId") == user.getInt("id") && s.optString("date").equals(body.optString("date"))) {
                signOff.put("id", s.getInt("id"));
            }
        }
        store.put("signOffs", signOff);
        return new JSONObject().put("status", true).put("payload", new JSONObject().put("id", signOff.getInt("id")));
    }
}
