package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.DressFragmentTest;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.widget.JsInterface;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26, 27 and 79: the WebView host and the handlers its pages call on the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static WebViewActivity open(Intent intent) {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TestServer.idle();
        return web;
    }

    /** The system WebView the X5 WebView falls back to. */
    static android.webkit.WebView systemView(Activity web) {
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view);
        return (android.webkit.WebView) x5.getView();
    }

    /** Calls the bridge the activity registered, as the page's script does. */
    static void callNative(Activity web, String handler, String data) {
        JsInterface bridge = (JsInterface) shadowOf(systemView(web)).getJavascriptInterface("JSBridge");
        JsonObject call = new JsonObject();
        call.addProperty("handlerName", handler);
        call.addProperty("data", data);
        call.addProperty("callbackId", "1");
        bridge.callNativeHandler(call.toString());
        TestServer.idle();
    }

    @Test
    public void releaseFromTheEditorRefreshesTheDressFeed() {
        UserInfoBean me = TestServer.logIn();
        MainActivity main = DressFragmentTest.openDressTab();
        main.findViewById(R.id.include_title_right_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1008, started.requestCode);
        assertEquals(AppConfig.DRESSCOLLOCATION_APPEDIT, started.intent.getBundleExtra("bun_key").getString("url"));
        WebViewActivity web = open(started.intent);
        // on resume the page gets the user's token
        assertTrue(shadowOf(systemView(web)).getLastLoadedUrl().contains(me.getToken()));

        String title = "新发布" + me.getId();
        TestServer.publish(me.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "");
        callNative(web, "headerWebReleaseReturnNative", "");
        assertTrue(web.isFinishing());
        assertEquals(2001, shadowOf(web).getResultCode());
        shadowOf(main).receiveResult(started.intent, 2001, shadowOf(web).getResultIntent());
        TestServer.idle();
        assertTrue(TestServer.listText(DressFragmentTest.shownList(main)).contains(title));
    }

    @Test
    public void detailPageSharesReportsPreviewsOpensTheAuthorAndBlocks() {
        UserInfoBean owner = TestServer.register(TestServer.newPhone());
        String title = "详情" + owner.getId();
        String id = TestServer.publish(owner.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "");
        TestServer.logIn();
        UIHelper.startWebViewActivity(RuntimeEnvironment.getApplication(), AppConfig.DRESSCOLLOCATION_DETAIL + id);
        WebViewActivity web = open(nextStarted());

        callNative(web, "openNativeShareDetail", "{\"documentId\":\"" + id + "\",\"title\":\"" + title + "\",\"des\":\"d\",\"img\":\"\"}");
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + id + "/share", ShareAction.getLastOpened().getMedia().toUrl());
        assertEquals(title, ShareAction.getLastOpened().getMedia().getTitle());

        callNative(web, "openNativeReport", "{\"documentId\":\"" + id + "\"}");
        Bundle report = nextStarted().getBundleExtra("bun_key");
        assertEquals("dressCollocation", report.getString(AppConfig.ENUM_PAGE_TYPE));
        assertEquals(id, report.getString("relateId"));

        callNative(web, "openNativeImgPreviewer", "{\"imgListStr\":\"http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg\",\"currentImg\":\"1\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShowDialog);

        callNative(web, "getNativeUserMsg", "{\"ownerId\":\"" + owner.getId() + "\",\"ownerName\":\"" + owner.getNickname() + "\"}");
        Intent person = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(owner.getId(), ((QueryCollocationBean) person.getBundleExtra("bun_key").getSerializable("queryCollocationBean")).getId());

        callNative(web, "openNativeIBlocked", "{\"customerId\":\"" + owner.getId() + "\",\"isBlocked\":\"" + AppConfig.ENUM_VALUE_NO + "\"}");
        assertTrue(web.isFinishing());
        assertFalse(TestServer.listText(DressFragmentTest.shownList(DressFragmentTest.openDressTab())).contains(title));
    }
    @Test
    public void hostRepliesInitDataUploadsAnImageAndRoutesTheOtherHandlers() throws Exception {
        UserInfoBean me = TestServer.logIn();
        UIHelper.startWebViewActivity(RuntimeEnvironment.getApplication(), AppConfig.DRESSCOLLOCATION_APPEDIT);
        WebViewActivity web = open(nextStarted());
        android.webkit.WebView page = systemView(web);

        page.loadUrl("about:blank"); // a mark before the reply
        callNative(web, "getNativeInitData", "");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(me.getToken()));

        callNative(web, "openNativeUploadImg", "");
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(web.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT));
        out.close();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(web).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
        for (int i = 0; i < 500 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("openNativeUploadImgSuccess"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Matcher uploaded = Pattern.compile("imgs\\\\\":\\\\\"([^\\\\]+)").matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(uploaded.find());
        assertEquals(photo.length(), new URL(uploaded.group(1)).openConnection().getContentLength());

        callNative(web, "openNativeUrl", AppConfig.DRESSCOLLOCATION_RULE_HELP);
        assertEquals(AppConfig.DRESSCOLLOCATION_RULE_HELP, nextStarted().getBundleExtra("bun_key").getString("url"));
        callNative(web, "openNativeSwitch", "my");
        assertEquals(4, nextStarted().getIntExtra("index", -1));
        callNative(web, "webAuthenticationSubmit", "");
        assertEquals(AuthenticationCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        callNative(web, "headerWebReturnNative", "");
        assertTrue(web.isFinishing());
        callNative(web, "checkLogin", "");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
