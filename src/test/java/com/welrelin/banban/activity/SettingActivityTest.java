/*
 * Drives the settings screen and the screens it opens under Robolectric, checking the toasts,
 * dialogs and started intents that result, and reading back what TestServer stored. Each test
 * starts from a home intent and builds every later activity from the intent the previous click
 * recorded. next pops that queue of started intents. open checks that the popped intent targets
 * the expected class, builds the activity, then idles TestServer so replies arrive before
 * assertions. Because next consumes the queue, any started screen a test skips must still be
 * popped, or a later next() reads a stale intent.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.*;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.DataCleanManager;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WheelView;
import com.tencent.smtt.sdk.WebView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as reached from the "my" page, the screens it leads to, and back to home. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Fetched anew before each test; started activities and granted permissions are both read and
     * set through its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        // The returned server is dropped; only the call matters here, and it comes before any
        // screen is built.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the oldest started-activity intent not yet read, or null when nothing was started
     * since the last call; tests rely on that null to prove a click started nothing.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails with a class-name mismatch if the click started some other screen; a null intent
        // throws a NullPointerException here instead.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are sent before the idle below.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    private SettingActivity openSettings() {
        // open then asserts that this home intent targets MainActivity before the settings entry
        // on that screen is clicked.
        UIHelper.goHome(app, 4);
        MainActivity main = open(MainActivity.class, next());
        main.findViewById(R.id.main_my_setting_tv).performClick();
        return open(SettingActivity.class, next());
    }

    private static String get(String url) throws Exception {
        // Reads the whole body of a URL as UTF-8 through a plain URL stream; the tests use it to
        // check that the rule and help pages the app links to really serve a titled page.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTellsItsSize() throws Exception {
        SettingActivity setting = openSettings();
        // The file is placed under the app cache directory so that getTotalCacheSize counts it; 3
        // × 1024 = 3072 zero bytes are enough to move the reported size off "0K".
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/1.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024]);
        // The size is read before the click so the toast can be compared with the exact string the
        // app formats from it.
        String size = DataCleanManager.getTotalCacheSize(app);
        assertNotEquals("0K", size);

        setting.findViewById(R.id.setting_clear_cache_tv_rl).performClick();

        assertEquals("成功清除" + size + "缓存", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache directory has no entries at all, not even the subdirectory
        // created above.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void onlineStatusChosenOnTheWheelIsStored() {
        String phone = "13813000073";
        // Signing in before the screens open makes the later change land on this phone's record on
        // the server.
        TestServer.signIn(phone);
        SettingActivity setting = openSettings();

        setting.findViewById(R.id.setting_online_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.single_select_wv)).setDefault(2);
        assertEquals(AppConfig.ENUM_VALUE_FREE_NAME, ((WheelView) dialog.findViewById(R.id.single_select_wv)).getSelectedText());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idling lets the confirm's request reach the server before its stored status is read
        // back.
        TestServer.idle();

        assertEquals(AppConfig.ENUM_VALUE_FREE, TestServer.get().onlineStatus(phone));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageAlertsOpenTheAppsSystemSettings() {
        // No activity is built for this intent; it targets the system settings, so only its action
        // and data are checked.
        openSettings().findViewById(R.id.setting_message_alerts_rl).performClick();
        Intent intent = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), intent.getData());
    }

    @Test
    public void customerServiceIsCalledOnlyWithThePermissionAndAfterConfirming() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.setting_contact_customer_service_rl).performClick();
        // The recorded request keeps the permission list and the request code the activity chose,
        // which are fed back below as the answer.
        ShadowActivity.PermissionsRequest request = shadowOf(setting).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CALL_PHONE), Arrays.asList(request.requestedPermissions));
        next(); // the system's permission prompt
        // No real prompt answers here, so the denial is delivered by calling the callback with the
        // activity's own request code.
        setting.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        // After a denial nothing is started: no call and no dialog intent.
        assertNull(next());

        // With the permission already granted, the second click shows the confirm dialog instead
        // of asking for permission again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        setting.findViewById(R.id.setting_contact_customer_service_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000000", ((TextView) dialog.findViewById(R.id.dialog_prompting_content_tv)).getText().toString());
        // Showing the dialog alone must not place the call; only its confirm button does.
        assertNull(next());
        dialog.findViewById(R.id.dialog_prompting_confirm_tv).performClick();

        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000000"), call.getData());
    }

    @Test
    public void feedbackIsCheckedSentAndStored() {
        String phone = "13813000076";
        TestServer.signIn(phone);
        openSettings().findViewById(R.id.setting_feedback_rl).performClick();
        FeedBackActivity feedback = open(FeedBackActivity.class, next());

        feedback.findViewById(R.id.feedback_commit_tv).performClick();
        // With an empty text, the toast shows the hint string itself and nothing is sent.
        assertEquals(app.getString(R.string.feedback_content_hint_tv), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content_tv)).setText("希望能按季节筛选衣服");
        feedback.findViewById(R.id.feedback_commit_tv).performClick();
        TestServer.idle();

        // The server keeps this phone's feedback as a list; exactly the one submitted text must be
        // in it.
        assertEquals(Collections.singletonList("希望能按季节筛选衣服"), TestServer.get().feedback(phone));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensEachRulePage() throws Exception {
        openSettings().findViewById(R.id.setting_about_us_rl).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, next());
        // The about screen's text must contain the outer version immediately followed by the
        // version suffix.
        assertTrue(TestServer.screenText(about).contains(AppUtil.getOutterVersion(about) + "版本"));

        // rows and pages are parallel arrays of nine entries each; index i of rows must open index
        // i of pages, so both must be edited together.
        int[] rows = {R.id.about_us_user_agreement_rl, R.id.about_us_travel_brochure_rl, R.id.about_us_margin_rl,
                R.id.about_us_accompany_rl, R.id.about_us_common_rl, R.id.about_us_online_rl, R.id.about_us_user_rules_rl,
                R.id.about_us_service_punish_rl, R.id.about_us_demand_punish_rl};
        String[] pages = {AppConfig.DRESSCOLLOCATION_RULE_USERAGREEMENT, AppConfig.DRESSCOLLOCATION_RULE_TRAVELBROCHURE,
                AppConfig.DRESSCOLLOCATION_RULE_MARGIN, AppConfig.DRESSCOLLOCATION_RULE_ACCOMPANYSHOPPING,
                AppConfig.DRESSCOLLOCATION_RULE_COMMONSHOPPING, AppConfig.DRESSCOLLOCATION_RULE_ONLINECONSULTING,
                AppConfig.DRESSCOLLOCATION_RULE_USERRULES, AppConfig.DRESSCOLLOCATION_RULE_SERVICEPROVIDERPUNISH,
                AppConfig.DRESSCOLLOCATION_RULE_DEMANDPUNISH};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent intent = next();
            // The page URL travels in a bundle under "bun_key" with key "url".
            assertEquals(pages[i], intent.getBundleExtra("bun_key").getString("url"));
            // The URL serves as the assertion message, so a failing page is named in the report.
            assertTrue(pages[i], get(pages[i]).contains("<title>"));
        }
        for (int row : new int[]{R.id.about_us_accompany_rl, R.id.about_us_common_rl}) { // each label names the page it opens
            about.findViewById(row).performClick();
            // The label is the first child TextView of the clicked row; the page it opens must
            // carry exactly that text as its title.
            String label = ((TextView) ((ViewGroup) about.findViewById(row)).getChildAt(0)).getText().toString();
            assertTrue(label, get(next().getBundleExtra("bun_key").getString("url")).contains("<title>" + label + "</title>"));
        }
        about.findViewById(R.id.about_us_score_rl).performClick(); // the score row opens the app's store page
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + about.getPackageName()), market.getData());
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the second click passes only if the screen copes with that
        // and stays open.
        shadowOf(app).checkActivities(true); // without a store app the screen stays
        about.findViewById(R.id.about_us_score_rl).performClick();
        assertFalse(about.isFinishing());
    }

    @Test
    public void helpCenterOpensTheHelpPage() throws Exception {
        openSettings().findViewById(R.id.setting_help_center_rl).performClick();
        WebViewActivity web = open(WebViewActivity.class, next());

        // The Tencent WebView must have been asked to load exactly the help URL.
        assertEquals(AppConfig.DRESSCOLLOCATION_RULE_HELP, ((WebView) web.findViewById(R.id.web_view)).getUrl());
        assertTrue(get(AppConfig.DRESSCOLLOCATION_RULE_HELP).contains("<title>帮助中心</title>"));
    }

    @Test
    public void backFromAScreenOpenedByAPushGoesToTheHomeTab() {
        TestServer.signIn("13813000003");
        // what a tapped order notification opens, with no main screen running
        UIHelper.initJump(app, AppConfig.ENUM_MESSAGE_TYPE_ORDER, "1001");
        OrderDetailActivity order = open(OrderDetailActivity.class, next());

        // The back key is delivered straight to onKeyDown rather than through a view.
        order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing "index" extra fail instead of passing as 0.
        assertEquals(0, home.getIntExtra("index", -1));
        assertTrue(order.isFinishing());
    }

    @Test
    public void backWithTheMainScreenBehindOnlyCloses() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.include_title_left_rl).performClick();
        // A null here shows that back from a screen opened from the main screen starts nothing new
        // and only finishes.
        assertNull(next());
        assertTrue(setting.isFinishing());
    }
}
