package com.welrelin.banban.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.utils.MD5Util;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts and orders for the order tests, made through the server replacement's own endpoints (register,
 * identity check, qualification form, deposit); the app itself is driven through its screens.
 */
final class Orders {
    private static int seq = (int) (System.nanoTime() % 9000);

    private Orders() {
    }

    /** One API call as the app makes it (raw JSON body); fails the test unless the reply is code 0. */
    static JsonObject call(String method, String path, String token, String body) {
        JsonObject reply = reply(method, path, token, body);
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    /** The whole reply {code, message, data} of one API call (an H5 page gives an empty object). */
    static JsonObject reply(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : AppConfig.BASE_URL + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", token == null ? "" : token);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            String text;
            try (java.io.InputStream in = c.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (text.startsWith("<")) {
                return JsonParser.parseString("{\"code\":\"0\"}").getAsJsonObject();
            }
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user (id, token, phone, ...) with the password "abc123". */
    static JsonObject user() {
        String phone = "1367" + String.format("%07d", 1000000 + seq++);
        call("GET", AppConfig.CUSTOMER_SMS + phone, null, null);
        return call("POST", AppConfig.CUSTOMER_REGISTER, null, "{\"phone\":\"" + phone + "\",\"password\":\""
                + MD5Util.getStringMD5("abc123") + "\",\"verifyCode\":\"" + TestServer.get().smsCode(phone, "") + "\"}");
    }

    /** A new user whose qualifications for these service types (price 100.00, min 1) are passed. */
    static JsonObject servant(String... types) {
        JsonObject u = user();
        String token = token(u);
        call("POST", AppConfig.CUSTOMER_VERIFY, token, "{\"name\":\"张三\",\"idCardNumber\":\"11010519491231002X\",\"imageUrl\":\"id.jpg\"}");
        for (String type : types) {
            String page = "consult".equals(type) ? AppConfig.AUTHENTICATION_CONSULT
                    : "accompany".equals(type) ? AppConfig.AUTHENTICATION_ACCOMPANY : AppConfig.AUTHENTICATION_GUIDE;
            call("POST", page, null, "token=" + token + "&price=100&minLimit=1&unitMinutes=30&description=d");
            TestServer.get().reviewQualification(u.get("id").getAsString(), type, true);
        }
        return u;
    }

    /** Pays the user's deposit, the test acting as the payment platform. */
    static void payDeposit(JsonObject u) {
        JsonObject wx = call("POST", AppConfig.PAY_CASHDEPOSITPREPAY, token(u), "{\"payPlatform\":\"" + AppConfig.ENUM_PAYMENT_WX + "\"}");
        TestServer.get().paymentResult(wx.get("prepayid").getAsString());
    }

    /** An accompany invitation from client to servant (waitAccept); returns the order id. */
    static String invite(JsonObject client, JsonObject servant) {
        return call("POST", AppConfig.ORDER_CREATE, token(client), "{\"servantId\":\"" + id(servant)
                + "\",\"serviceType\":\"accompany\",\"appointmentTime\":\"2099-01-01 10:00:00\",\"quantity\":\"2\",\"serviceAddress\":\"国贸\"}")
                .getAsJsonObject("orderDetail").get("orderId").getAsString();
    }

    /** An online consult order of client with servant, created unpaid (waitpay); returns the order id. */
    static String consult(JsonObject client, JsonObject servant) {
        return call("POST", AppConfig.ORDER_CREATE, token(client), "{\"payPlatform\":\"" + AppConfig.ENUM_PAYMENT_WX
                + "\",\"servantId\":\"" + id(servant) + "\",\"serviceType\":\"consult\",\"quantity\":\"1\"}").get("orderId").getAsString();
    }

    /** Runs an order action as this user, e.g. acceptAppointment. */
    static void act(JsonObject u, String orderId, String action) {
        call("POST", AppConfig.ORDER_ACTIONS + action, token(u), "{\"orderId\":\"" + orderId + "\"}");
    }

    /** Pays what the order still owes, the test acting as the payment platform. */
    static void pay(JsonObject client, String orderId) {
        JsonObject wx = call("POST", AppConfig.PAY_PREPAY, token(client), "{\"payPlatform\":\"" + AppConfig.ENUM_PAYMENT_WX
                + "\",\"orderId\":\"" + orderId + "\"}");
        TestServer.get().paymentResult(wx.get("prepayid").getAsString());
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    static String token(JsonObject u) {
        return u.get("token").getAsString();
    }

    /** Logs the app in as this user through LoginActivity, as a user does. */
    static void logIn(JsonObject u) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_cet)).setText(u.get("phone").getAsString());
        ((TextView) login.findViewById(R.id.login_password_cet)).setText("abc123");
        login.findViewById(R.id.login_tv).performClick();
        TestServer.idle();
        next();
        // the login replaced the user's token
        u.addProperty("token", DresselpApp.getInstance().getAppToken());
    }

    /** The next activity the app started (and forgets it). */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, as Android would, and waits for its replies. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent.getComponent() == null) {
            // an implicit intent (the IM kit's rong:// conversation URI) goes where the manifest routes it
            android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent.setClassName(info.packageName, info.name);
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /** Clicks the shown view with this text, as a user taps a button. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        view.performClick();
        TestServer.idle();
    }

    /** The texts of the shown TextViews under this view, one per line. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens an order's detail screen as the app does. */
    static OrderDetailActivity detail(String orderId) {
        UIHelper.startOrderDetailActivity(RuntimeEnvironment.getApplication(), orderId);
        return open(OrderDetailActivity.class, next());
    }

    /** Clicks the confirm button of the prompt the screen shows. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
    }

    /** Drags the first wheel of the shown picker one row up (the next value) and confirms. */
    static void pickNextAndConfirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = wheel(dialog.getWindow().getDecorView());
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        float[] ys = {300, 300 - row / 2, 300 - row / 2 - row};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(0, i * 1000, actions[i], 10, ys[i], 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(0, 9000, MotionEvent.ACTION_UP, 10, ys[2], 0));
        tap(dialog, "确定");
    }

    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
