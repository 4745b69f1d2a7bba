package com.welrelin.banban;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import okhttp3.Dispatcher;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Starts the server replacement once per test JVM on the port that the build reserved and gave the app
 * as its setting banban.base.url (the app reads it when it starts, before any test code runs).
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(URI.create(System.getProperty("banban.base.url")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Starts the server again on the same port after a test stopped it. */
    public static synchronized void restart() {
        server = null;
        get();
    }

    /** Runs the main looper until the app's pending HTTP replies have been handled. */
    public static void idle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds (also for work outside OkHttpUtils, e.g. OSS uploads), at most ~10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends one request through the app's ApiClient; answers the reply's data (or message, on a failure). */
    public static String call(String method, String url, JsonObject body) {
        final String[] reply = new String[1];
        ApiClient.sendRequest(false, RuntimeEnvironment.getApplication(), method, url, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                reply[0] = data;
            }

            @Override
            public void onSuccessEmpty(String code, String msg) {
                reply[0] = msg;
            }

            @Override
            public void onFail(String code, String msg) {
                reply[0] = msg;
            }
        });
        idle();
        return reply[0];
    }

    /** Registers a new user with this phone through the app's ApiClient and stores the login as the app does. */
    public static UserInfoBean login(String phone) {
        get();
        call(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", MD5Util.getStringMD5("abc123"));
        body.addProperty("verifyCode", server.smsCode(phone, ""));
        UserInfoBean user = JsonUtil.parseJson(call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, body), UserInfoBean.class);
        DresselpApp.getInstance().saveUserInfo(user);
        return user;
    }

    /** The texts of the visible TextViews of a screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
