/*
 * Exercises paying for orders through SubmitOrderActivity under Robolectric, where WeChat is not
 * installed. A tap on pay therefore ends either in the install-WeChat toast or in a server
 * message. WeChat's answer is then imitated by building WXPayEntryActivity from a hand-made
 * response intent. Orders' helpers and TestServer set up users, orders and servants. Each test
 * reads the outcome back from raw server calls, screen text, toasts and whether the pay screens
 * finish.
 */
package com.welrelin.banban.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Before
    public void setUp() {
        // Only the call matters; its result is discarded before any screen is built.
        TestServer.get();
    }

    /** Chooses WeChat Pay and pays; with no WeChat installed the screen says so. */
    private static void payWithWeChat(SubmitOrderActivity submit) {
        // WeChat is chosen explicitly before paying; idling lets the prepay request and its reply
        // complete before the toast is read.
        submit.findViewById(R.id.so_wx).performClick();
        submit.findViewById(R.id.so_pay_tv).performClick();
        TestServer.idle();
    }

    /** The client taps "pay" on the unpaid order's screen. */
    private static SubmitOrderActivity payFromDetail(JsonObject client, String orderId) {
        // Logs the client in first so the detail screen loads that client's order; open then
        // asserts that the tap started SubmitOrderActivity.
        Orders.logIn(client);
        Orders.tap(Orders.detail(orderId), "支付");
        return Orders.open(SubmitOrderActivity.class, Orders.next());
    }

    @Test
    public void consultOrderIsCreatedAndStaysUnpaidWithoutWeChat() {
        JsonObject servant = Orders.user();
        TestServer.get().passQualification(Orders.id(servant), "consult", 5000, 2, "d");
        JsonObject client = Orders.user();
        Orders.logIn(client);
        Bundle bundle = new Bundle();
        bundle.putString("servantId", Orders.id(servant));
        bundle.putString("serviceType", "consult");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "在线咨询详情");
        // Starts the detail screen with the same extras a servant's page would pass: servant id,
        // service type and page title.
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class, bundle);
        Orders.open(ConsultDetailActivity.class, Orders.next()).findViewById(R.id.cd_commit_tv).performClick();
        SubmitOrderActivity submit = Orders.open(SubmitOrderActivity.class, Orders.next());
        String screen = TestServer.screenText(submit);
        // The whole screen text is the failure message, so a mismatch shows what was rendered.
        assertTrue(screen, screen.contains("时长\n120分钟\n") && screen.contains("合计：¥100"));
        submit.findViewById(R.id.so_pay_tv).performClick(); // WeChat Pay is checked at first
        TestServer.idle();

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The new client has only this one order, so the first entry of the order list is it.
        JsonObject order = Orders.call("POST", AppConfig.ORDER_LIST, Orders.token(client), "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("待付款", order.get("orderStatusDes").getAsString());
    }

    /** WeChat hands its pay result to WXPayEntryActivity, as it does after a payment. */
    private static void weChatReplies(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes errCode and the other response fields into the extras the SDK reads back
        // in WXPayEntryActivity.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=WECHAT_APP_ID";
        // The checksum is computed with the SDK's own routine over the same content, SDK version
        // and package placed in the extras, so those three values must stay in step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        // setup() runs onCreate, where WXPayEntryActivity hands the intent to the SDK; idling the
        // main looper then delivers what it posts to the pay screens.
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void existingOrderIsPaidFromItsDetailAndTheWeChatResultReachesThePayScreens() {
        JsonObject client = Orders.user();
        String orderId = Orders.consult(client, Orders.servant("consult"));
        SubmitOrderActivity submit = payFromDetail(client, orderId);
        payWithWeChat(submit);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.screenText(Orders.detail(orderId)).contains("待付款"));
        // the pay request is for the app that WXPayEntryActivity answers as
        assertEquals("WECHAT_APP_ID", Orders.call("POST", AppConfig.PAY_PREPAY, Orders.token(client),
                "{\"payPlatform\":\"wxpay\",\"orderId\":\"" + orderId + "\"}").get("appid").getAsString());

        // A non-zero errCode (-2) gives the failure toast and leaves the pay screen open.
        weChatReplies(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        // The newest unpaid trade is the one this payment created; marking it paid on the server
        // precedes WeChat's success answer, so the reloaded order shows as paid.
        List<String> unpaid = TestServer.get().unpaidTradeNos();
        assertTrue(TestServer.get().paymentResult(unpaid.get(unpaid.size() - 1)));
        weChatReplies(0);
        // errCode 0 finishes the pay screen and starts the order detail, which must now show the
        // to-be-served status.
        assertTrue(submit.isFinishing());
        assertTrue(TestServer.screenText(Orders.open(OrderDetailActivity.class, Orders.next())).contains("待服务"));

        Bundle bundle = new Bundle();
        // The deposit screen, opened with the "payDeposit" page type, must also finish when WeChat
        // reports success.
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "payDeposit");
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), EnsureMoneyActivity.class, bundle);
        EnsureMoneyActivity deposit = Orders.open(EnsureMoneyActivity.class, Orders.next());
        weChatReplies(0);
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void payingAnOrderCancelledMeanwhileShowsTheServerMessage() {
        JsonObject client = Orders.user();
        String orderId = Orders.consult(client, Orders.servant("consult"));
        SubmitOrderActivity submit = payFromDetail(client, orderId);
        // The order is cancelled after the pay screen opened, so the pay request meets an order
        // the server no longer wants paid.
        Orders.act(client, orderId, "cancel");
        payWithWeChat(submit);

        // The server's own message is shown as the toast and the screen stays open.
        assertEquals("当前订单无需支付", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
    }
}
