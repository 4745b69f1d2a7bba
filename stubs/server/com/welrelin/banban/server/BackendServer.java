package com.welrelin.banban.server;

/*
 * Stands in for the app's HTTP backend (test build only): a small in-memory server on the plain
 * JDK HttpServer that answers every endpoint in AppConfig at the same paths, serves the H5 pages
 * the app opens and stores the objects the app uploads to OSS.
 */

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.MD5Util;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The server. {@link #start(int)} binds 127.0.0.1 (0 picks a free port) and returns the running
 * server; {@link #baseUrl()} is what AppConfig.BASE_URL (system property banban.base.url) should be
 * set to. Replies are {code, message, data}: "0" success with data, "1" success without data (empty
 * lists), "-2" invalid token, "-3" forced update, anything else a failure with a message.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler of one endpoint. It returns the data of a "0" reply, a Reply, or throws Fail. */
    interface Route {
        Object call(Req r) throws Exception;
    }

    /** A reply other than "0 with data". */
    static final class Reply {
        final String code, message;
        final JsonElement data;

        Reply(String code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** A failure reply; thrown by handlers. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A JSON object from key, value pairs (strings, numbers, booleans, lists or JsonElements). */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? ((JsonElement) v).deepCopy() : GSON.toJsonTree(v));
        }
        return o;
    }

    static Reply ok(String message) {
        return new Reply("0", message, null);
    }

    static Reply ok(String message, Object data) {
        return new Reply("0", message, GSON.toJsonTree(data));
    }

    static Reply empty(String message) {
        return new Reply("1", message, null);
    }

    static Fail fail(String message) {
        return new Fail("400", message);
    }

    /** Fails the request with the message when the condition holds. */
    static void failIf(boolean condition, String message) {
        if (condition) {
            throw fail(message);
        }
    }

    private static final class Entry {
        final String method;
        final boolean anonymous;
        final Route route;

        Entry(String method, boolean anonymous, Route route) {
            this.method = method;
            this.anonymous = anonymous;
            this.route = route;
        }
    }

    final Store store;
    private final Map<String, Entry> routes = new LinkedHashMap<>();
    private final Pages pages;
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;
    /** Path of AppConfig.BASE_URL ("/" unless the base URL has a path); API paths follow it. */
    final String apiRoot;

    BackendServer() throws IOException {
        store = new Store();
        String root = URI.create(AppConfig.BASE_URL).getPath();
        apiRoot = root == null || root.isEmpty() ? "/" : root;
        AccountApi.install(this);
        ContentApi.install(this);
        OrderApi.install(this);
        pages = new Pages(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + server.apiRoot;
        // Object URLs in the path style the OSS SDK uses for an IP endpoint: host/bucket/key.
        server.store.objectBase = "http://127.0.0.1:" + server.port() + "/" + AppConfig.OSS_BUCKET_NAME + "/";
        // The new version's package, served at the upgrade URL of a "-3" reply (an APK is a zip).
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.welrelin.banban\"/>".getBytes(StandardCharsets.UTF_8));
        }
        String key = server.store.data.getAsJsonObject("upgrade").get("upgradeUrl").getAsString();
        server.store.objects.put(key, apk.toByteArray());
        server.store.objectTypes.put(key, "application/vnd.android.package-archive");
        return server;
    }

    /** The URL the app's AppConfig.BASE_URL should have, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Replies "-3" (with VersionCheckBean data) to every app whose version header is below this. */
    public void setMinVersion(int version) {
        synchronized (store) {
            store.minVersion = version;
        }
    }

    /** The package a "-3" reply points to (the object stored at its upgrade URL). */
    public byte[] upgradePackage() {
        synchronized (store) {
            return store.objects.get(store.data.getAsJsonObject("upgrade").get("upgradeUrl").getAsString());
        }
    }

    /** The online status a user set, by phone. */
    public String onlineStatus(String phone) {
        synchronized (store) {
            return store.userByPhone(phone).onlineStatus;
        }
    }

    /** The feedback texts a user sent, by phone, oldest first. */
    public List<String> feedback(String phone) {
        synchronized (store) {
            String id = store.userByPhone(phone).id;
            return store.feedback.stream().filter(f -> f.get("customerId").getAsString().equals(id))
                    .map(f -> f.get("content").getAsString()).collect(Collectors.toList());
        }
    }

    /** The rating text the order's client or servant sent with the comment, or null. */
    public String orderComment(String orderId, boolean byClient) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            return byClient ? o.clientComment : o.servantComment;
        }
    }

    /**
     * Stands in for the payment platform's notification: marks the payment with this trade number
     * paid and applies it (order paid, deposit paid). Returns false for an unknown or paid trade.
     */
    public boolean paymentResult(String tradeNo) {
        synchronized (store) {
            return OrderApi.applyPayment(store, tradeNo);
        }
    }

    /** Trade numbers of payments still waiting for a result, oldest first. */
    public List<String> unpaidTradeNos() {
        synchronized (store) {
            return store.payments.values().stream().filter(p -> !p.paid).map(p -> p.tradeNo).collect(Collectors.toList());
        }
    }

    /** Stands in for the back office: decides a service qualification application. */
    public boolean reviewQualification(String customerId, String serviceType, boolean passed) {
        synchronized (store) {
            Store.User u = store.users.get(customerId);
            Store.Qualification q = u == null ? null : u.qualifications.get(serviceType);
            if (q == null || !"underReview".equals(q.status)) {
                return false;
            }
            q.status = passed ? "passed" : "failed";
            store.message(u.id, "system", "", "认证结果", store.serviceName(serviceType)
                    + (passed ? "认证已通过" : "认证未通过"), "");
            return true;
        }
    }

    /** Stands in for the back office: pays a user a mission (task) reward, in fen. */
    public boolean missionReward(String customerId, long amount) {
        synchronized (store) {
            return OrderApi.missionReward(store, customerId, amount);
        }
    }

    /** Stands in for the back office for a servant reviewed earlier: gives the user a passed qualification (price in fen). */
    public void passQualification(String customerId, String serviceType, long price, int minLimit, String description) {
        synchronized (store) {
            Store.Qualification q = new Store.Qualification();
            q.price = price;
            q.minLimit = minLimit;
            q.description = description;
            q.status = "passed";
            store.user(customerId).qualifications.put(serviceType, q);
        }
    }

    /** The complaints received, oldest first: what the app sent, with reporterId and createTime. */
    public List<JsonObject> complaints() {
        synchronized (store) {
            return store.complaints.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** The last SMS code sent to a phone (type "" for register / bind phone), or null. */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.smsCodes.get(phone + "|" + (type == null ? "" : type));
        }
    }

    /** Whether the user with this phone holds a session token (logged in and not logged out). */
    public boolean signedIn(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u != null && u.token != null && store.tokens.containsKey(u.token);
        }
    }

    /** The last position {latitude, longitude} the user with this phone recorded, or null. */
    public double[] position(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u == null || !u.located ? null : new double[]{u.latitude, u.longitude};
        }
    }

    /**
     * Stands in for the back office sending a customer a message (type "order" or "system"); returns
     * the extraMap its push carries: {type: subClassification, relate: "<relate>$$<message id>"}.
     */
    public String sendMessage(String customerId, String type, String subClassification, String title, String relate) {
        synchronized (store) {
            Store.Message m = store.message(customerId, type, subClassification, title, title, relate);
            return json("type", subClassification, "relate", relate + "$$" + m.id).toString();
        }
    }

    /** Whether the message is read, or null when it is deleted. */
    public Boolean messageRead(String messageId) {
        synchronized (store) {
            Store.Message m = store.messages.get(messageId);
            return m == null ? null : m.read;
        }
    }

    /** Whether the customer has blocked the other one. */
    public boolean blocks(String customerId, String otherId) {
        synchronized (store) {
            return store.users.get(customerId).blocked.contains(otherId);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in running at " + server.baseUrl());
        System.out.println("Start the app with -D" + AppConfig.BASE_URL_PROPERTY + "=" + server.baseUrl()
                + " -D" + AppConfig.OSS_ENDPOINT_PROPERTY + "=http://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- routing

    void get(String path, Route route) {
        add("GET", path, false, route);
    }

    void post(String path, Route route) {
        add("POST", path, false, route);
    }

    /** An endpoint that also answers callers whose token is stale (login, register, SMS ...). */
    void anonymous(String method, String path, Route route) {
        add(method, path, true, route);
    }

    private void add(String method, String path, boolean anonymous, Route route) {
        if (routes.put(path, new Entry(method, anonymous, route)) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (pages.handle(ex, path)) {
                return;
            }
            if (!path.startsWith(apiRoot)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.substring(apiRoot.length());
            String tail = null;
            Entry entry = routes.get(rel);
            if (entry == null || rel.endsWith("/")) {
                entry = null;
                String best = null;
                for (Map.Entry<String, Entry> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && rel.startsWith(e.getKey()) && rel.length() > e.getKey().length()
                            && (best == null || e.getKey().length() > best.length())) {
                        best = e.getKey();
                    }
                }
                if (best != null) {
                    entry = routes.get(best);
                    tail = URLDecoder.decode(rel.substring(best.length()), "UTF-8");
                }
            }
            if (entry == null) {
                send(ex, 404, "text/plain", ("no endpoint " + rel).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply = api(ex, entry, rel, tail);
            JsonObject out = new JsonObject();
            out.addProperty("code", reply.code);
            out.addProperty("message", reply.message == null ? "" : reply.message);
            if (reply.data != null) {
                out.add("data", reply.data);
            }
            System.out.println("[server] " + ex.getRequestMethod() + " " + rel + " -> " + reply.code + " " + reply.message);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply api(HttpExchange ex, Entry entry, String rel, String tail) throws IOException {
        if (!entry.method.equals(ex.getRequestMethod())) {
            return new Reply("405", rel + " 只接受 " + entry.method + " 请求", null);
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String md5 = ex.getRequestHeaders().getFirst("md5");
        if ("POST".equals(entry.method) && md5 != null && !md5.isEmpty()
                && !md5.equalsIgnoreCase(MD5Util.getRequestBodyMD5(body))) {
            return new Reply("400", "请求校验失败", null);
        }
        JsonObject json;
        try {
            json = parseBody(body);
        } catch (RuntimeException e) {
            return new Reply("400", "请求格式错误", null);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String version = ex.getRequestHeaders().getFirst("version");
        synchronized (store) {
            if (store.minVersion > 0 && parseInt(version, 0) < store.minVersion) {
                JsonObject upgrade = store.data.getAsJsonObject("upgrade").deepCopy();
                upgrade.addProperty("upgradeUrl", "http://127.0.0.1:" + port() + "/" + upgrade.get("upgradeUrl").getAsString());
                return new Reply("-3", "请更新到最新版本", upgrade);
            }
            Store.User user = null;
            if (token != null && !token.isEmpty()) {
                String id = store.tokens.get(token);
                user = id == null ? null : store.users.get(id);
                if (user == null && !entry.anonymous) {
                    return new Reply("-2", "登录已失效，请重新登录", null);
                }
            }
            Req req = new Req(this, json, tail, query(ex.getRequestURI().getRawQuery()), user);
            try {
                Object result = entry.route.call(req);
                if (user != null) {
                    user.lastActive = System.currentTimeMillis();
                }
                if (result instanceof Reply) {
                    return (Reply) result;
                }
                return new Reply("0", "成功", result == null ? null : GSON.toJsonTree(result));
            } catch (Fail f) {
                return new Reply(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return new Reply("500", "服务器错误：" + e, null);
            }
        }
    }

    /** POST bodies are the Base64 of the JSON; a raw JSON body is accepted too. */
    static JsonObject parseBody(String body) {
        if (body.isEmpty()) {
            return new JsonObject();
        }
        String text = body.startsWith("{") ? body
                : new String(Base64.getMimeDecoder().decode(body.replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                out.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The items newest (last added) first. */
    static <T> Stream<T> newest(Collection<T> items) {
        List<T> out = new ArrayList<>(items);
        Collections.reverse(out);
        return out.stream();
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- request

    /** One API request: its JSON body (empty for GET), path tail, query and caller. */
    static final class Req {
        final BackendServer server;
        final Store store;
        final JsonObject body;
        /** What follows a prefix route's path (an id, a phone, an action), URL-decoded. */
        final String tail;
        final Map<String, String> query;
        private final Store.User user;

        Req(BackendServer server, JsonObject body, String tail, Map<String, String> query, Store.User user) {
            this.server = server;
            this.store = server.store;
            this.body = body;
            this.tail = tail;
            this.query = query;
            this.user = user;
        }

        /** The logged-in caller; "-2" when there is none. */
        Store.User user() {
            if (user == null) {
                throw new Fail("-2", "请先登录");
            }
            return user;
        }

        Store.User userOrNull() {
            return user;
        }

        boolean has(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        /** A string field, or null when missing / empty. */
        String str(String key) {
            if (!has(key)) {
                return null;
            }
            JsonElement e = body.get(key);
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        String need(String key, String what) {
            String s = str(key);
            failIf(s == null, "请填写" + what);
            return s;
        }

        /** A field that is "all" (AppConfig.ENUM_VALUE_ALL) counts as missing. */
        String filter(String key) {
            String s = str(key);
            return s == null || AppConfig.ENUM_VALUE_ALL.equals(s) ? null : s;
        }

        int num(String key, int def) {
            return parseInt(str(key), def);
        }

        double dbl(String key) {
            try {
                return has(key) ? Double.parseDouble(str(key)) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A list of strings; a JSON array of strings or of {code, ...} objects, or one string. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return out;
            }
            if (!e.isJsonArray()) {
                out.add(e.getAsString());
                return out;
            }
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("code")) {
                    out.add(item.getAsJsonObject().get("code").getAsString());
                } else if (item.isJsonPrimitive() && !item.getAsString().trim().isEmpty()) {
                    out.add(item.getAsString().trim());
                }
            }
            return out;
        }

        JsonArray array(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        Object page(Stream<?> items) {
            return page(items.collect(Collectors.toList()));
        }

        /** One page of items as {list, totalPage}; an empty page is a "1" reply. */
        Object page(List<?> items) {
            int pageSize = Math.max(1, num("pageSize", 10));
            int pageNow = Math.max(1, num("pageNow", 1));
            int totalPage = (items.size() + pageSize - 1) / pageSize;
            int from = (pageNow - 1) * pageSize;
            if (from >= items.size()) {
                return empty("暂无数据");
            }
            JsonObject out = new JsonObject();
            out.add("list", GSON.toJsonTree(items.subList(from, Math.min(items.size(), from + pageSize))));
            out.addProperty("totalPage", totalPage);
            return out;
        }
    }
}
