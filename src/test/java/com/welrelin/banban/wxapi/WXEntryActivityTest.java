package com.welrelin.banban.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.welrelin.banban.TestServer;
import com.welrelin.banban.WBShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat and Weibo callback screens, and the registration with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** The screen another app returns to by naming it; it hands the result on and closes. */
    private static ActivityInfo returnTo(Class<? extends Activity> screen) {
        Intent intent = new Intent().setComponent(new ComponentName("com.welrelin.banban", screen.getName()));
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(screen.getName(), info.name);
        assertTrue(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        return info;
    }

    @Test
    public void shareAndSignInResultsComeBackToTheCallbackScreens() {
        // WeChat is another app: it can reach the screen only if it is exported
        assertTrue(returnTo(WXEntryActivity.class).exported);
        returnTo(WBShareActivity.class);
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        TestServer.idle();
    }
}
