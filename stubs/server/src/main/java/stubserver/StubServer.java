// Stands in for the app's own back end (ServiceCalls.URL and the signature upload host) on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP server for the app's API. Everything is kept in memory, starting from a seed file; every
 * call except login needs the bearer token login returned.
 * Run: java -cp OUT:android-all.jar stubserver.StubServer PORT SEED, then start the app with
 * -Dlorlazo.server.url=http://127.0.0.1:PORT/ (the printed URL).
 */
public final class StubServer {

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Timesheets timesheets;
    private final Company company;
    private final String baseUrl;

    private StubServer(int port, File seed) throws Exception {
        store = new Store(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        timesheets = new Timesheets(store, baseUrl);
        company = new Company(store, timesheets);
        executor = Executors.newCachedThreadPool(r -> {
            final Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving the seed on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port, File seed) {
        try {
            return new StubServer(port, seed);
        } catch (Exception e) {
            throw new IllegalStateException("Stub server could not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the lorlazo.server.url property. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Copies of the records of a collection, in id order: users, company, jobs, tasks, breakTypes,
     * timeOffCategories, timeOffEntries, announcements, notifications, timesheets, schedules,
     * geolocations, files, signatures, signOffs, checklists. Timesheet start/end are epoch
     * milliseconds, createdAt/updatedAt epoch seconds.
     */
    public JSONArray stored(String collection) {
        synchronized (store) {
            try {
                return new JSONArray(new JSONArray(store.all(collection).values()).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The bytes kept for a file ("files") or signature ("signatures"), or null. */
    public byte[] storedBytes(String collection, int id) {
        synchronized (store) {
            return store.getBytes(collection, id);
        }
    }

    /**
     * Adds a record to a collection, or replaces the one with the same id, as a change made on the
     * server side; a record without an id gets the next one. Returns a copy of what is stored.
     */
    public JSONObject put(String collection, JSONObject record) {
        synchronized (store) {
            try {
                return Store.copy(store.put(collection, Store.copy(record)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) {
        final StubServer stubServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        // The server's dispatcher thread keeps the process running.
        System.out.println(stubServer.baseUrl());
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            final byte[] request = readAll(exchange.getRequestBody());
            Object answer;
            synchronized (store) {
                answer = route(exchange, request);
            }
            if (answer instanceof byte[]) {
                status = 200;
                body = (byte[]) answer;
                type = "image/jpeg";
            } else if (answer instanceof Reply) {
                status = ((Reply) answer).status;
                body = ((Reply) answer).json.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 200;
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"status\":\"error\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON answer with a status other than 200. */
    private static final class Reply {
        final int status;
        final JSONObject json;

        Reply(int status, String message) throws JSONException {
            this.status = status;
            this.json = new JSONObject().put("status", "error").put("message", message);
        }
    }

    /**
     * Returns a JSONObject (200), the bytes of a download, or a Reply for errors.
     */
    private Object route(HttpExchange exchange, byte[] request) throws Exception {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int id = 0;
        final Matcher numeric = Pattern.compile("^(.*)/(\\d+)$").matcher(path);
        if (numeric.matches()) {
            id = Integer.parseInt(numeric.group(2));
            path = numeric.group(1) + "/{id}";
        }
        final String call = exchange.getRequestMethod() + " " + path;
        final String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        final boolean multipart = contentType.startsWith("multipart/form-data");
        final JSONObject body = request.length == 0 || multipart ? new JSONObject() : new JSONObject(new String(request, StandardCharsets.UTF_8));

        if (call.equals("POST api/login")) {
            final JSONObject answer = company.login(body);
            if (answer == null) {
                return new Reply(401, "Invalid email or password");
            }
            return answer.has("data") ? answer : new Reply(401, answer.getString("message"));
        }
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        final String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
        final Integer userId = token != null ? store.tokens.get(token) : null;
        final JSONObject user = userId != null ? store.get("users", userId) : null;
        if (user == null) {
            return new Reply(401, "Unauthenticated.");
        }

        switch (call) {
            case "POST api/logout":
                return company.logout(token);
            case "POST api/profileDetails":
                return company.profile(user);
            case "POST api/tracker-checklists":
                return company.checklist(user, body);
            case "GET api/activeUsers":
                return company.activeUsers();
            case "POST api/syncJobs":
                return company.syncJobs(user, body);
            case "POST api/syncSchedules":
                return company.syncSchedules(user, body);
            case "POST api/schedule_events":
                return company.createSchedule(user, body);
            case "POST api/schedule_events/update":
                return company.updateSchedule(user, body);
            case "POST api/schedule_events/delete":
                return company.deleteSchedule(body);
            case "POST api/acceptShift":
                return company.acceptDecline(user, body, "ACCEPTED");
            case "POST api/declineShift":
                return company.acceptDecline(user, body, "DECLINED");
            case "GET api/timeOffs":
                return company.timeOffs(user);
            case "POST api/requestTimeOff":
                return company.requestTimeOff(user, body);
            case "DELETE api/timeOff/{id}":
                return company.deleteTimeOff(id);
            case "GET api/announcements":
                return company.announcements(user);
            case "POST api/announcement/view":
                return company.viewAnnouncement(user, body);
            case "GET api/v2/notifications":
                return company.notifications(user);
            case "PUT api/v2/notifications/{id}": {
                final JSONObject answer = company.readNotification(user, id, body);
                return answer != null ? answer : new Reply(404, "Notification not found");
            }
            case "POST api/mobileClockIn":
                return timesheets.clockIn(user, body);
            case "POST api/mobileClockOut":
                return timesheets.clockOut(user, body);
            case "POST api/mobileSyncTimeSheets":
                return timesheets.sync(user, body);
            case "DELETE api/deleteTimeSheet/{id}":
                return timesheets.delete(id);
            case "POST api/v2/syncGeolocations":
                return timesheets.syncGeolocations(user, body);
            case "GET api/geolocations/{id}":
                return new JSONObject().put("data", timesheets.geolocations(id));
            case "GET api/v2/geo-locations/{id}":
                return new JSONObject().put("payload", new JSONObject().put("geo_locations", timesheets.geolocations(id)));
            case "GET api/v2/workingUsers":
                return timesheets.workingUsers();
            case "POST api/v2/reports/date-ranges":
                return timesheets.report(user, body);
            case "POST api/v2/cali-daily-sign-offs":
                return timesheets.dailySignOff(user, body);
            case "POST api/file/uploadAndroid":
                return timesheets.uploadFile(user, body);
            case "POST api/file/delete":
                return timesheets.deleteFiles(body);
            case "GET api/file/download/{id}":
                return download("files", id);
            case "GET api/v2/signatures/download/{id}":
                return download("signatures", id);
            case "POST api/v2/signatures/upload/timesheet":
            case "POST api/v2/signatures/upload/signoff": {
                final Map<String, byte[]> parts = parts(request, contentType);
                final Map<String, String> fields = new HashMap<>();
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                }
                return timesheets.uploadSignature(user, fields, parts.get("signature"));
            }
            default:
                return new Reply(404, "No route for " + call);
        }
    }

    private Object download(String collection, int id) throws JSONException {
        final byte[] data = store.getBytes(collection, id);
        return data != null ? data : new Reply(404, "Not found");
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> parts(byte[] request, String contentType) {
        final String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        // ISO-8859-1 maps every byte to one char, so binary parts survive the string handling.
        final String text = new String(request, StandardCharsets.ISO_8859_1);
        final Map<String, byte[]> parts = new HashMap<>();
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            final int headerEnd = part.indexOf("\r\n\r\n");
            final Matcher name = PART_NAME.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (name.find()) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
