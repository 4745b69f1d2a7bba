/*
 * Runs one order through OrderDetailActivity and the screens it starts, with two users: a servant
 * qualified for consult and accompany, and a client who paid the deposit. setUp creates the order
 * through the server's own endpoints. Each test then alternates Orders.logIn between the two sides
 * and either taps the screen or posts the other side's action straight to the server. Orders.next
 * consumes the app's started intents in order, so every tap that opens a screen must be followed
 * by exactly one next before the following one. Screen text is read back with
 * TestServer.screenText or Orders.text for the assertions.
 */
package com.welrelin.banban.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screen, its actions and the screens they lead to (extend, comment), and the order history. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Each JsonObject holds the user's id, token, phone and nickname; Orders.logIn overwrites the
     * token with the app's.
     */
    private JsonObject servant, client;
    /**
     * Set once per test; the consult test replaces it with its own order.
     */
    private String orderId;

    /** An accompany invitation (waitAccept) from a client who paid the deposit. */
    @Before
    public void setUp() {
        TestServer.get();
        servant = Orders.servant("consult", "accompany");
        client = Orders.user();
        // The deposit is paid before the invite, as setUp's invitation requires.
        Orders.payDeposit(client);
        orderId = Orders.invite(client, servant);
    }

    /** Taps the action, confirms the prompt and returns what the screen then shows. */
    private static String run(OrderDetailActivity screen, String action) {
        // run assumes the tapped action raises a confirmation prompt, because confirm clicks the
        // confirm view of the latest dialog.
        Orders.tap(screen, action);
        Orders.confirm();
        return TestServer.screenText(screen);
    }

    /**
     * A step starting with "s:" is sent as the servant and any other as the client, with its
     * two-character prefix dropped. For example, "c:confirmStartService" posts confirmStartService
     * with the client's token.
     */
    private void actAll(String... sideAndAction) {
        for (String step : sideAndAction) {
            Orders.act(step.startsWith("s:") ? servant : client, orderId, step.substring(2));
        }
    }

    @Test
    public void bothSidesRunTheActionsTheServerOffers() {
        Orders.logIn(servant);
        String seen = run(Orders.detail(orderId), "接受预约");
        assertTrue(seen, seen.contains("待付款") && !seen.contains("同购达人")); // the client's services, not the servant's own
        // The client pays through the API, moving the order on for the servant's next action.
        Orders.pay(client, orderId);
        run(Orders.detail(orderId), "开始行程");
        Orders.logIn(client);
        assertTrue(run(Orders.detail(orderId), "确认开始").contains("服务中"));
        Orders.logIn(servant);
        run(Orders.detail(orderId), "申请结束");
        Orders.logIn(client);
        String screen = run(Orders.detail(orderId), "确认结束");
        assertTrue(screen, screen.contains("待评价") && screen.contains("立即评价"));
    }

    @Test
    public void clientChatsThenAnActionNoLongerAllowedFailsAndTheClosedOrderIsDeleted() {
        Orders.logIn(client);
        OrderDetailActivity detail = Orders.detail(orderId);
        // The consult action starts a chat whose intent data carries the servant's id as targetId.
        Orders.tap(detail, "咨询");
        assertTrue(Orders.next().getData().toString().contains("targetId=" + Orders.id(servant)));
        // The servant refuses through the API while the client's screen still offers the old
        // actions.
        actAll("s:refuseAppointment");
        // Cancelling on that screen is rejected by the server with the toast below; the screen
        // still contains 待接单.
        assertTrue(run(detail, "取消").contains("待接单"));
        assertEquals("当前订单不能执行此操作", ShadowToast.getTextOfLatestToast());

        // A newly opened detail reflects the refusal and offers deleting the record.
        detail = Orders.detail(orderId);
        assertTrue(run(detail, "删除记录").contains("已关闭"));
        assertTrue(detail.isFinishing());
        // After deletion the server itself answers that the order does not exist.
        assertEquals("订单不存在", Orders.reply("POST", AppConfig.ORDER_DETAIL, Orders.token(client), "{\"orderId\":\"" + orderId + "\"}")
                .get("message").getAsString());
    }

    @Test
    public void clientExtendsAnOfflineServiceByHours() {
        actAll("s:acceptAppointment");
        Orders.pay(client, orderId);
        Orders.logIn(client);
        Orders.tap(Orders.detail(orderId), "延长行程");
        ExtendServiceActivity extend = Orders.open(ExtendServiceActivity.class, Orders.next());
        // The time row opens a picker; dragging one row to the next value adds to the trip.
        extend.findViewById(R.id.es_time_rl).performClick();
        Orders.pickNextAndConfirm();
        // At the servant's 100 a unit, the ¥200 total is two units.
        assertTrue(TestServer.screenText(extend).contains("合计：¥200"));
        extend.findViewById(R.id.es_invitation_tv).performClick();
        TestServer.idle();

        assertTrue(extend.isFinishing());
        OrderDetailActivity detail = Orders.detail(orderId);
        String screen = TestServer.screenText(detail);
        // The detail now shows the longer trip and a pay action for the extension.
        assertTrue(screen, screen.contains("4小时") && screen.contains("支付"));
        Orders.tap(detail, "支付");
        assertTrue(TestServer.screenText(Orders.open(SubmitOrderActivity.class, Orders.next())).contains("合计：¥200"));
    }

    @Test
    public void clientExtendsAConsultAndIsTakenToPay() {
        // A one-unit consult replaces setUp's invitation for this test.
        orderId = Orders.consult(client, servant);
        Orders.pay(client, orderId);
        actAll("s:startService");
        Orders.logIn(client);
        OrderDetailActivity detail = Orders.detail(orderId);
        run(detail, "延长");

        assertTrue(detail.isFinishing());
        // The confirmed extension closes the detail and leads to payment of one more unit, 100.
        assertTrue(TestServer.screenText(Orders.open(SubmitOrderActivity.class, Orders.next())).contains("合计：¥100"));
    }

    private CommentActivity ended(JsonObject who) {
        actAll("s:acceptAppointment");
        Orders.pay(client, orderId);
        // The actions alternate sides in the order the server accepts, from start to end of
        // service.
        actAll("s:applyStartService", "c:confirmStartService", "s:applyEndService", "c:confirmEndService");
        Orders.logIn(who);
        Orders.tap(Orders.detail(orderId), "立即评价");
        return Orders.open(CommentActivity.class, Orders.next());
    }

    @Test
    public void clientRatesTheServantOnFourScores() {
        CommentActivity comment = ended(client);
        String screen = TestServer.screenText(comment);
        assertTrue(screen, screen.contains("服务者评分") && screen.contains("耐心细致"));
        ((RatingBar) comment.findViewById(R.id.comment_quality_rb)).setRating(3);
        // The score label follows the rating bar, 3 giving "3.0分".
        assertEquals("3.0分", ((TextView) comment.findViewById(R.id.comment_quality_score_tv)).getText().toString());
        ((TextView) comment.findViewById(R.id.comment_remark_et)).setText("建议很实用");
        comment.findViewById(R.id.coment_commit_tv).performClick();
        TestServer.idle();

        assertTrue(comment.isFinishing());
        // The server holds the client's remark for the order.
        assertEquals("建议很实用", TestServer.get().orderComment(orderId, true));
        screen = TestServer.screenText(Orders.detail(orderId));
        assertTrue(screen, screen.contains("好评度4.5") && !screen.contains("立即评价"));
    }

    @Test
    public void servantRatesTheClientWithTextAndAtLeastOnePhoto() throws Exception {
        CommentActivity comment = ended(servant);
        assertTrue(TestServer.screenText(comment).contains("需求者评分"));
        ((TextView) comment.findViewById(R.id.comment_remark_et)).setText("准时");
        comment.findViewById(R.id.coment_commit_tv).performClick();
        // The servant's comment needs at least one photo, so text alone is refused.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("trip", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4×4 PNG written to a temp file stands in for a photo on disk.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem());
        picked.get(0).path = photo.getPath();
        comment.findViewById(R.id.comment_remark_fiv).performClick();
        // Answers the picker's request with result code 1004 and the picked items under
        // "extra_result_items".
        shadowOf(comment).receiveResult(Orders.next(), 1004, new Intent().putExtra("extra_result_items", picked));
        // the photo goes up to the object store; the user sends again until it is up
        for (int i = 0; i < 200 && !comment.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            comment.findViewById(R.id.coment_commit_tv).performClick();
            TestServer.idle();
        }
        // Once the comment is in, the detail no longer offers commenting.
        assertFalse(TestServer.screenText(Orders.detail(orderId)).contains("立即评价"));
    }

    /** The order history from its "my" page entry: what its visible tab lists. */
    private static CommonActivity history(int entry) {
        // Each entry on the my page opens CommonActivity through a started intent.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(entry).performClick();
        return Orders.open(CommonActivity.class, Orders.next());
    }

    /**
     * Tabs are fragments; the shown one is the first with a visible hint and a created view. If
     * none qualifies, an AssertionError is thrown.
     */
    private static View page(CommonActivity history) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void historyListsTheOrdersByStatusForClientAndServant() {
        // The consult order adds to setUp's invitation, so the all tab lists both kinds of order.
        Orders.consult(client, servant);
        Orders.logIn(client);
        CommonActivity history = history(R.id.main_my_client_order_tv);
        String all = Orders.text(page(history));
        assertTrue(all, all.contains("在线咨询") && all.contains("待付款") && all.contains("同购") && all.contains("待接单"));
        Orders.tap(history, "待付款");
        String toPay = Orders.text(page(history));
        assertTrue(toPay, toPay.contains("在线咨询") && !toPay.contains("同购"));
        Orders.tap(page(history), "支付");
        // The pay button starts a screen whose bundle names the orderPay page type.
        assertEquals("orderPay", Orders.next().getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
        Orders.tap(history, "待开始");
        // Cancelling setUp's invitation empties the not-yet-started tab.
        Orders.tap(page(history), "取消");
        Orders.confirm();
        assertTrue(Orders.text(page(history)).contains("您没有未开始的订单哦"));

        Orders.logIn(servant);
        String served = Orders.text(page(history(R.id.main_my_servant_order_tv)));
        // On the servant's side the cancelled invitation is listed closed under the client's
        // nickname.
        assertTrue(served, served.contains(client.get("nickname").getAsString()) && served.contains("已关闭"));
    }
}
