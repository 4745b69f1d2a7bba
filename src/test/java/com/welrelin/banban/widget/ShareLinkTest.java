/*
 * Opens WebViewActivity on a collocation detail URL and fetches the object registered as
 * "JSBridge" on the WebView underlying the X5 view. It calls that object with the JSON a page's
 * share button would send, then reads the last ShareAction opened and checks its activity, its
 * five platforms, and the link, title and description of the shared UMWeb.
 */
package com.welrelin.banban.widget;

import android.webkit.WebView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.WebViewActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The collocation detail page asks the app to share its link. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Before
    public void setUp() {
        // The returned server is not kept; the call only makes sure the server is running.
        TestServer.get();
    }

    @Test
    public void detailPageSharesItsLinkToFivePlatforms() {
        // The page is started through UIHelper and built from the intent it started, as the app
        // would open it.
        UIHelper.startWebViewActivity(RuntimeEnvironment.getApplication(), AppConfig.DRESSCOLLOCATION_DETAIL + "c3");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view);
        // x5.getView() is cast to the platform WebView, whose shadow returns the object registered
        // under "JSBridge".
        JsInterface bridge = (JsInterface) shadowOf((WebView) x5.getView()).getJavascriptInterface("JSBridge");

        // what the page's share button sends: callNative('openNativeShareDetail', JSON.stringify({...}))
        bridge.callNativeHandler("{\"handlerName\":\"openNativeShareDetail\",\"callbackId\":\"\",\"data\":"
                + "\"{\\\"documentId\\\":\\\"c3\\\",\\\"title\\\":\\\"春日穿搭\\\",\\\"des\\\":\\\"一起来看\\\",\\\"img\\\":\\\"\\\"}\"}");
        TestServer.idle();

        ShareAction share = ShareAction.getLastOpened();
        assertSame(page, share.getActivity());
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA}, share.getDisplayList());
        UMWeb web = (UMWeb) share.getMedia();
        // The shared link is the detail URL with "/share" appended, so id "c3" gives the detail
        // prefix plus "c3/share"; the title and des fields of the data become the web's title and
        // description.
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + "c3/share", web.toUrl());
        assertEquals("春日穿搭", web.getTitle());
        assertEquals("一起来看", web.getDescription());
        // no platform app here: the share reports a failure, which the screen shows
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
