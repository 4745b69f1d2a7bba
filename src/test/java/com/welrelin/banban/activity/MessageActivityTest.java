/*
 * Tests the message center's three pages, private chats, order messages and notices, reached from
 * the my page. The first test seeds one of each kind, opens a chat from the list, opens a notice
 * so it is marked read, and deletes it through a confirm dialog; it ends by destroying a second
 * screen before its notice list arrives. The second checks the empty order page text and that a
 * delete the server rejects keeps the row. nextStarted and messageId are package-visible so other
 * tests reuse them.
 */
package com.welrelin.banban.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.google.gson.JsonObject;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.LazyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center, reached from the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The message id a push extraMap names (the part after the last "$$"). */
    static String messageId(String extraMap) {
        // The greedy regex keeps the text between the last "$$" and the next quote: for
        // {"k":"a$$m42"} it returns m42; a string with no match comes back unchanged.
        return extraMap.replaceAll(".*\\$\\$([^\"]*)\".*", "$1");
    }

    private MessageActivity openFromMyPage() {
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 4);
        // Index 4 opens the my page, whose message entry is then clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        main.findViewById(R.id.main_my_message_tv).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        return messages;
    }

    /**
     * Page 1 shows order messages and page 2 notices.
     */
    private void showPage(MessageActivity messages, int page) {
        ((LazyViewPager) messages.findViewById(R.id.message_lvp)).setCurrentItem(page);
        TestServer.idle();
    }

    @Test
    public void listsConversationsOrdersAndNoticesThenOpensReadsAndDeletes() {
        String me = TestServer.login("13612001001");
        String other = TestServer.register("13612001002");
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, other, other,
                TextMessage.obtain("在吗"), null);
        server.sendMessage(me, "order", AppConfig.ENUM_MESSAGE_TYPE_ORDER, "订单已被取消", "o404");
        // sendMessage returns the push extraMap; its id after "$$" is what the server marks read
        // or deletes.
        String notice = messageId(server.sendMessage(me, "system", AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENT,
                "有人评论了你的搭配", "c7_k8"));

        MessageActivity messages = openFromMyPage();
        // The IM kit tags list rows "rc_conversation_" plus position; row 0 is the only
        // conversation.
        View row = messages.getWindow().getDecorView().findViewWithTag("rc_conversation_0");
        assertTrue(TestServer.screenText(messages).contains("在吗"));
        ListView list = (ListView) row.getParent();
        // Clicking through the ListView fires its item listener at position 0.
        list.performItemClick(row, 0, 0);
        Intent chat = nextStarted();
        assertEquals(IMConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat intent names the other user in its targetId query parameter.
        assertEquals(other, chat.getData().getQueryParameter("targetId"));
        Robolectric.buildActivity(IMConversationActivity.class, chat).setup(); // it gives IM the users' names
        TestServer.idle();
        // Once the chat screen has run, the list shows the server nickname 用户1002 above the last
        // message.
        assertTrue(TestServer.screenText(messages).contains("用户1002\n在吗"));

        showPage(messages, 1);
        assertEquals("订单已被取消", ((TextView) messages.findViewById(R.id.item_om_title_tv)).getText().toString());

        showPage(messages, 2);
        assertEquals("有人评论了你的搭配", ((TextView) messages.findViewById(R.id.item_sn_title_tv)).getText().toString());
        messages.findViewById(R.id.item_sn_ll).performClick();
        TestServer.idle();
        // Target "c7_k8" becomes DRESSCOLLOCATION_DETAIL + "c7": only the part before the
        // underscore names the collocation.
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + "c7", nextStarted().getBundleExtra("bun_key").getString("url"));
        // messageRead is true once the notice is opened and null after it is deleted.
        assertTrue(server.messageRead(notice));

        messages.findViewById(R.id.item_sn_ll).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertNull(server.messageRead(notice));
        assertFalse(TestServer.screenText(messages).contains("有人评论了你的搭配"));

        // A second screen is left on the notice page and destroyed before idling, so its reply
        // reaches a screen that is gone; the test passes if nothing throws.
        ActivityController<MessageActivity> left = Robolectric.buildActivity(MessageActivity.class).setup();
        ((LazyViewPager) left.get().findViewById(R.id.message_lvp)).setCurrentItem(2);
        left.pause().stop().destroy(); // gone before the now empty notice list arrives
        TestServer.idle();
    }

    @Test
    public void emptyTabSaysSoAndAFailedDeleteKeepsTheRow() {
        String me = TestServer.login("13612001003");
        // An empty type and target still give a notice row, titled "认证结果".
        String notice = messageId(server.sendMessage(me, "system", "", "认证结果", ""));
        MessageActivity messages = openFromMyPage();
        showPage(messages, 1);
        assertTrue(TestServer.screenText(messages).contains("暂时没有订单信息哦"));
        showPage(messages, 2);

        // deleted meanwhile on another device
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.PUSHMESSAGE_DELETE + notice, new JsonObject());
        messages.findViewById(R.id.item_sn_ll).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        // The server's "消息不存在" reply is shown as a toast and the row stays.
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.screenText(messages).contains("认证结果"));
    }
}
