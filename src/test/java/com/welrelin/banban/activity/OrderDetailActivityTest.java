package com.welrelin.banban.activity;

import com.google.gson.JsonObject;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Taps the action on the order screen, confirms the prompt and returns what the screen then shows. */
    private static String run(OrderDetailActivity detail, String action) {
        Orders.tap(detail, action);
        Orders.confirm();
        return TestServer.screenText(detail);
    }

    @Test
    public void bothSidesRunTheActionsTheServerOffers() {
        JsonObject servant = Orders.servant("accompany");
        JsonObject client = Orders.user();
        Orders.payDeposit(client);
        String orderId = Orders.invite(client, servant);

        Orders.logIn(servant);
        assertTrue(run(Orders.detail(orderId), "接受预约").contains("待付款"));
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
    public void clientCancelsChatsAndDeletesAnInvitation() {
        JsonObject servant = Orders.servant("accompany");
        JsonObject client = Orders.user();
        Orders.payDeposit(client);
        String orderId = Orders.invite(client, servant);
        Orders.logIn(client);
        OrderDetailActivity detail = Orders.detail(orderId);

        Orders.tap(detail, "咨询");
        assertTrue(Orders.next().getData().toString().contains("targetId=" + Orders.id(servant)));
        assertTrue(run(detail, "取消").contains("已关闭"));
        run(detail, "删除记录");
        assertTrue(detail.isFinishing());
        assertEquals("订单不存在", Orders.reply("POST", AppConfig.ORDER_DETAIL, Orders.token(client), "{\"orderId\":\"" + orderId + "\"}")
                .get("message").getAsString());
    }

    @Test
    public void anActionTheOrderNoLongerAllowsShowsTheServerMessage() {
        JsonObject servant = Orders.servant("accompany");
        JsonObject client = Orders.user();
        Orders.payDeposit(client);
        String orderId = Orders.invite(client, servant);
        Orders.logIn(client);
        OrderDetailActivity detail = Orders.detail(orderId);
        Orders.act(servant, orderId, "refuseAppointment");

        String screen = run(detail, "取消");
        assertEquals("当前订单不能执行此操作", ShadowToast.getTextOfLatestToast());
        assertTrue(screen, screen.contains("待接单"));
    }
}
