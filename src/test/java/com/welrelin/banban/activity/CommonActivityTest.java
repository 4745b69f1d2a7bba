package com.welrelin.banban.activity;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Opens the order history from the "my" page entry, as the user does. */
    private static CommonActivity history(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return Orders.open(CommonActivity.class, Orders.next());
    }

    /** What the history's visible tab lists. */
    private static String page(CommonActivity history) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return Orders.text(f.getView());
            }
        }
        return "";
    }

    @Test
    public void clientAndServantSeeTheirOrdersByStatus() {
        JsonObject servant = Orders.servant("consult", "accompany");
        JsonObject client = Orders.user();
        Orders.payDeposit(client);
        Orders.consult(client, servant);
        Orders.invite(client, servant);
        Orders.logIn(client);

        CommonActivity history = history(R.id.main_my_client_order_tv);
        String all = page(history);
        assertTrue(all, all.contains("在线咨询") && all.contains("待付款") && all.contains("同购") && all.contains("待接单"));
        Orders.tap(history, "待付款");
        String toPay = page(history);
        assertTrue(toPay, toPay.contains("在线咨询") && !toPay.contains("同购"));

        Orders.tap(history, "待开始");
        Orders.tap(history, "取消");
        Orders.confirm();
        assertTrue(page(history).contains("您没有未开始的订单哦"));

        Orders.logIn(servant);
        String served = page(history(R.id.main_my_servant_order_tv));
        assertTrue(served, served.contains(client.get("nickname").getAsString()) && served.contains("在线咨询") && served.contains("已关闭"));
    }
}
