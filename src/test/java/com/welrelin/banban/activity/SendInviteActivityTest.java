/*
 * Robolectric tests for sending a service invitation from a private chat, and the checks made
 * before it goes out. Users, servants, deposits and screen handling come from the Orders helpers.
 * A chat is started with IMUtil, its 邀请 plugin opens SendInviteActivity, and inviteFromChat fills
 * the type, time and quantity through dialogs. A sent invitation is checked as a message in the
 * conversation, then from the servant's side, where the chat card opens the order detail.
 */
package com.welrelin.banban.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.plugin.InvitationOrderMessage;
import com.welrelin.banban.utils.IMUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendInviteActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static IMConversationActivity chat(JsonObject with) {
        // Starts a private chat with that user's id and builds the screen from the intent this
        // queued.
        IMUtil.startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, Orders.id(with), "对方");
        return Orders.open(IMConversationActivity.class, Orders.next());
    }

    /** Taps the chat's invitation plugin and picks the first service type, a time and the least quantity. */
    private static SendInviteActivity inviteFromChat(JsonObject servant) {
        Orders.tap(chat(servant), "邀请");
        SendInviteActivity invite = Orders.open(SendInviteActivity.class, Orders.next());
        invite.findViewById(R.id.send_invite_service_type_rl).performClick();
        Orders.tap(ShadowDialog.getLatestDialog(), "确定");
        invite.findViewById(R.id.send_invite_service_time_rl).performClick();
        Orders.pickNextAndConfirm();
        // Quantity is picked after the type, because choosing another type means picking the
        // quantity again.
        invite.findViewById(R.id.send_invite_service_minutes_rl).performClick();
        Orders.tap(ShadowDialog.getLatestDialog(), "确定");
        return invite;
    }

    @Test
    public void invitationFromTheChatPluginGoesOutAsACardThatOpensTheOrder() {
        JsonObject servant = Orders.servant("accompany");
        JsonObject client = Orders.user();
        // The deposit is paid before logging in, so the submit below is not stopped by the deposit
        // prompt.
        Orders.payDeposit(client);
        Orders.logIn(client);
        SendInviteActivity invite = inviteFromChat(servant);
        ((TextView) invite.findViewById(R.id.send_invite_service_address_et)).setText("国贸");
        ((TextView) invite.findViewById(R.id.send_invite_service_remark_et)).setText("看外套");
        invite.findViewById(R.id.send_invite_commit_tv).performClick();
        TestServer.idle();

        assertTrue(invite.isFinishing());
        List<Message> sent = RongIMClient.getInstance().latestMessagesNow(Conversation.ConversationType.PRIVATE, Orders.id(servant), 10);
        // The first of up to ten latest messages must be the invitation card, and its content must
        // carry the address.
        assertTrue(((InvitationOrderMessage) sent.get(0).getContent()).getContent().contains("国贸"));

        Orders.logIn(servant);
        IMConversationActivity withClient = chat(client);
        assertTrue(TestServer.screenText(withClient).contains("应付金额\n¥")); // the order's total
        withClient.findViewById(R.id.item_iom_ll).performClick();
        // The card opens the order detail, which shows it waiting to be accepted, with the remark
        // and the accept button.
        String screen = TestServer.screenText(Orders.open(OrderDetailActivity.class, Orders.next()));
        assertTrue(screen, screen.contains("待接单") && screen.contains("看外套") && screen.contains("接受预约"));
    }

    @Test
    public void inviteNeedsAQualifiedServantAnAddressAndThePaidDeposit() {
        // The servant is qualified for two service types, so a second type can be chosen below.
        JsonObject servant = Orders.servant("accompany", "guide");
        JsonObject client = Orders.user();
        Orders.logIn(client);
        // A plain user has no service qualification, so the plugin refuses to open the invite.
        Orders.tap(chat(Orders.user()), "邀请");
        assertEquals("Ta还没有服务资质哟", ShadowToast.getTextOfLatestToast());

        SendInviteActivity invite = inviteFromChat(servant);
        invite.findViewById(R.id.send_invite_service_type_rl).performClick();
        Orders.pickNextAndConfirm(); // another service type needs its quantity picked again
        TestServer.idle();
        invite.findViewById(R.id.send_invite_commit_tv).performClick();
        // After the type change clears the quantity, the submit reports the quantity hint first.
        assertEquals(invite.getString(R.string.send_invite_service_minutes_hint_tv), ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.send_invite_service_minutes_rl).performClick();
        Orders.tap(ShadowDialog.getLatestDialog(), "确定");
        invite.findViewById(R.id.send_invite_commit_tv).performClick();
        assertEquals("请输入服务地点", ShadowToast.getTextOfLatestToast());

        ((TextView) invite.findViewById(R.id.send_invite_service_address_et)).setText("国贸");
        invite.findViewById(R.id.send_invite_commit_tv).performClick();
        TestServer.idle();
        // With no deposit paid, the submit raises a prompt whose 去缴纳 button starts the deposit
        // screen.
        Orders.tap(ShadowDialog.getLatestDialog(), "去缴纳");
        Intent deposit = Orders.next();
        assertEquals(EnsureMoneyActivity.class.getName(), deposit.getComponent().getClassName());
        assertEquals("payDeposit", deposit.getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
        // The invite screen stays open while the deposit screen starts.
        assertFalse(invite.isFinishing());
        assertEquals("1", Orders.reply("POST", AppConfig.ORDER_LIST, Orders.token(client), "{}").get("code").getAsString());
    }
}
