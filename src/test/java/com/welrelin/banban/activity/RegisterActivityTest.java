/*
 * Robolectric tests for creating an account: registering by phone, binding a phone after a WeChat
 * sign-in, and the register form refusing bad input. Results are checked through the push
 * service's account, the user info the app saves, and the screen started next. The WeChat account
 * that UMShareAPI returns is set by the test and cleared in tearDown, so it cannot carry into
 * later tests. fill sets all three fields and taps register each time, so every case is a full
 * resubmission.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.server.BackendServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Kept to read the SMS code the server issued for a phone.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // the login screen then asks for no location permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Clears the WeChat account set by bindPhoneAfterWeixinSignIn.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Every field is set, even to an empty string, so each case replaces what the one before left.
     * The idle after the tap lets server replies arrive before the caller reads toasts.
     */
    private static void fill(RegisterActivity register, String phone, String code, String password) {
        ((TextView) register.findViewById(R.id.register_phone_cet)).setText(phone);
        ((TextView) register.findViewById(R.id.register_verification_code_cet)).setText(code);
        ((TextView) register.findViewById(R.id.register_password_cet)).setText(password);
        register.findViewById(R.id.register_tv).performClick();
        TestServer.idle();
    }

    private static LoginActivity weixinSignIn() {
        // Builds a fresh login screen each time and taps the WeChat entry.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_weixin_ll).performClick();
        TestServer.idle();
        return login;
    }

    /** Register from the login screen, then the profile screen opens with the new account. */
    @Test
    public void registerOpensTheProfileLoggedIn() {
        String phone = "15905050801";
        RegisterActivity register = TestServer.register(phone, "abc123");

        assertTrue(register.isFinishing());
        // The push account is "customer_" plus the phone, e.g. customer_15905050801.
        assertEquals("customer_" + phone, CloudPushServiceImpl.getInstance().getAccount());
        assertEquals(phone, DresselpApp.getInstance().getUserInfo().getPhone());
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, TestServer.started(MyProfileActivity.class)).setup().get();
        TestServer.idle();
        // The new account's display name is 用户 plus the phone's last four digits: 15905050801
        // gives 用户0801.
        assertTrue(TestServer.screenText(profile).contains("用户0801"));
    }

    /** After a WeChat sign-in, bind a phone; the next sign-in goes straight in, and the phone logs in too. */
    @Test
    public void bindPhoneAfterWeixinSignIn() {
        String phone = "15905050701";
        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-0701");
        account.put("name", "阿微");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, account);
        weixinSignIn();
        // The first WeChat sign-in has no phone bound, so the login screen starts RegisterActivity
        // to bind one. TestServer.started returns that intent, or null when nothing was started,
        // as the later check shows.
        RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class, TestServer.started(RegisterActivity.class)).setup().get();

        ((TextView) bind.findViewById(R.id.register_phone_cet)).setText(phone);
        // A code is requested first so that server.smsCode has one to return for this phone.
        bind.findViewById(R.id.register_verification_code_get_tv).performClick();
        TestServer.idle();
        fill(bind, phone, server.smsCode(phone, ""), "wx7012");

        assertTrue(bind.isFinishing());
        assertEquals("customer_" + phone, CloudPushServiceImpl.getInstance().getAccount());
        // Signs out so the next WeChat sign-in starts from scratch.
        DresselpApp.getInstance().removeUserInfo();
        // With the phone now bound, the sign-in finishes the login screen without starting
        // RegisterActivity.
        assertTrue(weixinSignIn().isFinishing());
        assertNull(TestServer.started(RegisterActivity.class));
        assertEquals(phone, DresselpApp.getInstance().getUserInfo().getPhone());
        DresselpApp.getInstance().removeUserInfo();
        // Logging in with phone and password reaches the same account, which still carries the
        // WeChat name 阿微.
        assertTrue(TestServer.logIn(phone, "wx7012").isFinishing());
        assertEquals("阿微", DresselpApp.getInstance().getUserInfo().getNickname());
    }

    /** The screen's checks, then the server's: a wrong code, and a phone that is taken. */
    @Test
    public void missingOrWrongFieldsAreRefused() {
        String phone = "15905050802";
        // The first phone is registered and then signed out, so it is taken when the form asks a
        // code for it below.
        TestServer.register(phone, "abc123");
        DresselpApp.getInstance().removeUserInfo();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The screen reads its mode from the "bun_key" bundle; page type "register" opens it for a
        // new account.
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "register");
        intent.putExtra("bun_key", bundle);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String other = "15905050803";
        // Each row holds phone, code, password and the expected toast. Rows 1 to 5 hit the
        // screen's own checks, e.g. the ten-digit 1590505080 fails the format check. The last row
        // passes those checks and is refused by the server with 验证码错误.
        String[][] cases = {
                {"", "1", "abc123", "请输入手机号"},
                {other, "1", "", "请输入密码"},
                {other, "1", "abc", "密码格式不正确，请输入6-16位字母或数字"},
                {other, "", "abc123", "请输入验证码"},
                {"1590505080", "1", "abc123", "手机号格式不正确"},
                {other, "000000", "abc123", "验证码错误"},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) register.findViewById(R.id.register_phone_cet)).setText(phone);
        register.findViewById(R.id.register_verification_code_get_tv).performClick();
        TestServer.idle();
        // A taken phone is refused when the code is requested, before any submit.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // No account was signed in by any attempt, so the app token is still empty.
        assertEquals("", DresselpApp.getInstance().getAppToken());
    }
}
