package com.welrelin.banban.server;

/*
 * Stands in for the app's backend: the in-memory state of the stand-in server, and the reference
 * data only the backend defines (read from data.json beside this file).
 */

import com.google.gson.*;
import com.welrelin.banban.base.AppConfig;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

/** All state; every access happens while holding the Store's lock. */
final class Store {

    static final String DATA_PROPERTY = "banban.server.data";
    static final String DATA_FILE = "stubs/server/com/welrelin/banban/server/data.json";

    final JsonObject data;
    int minVersion;
    private long seq = 1000;
    final Random random = new Random();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** "phone|type" -> last code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Collocation> collocations = new LinkedHashMap<>();
    final Map<String, SeekHelp> seekHelps = new LinkedHashMap<>();
    final Map<String, Item> wardrobe = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<Flow> flows = new ArrayList<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** Uploaded objects by key. */
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    /** Base of object URLs in replies (host/bucket/), set when the server starts. */
    String objectBase = "";

    static final class User {
        String id, phone, password, token, rongCloudToken;
        String nickname = "", sex = "", icon = "", completeIcon = "", hometown = "", constellation = "", job = "";
        String birthday = "", height = "", weight = "", income = "", sign = "", others = "", lastLoginDate = "";
        String onlineStatus = AppConfig.ENUM_VALUE_ONLINE;
        JsonArray style = new JsonArray(), favoriteBusinessCircle = new JsonArray();
        List<String> tags = new ArrayList<>(), books = new ArrayList<>(), songs = new ArrayList<>();
        List<String> movies = new ArrayList<>(), sports = new ArrayList<>(), album = new ArrayList<>();
        Set<String> following = new LinkedHashSet<>(), followers = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        Set<String> thirdParty = new LinkedHashSet<>();
        boolean platform;
        long lastActive = System.currentTimeMillis();
        double latitude, longitude;
        boolean located;
        String realName, idCardNumber, idCardImage;
        boolean faceVerified, depositPaid, depositRefunding;
        String depositTradeNo;
        Map<String, Qualification> qualifications = new LinkedHashMap<>();
        long remainIncome, withdrawIncome;
        String withdrawAccount = "";
        /** Scores received as a servant: each a map of score name -> value. */
        List<Map<String, Double>> scores = new ArrayList<>();
    }

    /** One service qualification (consult / accompany / guide) of a servant. */
    static final class Qualification {
        String status = "notApplied";
        long price;
        int minLimit = 1, unitMinutes = 60;
        String description = "", attention = "";
        int sold;
    }

    static final class Collocation {
        String id, ownerId, title, type, channel, style, ownerRole, description = "";
        long createdAt;
        JsonArray detail = new JsonArray();
        Set<String> likes = new LinkedHashSet<>();
        int pageViews;
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String id, userId, content, replyTo;
        long createdAt;
    }

    static final class SeekHelp {
        String id, ownerId, title, channel = AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC;
        List<String> pics = new ArrayList<>();
        long createdAt;
        List<Answer> answers = new ArrayList<>();
    }

    static final class Answer {
        String id, ownerId, answer;
        long createdAt;
        Set<String> likes = new LinkedHashSet<>();
    }

    static final class Item {
        String id, customerId, mainPic, classification, classificationDes, tag, tagDes, season, seasonDes;
        long createdAt;
    }

    static final class Order {
        String id, orderSn, clientId, servantId, serviceType, status;
        String appointmentTime = "", serviceAddress = "", buyerRemark = "", clientComment, servantComment, unit;
        long unitPrice, payable, paid;
        int unitMinutes, quantity;
        long createdAt;
        /** applyStartService / applyEndService waiting for the client's confirmation. */
        boolean startApplied, endApplied, clientCommented, servantCommented, settled;
        Set<String> deletedBy = new LinkedHashSet<>();
    }

    static final class Payment {
        String tradeNo, kind, refId, customerId, platform;
        long amount, createdAt;
        boolean paid;
    }

    static final class Flow {
        String id, customerId, type, sourceType, orderType = "", orderSn = "", platform = "", withdrawPlatform = "";
        String verifyStatus = "";
        long amount, createdAt;
    }

    static final class Message {
        String id, customerId, type, subClassification, title, body, relate;
        boolean read;
        long createdAt;
    }

    Store() throws IOException {
        data = loadData();
        // The pictures data.json keeps (Base64 PNG under "objects") are served like uploads.
        for (Map.Entry<String, JsonElement> e : object("objects").entrySet()) {
            objects.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            objectTypes.put(e.getKey(), "image/png");
        }
    }

    private static JsonObject loadData() throws IOException {
        String override = System.getProperty(DATA_PROPERTY);
        if (override != null) {
            return parse(Files.readAllBytes(new File(override).toPath()));
        }
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        // The test build does not copy resources from stubs/server, so the source file is read.
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, DATA_FILE);
            if (f.isFile()) {
                return parse(Files.readAllBytes(f.toPath()));
            }
        }
        throw new IOException("data.json not found (class path, " + DATA_FILE + " or -D" + DATA_PROPERTY + ")");
    }

    private static JsonObject parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A loadable URL for an object key the app uploaded; URLs are kept as they are. */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.contains("://")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        return objectBase + (keyOrUrl.startsWith("/") ? keyOrUrl.substring(1) : keyOrUrl);
    }

    /** Reference data: an array under a key of data.json (empty when absent). */
    JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The name data.json gives a code in a {code, name} list, or null. */
    String nameOf(String listKey, String code) {
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("code").getAsString().equals(code)) {
                return o.get("name").getAsString();
            }
        }
        return null;
    }

    String serviceName(String serviceType) {
        JsonElement e = object("serviceTypes").get(serviceType);
        return e == null ? serviceType : e.getAsJsonObject().get("name").getAsString();
    }

    User user(String id) {
        User u = users.get(id);
        BackendServer.failIf(u == null, "用户不存在");
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Stores a push message for a customer (the push channel itself is not part of this server). */
    Message message(String customerId, String type, String subClassification, String title, String body,
                    String relate) {
        Message m = new Message();
        m.id = nextId("m");
        m.customerId = customerId;
        m.type = type;
        m.subClassification = subClassification;
        m.title = title;
        m.body = body;
        m.relate = relate;
        m.createdAt = System.currentTimeMillis();
        messages.put(m.id, m);
        return m;
    }

    /** Checks and uses up an SMS code. */
    void useSmsCode(String phone, String type, String code) {
        String key = phone + "|" + (type == null ? "" : type);
        BackendServer.failIf(code == null || !code.equals(smsCodes.get(key)), "验证码错误");
        smsCodes.remove(key);
    }
}
