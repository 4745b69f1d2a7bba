package com.welrelin.banban.activity;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void consultOrderIsCreatedAndStaysUnpaidWithoutWeChat() {
        JsonObject servant = Orders.servant("consult");
        JsonObject client = Orders.user();
        Orders.logIn(client);
        Bundle bundle = new Bundle();
        bundle.putString("servantId", Orders.id(servant));
        bundle.putString("serviceType", "consult");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "在线咨询详情");
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class, bundle);
        ConsultDetailActivity detail = Orders.open(ConsultDetailActivity.class, Orders.next());
        detail.findViewById(R.id.cd_commit_tv).performClick();
        SubmitOrderActivity submit = Orders.open(SubmitOrderActivity.class, Orders.next());
        System.out.println(TestServer.screenText(submit));
        submit.findViewById(R.id.so_wx).performClick();
        submit.findViewById(R.id.so_pay_tv).performClick();
        TestServer.idle();

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        JsonObject order = Orders.call("POST", AppConfig.ORDER_LIST, Orders.token(client), "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("待付款", order.get("orderStatusDes").getAsString());
    }
}
