package com.welrelin.banban;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.activity.LoginActivity;
import com.welrelin.banban.activity.RegisterActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * Starts the server replacement once per test JVM on the port that the build reserved and gave the app
 * as its setting banban.base.url (the app reads it when it starts, before any test code runs).
 */
public final class TestServer {
    private static BackendServer server;
    private static Application application;

    private TestServer() {
    }

    public static synchronized BackendServer get() {
        forgetEarlierTests();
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

    /**
     * On a test's first call (each test has its own Application): replies to requests that an earlier
     * test left running are dropped, so they don't reach that test's screens in this one.
     */
    private static synchronized void forgetEarlierTests() {
        if (application == RuntimeEnvironment.getApplication()) {
            return;
        }
        application = RuntimeEnvironment.getApplication();
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        OkHttpUtils.getInstance().getDelivery().removeCallbacksAndMessages(null);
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

    /** Of the activities the app started since the last call, the newest of the given class (null if none). */
    public static Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** Opens the login screen, fills phone and password and taps log in. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_cet)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password_cet)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        idle();
        return login;
    }

    /** Registers a new account through the app's own screens (login, then free register); the app is then logged in as it. */
    public static RegisterActivity register(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_free_register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();
        ((TextView) register.findViewById(R.id.register_phone_cet)).setText(phone);
        register.findViewById(R.id.register_verification_code_get_tv).performClick();
        idle();
        ((TextView) register.findViewById(R.id.register_verification_code_cet)).setText(get().smsCode(phone, ""));
        ((TextView) register.findViewById(R.id.register_password_cet)).setText(password);
        register.findViewById(R.id.register_tv).performClick();
        idle();
        return register;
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
        get();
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
    public static UserInfoBean signIn(String phone) {
        UserInfoBean user = newUser(phone);
        DresselpApp.getInstance().saveUserInfo(user);
        return user;
    }

    /** Registers the phone (password abc123) through the app's ApiClient, SMS code then register; the new user. */
    public static UserInfoBean newUser(String phone) {
        call(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", MD5Util.getStringMD5("abc123"));
        body.addProperty("verifyCode", get().smsCode(phone, ""));
        return JsonUtil.parseJson(call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, body), UserInfoBean.class);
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

    /** Registers the phone (password abc123) through the app's ApiClient; returns the new user's id. */
    public static String register(String phone) {
        return newUser(phone).getId();
    }

    /** Registers the phone and logs it in on LoginActivity as a user does; returns the user id. */
    public static String login(String phone) {
        register(phone);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.login_phone_cet)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password_cet)).setText("abc123");
        login.findViewById(R.id.login_tv).performClick();
        idle();
        // the screen has finished: Android takes it down
        controller.pause().stop().destroy();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login screen started (the location permission request) is not the test's
        }
        return DresselpApp.getInstance().getUserInfo().getId();
    }
}
