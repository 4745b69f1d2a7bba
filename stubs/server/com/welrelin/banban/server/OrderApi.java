package com.welrelin.banban.server;

/*
 * Stands in for the app's backend: service detail, orders and their state machine, order
 * comments, payments (prepay only: a payment result never arrives unless a test reports one
 * through BackendServer.paymentResult), the cash deposit, the wallet and push messages.
 */

import com.google.gson.*;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.server.BackendServer.Fail;
import com.welrelin.banban.server.BackendServer.Req;
import com.welrelin.banban.server.Store.Flow;
import com.welrelin.banban.server.Store.Message;
import com.welrelin.banban.server.Store.Order;
import com.welrelin.banban.server.Store.Payment;
import com.welrelin.banban.server.Store.Qualification;
import com.welrelin.banban.server.Store.User;
import com.welrelin.banban.utils.MD5Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.welrelin.banban.server.AccountApi.yes;
import static com.welrelin.banban.server.BackendServer.fail;
import static com.welrelin.banban.server.BackendServer.failIf;
import static com.welrelin.banban.server.BackendServer.json;
import static com.welrelin.banban.server.BackendServer.newest;
import static com.welrelin.banban.server.BackendServer.ok;

final class OrderApi {

    static final String WAITPAY = "waitpay", WAITACCEPT = "waitAccept", WAITSERVICE = "waitService",
            INSERVICE = "inService", WAITCOMMENT = "waitComment", FINISH = "finish", CLOSE = "close";

    static void install(BackendServer s) {
        s.post(AppConfig.SERVICE_DETAIL, OrderApi::serviceDetail);
        s.post(AppConfig.ORDER_CREATE, r -> r.has("payPlatform") ? createConsult(r) : createInvite(r));
        s.post(AppConfig.ORDER_DETAIL, r -> detail(r.store, order(r, r.need("orderId", "订单")), r.user()));
        s.post(AppConfig.ORDER_LIST, OrderApi::list);
        s.post(AppConfig.ORDER_ACTIONS, OrderApi::action);
        s.post(AppConfig.ORDER_EXTENDSERVICE, r -> {
            Order o = order(r, r.need("orderId", "订单"));
            int hours = r.num("quantity", 0);
            if (!r.user().id.equals(o.clientId) || "consult".equals(o.serviceType)
                    || !(WAITSERVICE.equals(o.status) || INSERVICE.equals(o.status))) {
                throw fail("当前订单不能延长行程");
            }
            failIf(hours < 1 || hours > 8, "延长时间为1到8小时");
            extend(r.store, o, hours);
            return ok("已延长" + hours + "小时，请支付延长的费用");
        });
        s.post(AppConfig.ORDER_COMMENT_PAGEINFO, r -> {
            User me = r.user();
            Order o = order(r, r.need("orderId", "订单"));
            boolean client = me.id.equals(o.clientId);
            User other = r.store.users.get(client ? o.servantId : o.clientId);
            return json("currentRole", client ? AppConfig.ENUM_VALUE_OWNERROLE_CLIENT : AppConfig.ENUM_VALUE_OWNERROLE_SERVANT,
                    "icon", r.store.url(other.icon), "nickname", other.nickname,
                    "tags", r.store.object("commentTags").get(client ? "client" : "servant"));
        });
        s.get(AppConfig.ORDER_COMMENT_TAG, r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : r.store.object("commentTags").entrySet()) {
                for (JsonElement t : e.getValue().getAsJsonArray()) {
                    out.add(json("value", t.getAsJsonObject().get("code"), "des", t.getAsJsonObject().get("name")));
                }
            }
            return out;
        });
        s.post(AppConfig.ORDER_COMMENT, OrderApi::comment);

        s.post(AppConfig.PAY_PREPAY, r -> {
            Order o = order(r, r.need("orderId", "订单"));
            failIf(!r.user().id.equals(o.clientId) || !actions(o, r.user()).contains("pay"), "当前订单无需支付");
            return ok("请完成支付", payInfo(r.store, pay(r.store, "order", o.id, o.clientId, o.payable - o.paid, platform(r))));
        });
        s.post(AppConfig.PAY_CASHDEPOSITPREPAY, r -> {
            User me = r.user();
            failIf(me.depositPaid, "已缴纳保证金");
            long amount = r.store.data.get("cashDeposit").getAsLong();
            return ok("请完成支付", payInfo(r.store, pay(r.store, "deposit", me.id, me.id, amount, platform(r))));
        });
        s.get(AppConfig.PAY_CASHDEPOSITPREPAY_APPLYREFUND, r -> {
            User me = r.user();
            failIf(!me.depositPaid || me.depositRefunding, me.depositRefunding ? "退款处理中" : "尚未缴纳保证金");
            failIf(hasOpenOrders(r.store, me), "有未完成的订单，暂不能退还保证金");
            Payment paid = r.store.payments.get(me.depositTradeNo);
            me.depositRefunding = true;
            pay(r.store, "refund", me.id, me.id, paid.amount, paid.platform);
            return ok("退款申请已提交");
        });

        s.get(AppConfig.WALLET_INFO, r -> {
            User me = r.user();
            return json("remainIncome", String.valueOf(me.remainIncome), "withdrawIncome", String.valueOf(me.withdrawIncome),
                    "withdrawAccount", me.withdrawAccount, "isPayedCashDeposit", yes(me.depositPaid));
        });
        s.post(AppConfig.WALLET_FLOW, r -> {
            String type = r.filter("type"), source = r.filter("sourceType"), orderType = r.filter("orderType");
            return r.page(newest(r.store.flows).filter(f -> f.customerId.equals(r.user().id) && (type == null || type.equals(f.type))
                    && (source == null || source.equals(f.sourceType)) && (orderType == null || orderType.equals(f.orderType)))
                    .map(f -> flow(r.store, f)));
        });
        s.post(AppConfig.WALLET_WITHDRAWAPPLICATIONLIST, r -> {
            return r.page(newest(r.store.flows).filter(f -> f.customerId.equals(r.user().id) && "withdraw".equals(f.sourceType))
                    .map(f -> flow(r.store, f)));
        });
        s.post(AppConfig.WALLET_APPLYWITHDRAW, r -> {
            User me = r.user();
            String account = r.need("account", "提现账号");
            long amount = r.num("amount", 0);
            failIf(amount <= 0, "请填写提现金额");
            failIf(amount > me.withdrawIncome, "超出可提现金额");
            r.store.useSmsCode(account, "withdraw", r.str("verifyCode"));
            me.withdrawIncome -= amount;
            me.remainIncome -= amount;
            me.withdrawAccount = account;
            Flow f = flow(r.store, me.id, "outcome", "withdraw", amount);
            f.withdrawPlatform = AppConfig.ENUM_PAYMENT_ALIPAY;
            f.platform = account;
            f.verifyStatus = "underReview";
            return ok("提现申请已提交");
        });

        s.post(AppConfig.PUSHMESSAGE_LIST, r -> {
            User me = r.user();
            String type = r.filter("type");
            return r.page(newest(r.store.messages.values()).filter(m -> m.customerId.equals(me.id)
                    && (type == null || type.equals(m.type))).map(m -> message(r.store, m, me)));
        });
        s.get(AppConfig.PUSHMESSAGE_READ, r -> {
            myMessage(r).read = true;
            return ok("已读");
        });
        s.get(AppConfig.PUSHMESSAGE_DELETE, r -> {
            r.store.messages.remove(myMessage(r).id);
            return ok("删除成功");
        });
    }

    // ---------------------------------------------------------------- service and order creation

    private static Qualification qualification(Store st, User servant, String serviceType) {
        Qualification q = servant.qualifications.get(serviceType);
        failIf(q == null || !"passed".equals(q.status), "该用户未提供" + st.serviceName(serviceType) + "服务");
        return q;
    }

    private static String unit(Store st, String serviceType) {
        return st.object("serviceTypes").getAsJsonObject(serviceType).get("unit").getAsString();
    }

    private static Object serviceDetail(Req r) {
        Store st = r.store;
        User servant = st.user(r.need("servantId", "服务者"));
        String type = r.need("serviceType", "服务类型");
        Qualification q = qualification(st, servant, type);
        JsonObject detail = json("personalQualities", String.format("%.1f", score(servant, "personalQualitiesScore")),
                "attitudeScore", String.format("%.1f", score(servant, "attitudeScore")),
                "professionalAbility", String.format("%.1f", score(servant, "professionalAbilityScore")),
                "effect", String.format("%.1f", score(servant, "effectScore")));
        return json("icon", st.url(servant.icon), "nickname", servant.nickname, "score", score(servant, null),
                "serviceType", type, "serviceTypeName", st.serviceName(type), "unit", unit(st, type),
                "minutes", String.valueOf(q.unitMinutes), "price", String.valueOf(q.price),
                "minLimit", String.valueOf(q.minLimit), "description", q.description, "attention", q.attention,
                "soldAmount", String.valueOf(q.sold), "serviceProvided", AccountApi.serviceProvided(servant),
                "style", servant.style, "scoreDetail", detail);
    }

    /** Average of one score (or of all client scores when key is null); 5 before any comment. */
    private static double score(User servant, String key) {
        double sum = 0;
        int n = 0;
        for (Map<String, Double> s : servant.scores) {
            for (Map.Entry<String, Double> e : s.entrySet()) {
                if (key == null || key.equals(e.getKey())) {
                    sum += e.getValue();
                    n++;
                }
            }
        }
        return n == 0 ? 5.0 : Math.round(sum / n * 10) / 10.0;
    }

    private static Order newOrder(Req r, String serviceType) {
        User me = r.user();
        User servant = r.store.user(r.need("servantId", "服务者"));
        failIf(servant == me, "不能购买自己的服务");
        failIf(servant.blocked.contains(me.id), "对方暂不接受你的预约");
        Qualification q = qualification(r.store, servant, serviceType);
        int quantity = r.num("quantity", 0);
        failIf(quantity < q.minLimit, "起购数量为" + q.minLimit);
        Order o = new Order();
        o.id = r.store.nextId("o");
        o.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.id.substring(1);
        o.clientId = me.id;
        o.servantId = servant.id;
        o.serviceType = serviceType;
        o.unit = unit(r.store, serviceType);
        o.unitPrice = q.price;
        o.unitMinutes = q.unitMinutes;
        o.quantity = quantity;
        o.payable = q.price * quantity;
        o.createdAt = System.currentTimeMillis();
        return o;
    }

    /** ORDER_CREATE with payPlatform: an online consult order, paid right away. */
    private static Object createConsult(Req r) {
        String type = r.need("serviceType", "服务类型");
        failIf(!"consult".equals(type), "只有在线咨询可以直接下单");
        String platform = platform(r);
        Order o = newOrder(r, type);
        o.status = WAITPAY;
        r.store.orders.put(o.id, o);
        notify(r.store, o, o.servantId, "你有新的咨询订单");
        return ok("下单成功", json("orderId", o.id,
                "payInfo", payInfo(r.store, pay(r.store, "order", o.id, o.clientId, o.payable, platform))));
    }

    /** ORDER_CREATE without payPlatform: an invitation (accompany / guide) the servant answers. */
    private static Object createInvite(Req r) {
        String type = r.need("serviceType", "服务类型");
        failIf(!"accompany".equals(type) && !"guide".equals(type), "未知的服务类型");
        if (!r.user().depositPaid) {
            throw new Fail("-4", "请先缴纳保证金");
        }
        Order o = newOrder(r, type);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            failIf(f.parse(r.need("appointmentTime", "预约时间")).getTime() < System.currentTimeMillis(), "预约时间已过");
        } catch (ParseException e) {
            throw fail("预约时间格式不正确");
        }
        o.appointmentTime = r.str("appointmentTime");
        o.serviceAddress = r.need("serviceAddress", "服务地址");
        o.buyerRemark = r.has("buyerRemark") ? r.str("buyerRemark") : "";
        o.status = WAITACCEPT;
        r.store.orders.put(o.id, o);
        notify(r.store, o, o.servantId, "你有新的" + r.store.serviceName(type) + "邀请");
        return ok("邀请已发送", json("orderDetail", detail(r.store, o, r.user())));
    }

    private static Order order(Req r, String id) {
        Order o = r.store.orders.get(id);
        User me = r.user();
        failIf(o == null || o.deletedBy.contains(me.id) || !(me.id.equals(o.clientId) || me.id.equals(o.servantId)), "订单不存在");
        return o;
    }

    static boolean hasOpenOrders(Store st, User u) {
        return st.orders.values().stream().anyMatch(o -> (u.id.equals(o.clientId) || u.id.equals(o.servantId))
                && !FINISH.equals(o.status) && !CLOSE.equals(o.status));
    }

    // ---------------------------------------------------------------- state machine

    /** The actions the order's state allows the viewer, in the order the app shows them. */
    static List<String> actions(Order o, User viewer) {
        boolean client = viewer.id.equals(o.clientId);
        boolean consult = "consult".equals(o.serviceType);
        boolean unpaid = o.paid < o.payable;
        List<String> a = new ArrayList<>();
        switch (o.status) {
            case WAITACCEPT:
                a.addAll(client ? Arrays.asList("cancel", "chat") : Arrays.asList("acceptAppointment", "refuseAppointment", "chat"));
                break;
            case WAITPAY:
                a.addAll(client ? Arrays.asList("pay", "cancel", "chat") : Arrays.asList("chat"));
                break;
            case WAITSERVICE:
            case INSERVICE:
                boolean waiting = WAITSERVICE.equals(o.status);
                if (client) {
                    if (unpaid) {
                        a.add("pay");
                    }
                    if (waiting ? o.startApplied : o.endApplied) {
                        a.add(waiting ? "confirmStartService" : "confirmEndService");
                    }
                    if (!waiting || !consult) {
                        a.add("extendService");
                    }
                } else if (consult) {
                    a.add(waiting ? "startService" : "endService");
                } else if (!(waiting ? o.startApplied : o.endApplied)) {
                    a.add(waiting ? "applyStartService" : "applyEndService");
                }
                a.add("chat");
                break;
            case WAITCOMMENT:
                if (!(client ? o.clientCommented : o.servantCommented)) {
                    a.add("comment");
                }
                a.add("accusation");
                a.add("chat");
                break;
            default:
                a.add("delete");
                if (FINISH.equals(o.status)) {
                    a.add("accusation");
                }
        }
        return a;
    }

    private static Object action(Req r) {
        Store st = r.store;
        User me = r.user();
        Order o = order(r, r.need("orderId", "订单"));
        String action = r.tail;
        failIf(!actions(o, me).contains(action) || Arrays.asList("pay", "chat", "comment", "accusation").contains(action), "当前订单不能执行此操作");
        String other = me.id.equals(o.clientId) ? o.servantId : o.clientId;
        switch (action) {
            case "cancel":
            case "refuseAppointment":
                o.status = CLOSE;
                notify(st, o, other, "cancel".equals(action) ? "订单已被取消" : "对方拒绝了你的预约");
                return ok("cancel".equals(action) ? "订单已取消" : "已拒绝预约");
            case "acceptAppointment":
                o.status = WAITPAY;
                notify(st, o, other, "对方已接受预约，请尽快付款");
                return ok("已接受预约");
            case "applyStartService":
            case "applyEndService":
                if ("applyStartService".equals(action)) {
                    o.startApplied = true;
                } else {
                    o.endApplied = true;
                }
                notify(st, o, other, "applyStartService".equals(action) ? "对方申请开始服务，请确认" : "对方申请结束服务，请确认");
                return ok("已提交申请，等待对方确认");
            case "startService":
            case "confirmStartService":
                o.status = INSERVICE;
                notify(st, o, other, "服务已开始");
                return ok("服务已开始");
            case "endService":
            case "confirmEndService":
                failIf(o.paid < o.payable, "还有未支付的费用");
                o.status = WAITCOMMENT;
                settle(st, o);
                notify(st, o, other, "服务已结束，请评价");
                return ok("服务已结束");
            case "extendService":
                failIf(!"consult".equals(o.serviceType), "请选择延长的时间");
                extend(st, o, 1);
                JsonObject extension = detail(st, o, me);
                extension.addProperty("quantity", "1");
                extension.addProperty("minutes", String.valueOf(o.unitMinutes));
                return ok("已延长，请支付", json("orderDetail", extension));
            default: // delete
                o.deletedBy.add(me.id);
                return ok("删除成功");
        }
    }

    private static void extend(Store st, Order o, int units) {
        o.quantity += units;
        o.payable += o.unitPrice * units;
        notify(st, o, o.servantId, "对方延长了服务");
    }

    /** The servant earns what was paid once the service has ended. */
    private static void settle(Store st, Order o) {
        if (o.settled) {
            return;
        }
        o.settled = true;
        User servant = st.users.get(o.servantId);
        servant.remainIncome += o.paid;
        servant.withdrawIncome += o.paid;
        servant.qualifications.get(o.serviceType).sold += o.quantity;
        Flow f = flow(st, servant.id, "income", "order", o.paid);
        f.orderType = o.serviceType;
        f.orderSn = o.orderSn;
    }

    /** A mission reward from the back office (see BackendServer.missionReward). */
    static boolean missionReward(Store st, String customerId, long amount) {
        User u = st.users.get(customerId);
        if (u == null || amount <= 0) {
            return false;
        }
        u.remainIncome += amount;
        u.withdrawIncome += amount;
        flow(st, u.id, "income", "mission", amount);
        return true;
    }

    private static Object comment(Req r) {
        User me = r.user();
        Order o = order(r, r.need("orderId", "订单"));
        failIf(!actions(o, me).contains("comment"), "当前订单不能评价");
        boolean client = me.id.equals(o.clientId);
        String[] keys = client ? new String[]{"personalQualitiesScore", "attitudeScore", "professionalAbilityScore", "effectScore"}
                : new String[]{"personalQualitiesScore", "tripScore"};
        Map<String, Double> scores = new LinkedHashMap<>();
        for (String k : keys) {
            double v = r.dbl(k);
            failIf(!r.has(k) || v < 0 || v > 5, "请完成评分");
            scores.put(k, v);
        }
        failIf(!client && r.list("pics").isEmpty(), "请上传行程照片");
        if (client) {
            r.store.users.get(o.servantId).scores.add(scores);
            o.clientComment = r.str("content");
            o.clientCommented = true;
        } else {
            o.servantComment = r.need("content", "评价内容");
            o.servantCommented = true;
        }
        if (o.clientCommented && o.servantCommented) {
            o.status = FINISH;
        }
        notify(r.store, o, client ? o.servantId : o.clientId, "对方已评价");
        return ok("评价成功");
    }

    // ---------------------------------------------------------------- views

    /** OrderDetailBean as the viewer sees it (icon, nickname, score, services and style are the other party's). */
    static JsonObject detail(Store st, Order o, User viewer) {
        boolean client = viewer.id.equals(o.clientId);
        User other = st.users.get(client ? o.servantId : o.clientId);
        return json("orderId", o.id, "orderSn", o.orderSn, "orderCreateTime", Store.time(o.createdAt),
                "orderStatusDes", statusName(st, o),
                "payStatus", o.paid < o.payable && !WAITACCEPT.equals(o.status) && !CLOSE.equals(o.status) ? "waitpay" : "payed",
                "appointmentTime", o.appointmentTime, "buyerRemark", o.buyerRemark, "serviceAddress", o.serviceAddress,
                "clientId", o.clientId, "servantId", o.servantId, "icon", st.url(other.icon), "nickname", other.nickname,
                "score", String.valueOf(score(other, null)), "serviceType", o.serviceType,
                "serviceTypeDes", st.serviceName(o.serviceType), "unit", o.unit, "unitMinutes", String.valueOf(o.unitMinutes),
                "minutes", String.valueOf(o.unitMinutes * o.quantity), "unitPrice", String.valueOf(o.unitPrice),
                "orderPayablePrice", String.valueOf(o.paid < o.payable ? o.payable - o.paid : o.payable), "quantity", String.valueOf(o.quantity),
                "actions", actions(o, viewer), "serviceProvided", AccountApi.serviceProvided(other), "style", other.style);
    }

    private static Object list(Req r) {
        User me = r.user();
        String role = r.filter("customerRole");
        String listType = r.filter("listType");
        List<String> statuses = listType == null ? null
                : listType.equals(AppConfig.ENUM_VALUE_LISTTYPE_WAITPAY) ? Arrays.asList(WAITPAY)
                : listType.equals(AppConfig.ENUM_VALUE_LISTTYPE_WAITSERVANTSTART) ? Arrays.asList(WAITACCEPT, WAITSERVICE)
                : listType.equals(AppConfig.ENUM_VALUE_LISTTYPE_DOING) ? Arrays.asList(INSERVICE)
                : listType.equals(AppConfig.ENUM_VALUE_LISTTYPE_WAITCOMMENT) ? Arrays.asList(WAITCOMMENT)
                : listType.equals(AppConfig.ENUM_VALUE_LISTTYPE_COMPLETE) ? Arrays.asList(FINISH, CLOSE) : null;
        failIf(listType != null && statuses == null, "未知的订单类型");
        List<JsonObject> out = new ArrayList<>();
        for (Order o : newest(r.store.orders.values()).toArray(Order[]::new)) {
            boolean mine = AppConfig.ENUM_VALUE_OWNERROLE_CLIENT.equals(role) ? me.id.equals(o.clientId)
                    : AppConfig.ENUM_VALUE_OWNERROLE_SERVANT.equals(role) ? me.id.equals(o.servantId)
                    : me.id.equals(o.clientId) || me.id.equals(o.servantId);
            if (mine && !o.deletedBy.contains(me.id) && (statuses == null || statuses.contains(o.status))) {
                JsonObject d = detail(r.store, o, me);
                JsonObject item = new JsonObject();
                for (String k : new String[]{"orderId", "nickname", "icon", "orderStatusDes", "serviceType", "serviceTypeDes",
                        "unitPrice", "unitMinutes", "quantity", "orderPayablePrice", "servantId", "clientId", "payStatus"}) {
                    item.add(k, d.get(k));
                }
                // A list row has room for two action buttons: it offers the first two actions.
                item.add("actions", BackendServer.GSON.toJsonTree(actions(o, me).subList(0, Math.min(2, actions(o, me).size()))));
                out.add(item);
            }
        }
        return r.page(out);
    }

    private static String statusName(Store st, Order o) {
        return st.object("orderStatusNames").get(o.status).getAsString();
    }

    private static void notify(Store st, Order o, String to, String title) {
        st.message(to, "order", AppConfig.ENUM_MESSAGE_TYPE_ORDER, title,
                st.serviceName(o.serviceType) + "订单 " + o.orderSn + "：" + statusName(st, o), o.id);
    }

    /** PushMessageBean; an order message carries the order as it is now. */
    private static JsonObject message(Store st, Message m, User me) {
        JsonObject o = json("id", m.id, "title", m.title, "body", m.body, "createTime", Store.time(m.createdAt),
                "isRead", yes(m.read), "relate", m.relate, "subClassification", m.subClassification);
        Order order = "order".equals(m.type) ? st.orders.get(m.relate) : null;
        if (order != null) {
            o.add("extraInfo", detail(st, order, me));
        }
        return o;
    }

    private static Message myMessage(Req r) {
        Message m = r.store.messages.get(r.tail);
        failIf(m == null || !m.customerId.equals(r.user().id), "消息不存在");
        return m;
    }

    // ---------------------------------------------------------------- payment and wallet

    private static String platform(Req r) {
        String p = r.need("payPlatform", "支付方式");
        failIf(!p.equals(AppConfig.ENUM_PAYMENT_ALIPAY) && !p.equals(AppConfig.ENUM_PAYMENT_WX), "不支持的支付方式");
        return p;
    }

    private static Payment pay(Store st, String kind, String refId, String customerId, long amount, String platform) {
        Payment p = new Payment();
        p.tradeNo = "T" + System.currentTimeMillis() + st.nextId("");
        p.kind = kind;
        p.refId = refId;
        p.customerId = customerId;
        p.amount = amount;
        p.platform = platform;
        p.createdAt = System.currentTimeMillis();
        st.payments.put(p.tradeNo, p);
        return p;
    }

    /** What the app hands to the payment SDK: a WeChat PayReq object or an Alipay order string. */
    private static JsonElement payInfo(Store st, Payment p) {
        JsonObject cfg = st.object("payment");
        String nonce = MD5Util.getStringMD5(p.tradeNo + p.createdAt).substring(0, 16);
        if (AppConfig.ENUM_PAYMENT_WX.equals(p.platform)) {
            JsonObject wx = json("appid", cfg.get("wxAppId"), "partnerid", cfg.get("wxPartnerId"), "prepayid", p.tradeNo,
                    "noncestr", nonce, "package", "Sign=WXPay", "timestamp", String.valueOf(p.createdAt / 1000));
            wx.addProperty("sign", MD5Util.getStringMD5(wx.toString()).toUpperCase());
            return wx;
        }
        String order = "app_id=" + cfg.get("alipayAppId").getAsString() + "&method=alipay.trade.app.pay&charset=utf-8"
                + "&timestamp=" + Store.time(p.createdAt).replace(" ", "+") + "&out_trade_no=" + p.tradeNo
                + "&total_amount=" + String.format("%d.%02d", p.amount / 100, p.amount % 100) + "&nonce=" + nonce;
        return BackendServer.GSON.toJsonTree(order + "&sign=" + MD5Util.getStringMD5(order));
    }

    /** A payment result from the platform (see BackendServer.paymentResult). */
    static boolean applyPayment(Store st, String tradeNo) {
        Payment p = st.payments.get(tradeNo);
        if (p == null || p.paid) {
            return false;
        }
        p.paid = true;
        User u = st.users.get(p.customerId);
        if ("deposit".equals(p.kind)) {
            u.depositPaid = true;
            u.depositTradeNo = p.tradeNo;
            flow(st, u.id, "outcome", "cashDeposit", p.amount).platform = p.platform;
        } else if ("refund".equals(p.kind)) {
            u.depositPaid = false;
            u.depositRefunding = false;
            flow(st, u.id, "income", "cashDepositRefund", p.amount).platform = p.platform;
        } else {
            Order o = st.orders.get(p.refId);
            o.paid += p.amount;
            if (WAITPAY.equals(o.status) && o.paid >= o.payable) {
                o.status = WAITSERVICE;
            }
            Flow f = flow(st, u.id, "outcome", "order", p.amount);
            f.orderType = o.serviceType;
            f.orderSn = o.orderSn;
            f.platform = p.platform;
            notify(st, o, o.servantId, "对方已付款");
        }
        return true;
    }

    private static Flow flow(Store st, String customerId, String type, String sourceType, long amount) {
        Flow f = new Flow();
        f.id = st.nextId("f");
        f.customerId = customerId;
        f.type = type;
        f.sourceType = sourceType;
        f.amount = amount;
        f.createdAt = System.currentTimeMillis();
        st.flows.add(f);
        return f;
    }

    /** WalletFlowBean. */
    private static JsonObject flow(Store st, Flow f) {
        JsonObject names = st.object("flowNames");
        return json("type", f.type, "typeDes", "income".equals(f.type) ? "收入" : "支出", "sourceType", f.sourceType,
                "sourceTypeDes", names.get(f.sourceType), "orderType", f.orderType,
                "orderTypeDes", f.orderType.isEmpty() ? "" : st.serviceName(f.orderType),
                "orderSn", f.orderSn.isEmpty() ? f.id : f.orderSn, "amount", String.valueOf(f.amount),
                "createTime", Store.time(f.createdAt), "withdrawPlatform", f.withdrawPlatform,
                "withdrawPlatformDes", f.withdrawPlatform.isEmpty() ? "" : names.get(f.withdrawPlatform),
                "platform", f.platform, "verifyStatus", f.verifyStatus,
                "verifyStatusDes", f.verifyStatus.isEmpty() ? "" : names.get(f.verifyStatus));
    }
}
