/*
 * Checks the two ways a session ends: the Settings log-out button, and a session made stale by
 * logging in again elsewhere. Both tests register a phone, reach the main screen's my tab with
 * UIHelper.goHome index 4, and share one check that the log-in screen started, the app token is
 * empty and the push account is unbound. They differ in whether the server still counts the phone
 * as signed in afterwards.
 */
package com.welrelin.banban.activity;

import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.MD5Util;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    /**
     * Backend handle whose signedIn tells whether a phone still has a server session.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static MainActivity myPage() {
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 4);
        return Robolectric.buildActivity(MainActivity.class, TestServer.started(MainActivity.class)).setup().get();
    }

    private static void assertLoggedOut() {
        assertNotNull(TestServer.started(LoginActivity.class));
        assertEquals("", DresselpApp.getInstance().getAppToken());
        assertNull(CloudPushServiceImpl.getInstance().getAccount());
    }

    /** Log out from Settings; the server ends the session and the push account is unbound. */
    @Test
    public void logOutFromSettings() {
        String phone = "15905051101";
        TestServer.register(phone, "abc123");
        // Registering binds push as "customer_" plus the phone, so the unbind checked later is a
        // real change of state.
        assertEquals("customer_" + phone, CloudPushServiceImpl.getInstance().getAccount());
        myPage().findViewById(R.id.main_my_setting_tv).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, TestServer.started(SettingActivity.class)).setup().get();

        setting.findViewById(R.id.setting_logout_tv).performClick();
        TestServer.idle();

        assertTrue(setting.isFinishing());
        assertLoggedOut();
        assertFalse(server.signedIn(phone));
    }

    /** Logged in elsewhere, the old session gets "-2" when the app opens its main screen, and it logs out. */
    @Test
    public void staleSessionLogsOut() {
        String phone = "15905051102";
        TestServer.register(phone, "abc123");
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("phone", phone);
        // The password goes out as its MD5 hash, computed with the app's MD5Util.
        elsewhere.addProperty("password", MD5Util.getStringMD5("abc123"));
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_LOGIN, elsewhere);

        // Building the main screen is the only trigger; no button is pressed.
        myPage();
        TestServer.idle();

        assertLoggedOut();
        // The server session stays signed in, as it belongs to the newer log-in made elsewhere.
        assertTrue(server.signedIn(phone));
    }
}
