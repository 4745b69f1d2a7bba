/*
 * Sends the broadcast for an opened notification, carrying an extraMap that the test server built
 * for a message, then checks where the app goes and that the message is marked read. With
 * MainActivity already open, the order screen starts at once. With no activity open, nothing
 * starts until LaunchActivity has passed to GuideActivity and MainActivity has been built, which
 * then opens the comment's detail page. In both tests the read mark appears only after the main
 * looper has been advanced by one second.
 */
package com.welrelin.banban.receiver;

import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.GuideActivity;
import com.welrelin.banban.activity.LaunchActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.activity.OrderDetailActivity;
import com.welrelin.banban.activity.WebViewActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push notification is opened; the app jumps to what it names and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ALBBPushMessageReceiverTest {
    /**
     * Test server from TestServer.get, used to send messages and to ask whether one has been read.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Pops the oldest started intent Robolectric recorded, or null when none is queued; each call
     * consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the push service broadcasts when the user opens the notification. */
    private static void openNotification(String extraMap) {
        // Title and summary are fixed text; the tests change only extraMap, which names the target
        // and the message.
        Intent intent = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED);
        intent.putExtra("title", "伴伴");
        intent.putExtra("summary", "新消息");
        intent.putExtra("extraMap", extraMap);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        TestServer.idle();
    }

    private void assertReadAfterASecond(String extraMap) {
        // Takes the text after the last "$$" up to the next quote, because the leading .* is
        // greedy: an extraMap holding "order$$m9" followed by a quote gives "m9". When nothing
        // matches, replaceAll returns extraMap unchanged.
        String id = extraMap.replaceAll(".*\\$\\$([^\"]*)\".*", "$1");
        // Checking unread first, then read after one second of main-looper time, shows that
        // marking is delayed and not done when the notification opens.
        assertFalse(server.messageRead(id));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.idle();
        assertTrue(server.messageRead(id));
    }

    @Test
    public void openedOrderPushOpensTheOrderOnTheOpenScreenAndMarksItRead() {
        String me = TestServer.login("13612002001");
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 0);
        // MainActivity is set up first, so a screen is open when the push arrives.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // The last argument becomes the orderId extra of the started OrderDetailActivity.
        String extraMap = server.sendMessage(me, "order", AppConfig.ENUM_MESSAGE_TYPE_ORDER, "对方已接受预约，请尽快付款", "o77");

        openNotification(extraMap);

        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o77", order.getBundleExtra("bun_key").getString("orderId"));
        assertReadAfterASecond(extraMap);
    }

    @Test
    public void pushOpenedWithNoScreenWaitsPastTheLaunchScreenForTheNextOne() {
        String me = TestServer.login("13612002002");
        // Only the part before the underscore, "c5", appears in the detail URL checked below.
        String extraMap = server.sendMessage(me, "system", AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENTREPLY,
                "有人回复了你的评论", "c5_k6");

        openNotification(extraMap);
        assertNull(nextStarted());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second null shows that the detail page still waits after the guide screen starts.
        assertNull(nextStarted());

        UIHelper.goHome(RuntimeEnvironment.getApplication(), 0);
        // Building MainActivity from goHome's intent is what releases the waiting push and starts
        // WebViewActivity.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        Intent detail = nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + "c5", detail.getBundleExtra("bun_key").getString("url"));
        assertReadAfterASecond(extraMap);
    }
}
