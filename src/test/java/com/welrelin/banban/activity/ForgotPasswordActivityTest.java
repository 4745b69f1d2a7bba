/*
 * Robolectric tests of the password screen in its two modes: changing the password from Settings,
 * titled "修改密码", and resetting it from login, titled "忘记密码". The tests fill the fields and submit
 * each step through click(), which returns the toast that the step shows. The SMS code is read
 * straight from the server with the "forgetPassword" purpose. Each test then checks, through
 * TestServer.logIn, which password the account accepts afterwards.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static void set(ForgotPasswordActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Resets toasts first, so a click that shows no toast returns null instead of an earlier
     * message; idle lets any request finish before reading.
     */
    private static String click(ForgotPasswordActivity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestServer.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void newPassword(ForgotPasswordActivity screen, String password, String confirm) {
        set(screen, R.id.forgot_password_password_cet, password);
        set(screen, R.id.forgot_password_password_confirm_cet, confirm);
    }

    /** Change the password from Settings with an SMS code, then log in with the new one. */
    @Test
    public void changePasswordFromSettingsThenLogInWithIt() {
        // Each test registers its own phone number, so the two tests never share an account.
        String phone = "15905050901";
        TestServer.register(phone, "old123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_modify_password_rl).performClick();
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, TestServer.started(ForgotPasswordActivity.class)).setup().get();
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.include_title_tv)).getText().toString());

        set(screen, R.id.forgot_password_phone_cet, phone);
        // The phone must be filled before the code is requested; the server then records the code
        // that is read back on the next line.
        assertEquals("验证码已发送", click(screen, R.id.forgot_password_verification_code_get_tv));
        set(screen, R.id.forgot_password_verification_code_cet, server.smsCode(phone, "forgetPassword"));
        click(screen, R.id.forgot_password_next_step_tv);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forgot_password_finish_step_ll).getVisibility());
        newPassword(screen, "new456", "new456");
        assertEquals("密码修改成功", click(screen, R.id.forgot_password_finish_tv));
        assertTrue(screen.isFinishing());

        // Logging out first makes logIn go through the login screen. A refused login leaves that
        // screen open, and a successful one finishes it.
        DresselpApp.getInstance().removeUserInfo();
        assertFalse(TestServer.logIn(phone, "old123").isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.logIn(phone, "new456").isFinishing());
    }

    /** The checks of both steps, an unknown phone and a wrong code (reached from the login screen). */
    @Test
    public void forgotPasswordChecksEachStep() {
        String phone = "15905050902";
        TestServer.register(phone, "old123");
        // Logged out, so the login screen can be built and its forgot-password link used.
        DresselpApp.getInstance().removeUserInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password_tv).performClick();
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class,
                TestServer.started(ForgotPasswordActivity.class)).setup().get();
        assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.include_title_tv)).getText().toString());

        // An empty phone is reported before the code is checked.
        assertEquals("请输入手机号", click(screen, R.id.forgot_password_next_step_tv));
        set(screen, R.id.forgot_password_phone_cet, "1590505090");
        // Ten digits fail the format check before any request is sent.
        assertEquals("手机号格式不正确", click(screen, R.id.forgot_password_verification_code_get_tv));
        set(screen, R.id.forgot_password_phone_cet, "15905050999");
        // A well-formed number still needs a registered account.
        assertEquals("该手机号未注册", click(screen, R.id.forgot_password_verification_code_get_tv));
        set(screen, R.id.forgot_password_phone_cet, phone);
        assertEquals("请输入验证码", click(screen, R.id.forgot_password_next_step_tv));
        set(screen, R.id.forgot_password_verification_code_cet, "000000");
        // A wrong code still passes the first step with no assertion here; it is refused only when
        // the new password is submitted.
        click(screen, R.id.forgot_password_next_step_tv);

        assertEquals("请输入密码", click(screen, R.id.forgot_password_finish_tv));
        newPassword(screen, "new456", "");
        assertEquals("请再次输入新密码", click(screen, R.id.forgot_password_finish_tv));
        newPassword(screen, "new456", "new457");
        assertEquals("两次输入的密码不一致", click(screen, R.id.forgot_password_finish_tv));
        // Three characters fail the 6-16 length rule, even though both entries match.
        newPassword(screen, "new", "new");
        assertEquals("密码格式不正确，请输入6-16位字母或数字", click(screen, R.id.forgot_password_finish_tv));
        newPassword(screen, "new456", "new456");
        // All local checks pass, so the only refusal left is the server's check of the wrong code.
        assertEquals("验证码错误", click(screen, R.id.forgot_password_finish_tv));
        assertFalse(screen.isFinishing());
        // After every refusal the old password still logs in.
        assertTrue(TestServer.logIn(phone, "old123").isFinishing());
    }
}
