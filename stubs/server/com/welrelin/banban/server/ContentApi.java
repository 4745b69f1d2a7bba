package com.welrelin.banban.server;

/*
 * Stands in for the app's backend: collocations (lists, styles, likes, comments, follow feed,
 * channels), the wardrobe, seek-help questions and answers, and the discover template.
 */

import com.google.gson.*;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.server.BackendServer.Req;
import com.welrelin.banban.server.Store.Answer;
import com.welrelin.banban.server.Store.Collocation;
import com.welrelin.banban.server.Store.Item;
import com.welrelin.banban.server.Store.SeekHelp;
import com.welrelin.banban.server.Store.User;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.welrelin.banban.server.AccountApi.yes;
import static com.welrelin.banban.server.BackendServer.empty;
import static com.welrelin.banban.server.BackendServer.fail;
import static com.welrelin.banban.server.BackendServer.failIf;
import static com.welrelin.banban.server.BackendServer.json;
import static com.welrelin.banban.server.BackendServer.newest;
import static com.welrelin.banban.server.BackendServer.ok;

final class ContentApi {

    static void install(BackendServer s) {
        s.post(AppConfig.DRESSCOLLOCATION_LIST, ContentApi::collocationList);
        s.post(AppConfig.DRESSCOLLOCATION_FOLLOW, r -> {
            User me = r.user();
            return r.page(newest(r.store.collocations.values())
                    .filter(c -> AccountApi.circle(r, me).contains(c.ownerId) && !me.blocked.contains(c.ownerId)).map(c -> view(r.store, c, me)));
        });
        s.get(AppConfig.DRESSCOLLOCATION_STYLES, r -> r.store.list("styles"));
        s.get(AppConfig.DRESSCOLLOCATION_SPOOF, r -> r.store.list("spoofStyles"));
        s.get(AppConfig.DRESSCOLLOCATION_FASHIONMASTER, r -> r.store.list("fashionMasterStyles"));
        s.get(AppConfig.DRESSCOLLOCATION_LIKE, r -> like(collocation(r.store, r.tail).likes, r.user(), true));
        s.get(AppConfig.DRESSCOLLOCATION_DISLIKE, r -> like(collocation(r.store, r.tail).likes, r.user(), false));
        s.post(AppConfig.DRESSCOLLOCATION_COMMENT, r -> {
            comment(r.store, r.user(), collocation(r.store, r.need("documentId", "搭配")), r.need("content", "评论内容"),
                    r.str("replyCommentId"));
            return ok("评论成功");
        });

        s.get(AppConfig.DRESSMANAGER_CONFIG, r -> r.store.object("wardrobe"));
        s.get(AppConfig.DRESSMANAGER_AGGREGATE, ContentApi::aggregate);
        s.post(AppConfig.DRESSMANAGER_CLASSIFICATION, r -> {
            User me = r.user();
            String classification = r.need("classification", "分类");
            return r.page(newest(r.store.wardrobe.values())
                    .filter(i -> i.customerId.equals(me.id) && i.classification.equals(classification)).map(i -> item(r.store, i)));
        });
        s.post(AppConfig.DRESSMANAGER_CREATE, ContentApi::createItem);
        s.post(AppConfig.DRESSMANAGER_DELETE, r -> {
            Item i = r.store.wardrobe.get(r.need("id", "衣物"));
            failIf(i == null || !i.customerId.equals(r.user().id), "衣物不存在");
            r.store.wardrobe.remove(i.id);
            return ok("删除成功");
        });

        s.post(AppConfig.SEEKHELP_LIST, r -> {
            String channel = r.filter(AppConfig.ENUM_VALUE_CHANNEL);
            return r.page(newest(r.store.seekHelps.values())
                    .filter(h -> channel == null || channel.equals(h.channel)).map(h -> question(r.store, h, r.userOrNull())));
        });
        s.post(AppConfig.SEEKHELP_DETAIL, r -> {
            User me = r.userOrNull();
            return r.page(newest(seekHelp(r.store, r.need("seekHelpId", "求助")).answers).map(a -> {
                User owner = r.store.users.get(a.ownerId);
                return json("id", a.id, "answer", a.answer, "createTime", Store.time(a.createdAt),
                        "ownerIcon", r.store.url(owner.icon), "ownerName", owner.nickname, "likes", a.likes.size(),
                        "isCurrentUserLike", yes(me != null && a.likes.contains(me.id)));
            }));
        });
        s.post(AppConfig.SEEKHELP_PUBLISH, r -> {
            SeekHelp h = new SeekHelp();
            h.ownerId = r.user().id;
            h.title = r.need("title", "问题");
            for (String p : r.list("pics")) {
                h.pics.add(AccountApi.key(r.store, p));
            }
            failIf(h.pics.size() > 9, "最多9张图片");
            h.id = r.store.nextId("h");
            h.createdAt = System.currentTimeMillis();
            r.store.seekHelps.put(h.id, h);
            return ok("发布成功");
        });
        s.post(AppConfig.SEEKHELP_ANSWER, r -> {
            User me = r.user();
            SeekHelp h = seekHelp(r.store, r.need("seekHelpId", "求助"));
            Answer a = new Answer();
            a.id = r.store.nextId("a");
            a.ownerId = me.id;
            a.answer = r.need("answer", "回答");
            a.createdAt = System.currentTimeMillis();
            h.answers.add(a);
            if (!h.ownerId.equals(me.id)) {
                r.store.message(h.ownerId, "system", "seekHelpAnswer", "你的求助有了新回答", a.answer, h.id + "_" + a.id);
            }
            return ok("回答成功");
        });
        s.get(AppConfig.SEEKHELP_ANSWER_LIKE, r -> like(answer(r.store, r.tail).likes, r.user(), true));
        s.get(AppConfig.SEEKHELP_ANSWER_DISLIKE, r -> like(answer(r.store, r.tail).likes, r.user(), false));
        s.get(AppConfig.SEEKHELP_DELETE, r -> {
            SeekHelp h = seekHelp(r.store, r.tail);
            failIf(!h.ownerId.equals(r.user().id), "只能删除自己的求助");
            r.store.seekHelps.remove(h.id);
            return ok("删除成功");
        });

        s.get(AppConfig.TEMPLATE_FIND, ContentApi::template);
    }

    /** Like (or take back a like) for a collocation or an answer. */
    private static Object like(Set<String> likes, User me, boolean like) {
        failIf(like ? !likes.add(me.id) : !likes.remove(me.id), like ? "已经点过赞了" : "还没有点赞");
        return ok(like ? "点赞成功" : "已取消点赞");
    }

    // ---------------------------------------------------------------- collocations

    static Collocation collocation(Store st, String id) {
        Collocation c = id == null ? null : st.collocations.get(id);
        failIf(c == null, "搭配不存在");
        return c;
    }

    /** Creates a collocation (the H5 editor's form). Images are [{imageUrl, imageWidth, imageHeight}]. */
    static Collocation create(Store st, User owner, String title, String description, String type, String channel,
                              String style, JsonArray detail) {
        failIf(title == null || title.trim().isEmpty(), "请填写标题");
        failIf(detail.size() == 0, "请至少上传一张图片");
        failIf(style != null && !style.isEmpty() && st.nameOf("styles", style) == null && !isChannelStyle(st, style), "未知的风格");
        Collocation c = new Collocation();
        c.id = st.nextId("c");
        c.ownerId = owner.id;
        c.title = title.trim();
        c.description = description == null ? "" : description;
        c.type = AppConfig.ENUM_VALUE_SUCCESS.equals(type) ? AppConfig.ENUM_VALUE_SUCCESS : AppConfig.ENUM_VALUE_NORMAL;
        c.channel = channel == null || channel.isEmpty() ? AppConfig.ENUM_VALUE_CHANNEL_SELFIE : channel;
        c.style = style == null ? "" : style;
        c.ownerRole = owner.platform ? AppConfig.ENUM_VALUE_OWNERROLE_PLATFORM : AppConfig.ENUM_VALUE_OWNERROLE_CLIENT;
        c.detail = detail;
        c.createdAt = System.currentTimeMillis();
        st.collocations.put(c.id, c);
        return c;
    }

    private static boolean isChannelStyle(Store st, String style) {
        for (String key : new String[]{"spoofStyles", "fashionMasterStyles"}) {
            for (JsonElement e : st.list(key)) {
                if (e.getAsJsonObject().get("style").getAsString().equals(style)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Store.Comment comment(Store st, User me, Collocation c, String content, String replyTo) {
        Store.Comment parent = null;
        if (replyTo != null) {
            for (Store.Comment x : c.comments) {
                parent = x.id.equals(replyTo) ? x : parent;
            }
            failIf(parent == null, "评论不存在");
        }
        Store.Comment m = new Store.Comment();
        m.id = st.nextId("k");
        m.userId = me.id;
        m.content = content;
        m.replyTo = replyTo;
        m.createdAt = System.currentTimeMillis();
        c.comments.add(m);
        if (parent != null && !parent.userId.equals(me.id)) {
            st.message(parent.userId, "system", AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENTREPLY,
                    me.nickname + "回复了你的评论", content, c.id + "_" + m.id);
        } else if (parent == null && !c.ownerId.equals(me.id)) {
            st.message(c.ownerId, "system", AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENT,
                    me.nickname + "评论了你的搭配", content, c.id + "_" + m.id);
        }
        return m;
    }

    /** CollocationBean. */
    static JsonObject view(Store st, Collocation c, User viewer) {
        User owner = st.users.get(c.ownerId);
        JsonArray detail = new JsonArray();
        for (JsonElement e : c.detail) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            img.addProperty("imageUrl", st.url(img.get("imageUrl").getAsString()));
            detail.add(img);
        }
        JsonObject front = detail.get(0).getAsJsonObject();
        return json("id", c.id, "title", c.title, "createTime", Store.time(c.createdAt),
                "frontPic", front.get("imageUrl").getAsString(),
                "frontPicHeight", front.has("imageHeight") ? front.get("imageHeight").getAsInt() : 0,
                "ownerId", owner.id, "ownerName", owner.nickname, "ownerIcon", st.url(owner.icon),
                "pageViews", String.valueOf(c.pageViews), "likes", c.likes.size(),
                "isCurrentUserLike", yes(viewer != null && c.likes.contains(viewer.id)),
                "isFollow", yes(viewer != null && viewer.following.contains(owner.id)), "detail", detail);
    }

    private static List<Collocation> newestFirst(List<Collocation> list) {
        list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return list;
    }

    private static final Pattern KM = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*km");

    private static Object collocationList(Req r) {
        Store st = r.store;
        User me = r.userOrNull();
        String channel = r.filter(AppConfig.ENUM_VALUE_CHANNEL);
        if (AppConfig.ENUM_VALUE_DRESSSHOW.equals(channel)) {
            channel = null; // the "dress show" lists every channel
        }
        String ownerRole = r.filter(AppConfig.ENUM_VALUE_OWNERROLE);
        String ownerId = r.str("ownerId");
        String likedBy = "collection".equals(r.str("page")) ? r.need("relateCustomerId", "用户") : null;
        String style = r.filter("style");
        String sex = r.filter("sex");
        String online = r.filter("onlineStatus");
        String type = r.filter("type");
        String distance = r.filter("distance");
        double maxMetres = -1;
        if (distance != null) {
            Matcher m = KM.matcher(distance);
            failIf(!m.find(), "未知的距离：" + distance);
            maxMetres = Double.parseDouble(m.group(1)) * 1000;
        }
        double lat = r.dbl("latitude"), lng = r.dbl("longitude");
        if (lat == 0 && lng == 0 && me != null && me.located) {
            lat = me.latitude;
            lng = me.longitude;
        }
        List<Collocation> found = new ArrayList<>();
        for (Collocation c : st.collocations.values()) {
            User owner = st.users.get(c.ownerId);
            if ((channel != null && !channel.equals(c.channel))
                    || (ownerRole != null && !ownerRole.equals(c.ownerRole))
                    || (ownerId != null && !ownerId.equals(c.ownerId))
                    || (likedBy != null && !c.likes.contains(likedBy))
                    || (style != null && !style.equals(c.style))
                    || (sex != null && !sex.equals(owner.sex))
                    || (online != null && !online.equals(owner.onlineStatus))
                    || (type != null && !type.equals(c.type))
                    || (me != null && me.blocked.contains(owner.id))) {
                continue;
            }
            if (maxMetres >= 0 && (!owner.located || (lat == 0 && lng == 0)
                    || AccountApi.metres(lat, lng, owner.latitude, owner.longitude) > maxMetres)) {
                continue;
            }
            found.add(c);
        }
        newestFirst(found);
        String sort = r.filter("sort");
        if (AppConfig.ENUM_VALUE_COLLECTIONS.equals(sort)) {
            found.sort(Comparator.comparingInt((Collocation c) -> -c.likes.size()));
        } else if (AppConfig.ENUM_VALUE_COMMENTS.equals(sort)) {
            found.sort(Comparator.comparingInt((Collocation c) -> -c.comments.size()));
        }
        return r.page(found.stream().map(c -> view(st, c, me)));
    }

    // ---------------------------------------------------------------- wardrobe

    private static Object aggregate(Req r) {
        User me = r.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.object("wardrobe").getAsJsonArray("classificationInfo")) {
            String value = e.getAsJsonObject().get("value").getAsString();
            int count = 0;
            String mainPic = "";
            for (Item i : r.store.wardrobe.values()) {
                if (i.customerId.equals(me.id) && i.classification.equals(value)) {
                    count++;
                    mainPic = i.mainPic;
                }
            }
            if (count > 0) {
                out.add(json("classification", value, "classificationDes", e.getAsJsonObject().get("des"),
                        "count", String.valueOf(count), "mainPic", r.store.url(mainPic)));
            }
        }
        return out.size() == 0 ? empty("您还没上传衣服") : out;
    }

    private static Object createItem(Req r) {
        JsonObject config = r.store.object("wardrobe");
        Item i = new Item();
        i.customerId = r.user().id;
        i.mainPic = AccountApi.key(r.store, r.need("mainPic", "图片"));
        i.classification = r.need("classification", "分类");
        i.classificationDes = des(config, "classificationInfo", i.classification, "分类");
        i.tag = r.need("tag", "标签");
        i.tagDes = des(config, "tagInfo", i.tag, "标签");
        i.season = r.need("season", "季节");
        i.seasonDes = des(config, "seasonInfo", i.season, "季节");
        i.id = r.store.nextId("w");
        i.createdAt = System.currentTimeMillis();
        r.store.wardrobe.put(i.id, i);
        return ok("上传成功");
    }

    private static String des(JsonObject config, String list, String value, String what) {
        for (JsonElement e : config.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                return e.getAsJsonObject().get("des").getAsString();
            }
        }
        throw fail("未知的" + what + "：" + value);
    }

    /** StewardFolderBean. */
    private static JsonObject item(Store st, Item i) {
        return json("id", i.id, "mainPic", st.url(i.mainPic), "classification", i.classification,
                "classificationDes", i.classificationDes, "tag", i.tag, "tagDes", i.tagDes, "season", i.season,
                "seasonDes", i.seasonDes, "customerId", i.customerId, "createdAt", i.createdAt,
                "createTime", Store.time(i.createdAt));
    }

    // ---------------------------------------------------------------- seek help

    private static SeekHelp seekHelp(Store st, String id) {
        SeekHelp h = st.seekHelps.get(id);
        failIf(h == null, "求助不存在");
        return h;
    }

    private static Answer answer(Store st, String id) {
        for (SeekHelp h : st.seekHelps.values()) {
            for (Answer a : h.answers) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        throw fail("回答不存在");
    }

    /** A question in CollocationBean form. */
    private static JsonObject question(Store st, SeekHelp h, User viewer) {
        User owner = st.users.get(h.ownerId);
        List<String> pics = new ArrayList<>();
        for (String p : h.pics) {
            pics.add(st.url(p));
        }
        return json("id", h.id, "title", h.title, "createTime", Store.time(h.createdAt), "pics", pics,
                "ownerId", owner.id, "ownerName", owner.nickname, "ownerIcon", st.url(owner.icon),
                "isFollow", yes(viewer != null && viewer.following.contains(owner.id)),
                "pageViews", String.valueOf(h.answers.size()));
    }

    // ---------------------------------------------------------------- discover template

    /**
     * BoothTemplateBean from data.json's "template": each booth's fixed "items" and, when it has a
     * "fill" {channel?, count}, the most liked stored collocations of that channel.
     */
    private static Object template(Req r) {
        Store st = r.store;
        JsonObject t = st.object("template");
        JsonObject out = new JsonObject();
        out.add("name", t.get("name"));
        JsonArray booths = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("booths")) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject booth = new JsonObject();
            booth.add("style", spec.get("style"));
            booth.add("section", spec.get("section"));
            JsonArray items = spec.has("items") ? spec.getAsJsonArray("items").deepCopy() : new JsonArray();
            for (JsonElement i : items) {
                i.getAsJsonObject().addProperty("image", st.url(i.getAsJsonObject().get("image").getAsString()));
            }
            if (spec.has("fill")) {
                JsonObject fill = spec.getAsJsonObject("fill");
                String channel = fill.has("channel") ? fill.get("channel").getAsString() : null;
                List<Collocation> list = new ArrayList<>();
                for (Collocation c : st.collocations.values()) {
                    if (channel == null || channel.equals(c.channel)) {
                        list.add(c);
                    }
                }
                newestFirst(list);
                list.sort(Comparator.comparingInt((Collocation c) -> -c.likes.size()));
                for (Collocation c : list.subList(0, Math.min(list.size(), fill.get("count").getAsInt()))) {
                    JsonObject v = view(st, c, null);
                    items.add(json("image", v.get("frontPic"), "title", v.get("title"), "likes", v.get("likes"),
                            "ownerIcon", v.get("ownerIcon"), "ownerName", v.get("ownerName")));
                }
            }
            if (items.size() == 0 && !"bannerList".equals(spec.get("style").getAsString())) {
                continue; // a booth with nothing to show is left out (its view takes the first item)
            }
            booth.add("item", json("boothItem", items));
            booths.add(booth);
        }
        out.add("booths", booths);
        return out;
    }
}
