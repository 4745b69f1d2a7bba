/*
 * Robolectric tests that drive the authentication centre and the identity verification screen
 * against the in-process TestServer. Each test signs in a user under its own phone number and
 * opens MainActivity through UIHelper.goHome. It then clicks through to the centre and reads each
 * row's status text, arrow visibility and the activity its click starts. The helpers share the
 * application and the centre controller, so openCenter has to run before text, arrow or startedBy.
 * Any click that sends a request is followed by TestServer.idle so the server's reply is handled
 * before the screen is checked.
 */
package com.welrelin.banban.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.view.View;
import android.widget.*;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.utils.UIHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The authentication centre as reached from the "my" page, and identity verification. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationCenterActivityTest {
    private Application app;
    /**
     * Controller of the centre most recently opened by openCenter; tests call pause().resume() on
     * it to make the centre fetch its row statuses again.
     */
    private ActivityController<AuthenticationCenterActivity> center;

    @Before
    public void setUp() {
        // Called only for its side effect; the returned server is not kept by this class.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent next() {
        // Robolectric removes the intent from the queue of started activities, so each call
        // returns the next start or null when there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    private AuthenticationCenterActivity openCenter() {
        // goHome only queues a start intent; next() hands that intent to buildActivity on the
        // following line.
        UIHelper.goHome(app, 4);
        Robolectric.buildActivity(MainActivity.class, next()).setup().get()
                .findViewById(R.id.main_my_authentication_tv).performClick();
        center = Robolectric.buildActivity(AuthenticationCenterActivity.class, next()).setup();
        // Lets the centre's status request finish, so the rows show server data rather than their
        // layout defaults.
        TestServer.idle();
        return center.get();
    }

    private String text(int id) {
        return ((TextView) center.get().findViewById(id)).getText().toString();
    }

    private boolean arrow(int id) {
        return center.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks a row and describes what it started: the short class name, plus a space and the "url"
     * entry of the "bun_key" bundle when there is one. For example, the consult row yields
     * ".activity.WebViewActivity " followed by AUTHENTICATION_CONSULT. It returns null when the
     * click started nothing, which is how tests check that a row is inert.
     */
    private String startedBy(int row) {
        center.get().findViewById(row).performClick();
        Intent intent = next();
        if (intent == null) {
            return null;
        }
        // Rows such as the profile row send no "bun_key" bundle, so url stays null and only the
        // class name is returned.
        String url = intent.getBundleExtra("bun_key") == null ? null : intent.getBundleExtra("bun_key").getString("url");
        return intent.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void newUserSeesEveryStepToDoAndEachRowLeadsToIt() {
        // Each test uses a different phone number, so every user starts with no profile,
        // verification, deposit or qualification.
        TestServer.signIn("13813000013");
        openCenter();

        assertEquals("去完善", text(R.id.authentication_center_profile_tv));
        assertEquals("未验证", text(R.id.authentication_center_authentication_tv));
        assertEquals("现在缴纳", text(R.id.authentication_center_margin_tv));
        assertEquals("去申请", text(R.id.authentication_center_online_tv));
        assertEquals(".activity.MyProfileActivity", startedBy(R.id.authentication_center_profile_rl));
        assertEquals(".activity.AuthenticationActivity", startedBy(R.id.authentication_center_authentication_rl));
        // The deposit row is checked on its own because its bundle carries a page type, not a url.
        center.get().findViewById(R.id.authentication_center_margin_rl).performClick();
        assertEquals("payDeposit", next().getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
        assertEquals(".activity.WebViewActivity " + AppConfig.AUTHENTICATION_CONSULT, startedBy(R.id.authentication_center_online_rl));
        assertEquals(".activity.WebViewActivity " + AppConfig.AUTHENTICATION_ACCOMPANY, startedBy(R.id.authentication_center_buy_rl));
        assertEquals(".activity.WebViewActivity " + AppConfig.AUTHENTICATION_GUIDE, startedBy(R.id.authentication_center_purchase_rl));
    }

    @Test
    public void qualificationRowsFollowTheReviewStatus() throws Exception {
        UserInfoBean user = TestServer.signIn("13813000113");
        // Identity is verified first; the qualification applications are then posted directly to
        // the page URLs with the user's token.
        AuthenticationActivity verification = openVerification();
        pickPhoto(verification);
        verification.findViewById(R.id.authentication_commit_tv).performClick();
        TestServer.idle();
        // what the consult and guide application pages submit
        for (String page : new String[]{AppConfig.AUTHENTICATION_CONSULT, AppConfig.AUTHENTICATION_GUIDE}) {
            // A plain form POST to each page URL; the reply must contain the submitted notice, or
            // the loop fails on that page.
            HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("token=" + user.getToken() + "&price=50&minLimit=1&unitMinutes=30&description=x")
                    .getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("申请已提交"));
        }
        // Only the consult application is approved; the guide application stays under review and
        // the accompany row was never applied for. This gives the three texts checked below.
        assertTrue(TestServer.get().reviewQualification(user.getId(), "consult", true));

        // Pausing and resuming re-runs the centre's status load without opening a new screen.
        center.pause().resume();
        TestServer.idle();

        assertEquals("审核通过", text(R.id.authentication_center_online_tv));
        assertFalse(arrow(R.id.authentication_center_online_iv));
        // Once an application is approved or under review, its row no longer starts anything.
        assertNull(startedBy(R.id.authentication_center_online_rl));
        assertEquals("审核中", text(R.id.authentication_center_purchase_tv));
        assertNull(startedBy(R.id.authentication_center_purchase_rl));
        assertEquals("去申请", text(R.id.authentication_center_buy_tv));
        assertTrue(arrow(R.id.authentication_center_buy_iv));
    }

    private AuthenticationActivity openVerification() {
        openCenter().findViewById(R.id.authentication_center_authentication_rl).performClick();
        AuthenticationActivity verification = Robolectric.buildActivity(AuthenticationActivity.class, next()).setup().get();
        ((EditText) verification.findViewById(R.id.authentication_name_et)).setText("张三");
        ((EditText) verification.findViewById(R.id.authentication_number_et)).setText("11010519491231002X");
        return verification;
    }

    /** Picks one photo in the image picker; returns when its upload has ended. */
    private void pickPhoto(AuthenticationActivity verification) throws Exception {
        // The file has to exist on disk because only its path is handed back in the picker result.
        File photo = new File(app.getFilesDir(), "id.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        verification.findViewById(R.id.authentication_image_iv).performClick();
        // The for-result record supplies the request intent that the result must answer, while
        // next() checks which activity was started.
        ShadowActivity.IntentForResult picker = shadowOf(verification).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), next().getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        items.add(item);
        // Delivering RESULT_CODE_ITEMS with one item acts as a completed selection, which starts
        // the upload and its progress dialog.
        shadowOf(verification).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls at most 500 times with 10 ms sleeps, about 5 s, idling the main looper each time
        // so the upload callback can dismiss the dialog. If the dialog never closes, the loop
        // simply ends.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void identityIsVerifiedWithNameIdNumberAndOnePhoto() throws Exception {
        TestServer.signIn("13813000012");
        AuthenticationActivity verification = openVerification();
        pickPhoto(verification);

        verification.findViewById(R.id.authentication_commit_tv).performClick();
        TestServer.idle();

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(verification.isFinishing());
        center.pause().resume();
        TestServer.idle();
        assertEquals("已验证", text(R.id.authentication_center_authentication_tv));
        assertNull(startedBy(R.id.authentication_center_authentication_rl));
    }

    @Test
    public void verificationChecksEachFieldAndShowsTheServersRefusal() throws Exception {
        TestServer.signIn("13813000112");
        AuthenticationActivity verification = openVerification();
        EditText name = verification.findViewById(R.id.authentication_name_et);
        EditText number = verification.findViewById(R.id.authentication_number_et);
        View commit = verification.findViewById(R.id.authentication_commit_tv);

        // Each check shows a toast. An empty name is reported before anything else, and with no
        // photo picked the image prompt comes before the ID number is ever sent.
        name.setText("");
        commit.performClick();
        assertEquals(app.getString(R.string.authentication_name_et), ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        // This number passes the screen's own checks, so only the server's refusal can stop it, as
        // asserted below.
        number.setText("110105194912310021");
        commit.performClick();
        assertEquals(app.getString(R.string.authentication_image), ShadowToast.getTextOfLatestToast());

        pickPhoto(verification);
        commit.performClick();
        TestServer.idle();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(verification.isFinishing());
    }
}
