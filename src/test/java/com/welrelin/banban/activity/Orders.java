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

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users and orders made through the server replacement's own endpoints; the app is driven through its screens. */
final class Orders {
    private static int seq = (int) (System.nanoTime() % 9000);

    /** The reply {code, message, data} of one call as the app makes it (an H5 page counts as code 0). */
    static JsonObject reply(String method, String path, String token, String body) {
        Request.Builder request = new Request.Builder().url(path.startsWith("http") ? path : AppConfig.BASE_URL + path)
                .header("token", token == null ? "" : token).method(method, body == null ? null : RequestBody.create(null, body));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            return JsonParser.parseString(text.startsWith("<") ? "{\"code\":\"0\"}" : text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of a call that must succeed. */
    static JsonObject call(String method, String path, String token, String body) {
        JsonObject reply = reply(method, path, token, body);
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    /** A new user (id, token, phone, nickname ...), password "abc123". */
    static JsonObject user() {
        String phone = "1367" + (1000000 + seq++);
        call("GET", AppConfig.CUSTOMER_SMS + phone, null, null);
        return call("POST", AppConfig.CUSTOMER_REGISTER, null, "{\"phone\":\"" + phone + "\",\"password\":\""
                + MD5Util.getStringMD5("abc123") + "\",\"verifyCode\":\"" + TestServer.get().smsCode(phone, "") + "\"}");
    }

    /** A new user with passed qualifications for consult and / or accompany (100 yuan a unit, from 1 unit). */
    static JsonObject servant(String... types) {
        JsonObject u = user();
        call("POST", AppConfig.CUSTOMER_VERIFY, token(u), "{\"name\":\"张三\",\"idCardNumber\":\"11010519491231002X\",\"imageUrl\":\"id.jpg\"}");
        for (String type : types) {
            call("POST", "consult".equals(type) ? AppConfig.AUTHENTICATION_CONSULT
                    : "guide".equals(type) ? AppConfig.AUTHENTICATION_GUIDE : AppConfig.AUTHENTICATION_ACCOMPANY, null,
                    "token=" + token(u) + "&price=100&minLimit=1&unitMinutes=30&description=d");
            TestServer.get().reviewQualification(id(u), type, true);
        }
        return u;
    }

    /** The deposit is paid, the test acting as the payment platform. */
    static void payDeposit(JsonObject u) {
        TestServer.get().paymentResult(call("POST", AppConfig.PAY_CASHDEPOSITPREPAY, token(u), "{\"payPlatform\":\"wxpay\"}")
                .get("prepayid").getAsString());
    }

    /** What the order owes is paid, the test acting as the payment platform. */
    static void pay(JsonObject client, String orderId) {
        TestServer.get().paymentResult(call("POST", AppConfig.PAY_PREPAY, token(client), "{\"payPlatform\":\"wxpay\",\"orderId\":\""
                + orderId + "\"}").get("prepayid").getAsString());
    }

    /** An accompany invitation (waitAccept); returns the order id. */
    static String invite(JsonObject client, JsonObject servant) {
        return call("POST", AppConfig.ORDER_CREATE, token(client), "{\"servantId\":\"" + id(servant) + "\",\"serviceType\":\"accompany\","
                + "\"appointmentTime\":\"2099-01-01 10:00:00\",\"quantity\":\"2\",\"serviceAddress\":\"国贸\"}")
                .getAsJsonObject("orderDetail").get("orderId").getAsString();
    }

    /** An unpaid online consult order (waitpay); returns the order id. */
    static String consult(JsonObject client, JsonObject servant) {
        return call("POST", AppConfig.ORDER_CREATE, token(client), "{\"payPlatform\":\"wxpay\",\"servantId\":\"" + id(servant)
                + "\",\"serviceType\":\"consult\",\"quantity\":\"1\"}").get("orderId").getAsString();
    }

    /** An order action (e.g. acceptAppointment) by this user. */
    static void act(JsonObject u, String orderId, String action) {
        call("POST", AppConfig.ORDER_ACTIONS + action, token(u), "{\"orderId\":\"" + orderId + "\"}");
    }

    static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    static String token(JsonObject u) {
        return u.get("token").getAsString();
    }

    /** Logs the app in through LoginActivity, as a user does (this replaces the user's token). */
    static void logIn(JsonObject u) {
        TestServer.logIn(u.get("phone").getAsString(), "abc123");
        next();
        u.addProperty("token", DresselpApp.getInstance().getAppToken());
    }

    /** The next activity the app started. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the started screen as Android would (an implicit intent where the manifest routes it) and waits for its replies. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name);
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    static OrderDetailActivity detail(String orderId) {
        UIHelper.startOrderDetailActivity(RuntimeEnvironment.getApplication(), orderId);
        return open(OrderDetailActivity.class, next());
    }

    /** Taps the shown view with this text. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text, null);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + text(root));
        }
        view.performClick();
        TestServer.idle();
    }

    /** The first shown view with this text, or of this type. */
    private static View find(View view, String text, Class<?> type) {
        if (view.getVisibility() != View.VISIBLE || type != null && type.isInstance(view)
                || view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under this view, one per line. */
    static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Confirms the prompt the screen shows. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
    }

    /** Drags the shown picker's first wheel one row up (to the next value), slowly, and confirms. */
    static void pickNextAndConfirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) find(dialog.getWindow().getDecorView(), null, WheelView.class);
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        float[] ys = {300, 300 - row / 2, 300 - row / 2 - row, 300 - row / 2 - row};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(0, i * 3000, actions[i], 10, ys[i], 0));
        }
        tap(dialog, "确定");
    }
}
