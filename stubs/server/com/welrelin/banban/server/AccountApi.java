package com.welrelin.banban.server;

/*
 * Stands in for the app's backend: accounts (SMS codes, register, login, third-party login, bind
 * phone, passwords, profile, follow, customer lists, verification, position), the authentication
 * centre, complaints and blocks, feedback and business circles.
 */

import com.google.gson.*;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.server.BackendServer.Req;
import com.welrelin.banban.server.Store.User;
import com.welrelin.banban.utils.MD5Util;

import java.time.LocalDate;
import java.time.Period;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.*;

import static com.welrelin.banban.server.BackendServer.fail;
import static com.welrelin.banban.server.BackendServer.failIf;
import static com.welrelin.banban.server.BackendServer.json;
import static com.welrelin.banban.server.BackendServer.newest;
import static com.welrelin.banban.server.BackendServer.ok;

final class AccountApi {

    private static final List<String> SERVICE_TYPES = Arrays.asList("consult", "accompany", "guide");

    static void install(BackendServer s) {
        s.anonymous("GET", AppConfig.CUSTOMER_SMS, AccountApi::sms);
        s.anonymous("POST", AppConfig.CUSTOMER_REGISTER, AccountApi::register);
        s.anonymous("POST", AppConfig.CUSTOMER_LOGIN, AccountApi::login);
        s.anonymous("POST", AppConfig.CUSTOMER_LOGIN_THIRDPARTY, AccountApi::thirdPartyLogin);
        s.anonymous("POST", AppConfig.CUSTOMER_PASSWORD_FORGET, AccountApi::forgetPassword);
        s.anonymous("GET", AppConfig.CUSTOMER_LOGOUT, r -> {
            User u = r.userOrNull();
            if (u != null) {
                r.store.tokens.remove(u.token);
                u.token = null;
            }
            return ok("已退出登录");
        });
        s.get(AppConfig.CUSTOMER_DETAIL, r -> userInfo(r.store, r.store.user(r.tail), r.userOrNull()));
        s.post(AppConfig.MODIFY_CUSTOMER_DETAIL, AccountApi::modify);
        s.post(AppConfig.CUSTOMER_LIST, AccountApi::customerList);
        s.post(AppConfig.CUSTOMER_FOLLOWED, r -> {
            User me = r.user();
            return r.page(newest(circle(r, me)).map(id -> customer(r.store, r.store.users.get(id), me, null)));
        });
        s.get(AppConfig.CUSTOMER_FOLLOW_OPERATE, r -> {
            User me = r.user();
            User other = r.store.user(r.tail);
            failIf(other == me, "不能关注自己");
            if (me.following.remove(other.id)) {
                other.followers.remove(me.id);
                return ok("已取消关注");
            }
            me.following.add(other.id);
            other.followers.add(me.id);
            return ok("关注成功");
        });
        s.post(AppConfig.CUSTOMER_VERIFY, AccountApi::verify);
        s.post(AppConfig.POSITION_RECORD, r -> {
            User me = r.user();
            failIf(!r.has("latitude") || !r.has("longitude"), "缺少位置");
            me.latitude = r.dbl("latitude");
            me.longitude = r.dbl("longitude");
            me.located = true;
            return ok("位置已记录");
        });
        s.get(AppConfig.AUTHENTICATION_HOMEPAGE, r -> authentication(r.store, r.user()));
        s.get(AppConfig.CUSTOMERCOMPLAINT_ACCUSATIONREASON, r -> {
            JsonElement reasons = r.store.object("accusationReasons").get(r.tail);
            failIf(reasons == null, "未知的举报类型");
            return reasons;
        });
        s.post(AppConfig.CUSTOMERCOMPLAINT_ACCUSATION, AccountApi::accusation);
        s.get(AppConfig.CUSTOMERCOMPLAINT_BLOCK, r -> {
            User other = r.store.user(r.tail);
            failIf(other == r.user(), "不能屏蔽自己");
            r.user().blocked.add(other.id);
            return ok("屏蔽成功");
        });
        s.get(AppConfig.CUSTOMERCOMPLAINT_UNBLOCK, r -> {
            r.user().blocked.remove(r.store.user(r.tail).id);
            return ok("取消屏蔽成功");
        });
        s.post(AppConfig.AUXILIARY_FEEDBACK, r -> {
            r.store.feedback.add(json("customerId", r.user().id, "content", r.need("content", "反馈内容"),
                    "createTime", Store.time(System.currentTimeMillis())));
            return ok("感谢您的反馈");
        });
        s.post(AppConfig.BUSINESSCIRCLE_LIST, r -> {
            // Every city with its circles, the asked-for city first.
            List<JsonElement> out = new ArrayList<>();
            r.store.list("businessCircles").forEach(out::add);
            out.sort(Comparator.comparing(c -> !c.getAsJsonObject().get("code").getAsString().equals(r.str("cityCode"))));
            return out;
        });
    }

    // ---------------------------------------------------------------- sign-in

    private static Object sms(Req r) {
        String type = r.query.containsKey("type") ? r.query.get("type") : "";
        String phone = r.tail.trim();
        if ("withdraw".equals(type)) {
            // ExtractMoneyActivity sends the code to the text of its Alipay-account field.
            failIf(phone.isEmpty(), "请填写账号");
        } else if (!phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        User existing = r.store.userByPhone(phone);
        failIf(type.isEmpty() && existing != null, "该手机号已注册");
        failIf("forgetPassword".equals(type) && existing == null, "该手机号未注册");
        String code = String.format("%06d", r.store.random.nextInt(1000000));
        r.store.smsCodes.put(phone + "|" + type, code);
        System.out.println("[server] SMS code for " + phone + " (type '" + type + "'): " + code);
        return ok("验证码已发送", json("phone", phone, "type", type, "verifyCode", code));
    }

    private static Object register(Req r) {
        String phone = r.need("phone", "手机号");
        String password = r.need("password", "密码");
        failIf(r.store.userByPhone(phone) != null, "该手机号已注册");
        r.store.useSmsCode(phone, "", r.str("verifyCode"));
        User u = newUser(r.store);
        u.phone = phone;
        u.password = password.toLowerCase();
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        for (JsonElement p : r.store.list("platformAccounts")) {
            u.platform |= p.getAsString().equals(phone);
        }
        return ok("注册成功", signIn(r.store, u));
    }

    private static Object login(Req r) {
        User u = r.store.userByPhone(r.need("phone", "手机号"));
        failIf(u == null || u.password == null || !u.password.equalsIgnoreCase(r.need("password", "密码")), "手机号或密码错误");
        return ok("登录成功", signIn(r.store, u));
    }

    private static Object thirdPartyLogin(Req r) {
        String key = r.need("platformType", "登录平台") + ":" + r.need("openid", "openid");
        for (User u : r.store.users.values()) {
            if (u.thirdParty.contains(key)) {
                return ok("登录成功", signIn(r.store, u));
            }
        }
        User u = newUser(r.store);
        u.thirdParty.add(key);
        u.phone = "";
        u.nickname = r.has("name") ? r.str("name") : "用户" + u.id;
        u.icon = u.completeIcon = r.has("iconurl") ? r.str("iconurl") : "";
        String gender = r.has("unionGender") ? r.str("unionGender") : "";
        u.sex = gender.equals("男") || gender.equalsIgnoreCase("m") || gender.equals(AppConfig.ENUM_MALE) ? AppConfig.ENUM_MALE
                : gender.equals("女") || gender.equalsIgnoreCase("f") || gender.equals(AppConfig.ENUM_FEMALE) ? AppConfig.ENUM_FEMALE : "";
        return ok("登录成功", signIn(r.store, u));
    }

    private static Object forgetPassword(Req r) {
        String phone = r.need("phone", "手机号");
        User u = r.store.userByPhone(phone);
        failIf(u == null, "该手机号未注册");
        String password = r.need("newPassword", "新密码");
        r.store.useSmsCode(phone, "forgetPassword", r.str("verifyCode"));
        // The app sends this one in plain text (login and register send its MD5).
        u.password = MD5Util.getStringMD5(password);
        return ok("密码修改成功");
    }

    private static User newUser(Store store) {
        User u = new User();
        u.id = store.nextId("");
        u.rongCloudToken = u.id + "@" + UUID.randomUUID();
        store.users.put(u.id, u);
        return u;
    }

    /** A new token for the user (older ones stop working) and the profile with it. */
    private static JsonObject signIn(Store store, User u) {
        if (u.token != null) {
            store.tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(u.token, u.id);
        u.lastLoginDate = Store.time(System.currentTimeMillis());
        u.lastActive = System.currentTimeMillis();
        return userInfo(store, u, u);
    }

    // ---------------------------------------------------------------- profile

    /** My circle by the "type" MyCircle sends: "customer_followed" my fans, "customer_follow" the people I follow. */
    static Set<String> circle(Req r, User me) {
        String type = r.need("type", "类型");
        failIf(!type.equals("customer_followed") && !type.equals("customer_follow"), "未知的类型：" + type);
        return type.equals("customer_followed") ? me.followers : me.following;
    }

    /** UserInfoBean: the whole profile; the token and phone only for the user themself. */
    static JsonObject userInfo(Store st, User u, User viewer) {
        boolean self = viewer == u;
        List<String> album = new ArrayList<>();
        for (String a : u.album) {
            album.add(st.url(a));
        }
        return json("id", u.id, "token", self ? u.token : "", "rongCloudToken", self ? u.rongCloudToken : "",
                "phone", self ? u.phone : "", "nickname", u.nickname, "sex", u.sex, "icon", st.url(u.icon),
                "completeIcon", st.url(u.completeIcon), "hometown", u.hometown, "constellation", u.constellation,
                "job", u.job, "birthday", u.birthday, "height", u.height, "weight", u.weight, "age", age(u.birthday),
                "income", u.income, "sign", u.sign, "others", u.others, "lastLoginDate", u.lastLoginDate,
                "followedCount", String.valueOf(u.followers.size()), "followCount", String.valueOf(u.following.size()),
                "integrityRungs", String.valueOf(integrity(u)), "isPassedFaceVerify", yes(u.faceVerified),
                "isFollow", yes(viewer != null && viewer.following.contains(u.id)), "style", u.style, "tags", u.tags,
                "books", u.books, "songs", u.songs, "movies", u.movies, "sports", u.sports,
                "favoriteBusinessCircle", u.favoriteBusinessCircle, "album", album, "serviceProvided", serviceProvided(u));
    }

    /** CustomerBean: one row of a customer list. */
    static JsonObject customer(Store st, User u, User viewer, String distance) {
        return json("id", u.id, "icon", st.url(u.icon), "nickname", u.nickname, "sex", u.sex, "sign", u.sign,
                "distance", distance == null ? "" : distance, "lastActiveTimeInterval", interval(u.lastActive),
                "isFollow", yes(viewer != null && viewer.following.contains(u.id)), "style", u.style);
    }

    static String yes(boolean b) {
        return b ? AppConfig.ENUM_VALUE_YES : AppConfig.ENUM_VALUE_NO;
    }

    static List<String> serviceProvided(User u) {
        return SERVICE_TYPES.stream().filter(t -> u.qualifications.containsKey(t) && "passed".equals(u.qualifications.get(t).status))
                .collect(Collectors.toList());
    }

    /** Integrity level: one rung each for identity verified, deposit paid, a passed qualification. */
    static int integrity(User u) {
        return (u.faceVerified ? 1 : 0) + (u.depositPaid ? 1 : 0) + (serviceProvided(u).isEmpty() ? 0 : 1);
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Math.max(0, Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String interval(long when) {
        long minutes = (System.currentTimeMillis() - when) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }

    /** MODIFY_CUSTOMER_DETAIL: a partial update with the keys the caller sends; replies the profile. */
    private static Object modify(Req r) {
        User u = r.user();
        Store st = r.store;
        if (r.has("phone")) {
            String phone = r.str("phone");
            User other = st.userByPhone(phone);
            failIf(other != null && other != u, "该手机号已被其他账号使用");
            st.useSmsCode(phone, "", r.str("verifyCode"));
            u.phone = phone;
            u.password = r.need("password", "密码").toLowerCase();
        }
        if (r.body.has("style")) {
            u.style = enums(r.array("style"), code -> st.nameOf("styles", code), "风格");
        }
        if (r.body.has("favoriteBusinessCircle")) {
            u.favoriteBusinessCircle = enums(r.array("favoriteBusinessCircle"), code -> circle(st, code)[0], "商圈");
        }
        for (String key : new String[]{"nickname", "hometown", "others", "sign", "constellation", "job", "income"}) {
            if (r.body.has(key)) {
                String v = r.str(key) == null ? "" : r.str(key);
                failIf("nickname".equals(key) && v.isEmpty(), "昵称不能为空");
                set(u, key, v);
            }
        }
        if (r.has("icon")) {
            u.icon = key(st, r.str("icon"));
            u.completeIcon = r.has("completeIcon") ? key(st, r.str("completeIcon")) : u.icon;
        }
        if (r.has("sex")) {
            String sex = r.str("sex");
            failIf(!sex.equals(AppConfig.ENUM_MALE) && !sex.equals(AppConfig.ENUM_FEMALE), "性别不正确");
            u.sex = sex;
        }
        if (r.has("weight")) {
            u.weight = range(r.str("weight"), 30, 150, "体重");
        }
        if (r.has("height")) {
            u.height = range(r.str("height"), 100, 230, "身高");
        }
        if (r.has("birthday")) {
            String b = r.str("birthday");
            failIf(!b.matches("\\d{4}-\\d{2}-\\d{2}") || age(b).isEmpty(), "生日格式不正确");
            u.birthday = b;
        }
        if (r.has("onlineStatus")) {
            String s = r.str("onlineStatus");
            failIf(!Arrays.asList(AppConfig.ENUM_VALUE_ONLINE, AppConfig.ENUM_VALUE_OFFLINE, AppConfig.ENUM_VALUE_FREE).contains(s), "在线状态不正确");
            u.onlineStatus = s;
            return ok("修改成功");
        }
        for (String key : new String[]{"tags", "books", "songs", "movies", "sports", "album"}) {
            if (r.body.has(key)) {
                List<String> values = new ArrayList<>();
                for (String v : r.list(key)) {
                    values.add("album".equals(key) ? key(st, v) : v);
                }
                set(u, key, values);
            }
        }
        return ok("修改成功", userInfo(st, u, u));
    }

    /** [{code, name, checked?}] as sent -> [{code, name}] with the names the server knows. */
    private static JsonArray enums(JsonArray sent, Function<String, String> names, String what) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            String code = e.isJsonObject() ? e.getAsJsonObject().get("code").getAsString() : e.getAsString();
            String name = names.apply(code);
            failIf(name == null, "未知的" + what + "：" + code);
            out.add(json("code", code, "name", name));
        }
        return out;
    }

    /** {name, city code} of a business circle, or {null, ""}. */
    static String[] circle(Store st, String code) {
        for (JsonElement c : st.list("businessCircles")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("businessCircle")) {
                if (b.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return new String[]{b.getAsJsonObject().get("name").getAsString(), c.getAsJsonObject().get("code").getAsString()};
                }
            }
        }
        return new String[]{null, ""};
    }

    /** Turns one of the server's own object URLs back into its key (the app re-sends album URLs). */
    static String key(Store st, String value) {
        return value.startsWith(st.objectBase) && !st.objectBase.isEmpty() ? value.substring(st.objectBase.length()) : value;
    }

    private static String range(String value, int min, int max, String what) {
        int v = BackendServer.parseInt(value, -1);
        failIf(v < min || v > max, what + "超出范围");
        return String.valueOf(v);
    }

    /** Sets one of the user's plain profile fields by its name (the same name as in UserInfoBean). */
    private static void set(User u, String field, Object value) {
        try {
            User.class.getDeclaredField(field).set(u, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- lists, verification

    private static Object customerList(Req r) {
        User me = r.userOrNull();
        Store st = r.store;
        boolean near = "near".equals(r.str("type"));
        boolean located = r.has("latitude") && r.has("longitude") && (r.dbl("latitude") != 0 || r.dbl("longitude") != 0);
        String serviceType = r.filter("serviceType");
        String sex = r.filter("sex");
        String online = r.filter("onlineStatus");
        String city = r.filter("cityCode");
        List<String> styles = r.list("style");
        List<String> circles = r.list("businessCircleCodes");
        circles.remove(AppConfig.ENUM_VALUE_ALL);
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u == me || u.platform || (me != null && (me.blocked.contains(u.id) || u.blocked.contains(me.id)))
                    || (serviceType != null && !serviceProvided(u).contains(serviceType))
                    || (sex != null && !sex.equals(u.sex))
                    || (online != null && !online.equals(u.onlineStatus))
                    || (!styles.isEmpty() && !anyCode(u.style, styles))
                    || (!circles.isEmpty() && !anyCode(u.favoriteBusinessCircle, circles))
                    || (near && (!located || !u.located))) {
                continue;
            }
            if (!near && city != null) {
                boolean inCity = false;
                for (JsonElement c : u.favoriteBusinessCircle) {
                    inCity |= city.equals(circle(st, c.getAsJsonObject().get("code").getAsString())[1]);
                }
                if (!inCity) {
                    continue;
                }
            }
            found.add(u);
        }
        double lat = r.dbl("latitude"), lng = r.dbl("longitude");
        if (near) {
            found.sort(Comparator.comparingDouble(u -> metres(lat, lng, u.latitude, u.longitude)));
        } else {
            found.sort((a, b) -> Long.compare(b.lastActive, a.lastActive));
        }
        List<JsonObject> out = new ArrayList<>();
        for (User u : found) {
            String distance = null;
            if (located && u.located) {
                double m = metres(lat, lng, u.latitude, u.longitude);
                distance = m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
            }
            out.add(customer(st, u, me, distance));
        }
        return r.page(out);
    }

    static boolean anyCode(JsonArray enums, List<String> codes) {
        for (JsonElement e : enums) {
            if (codes.contains(e.getAsJsonObject().get("code").getAsString())) {
                return true;
            }
        }
        return false;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Object verify(Req r) {
        User u = r.user();
        String name = r.need("name", "姓名");
        String id = r.need("idCardNumber", "身份证号").toUpperCase();
        String image = r.need("imageUrl", "证件照片");
        failIf(!validIdCard(id), "身份证号不正确");
        u.realName = name;
        u.idCardNumber = id;
        u.idCardImage = key(r.store, image);
        u.faceVerified = true;
        return ok("认证成功");
    }

    /** An 18-character resident ID number with a correct check character (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** AuthenticationResultBean. */
    static JsonObject authentication(Store st, User u) {
        JsonObject o = json("isPassedIntegrityRungs", yes(u.faceVerified && u.depositPaid),
                "isPassedFaceVerify", yes(u.faceVerified), "isPayedCashDeposit", yes(u.depositPaid),
                "isCanApplyRefundCashDeposit", yes(u.depositPaid && !u.depositRefunding && !OrderApi.hasOpenOrders(st, u)),
                "cashDepositRefundProcessingStatus", u.depositRefunding ? "processing" : "");
        for (String type : SERVICE_TYPES) {
            Store.Qualification q = u.qualifications.get(type);
            o.addProperty(type + "VerifyStatus", q == null ? "notApplied" : q.status);
        }
        return o;
    }

    private static Object accusation(Req r) {
        User me = r.user();
        String type = r.need("type", "举报类型");
        JsonElement reasons = r.store.object("accusationReasons").get(type);
        failIf(reasons == null, "未知的举报类型");
        String reason = r.need("reasonCode", "举报原因");
        boolean known = false;
        for (JsonElement e : reasons.getAsJsonArray()) {
            known |= e.getAsJsonObject().get("code").getAsString().equals(reason);
        }
        failIf(!known, "未知的举报原因");
        String relateId = r.str("relateId");
        if (relateId != null && !("order".equals(type) ? r.store.orders.containsKey(relateId)
                : "customer".equals(type) ? r.store.users.containsKey(relateId) : r.store.collocations.containsKey(relateId))) {
            throw fail("举报对象不存在");
        }
        JsonObject c = r.body.deepCopy();
        c.addProperty("reporterId", me.id);
        c.addProperty("createTime", Store.time(System.currentTimeMillis()));
        r.store.complaints.add(c);
        return ok("举报成功，我们会尽快处理");
    }

}
