package com.welrelin.banban.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.activity.WebViewActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the dress feed, its filter and sort popups, following an author and opening a post. */
@RunWith(RobolectricTestRunner.class)
public class DressFragmentTest {

    public static MainActivity openDressTab() {
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.idle();
        return main;
    }

    /** The list of the dress page the pager shows. */
    public static RecyclerView shownList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonFragment && f.getUserVisibleHint()) {
                return (RecyclerView) f.getView().findViewById(R.id.common_xrv);
            }
        }
        throw new AssertionError("no dress page shown");
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView tv = (TextView) child.findViewById(R.id.item_comment_tag_tv);
            if (text.equals(tv.getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void feedFiltersByStyleFollowsTheAuthorAndOpensAPost() {
        UserInfoBean owner = TestServer.register(TestServer.newPhone());
        String sweet = "甜美" + owner.getId(), sport = "运动" + owner.getId();
        String id = TestServer.publish(owner.getToken(), sweet, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sweet");
        TestServer.publish(owner.getToken(), sport, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sport");
        TestServer.logIn();
        MainActivity main = openDressTab();
        String shown = TestServer.listText(shownList(main));
        assertTrue(shown.contains(sweet) && shown.contains(sport));

        main.findViewById(R.id.fd_filtrate_tv).performClick();
        TestServer.idle();
        clickText((ViewGroup) popup().findViewById(R.id.popup_window_dress_style_clv), "甜美");
        popup().findViewById(R.id.popup_window_dress_operate_confirm_tv).performClick();
        TestServer.idle();
        assertEquals("sweet", main.getDressQueryBean().getStyle());
        RecyclerView list = shownList(main);
        shown = TestServer.listText(list);
        assertTrue(shown.contains(sweet));
        assertFalse(shown.contains(sport));

        View row = TestServer.row(list, 1);
        row.findViewById(R.id.item_df_like_tv).performClick();
        TestServer.idle();
        TextView follow = (TextView) TestServer.row(list, 1).findViewById(R.id.item_df_like_tv);
        assertEquals(main.getString(R.string.personal_data_cancel_follow_tv), follow.getText().toString());

        TestServer.row(list, 1).findViewById(R.id.item_df_title_tv).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + id, detail.getBundleExtra("bun_key").getString("url"));
    }

    @Test
    public void cancelInEitherPopupDropsTheQuery() {
        UserInfoBean owner = TestServer.register(TestServer.newPhone());
        String sport = "运动" + owner.getId();
        TestServer.publish(owner.getToken(), sport, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sport");
        MainActivity main = openDressTab();

        main.findViewById(R.id.fd_sort_rl).performClick();
        clickText((ViewGroup) popup().findViewById(R.id.popup_window_dress_sort_clv), AppConfig.ENUM_VALUE_COMMENTS_NAME);
        popup().findViewById(R.id.popup_window_dress_sort_operate_confirm_tv).performClick();
        TestServer.idle();
        assertEquals(AppConfig.ENUM_VALUE_COMMENTS, main.getDressQueryBean().getSort());

        main.findViewById(R.id.fd_filtrate_tv).performClick();
        TestServer.idle();
        clickText((ViewGroup) popup().findViewById(R.id.popup_window_dress_style_clv), "简约");
        popup().findViewById(R.id.popup_window_dress_operate_confirm_tv).performClick();
        TestServer.idle();
        assertFalse(TestServer.listText(shownList(main)).contains(sport));

        main.findViewById(R.id.fd_sort_rl).performClick();
        popup().findViewById(R.id.popup_window_dress_sort_operate_cancel_tv).performClick();
        TestServer.idle();
        assertNull(main.getDressQueryBean());
        assertTrue(TestServer.listText(shownList(main)).contains(sport));
    }
}
