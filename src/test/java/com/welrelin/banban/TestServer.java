package com.welrelin.banban;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.banban.server.BackendServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

    private static int phones;

    /** A phone number no other test of this JVM uses. */
    public static synchronized String newPhone() {
        return String.format("166%08d", ++phones);
    }

    /** Registers a new user through the app's ApiClient (SMS code, then register); the profile with its token. */
    public static UserInfoBean register(String phone) {
        final String[] data = new String[1];
        ApiHanlder keep = new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String reply) {
                data[0] = reply;
            }

            @Override
            public void onSuccessEmpty(String code, String msg) {
            }

            @Override
            public void onFail(String code, String msg) {
                throw new IllegalStateException(code + " " + msg);
            }
        };
        get();
        Context context = RuntimeEnvironment.getApplication();
        ApiClient.sendRequest(false, context, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject(), keep);
        idle();
        JsonObject params = new JsonObject();
        params.addProperty("phone", phone);
        params.addProperty("password", MD5Util.getStringMD5("abc123"));
        params.addProperty("verifyCode", get().smsCode(phone, ""));
        ApiClient.sendRequest(false, context, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, params, keep);
        idle();
        return JsonUtil.parseJson(data[0], UserInfoBean.class);
    }

    /** Registers a new user and keeps them logged in, as LoginActivity does with the reply. */
    public static UserInfoBean logIn() {
        UserInfoBean user = register(newPhone());
        DresselpApp.getInstance().saveUserInfo(user);
        return user;
    }

    private static BackendServer platformServer;
    private static UserInfoBean platform;

    /** The platform's own account (data.json's platformAccounts), registered once per server. */
    public static synchronized UserInfoBean platformUser() {
        if (platformServer != get()) {
            platform = register("13000000000");
            platformServer = get();
        }
        return platform;
    }

    /** Publishes a collocation with the H5 editor page's form, as the page does; its id. */
    public static String publish(String token, String title, String channel, String style) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openConnection();
            c.setDoOutput(true);
            String form = "token=" + token + "&title=" + URLEncoder.encode(title, "UTF-8") + "&channel=" + channel
                    + "&style=" + style + "&images=" + URLEncoder.encode("test/" + title + ".jpg 300 400", "UTF-8");
            c.getOutputStream().write(form.getBytes("UTF-8"));
            Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            Matcher m = Pattern.compile("detail/([^?\"]+)\\?token").matcher(in.next());
            if (!m.find()) {
                throw new IllegalStateException("not published: " + title);
            }
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out tall enough for a page of rows, as a frame would. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The row of a list at an adapter position (an XRecyclerView's own header is position 0), laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's laid-out rows. */
    public static String listText(RecyclerView list) {
        layOut(list);
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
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
