// Stand-in for the app's backend, which cannot be had here: the hosts behind RetrofitProvider's base URL and
// the URLs the app, discovery feed, Flutter host, fingerprint, EMS, ClickHouse and trip uploads call. A plain JDK
// HTTP server on a free loopback port. It keeps what is posted (FCM tokens, fingerprints, uploads, events,
// interactions, referrals, error logs) and answers from what it holds; its starting data (the app-details
// document, onboarding screens, feed items, FASTag barcodes, users) is backend.json beside this file, in which
// "{backend}/" stands for this server's own address.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {
    private record Reply(int code, String body) {}

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonObject data;
    /** "METHOD /path?query" of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** What was posted, by kind (fcm_tokens, fingerprints, ems_events, clickhouse_events, uploads ...). */
    public final Map<String, List<JsonElement>> kept = new ConcurrentHashMap<>();
    private final Map<String, String> fingerprints = new ConcurrentHashMap<>();   // posted value -> id issued
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();     // auth token -> its refresh token
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> uploads = new ConcurrentHashMap<>();       // upload id -> bytes (-1: none yet)
    private final Map<String, Integer> toggles = new ConcurrentHashMap<>();       // "like/<card>" ... -> 0/1
    private final Set<String> following = ConcurrentHashMap.newKeySet();

    private Backend(String dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{backend}/", url())).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            authTokens.put(user.get("auth_token").getAsString(), user.get("refresh_token").getAsString());
            refreshTokens.add(user.get("refresh_token").getAsString());
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a stand-in on a free loopback port with the starting data of dataFile. */
    public static Backend start(String dataFile) throws IOException {
        Backend backend = new Backend(dataFile);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data it answers from (a run may change it before the app asks). */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        requests.add(method + " " + ex.getRequestURI());
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = null;
        if (contentType.contains("json") || raw.length > 0 && raw[0] == '{') {
            try {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            } catch (RuntimeException notJson) { /* kept as bytes */ }
        }
        Reply reply;
        try {
            reply = route(method, path, query, body, raw, contentType, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = new Reply(500, envelope(1, e.toString(), null));
        }
        byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(reply.code(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, JsonObject b, byte[] raw, String contentType, String auth) {
        // token refresh: {"token": <refresh token>} gives a new auth token for a refresh token this server holds
        if (b != null && b.size() == 1 && b.has("token")) {
            String refresh = b.get("token").getAsString();
            if (!refreshTokens.contains(refresh)) return new Reply(401, envelope(1, "unknown refresh token", null));
            String token = "tok-" + UUID.randomUUID();
            authTokens.put(token, refresh);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.addProperty("message", "token refreshed");
            answer.addProperty("token", token);
            return new Reply(200, answer.toString());
        }
        // calls carrying an auth token need one this server issued
        if (auth != null && !auth.isEmpty() && !auth.equals("null") && !authTokens.containsKey(auth))
            return new Reply(401, envelope(1, "auth token not issued here", null));

        if (path.endsWith("/mobile-app-details")) {
            JsonObject doc = data.getAsJsonObject("app_details_document");
            String held = doc.getAsJsonObject("app_details").get("package_name").getAsString();
            String asked = q.get("package_name");
            return asked == null || asked.equals(held) ? ok(doc) : fail(404, "no app " + asked);
        }
        if (path.endsWith("/user/onboarding")) return ok(data.get("onboarding"));
        if (path.contains("/fingerprint/")) {           // create (POST) or update (PUT) of {"x": fingerprint}
            String fp = b.get("x").getAsString();
            String id = fingerprints.get(fp);
            boolean existing = id != null;
            if (!existing) fingerprints.put(fp, id = "fp-" + (fingerprints.size() + 1));
            keep("fingerprints", b);
            JsonObject answer = new JsonObject();
            answer.addProperty("fingerprint", id);
            answer.addProperty("existing", existing);
            return ok(answer);
        }
        if (b != null && b.has("fcm_token")) {          // FCM token registration answers with the app details
            keep("fcm_tokens", b);
            return ok(data.get("app_details_document"));
        }
        if (b != null && b.has("bar_code")) {           // FASTag barcode -> tag id
            keep("barcode_scans", b);
            JsonElement tag = data.getAsJsonObject("fastag_barcodes").get(b.get("bar_code").getAsString());
            return tag == null ? fail(200, "No FASTag found for barcode " + b.get("bar_code").getAsString()) : ok(tag);
        }
        if (b != null && b.has("StatusCode") && b.has("Endpoint")) return stored("api_errors", b);
        if (b != null && b.has("referral_code") || path.endsWith("/driver/acknowledgement")) return stored("referrals", b);
        if (b != null && b.has("extra_info")) return stored("device_info", b);
        if (b != null && b.has("trip_detail")) {        // trip upload: answers the uids it stored
            JsonArray ids = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("trip_detail")) {
                keep("trip_events", e);
                ids.add(e.getAsJsonObject().get("uid"));
            }
            JsonObject ans = new JsonObject();
            ans.add("ids", ids);
            return new Reply(200, envelope(0, "stored " + ids.size() + " trip events", ans));
        }
        if (b != null && b.has("events")) {             // ClickHouse batch: answers the ids it stored
            JsonArray ids = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("events")) {
                keep("clickhouse_events", e);
                if (e.getAsJsonObject().has("id")) ids.add(e.getAsJsonObject().get("id"));
            }
            JsonObject ans = new JsonObject();
            ans.addProperty("status", true);
            ans.add("ids", ids);
            return new Reply(200, ans.toString());
        }
        if (b != null && b.has("data") && b.get("data").isJsonArray()) {  // EMS clickstream batch
            for (JsonElement e : b.getAsJsonArray("data")) keep("ems_events", e);
            return new Reply(200, general("stored", kept.get("ems_events").size() + " ems events held"));
        }
        if (method.equals("GET") && path.toLowerCase().contains("tracker")) {  // ClickHouse / pixel tracker GET
            keep("clickhouse_events", GSON.toJsonTree(q));
            return ok(GSON.fromJson(general("stored", kept.get("clickhouse_events").size() + " tracker events held"), JsonObject.class));
        }
        if (path.toLowerCase().contains("presigned") || path.toLowerCase().contains("pre-signed")) {
            String id = UUID.randomUUID().toString();
            uploads.put(id, -1);
            keep("presigned", b);
            JsonObject answer = new JsonObject();
            answer.addProperty("presigned_url", url() + "upload/" + id);
            answer.addProperty("file_url", url() + "files/" + id);
            return new Reply(200, answer.toString());
        }
        if (path.startsWith("/upload/")) {              // file upload to a URL this server handed out
            String id = path.substring("/upload/".length());
            if (!uploads.containsKey(id)) return fail(404, "no pre-signed url " + id);
            uploads.put(id, raw.length);
            keep("uploads", new JsonPrimitive(id + " " + raw.length + " bytes"));
            String msg = raw.length + " bytes stored as " + id;
            return new Reply(200, contentType.startsWith("multipart") ? general("success", msg) : GSON.toJson(msg));
        }
        if (path.toLowerCase().contains("ack")) {       // upload acknowledgement: answers with the stored uploads
            keep("upload_acks", b);
            long done = uploads.values().stream().filter(n -> n >= 0).count();
            return new Reply(200, GSON.toJson("acknowledged; " + done + " of " + uploads.size() + " uploads stored"));
        }
        // discovery feed and its interactions
        if (method.equals("GET") && path.endsWith("/api/v1/content")) {
            int page = Integer.parseInt(q.getOrDefault("page", "1")), limit = Integer.parseInt(q.getOrDefault("limit", "10"));
            JsonArray feed = data.getAsJsonArray("feed"), out = new JsonArray();
            for (int i = Math.max(0, (page - 1) * limit); i < Math.min(feed.size(), page * limit); i++) out.add(withState(feed.get(i).getAsJsonObject()));
            return ok(out);
        }
        if (path.endsWith("/similar-cards")) {
            JsonObject ans = new JsonObject();
            ans.add("results", data.get("discover_cards"));
            ans.addProperty("seed", path.split("/")[path.split("/").length - 2]);
            return ok(ans);
        }
        if (path.endsWith("/youtube")) {
            JsonElement playback = data.getAsJsonObject("videos").get(q.getOrDefault("video_id", ""));
            if (playback == null) return fail(200, "unknown video " + q.get("video_id"));
            JsonObject ans = new JsonObject();
            ans.add("url", playback);
            return ok(ans);
        }
        if (path.endsWith("/user/connection")) {
            if (method.equals("DELETE")) following.remove(b.get("unfollow_user_id").getAsString());
            else following.add(b.get("following_user_id").getAsString());
            return ok(interaction("following " + following.size() + " users", path));
        }
        if (q.containsKey("toggle_status") || q.containsKey("watch_duration_sec")) {  // like, bookmark, follow channel, view
            String[] parts = path.split("/");
            String key = parts[parts.length - 1] + "/" + parts[parts.length - 2];
            if (q.containsKey("toggle_status")) toggles.put(key, Integer.parseInt(q.get("toggle_status")));
            else keep("views", GSON.toJsonTree(q));
            return ok(interaction(key + " = " + toggles.getOrDefault(key, 1), parts[parts.length - 2]));
        }
        if (path.endsWith("/report-list")) return ok(data.get("report_reasons"));
        if (path.endsWith("/offence/similar")) return ok(data.get("offences"));
        if (path.contains("/interaction") || path.endsWith("/offence/viewed")) {
            keep("interactions", b);
            String uuid = b != null && b.has("entity_uuid") ? b.get("entity_uuid").getAsString() : null;
            return ok(interaction(kept.get("interactions").size() + " interactions held", uuid));
        }
        if (path.contains("/static")) {
            JsonElement found = data.getAsJsonObject("static_data").get(q.getOrDefault("type", ""));
            return found == null ? fail(200, "no static data " + q.get("type")) : ok(found);
        }
        if (!method.equals("GET")) return stored(path.substring(path.lastIndexOf('/') + 1), b);  // other posts (contacts, logs)
        if (q.isEmpty()) return fail(404, "no such endpoint " + path);
        keep(path, GSON.toJsonTree(q));                  // notification actions and other GET pings
        return ok(GSON.fromJson(general("stored", kept.get(path).size() + " calls held"), JsonObject.class));
    }

    /** A feed item with the likes and bookmarks this server holds for it. */
    private JsonObject withState(JsonObject item) {
        JsonObject copy = item.deepCopy();
        String id = copy.get("uuid").getAsString();
        int liked = toggles.getOrDefault("like/" + id, 0);
        copy.addProperty("is_liked", liked == 1);
        copy.addProperty("likes_count", copy.get("likes_count").getAsInt() + liked);
        copy.addProperty("is_bookmarked", toggles.getOrDefault(id + "/toggle", 0) == 1);
        return copy;
    }

    private void keep(String kind, JsonElement what) {
        kept.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    private Reply stored(String kind, JsonObject b) {
        keep(kind, b);
        return ok(GSON.fromJson(general("success", kind + ": " + kept.get(kind).size() + " held"), JsonObject.class));
    }

    private static JsonObject interaction(String message, String uuid) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "success");
        o.addProperty("uuid", uuid);
        return o;
    }

    private static String general(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o.toString();
    }

    private static String envelope(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o.toString();
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, envelope(0, "success", data));
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, envelope(1, message, null));
    }
}
