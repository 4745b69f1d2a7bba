/*
 * Drives the private chat screen under Robolectric against the test backend. Each test logs one
 * phone in, registers a second user as the chat target, and opens IMConversationActivity from an
 * intent that the package manager must resolve to it. The first test starts the chat from the
 * other user's profile page, sends a text through the IM kit's tagged views, then connects as the
 * other user to read it. The second checks the title, the profile link and the popup's block,
 * unblock and report items against server state. The third opens a chat while IM is disconnected:
 * it reconnects as the logged-in user, or sends a logged-out user to log in.
 */
package com.welrelin.banban.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.welrelin.banban.activity.MessageActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private chat, started from a user's page; the other user's page, block, report. */
@RunWith(RobolectricTestRunner.class)
public class IMConversationActivityTest {
    /**
     * Backend handle, fetched again before each test; the block checks ask it whether one user
     * blocks another.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Opens the chat screen the way Android resolves the IM kit's conversation intent. */
    private static IMConversationActivity openChat(Intent intent) {
        // Fails early if the intent would open some other activity, so the tests prove the IM
        // kit's conversation intent is routed to this screen, not just that the class can be
        // built.
        assertEquals(IMConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        IMConversationActivity chat = Robolectric.buildActivity(IMConversationActivity.class, intent).setup().get();
        // Idles the test server after setup so the screen's startup work has run before callers
        // read its text or title.
        TestServer.idle();
        return chat;
    }

    /**
     * Searches the whole window by tag, because the IM kit's input box, send toggle and title are
     * found by tags such as "rc_edit_text" rather than by this app's ids.
     */
    private static View tagged(IMConversationActivity chat, String tag) {
        return chat.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * Each call clicks the title bar's right icon to open a new popup and takes the item from the
     * latest popup window; callers repeat it for every menu action.
     */
    private static View popupItem(IMConversationActivity chat, int id) {
        chat.findViewById(R.id.include_title_right_iv).performClick();
        TestServer.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void chatStartsFromAUsersPageAndTheMessageReachesThem() {
        // login and register return user ids; the second id is the chat target.
        String me = TestServer.login("13612003001");
        String other = TestServer.register("13612003002");
        QueryCollocationBean bean = new QueryCollocationBean();
        bean.setId(other);
        bean.setName("小伴");
        Bundle bundle = new Bundle();
        // The profile page reads its user from the "queryCollocationBean" key, the same key the
        // chat screen later writes when it opens a profile.
        bundle.putSerializable("queryCollocationBean", bean);
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), PersonalDataActivity.class, bundle);
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class, nextStarted()).setup().get();
        TestServer.idle();

        page.findViewById(R.id.personal_data_message_tv).performClick();
        IMConversationActivity chat = openChat(nextStarted());
        // The title is the first text on screen, so the name from the bean appears before the
        // first line break.
        assertTrue(TestServer.screenText(chat).startsWith("小伴\n"));
        ((TextView) tagged(chat, "rc_edit_text")).setText("你好");
        tagged(chat, "rc_send_toggle").performClick();
        TestServer.idle();

        // Connecting with the token other + "@im" lets the test read the conversation from the
        // receiver's side, where the conversation target is me.
        RongIMClient.connect(other + "@im", null);
        TestServer.idle();
        List<Message> received = RongIMClient.getInstance().latestMessagesNow(Conversation.ConversationType.PRIVATE, me, 10);
        assertEquals("你好", ((TextMessage) received.get(0).getContent()).getContent());
    }

    @Test
    public void chatOpensTheOtherUsersPageBlocksUnblocksAndReports() {
        String me = TestServer.login("13612003003");
        String other = TestServer.register("13612003004");
        // A message from the other user gives the conversation history before the screen opens.
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, other, other,
                TextMessage.obtain("在吗"), null);
        // The caller passes "小伴" as the title, yet the title asserted below is the server's
        // nickname, so the screen replaces it with the name it looks up.
        IMUtil.startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "小伴");
        IMConversationActivity chat = openChat(nextStarted());
        assertEquals("用户3004", ((TextView) tagged(chat, "rc_title")).getText().toString()); // the server's nickname

        tagged(chat, "rc_title").performClick();
        Intent page = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), page.getComponent().getClassName());
        QueryCollocationBean bean = (QueryCollocationBean) page.getBundleExtra("bun_key").getSerializable("queryCollocationBean");
        // Id and name are joined so one assertion checks that the profile intent carries both the
        // user id and the server nickname.
        assertEquals(other + " 用户3004", bean.getId() + " " + bean.getName());

        // Blocking needs the confirm dialog; the server is idled after the click so the block
        // request has arrived before server.blocks is asked.
        popupItem(chat, R.id.pwr_shield_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertTrue(server.blocks(me, other));

        // Reopening the popup after a block shows the same item relabelled "取消屏蔽"; clicking it
        // unblocks with no confirm dialog.
        TextView unblock = (TextView) popupItem(chat, R.id.pwr_shield_tv);
        assertEquals("取消屏蔽", unblock.getText().toString());
        unblock.performClick();
        TestServer.idle();
        assertFalse(server.blocks(me, other));

        popupItem(chat, R.id.pwr_report_tv).performClick();
        Intent report = nextStarted();
        // The report screen gets page type "customer" and the reported user's id as relateId.
        assertEquals("customer", report.getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
        assertEquals(other, report.getBundleExtra("bun_key").getString("relateId"));
        ReportActivity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        TestServer.idle();
        assertTrue(TestServer.screenText(reportScreen).startsWith("用户举报\n"));
    }

    @Test
    public void chatOpenedWhileImIsDisconnectedReconnectsAsTheUserOrAsksToLogIn() {
        String me = TestServer.login("13612003005");
        String other = TestServer.register("13612003006");
        // IM is disconnected while the app login stays, so opening the chat has to reconnect by
        // itself.
        IMUtil.disconnect();
        TestServer.idle();
        IMUtil.startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "小伴");
        Intent intent = nextStarted();
        openChat(intent);
        // Advances the main looper 300 ms so work the screen posts with a delay of up to that long
        // gets to run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestServer.idle();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals(me, RongIMClient.getInstance().getCurrentUserId());

        UIHelper.logout(RuntimeEnvironment.getApplication());
        TestServer.idle();
        // Takes the log-in screen that logout starts, so the next nextStarted call sees only what
        // the reopened chat starts.
        nextStarted();
        // The same intent is reused, now with no logged-in user.
        IMConversationActivity chat = openChat(intent);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }
}
