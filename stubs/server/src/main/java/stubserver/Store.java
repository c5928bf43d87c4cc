// Stands in for the app's back end storage: the in-memory records the stub server answers from.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records are JSON objects kept per collection and keyed by their "id". The seed file holds one
 * array per collection. Callers synchronize on the store.
 */
final class Store {

    private static final DateTimeFormatter CLIENT_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd['T'][' ']HH:mm:ss[.SSS][XXX][XX]");
    // Collections whose records use created_at/updated_at rather than createdAt/updatedAt.
    private static final String SNAKE_CASE_DATES = " breakTypes announcements notifications ";

    private final Map<String, LinkedHashMap<Integer, JSONObject>> collections = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> bytes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();

    Store(File seed) throws Exception {
        final JSONObject json = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        final Iterator<String> names = json.keys();
        while (names.hasNext()) {
            final String name = names.next();
            final JSONArray records = json.getJSONArray(name);
            for (int i = 0; i < records.length(); i++) {
                put(name, records.getJSONObject(i));
            }
        }
    }

    LinkedHashMap<Integer, JSONObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
    }

    JSONObject get(String collection, int id) {
        return all(collection).get(id);
    }

    /**
     * Stores the record under its id, giving it the next free id when it has none, and the
     * current time (epoch seconds) when it has no creation time.
     */
    JSONObject put(String collection, JSONObject record) throws JSONException {
        final boolean snake = SNAKE_CASE_DATES.contains(" " + collection + " ");
        if (!record.has(snake ? "created_at" : "createdAt")) {
            record.put(snake ? "created_at" : "createdAt", now());
        }
        if (!record.has(snake ? "updated_at" : "updatedAt")) {
            record.put(snake ? "updated_at" : "updatedAt", record.get(snake ? "created_at" : "createdAt"));
        }
        int id = record.optInt("id", 0);
        if (id == 0) {
            id = nextId(collection);
            record.put("id", id);
        }
        lastIds.put(collection, Math.max(id, lastIds.getOrDefault(collection, 0)));
        all(collection).put(id, record);
        return record;
    }

    JSONObject remove(String collection, int id) {
        bytes.remove(collection + "/" + id);
        return all(collection).remove(id);
    }

    int nextId(String collection) {
        final int id = lastIds.getOrDefault(collection, 0) + 1;
        lastIds.put(collection, id);
        return id;
    }

    void putBytes(String collection, int id, byte[] data) {
        bytes.put(collection + "/" + id, data);
    }

    byte[] getBytes(String collection, int id) {
        return bytes.get(collection + "/" + id);
    }

    JSONObject company() {
        return all("company").values().iterator().next();
    }

    static JSONObject copy(JSONObject json) throws JSONException {
        return new JSONObject(json.toString());
    }

    /** Moves updatedAt (epoch seconds) forward, so the app sees the record as changed. */
    static void touch(JSONObject record) throws JSONException {
        record.put("updatedAt", Math.max(now(), record.optLong("updatedAt") + 1));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static ZoneId zone(String timezone) {
        try {
            return timezone == null ? ZoneId.systemDefault() : ZoneId.of(timezone);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    /**
     * Epoch milliseconds of a time the app sent: with an offset ("-07:00", "-0700" or "Z") or, like
     * schedule times, without one, read in the server's zone.
     */
    static long parseTime(String text) {
        final TemporalAccessor t = CLIENT_TIME.parseBest(text, OffsetDateTime::from, LocalDateTime::from);
        if (t instanceof OffsetDateTime) {
            return ((OffsetDateTime) t).toInstant().toEpochMilli();
        }
        return ((LocalDateTime) t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String format(long millis, String timezone, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(millis).atZone(zone(timezone)));
    }

    /** "yyyy-MM-dd HH:mm:ss" as the app reads timesheet, break and geolocation times. */
    static String local(long millis, String timezone) {
        return format(millis, timezone, "yyyy-MM-dd HH:mm:ss");
    }

    /** A day sent as "MM-dd-yyyy" (time off, reports). */
    static LocalDate parseDay(String text) {
        return LocalDate.parse(text, DateTimeFormatter.ofPattern("MM-dd-yyyy"));
    }
}
