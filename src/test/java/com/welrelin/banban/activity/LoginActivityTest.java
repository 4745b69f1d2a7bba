/*
 * Covers the log-in screen with Robolectric shadows and the test backend. The first test grants
 * location, feeds a known network position, logs in by phone and password, and checks the welcome
 * toast, push binding, a position sent only after two seconds, and that a new LaunchActivity
 * restores the user and IM connection. The second replays QQ and Weibo sign-ins through
 * UMShareAPI.setAccount, which tearDown clears for three platforms. The third walks the form's
 * validation toasts, a wrong password, a failed Weibo sign-in and a log-in with location denied.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.service.AMapLocationService;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        // Runs after each test so a platform account set in one test cannot sign in a later one.
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA}) {
            UMShareAPI.setAccount(platform, null);
        }
    }

    private static String pushAccount() {
        return CloudPushServiceImpl.getInstance().getAccount();
    }

    private static MainActivity myPage() {
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestServer.started(MainActivity.class)).setup().get();
        TestServer.idle();
        return main;
    }

    /** Log in from the my page; the state outlives a new start; push bound; position sent 2 s later. */
    @Test
    public void logInFromMyPageKeepsStateBindsPushAndRecordsPosition() {
        String phone = "15905050501";
        TestServer.register(phone, "abc123");
        // Registering leaves the user logged in, so the stored user is removed to start logged
        // out.
        DresselpApp.getInstance().removeUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions granted and the network provider enabled with known coordinates, so the
        // position later sent to the server can be compared with them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        // Clicking the head area while logged out starts the log-in screen.
        myPage().findViewById(R.id.main_my_head_ll).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestServer.started(LoginActivity.class)).setup().get();
        // Android runs the location service the screen started
        Intent locate = shadowOf(app).getNextStartedService();
        // Other services started meanwhile are skipped until the location service's intent turns
        // up.
        while (!AMapLocationService.class.getName().equals(locate.getComponent().getClassName())) {
            locate = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services by itself, so the service is created and given
        // one start command here.
        Robolectric.buildService(AMapLocationService.class, locate).create().startCommand(0, 1);
        // A short idle lets the service deliver its first location before the log-in.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);

        ((TextView) login.findViewById(R.id.login_phone_cet)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password_cet)).setText("abc123");
        login.findViewById(R.id.login_tv).performClick();
        TestServer.idle();

        assertTrue(login.isFinishing());
        assertEquals("欢迎大人回来", ShadowToast.getTextOfLatestToast());
        assertEquals("customer_" + phone, pushAccount());
        // Right after log-in no position has reached the server; advancing the main looper two
        // seconds runs the delayed send, and the server then holds the simulated coordinates
        // within 1e-6.
        assertNull(server.position(phone));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.idle();
        assertArrayEquals(new double[]{31.2304, 121.4737}, server.position(phone), 1e-6);

        // a new start reads the kept login state and reconnects the IM
        RongIM.getInstance().logout();
        TestServer.idle();
        assertNull(RongIM.getInstance().getCurrentUserId());
        // LaunchActivity is built without an intent, as a cold start.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestServer.idle();
        assertEquals(DresselpApp.getInstance().getUserInfo().getId(), RongIM.getInstance().getCurrentUserId());
        // The my page shows the server nickname, "用户" plus the phone's last four digits, here
        // 0501.
        assertEquals("用户0501", ((TextView) myPage().findViewById(R.id.main_my_name_tv)).getText().toString());
    }

    /** A QQ or Weibo sign-in of a new account logs in and asks to bind a phone. */
    @Test
    public void qqOrWeiboSignInLogsInAndAsksToBindAPhone() {
        // Each row: platform, the key its account map uses for the user id ("uid" for QQ, "id" for
        // Weibo), the button id, and the nickname.
        Object[][] platforms = {{SHARE_MEDIA.QQ, "uid", R.id.login_qq_ll, "小青"}, {SHARE_MEDIA.SINA, "id", R.id.login_weibo_ll, "小微"}};
        for (Object[] p : platforms) {
            Map<String, String> account = new HashMap<>();
            account.put((String) p[1], "id-0601-" + p[3]);
            account.put("name", (String) p[3]);
            // Gender "女" must end up as AppConfig.ENUM_FEMALE in the stored user.
            account.put("gender", "女");
            UMShareAPI.setAccount((SHARE_MEDIA) p[0], account);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

            login.findViewById((Integer) p[2]).performClick();
            TestServer.idle();

            assertTrue(login.isFinishing());
            assertEquals(p[3], DresselpApp.getInstance().getUserInfo().getNickname());
            assertEquals(AppConfig.ENUM_FEMALE, DresselpApp.getInstance().getUserInfo().getSex());
            assertFalse(DresselpApp.getInstance().getAppToken().isEmpty());
            // A new platform account has no phone, so the register screen opens in its "bindPhone"
            // page type and push stays unbound.
            Intent bind = TestServer.started(RegisterActivity.class);
            assertEquals("bindPhone", bind.getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
            assertNull(pushAccount());
        }
    }

    /** The screen's checks before sending, a wrong password, and a platform sign-in that fails. */
    @Test
    public void emptyOrWrongFieldsAndFailedSignInsLeaveTheUserLoggedOut() {
        String phone = "15905050502";
        TestServer.register(phone, "abc123");
        DresselpApp.getInstance().removeUserInfo();
        // Each case is phone, password and expected toast; the first three fail the screen's own
        // checks, the last is rejected by the server.
        String[][] cases = {
                {"", "abc123", "请输入手机号"},
                {phone, "", "请输入密码"},
                {"12345", "abc123", "手机号格式不正确"},
                {phone, "abc124", "手机号或密码错误"},
        };
        for (String[] c : cases) {
            LoginActivity login = TestServer.logIn(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // After any failure the screen stays open.
            assertFalse(login.isFinishing());
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No Weibo account is set in this test, so the sign-in fails and the token stays empty.
        login.findViewById(R.id.login_weibo_ll).performClick();
        TestServer.idle();
        assertFalse(login.isFinishing());
        assertEquals("", DresselpApp.getInstance().getAppToken());

        // without the location permission no position is sent after the log-in
        login = TestServer.logIn(phone, "abc123");
        // Request code 1 with both permissions denied: the screen toasts, still finishes after the
        // two-second wait, and sends no position.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.idle();
        assertTrue(login.isFinishing());
        assertNull(server.position(phone));
    }
}
