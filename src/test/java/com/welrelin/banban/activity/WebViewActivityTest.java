package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
}
