/*
 * Exercises WebViewActivity's JavaScript bridge without running page scripts. The test takes the
 * JsInterface registered as "JSBridge" on the system WebView and feeds it the same handlerName,
 * data and callbackId messages a page would send. callFromPage pulls those calls out of HTML
 * fetched from the test server, so the arguments match what each page really passes. The app's
 * replies show up as the last URL the WebView loaded, and the handlers' effects as started
 * intents, dialogs and the activity finishing. Every bridge call is followed by an idle, so any
 * request the handler makes has completed before the assertions run.
 */
package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.ShareAction;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.fragment.DressFragmentTest;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.JsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.*;

import static com.welrelin.banban.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The WebView host; its pages' scripts don't run here, so the tests call the bridge as they would. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The system WebView the X5 WebView falls back to. */
    private static WebView page(Activity web) {
        // Robolectric shadows only the platform WebView, so the X5 view is unwrapped with getView
        // to reach the shadow that records loaded URLs and registered JavaScript interfaces.
        return (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
    }

    private static void callNative(Activity web, String handler, String data) {
        callNative(web, handler, data, "");
    }

    private static void callNative(Activity web, String handler, String data, String callbackId) {
        // The message is a JSON object passed to the bridge as a string, and the idle afterwards
        // lets any request the handler starts reach the server and come back.
        JsonObject call = new JsonObject();
        call.addProperty("handlerName", handler);
        call.addProperty("data", data);
        call.addProperty("callbackId", callbackId);
        ((JsInterface) shadowOf(page(web)).getJavascriptInterface("JSBridge")).callNativeHandler(call.toString());
        TestServer.idle();
    }

    /** Makes the page's own call for this handler as its HTML has it: callNative(name[, JSON.stringify(data)][, '', callbackId]). */
    private static void callFromPage(Activity web, String html, String handler) {
        // &quot; is turned back into quotes first. Group 1 then catches the optional object inside
        // JSON.stringify, taken lazily up to its first closing brace, and group 2 the optional
        // callback id. For callNative('checkLogin') both groups are null, so data and callback are
        // empty; for callNative('x', JSON.stringify({a:1}), '', 'cb') the data becomes {"a":1}
        // after Gson re-serializes it and the callback is cb.
        Matcher m = Pattern.compile("callNative\\('" + handler + "'(?:, JSON\\.stringify\\((\\{.*?\\})\\))?(?:, '', '(\\w+)')?\\)")
                .matcher(html.replace("&quot;", "\""));
        // Fails with the handler's name when the page has no such call.
        assertTrue(handler, m.find());
        callNative(web, handler, m.group(1) == null ? "" : JsonParser.parseString(m.group(1)).toString(), m.group(2) == null ? "" : m.group(2));
    }

    private static WebViewActivity openPage(String url) {
        // The activity is built from the intent startWebViewActivity asked for, so it gets the url
        // in its extras.
        UIHelper.startWebViewActivity(RuntimeEnvironment.getApplication(), url);
        return open(WebViewActivity.class, nextStarted());
    }

    @Test
    public void releaseFromTheEditorRefreshesTheDressFeed() throws Exception {
        MainActivity main = DressFragmentTest.openDressTab();
        main.findViewById(R.id.include_title_right_tv).performClick();
        // The editor is started for a result, which the test later delivers by hand.
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppConfig.DRESSCOLLOCATION_APPEDIT, editor.intent.getBundleExtra("bun_key").getString("url"));
        org.robolectric.android.controller.ActivityController<WebViewActivity> opened =
                Robolectric.buildActivity(WebViewActivity.class, editor.intent).setup();
        WebViewActivity web = opened.get();
        // logged out, the page answers its init data without a token by asking the app for a log-in
        String html = read(new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openStream());
        callFromPage(web, html, "getNativeInitData");
        callFromPage(web, html, "checkLogin");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserInfoBean me = logIn();
        // After logging in, pausing and resuming the page makes it load again carrying the new
        // token, as the URL check shows.
        opened.pause().resume();
        TestServer.idle();
        assertTrue(shadowOf(page(web)).getLastLoadedUrl().contains(me.getToken()));

        String title = "新发布" + me.getId();
        publish(me.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "");
        // The release-return handler finishes the page. Its result code and intent are then passed
        // to main by hand, because the two activities are built separately; main's handling of
        // that result brings the new title into the feed.
        callNative(web, "headerWebReleaseReturnNative", "");
        assertTrue(web.isFinishing());
        shadowOf(main).receiveResult(editor.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        TestServer.idle();
        assertTrue(DressFragmentTest.feed(main).contains(title));
    }

    @Test
    public void detailPageSharesReportsPreviewsOpensTheAuthorAndBlocks() throws Exception {
        UserInfoBean owner = register(newPhone());
        String title = "详情" + owner.getId();
        String id = publish(owner.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "");
        UserInfoBean me = logIn();
        WebViewActivity web = openPage(AppConfig.DRESSCOLLOCATION_DETAIL + id);
        // opened without the viewer, the page reloads itself with the token the app gives it
        String loggedOut = read(new URL(AppConfig.DRESSCOLLOCATION_DETAIL + id).openStream());
        assertTrue(loggedOut.contains("location.search='?token='") && !loggedOut.contains("checkLogin"));
        URL mine = new URL(AppConfig.DRESSCOLLOCATION_DETAIL + id + "?token=" + me.getToken());
        String page = read(mine.openStream());
        assertTrue(page, page.contains("浏览 1 ")); // the reload with the token is the same view

        callFromPage(web, page, "openNativeShareDetail");
        // The share handler opens a share of the detail URL with "/share" appended.
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + id + "/share", ShareAction.getLastOpened().getMedia().toUrl());
        callFromPage(web, page, "openNativeReport");
        // The report handler starts a screen whose bundle carries the collocation id as relateId.
        assertEquals(id, nextStarted().getBundleExtra("bun_key").getString("relateId"));
        callFromPage(web, page, "openNativeImgPreviewer");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShowDialog);
        callFromPage(web, page, "getNativeUserMsg");
        // The author handler starts a screen with a QueryCollocationBean whose id is the owner's
        // id.
        assertEquals(owner.getId(), ((QueryCollocationBean) nextStarted().getBundleExtra("bun_key").getSerializable("queryCollocationBean")).getId());

        callFromPage(web, page, "openNativeIBlocked");
        // Blocking closes the page and drops the title from the viewer's feed, and the page
        // fetched with the viewer's token then offers "取消屏蔽".
        assertTrue(web.isFinishing());
        assertFalse(DressFragmentTest.feed(DressFragmentTest.openDressTab()).contains(title));
        assertTrue(read(mine.openStream()).contains("取消屏蔽"));
    }

    @Test
    public void hostRepliesInitDataUploadsAnImageAndRoutesTheOtherHandlers() throws Exception {
        UserInfoBean me = logIn();
        WebViewActivity web = openPage(AppConfig.DRESSCOLLOCATION_APPEDIT);
        assertEquals(1, People.all(web.getWindow().getDecorView(), R.id.web_view_ll).size());
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(web.isFinishing()); // only back leaves the page
        page(web).loadUrl("about:blank"); // a mark before the reply
        // The init-data reply is delivered by loading a URL that carries the token, so the blank
        // mark is replaced only if a reply was made.
        callFromPage(web, read(new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openStream()), "getNativeInitData");
        assertTrue(shadowOf(page(web)).getLastLoadedUrl().contains(me.getToken()));

        callNative(web, "openNativeUploadImg", "");
        // The upload handler starts the image grid picker for a result.
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(new ImageItem());
        // The photo is written from the decoded bytes into the activity's cache dir, so the upload
        // has a real file to read.
        photos.get(0).path = new File(web.getCacheDir(), "photo.png").getPath();
        FileOutputStream out = new FileOutputStream(photos.get(0).path);
        out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        out.close();
        shadowOf(web).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", photos));
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // round until the loaded URL reports UploadImgSuccess; a single idle does not wait for the
        // upload.
        for (int i = 0; i < 500 && !shadowOf(page(web)).getLastLoadedUrl().contains("UploadImgSuccess"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The reply puts escaped JSON in the URL, so the pattern matches imgs\":\" and captures up
        // to the next backslash, which gives the uploaded image's URL.
        Matcher uploaded = Pattern.compile("imgs\\\\\":\\\\\"([^\\\\]+)").matcher(shadowOf(page(web)).getLastLoadedUrl());
        assertTrue(uploaded.find());
        // The stored image must have the same byte count as the picked file.
        assertEquals(new File(photos.get(0).path).length(), new URL(uploaded.group(1)).openConnection().getContentLength());

        callNative(web, "openNativeUrl", AppConfig.DRESSCOLLOCATION_RULE_HELP);
        assertEquals(AppConfig.DRESSCOLLOCATION_RULE_HELP, nextStarted().getBundleExtra("bun_key").getString("url"));
        // The switch handler maps "my" to index 4 in the intent it starts.
        callNative(web, "openNativeSwitch", "my");
        assertEquals(4, nextStarted().getIntExtra("index", -1));
        callNative(web, "webAuthenticationSubmit", "");
        assertEquals(AuthenticationCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        callNative(web, "checkLogin", "");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // headerWebReturnNative closes the page.
        callNative(web, "headerWebReturnNative", "");
        assertTrue(web.isFinishing());
    }
}
