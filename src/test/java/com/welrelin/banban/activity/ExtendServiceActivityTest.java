package com.welrelin.banban.activity;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExtendServiceActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void clientExtendsAnOfflineServiceByHours() {
        JsonObject servant = Orders.servant("accompany");
        JsonObject client = Orders.user();
        Orders.payDeposit(client);
        String orderId = Orders.invite(client, servant);
        Orders.act(servant, orderId, "acceptAppointment");
        Orders.pay(client, orderId);
        Orders.logIn(client);

        Orders.tap(Orders.detail(orderId), "延长行程");
        ExtendServiceActivity extend = Orders.open(ExtendServiceActivity.class, Orders.next());
        extend.findViewById(R.id.es_time_rl).performClick();
        Orders.pickNextAndConfirm();
        assertTrue(TestServer.screenText(extend).contains("合计：¥200"));
        extend.findViewById(R.id.es_invitation_tv).performClick();
        TestServer.idle();

        assertTrue(extend.isFinishing());
        String screen = TestServer.screenText(Orders.detail(orderId));
        assertTrue(screen, screen.contains("4小时") && screen.contains("支付"));
    }

    @Test
    public void clientExtendsAConsultAndIsTakenToPay() {
        JsonObject servant = Orders.servant("consult");
        JsonObject client = Orders.user();
        String orderId = Orders.consult(client, servant);
        Orders.pay(client, orderId);
        Orders.act(servant, orderId, "startService");
        Orders.logIn(client);

        OrderDetailActivity detail = Orders.detail(orderId);
        Orders.tap(detail, "延长");
        Orders.confirm();

        assertTrue(detail.isFinishing());
        String screen = TestServer.screenText(Orders.open(SubmitOrderActivity.class, Orders.next()));
        assertTrue(screen, screen.contains("合计：¥100"));
    }
}
