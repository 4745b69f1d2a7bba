/*
 * Sends requests through ApiClient.sendRequest to the BackendServer from TestServer.get and
 * records which callback each one ends in. The Result handler keeps the callback's kind, code and
 * data, and send idles TestServer so that callback has run before it returns. The tests check a
 * successful register and login, the -2 logged-out reply, a stopped server and a missing network.
 * setUp builds a fresh plain Activity for each test, and it is passed to every request.
 */
package com.welrelin.banban.client;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.LoginActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** ApiClient against the server replacement: the wire format and each kind of reply. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;
    private Activity activity;

    /** Records the one callback a request ends in. */
    static class Result extends ApiHanlder {
        /**
         * kind becomes "success", "empty" or "fail" when a callback runs and stays null if none
         * does; data is set only on success.
         */
        String kind, code, data;

        @Override
        public void onSuccess(String code, String msg, String data) {
            kind = "success";
            this.code = code;
            this.data = data;
        }

        @Override
        public void onSuccessEmpty(String code, String msg) {
            kind = "empty";
            this.code = code;
        }

        @Override
        public void onFail(String code, String msg) {
            kind = "fail";
            this.code = code;
        }
    }

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Result send(String method, String url, JsonObject body) {
        // The idle after sending lets the reply arrive and the callback run, so the Result
        // returned is already filled in.
        Result result = new Result();
        ApiClient.sendRequest(false, activity, method, url, body, result);
        TestServer.idle();
        return result;
    }

    private JsonObject account(String phone) {
        JsonObject params = new JsonObject();
        params.addProperty("phone", phone);
        // Registration and login both send the MD5 of the same password, so the login matches the
        // stored account.
        params.addProperty("password", MD5Util.getStringMD5("abc123"));
        return params;
    }

    @Test
    public void registerThenLogInOverBase64BodiesWithMd5Header() {
        String phone = "13800000001";
        assertEquals("success", send(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject()).kind);
        JsonObject register = account(phone);
        // The verify code is read back from the server for the number the SMS request just used.
        register.addProperty("verifyCode", server.smsCode(phone, ""));
        assertEquals("success", send(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, register).kind);

        Result login = send(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_LOGIN, account(phone));
        assertEquals("success", login.kind);
        // The success data is the user JSON, which holds the phone and a session token.
        UserInfoBean user = JsonUtil.parseJson(login.data, UserInfoBean.class);
        assertEquals(phone, user.getPhone());
        assertNotNull(user.getToken());
    }

    @Test
    public void unknownTokenGivesMinus2AndLogsOut() {
        UserInfoBean user = new UserInfoBean();
        user.setToken("not-a-session");
        // The next request is sent with a token the server never issued.
        DresselpApp.getInstance().saveUserInfo(user);

        Result result = send(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.WALLET_INFO, new JsonObject());

        // Besides returning -2, the reply clears the stored token and starts LoginActivity.
        assertEquals("-2", result.code);
        assertEquals("", DresselpApp.getInstance().getAppToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stoppedServerGivesMinus1() throws Exception {
        // With the server stopped, the request fails with CODE_01; the finally block restarts it
        // so later tests still have a server.
        server.stop();
        try {
            Result result = send(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.TEMPLATE_FIND, new JsonObject());
            assertEquals("fail", result.kind);
            assertEquals(ApiClient.CODE_01, result.code);
        } finally {
            TestServer.restart();
        }
    }

    @Test
    public void noNetworkGives2WithoutSending() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request fails with CODE_2.
        shadowOf(cm).setActiveNetworkInfo(null);

        Result result = send(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.TEMPLATE_FIND, new JsonObject());

        assertEquals("fail", result.kind);
        assertEquals(ApiClient.CODE_2, result.code);
    }
}
