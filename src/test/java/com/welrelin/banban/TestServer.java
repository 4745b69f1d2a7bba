package com.welrelin.banban;

import android.app.Activity;
import android.content.Context;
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

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import okhttp3.Dispatcher;
import java.net.URI;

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

    /** Registers a new user with this phone through the app's ApiClient and stores the login as the app does. */
    public static UserInfoBean register(Context context, String phone) {
        final String[] data = new String[1];
        ApiHanlder handler = new ApiHanlder() {
            @Override
            public void onSuccess(String code, String msg, String d) {
                data[0] = d;
            }

            @Override
            public void onSuccessEmpty(String code, String msg) {
            }

            @Override
            public void onFail(String code, String msg) {
                throw new IllegalStateException(msg);
            }
        };
        ApiClient.sendRequest(false, context, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject(), handler);
        idle();
        JsonObject params = new JsonObject();
        params.addProperty("phone", phone);
        params.addProperty("password", MD5Util.getStringMD5("abc123"));
        params.addProperty("verifyCode", get().smsCode(phone, ""));
        ApiClient.sendRequest(false, context, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, params, handler);
        idle();
        UserInfoBean user = JsonUtil.parseJson(data[0], UserInfoBean.class);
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
