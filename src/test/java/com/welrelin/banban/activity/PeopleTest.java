package com.welrelin.banban.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.CollocationFragment;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.JsInterface;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 to 23: other users' pages, follow, block, report, my circle. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        me = People.login();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void follow(UserInfoBean who, UserInfoBean whom) throws Exception {
        People.api(who, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_FOLLOW_OPERATE + whom.getId(), new JsonObject());
    }

    /** My circle from the my page: CommonActivity on the tab given. */
    private CommonActivity openMyCircle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_circle_tv).performClick();
        return People.open(CommonActivity.class);
    }

    /** The view of my circle's tab at this position. */
    private static View tab(CommonActivity circle, int position) {
        for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        return null;
    }

    /** A fan of mine whose page I open from my circle's fans tab. */
    private PersonalDataActivity openFansPage(String nickname) {
        List<View> fans = People.all(tab(openMyCircle(), 0), R.id.item_sf_ll);
        assertEquals(1, fans.size());
        assertEquals(nickname, text(fans.get(0), R.id.item_sf_name_tv));
        fans.get(0).performClick();
        return People.open(PersonalDataActivity.class);
    }

    @Test
    public void anotherUsersPageShowsInfoOutfitsCasesAndCounts() throws Exception {
        UserInfoBean her = People.register();
        People.modify(her, "nickname", "阿紫", "job", "教育", "hometown", "苏州");
        String outfit = People.publish(her, "通勤穿搭", AppConfig.ENUM_VALUE_NORMAL);
        String success = People.publish(her, "约会成功", AppConfig.ENUM_VALUE_SUCCESS);
        follow(her, me);
        follow(People.register(), her);

        PersonalDataActivity page = openFansPage("阿紫");
        assertEquals("阿紫", text(page, R.id.personal_data_job_tv));
        assertEquals("1", text(page, R.id.personal_data_followed_count_tv));
        assertEquals("1", text(page, R.id.personal_data_follow_count_tv));
        assertEquals("教育", text(page, R.id.personal_info_job_tv));
        assertEquals("苏州", text(page, R.id.personal_info_hometown_tv));

        page.findViewById(R.id.personal_data_collocation_tv).performClick();
        TestServer.idle();
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + outfit, openOnlyCollocation(page, AppConfig.ENUM_VALUE_NORMAL));
        page.findViewById(R.id.personal_data_success_case_tv).performClick();
        TestServer.idle();
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + success, openOnlyCollocation(page, AppConfig.ENUM_VALUE_SUCCESS));
    }

    /** Whether the server has me among this user's followers, as her profile tells me. */
    private static String isFollowed(UserInfoBean her) throws Exception {
        String data = People.api(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_DETAIL + her.getId(), new JsonObject());
        return JsonUtil.parseJson(data, UserInfoBean.class).getIsFollow();
    }

    @Test
    public void followAndUnfollowFromHerPageHerRowAndHerQuestion() throws Exception {
        UserInfoBean her = People.register();
        People.modify(her, "nickname", "小鹿");
        follow(her, me);
        JsonObject question = new JsonObject();
        question.addProperty("title", "小个子怎么穿？");
        People.api(her, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.SEEKHELP_PUBLISH, question);

        PersonalDataActivity page = openFansPage("小鹿");
        page.findViewById(R.id.personal_data_follow_tv).performClick();
        TestServer.idle();
        assertEquals("取消关注", text(page, R.id.personal_data_follow_tv));
        assertEquals("1", text(page, R.id.personal_data_followed_count_tv));
        assertEquals(AppConfig.ENUM_VALUE_YES, isFollowed(her));
        page.findViewById(R.id.personal_data_follow_tv).performClick();
        TestServer.idle();
        assertEquals("0", text(page, R.id.personal_data_followed_count_tv));
        assertEquals(AppConfig.ENUM_VALUE_NO, isFollowed(her));

        // her row in my fans list
        View row = tab(openMyCircle(), 0);
        row.findViewById(R.id.item_sf_like_tv).performClick();
        TestServer.idle();
        assertEquals("取消关注", text(row, R.id.item_sf_like_tv));
        assertEquals(AppConfig.ENUM_VALUE_YES, isFollowed(her));

        // her question, from the questions list as the discover page opens it
        Bundle bundle = new Bundle();
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "doctorAnswer");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "有药可医");
        bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC);
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), DressSkillsActivity.class, bundle);
        DressSkillsActivity questions = People.open(DressSkillsActivity.class);
        View first = People.all(questions.getWindow().getDecorView(), R.id.item_da_doctor_rl).get(0);
        assertEquals("取消关注", text(first, R.id.item_da_like_tv));
        first.performClick();
        SeekHelpDetailActivty detail = Robolectric.buildActivity(SeekHelpDetailActivty.class,
                shadowOf(questions).getNextStartedActivityForResult().intent).setup().get();
        TestServer.idle();
        detail.findViewById(R.id.shd_like_tv).performClick();
        TestServer.idle();
        assertEquals("+ 关注", text(detail, R.id.shd_like_tv));
        assertEquals(AppConfig.ENUM_VALUE_NO, isFollowed(her));
    }

    /** The IM stand-in's blacklist status of this user for me. */
    private static RongIMClient.BlacklistStatus imStatus(UserInfoBean her) {
        final RongIMClient.BlacklistStatus[] status = new RongIMClient.BlacklistStatus[1];
        RongIMClient.getInstance().getBlacklistStatus(her.getId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus s) {
                status[0] = s;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        TestServer.idle();
        return status[0];
    }

    /** Whether the server hides her outfits from me, as it does for the people I block. */
    private static boolean serverBlocks(UserInfoBean her) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("ownerId", her.getId());
        return People.api(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSCOLLOCATION_LIST, body) == null;
    }

    /** Taps the title icon that opens the block / report menu, then its first entry. */
    private static void blockMenu(android.app.Activity screen, int icon, String expected) {
        screen.findViewById(icon).performClick();
        TestServer.idle();
        TextView first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwr_shield_tv);
        assertEquals(expected, first.getText().toString());
        first.performClick();
        TestServer.idle();
    }

    @Test
    public void blockAndUnblockFromHerPageTheChatAndAnArticle() throws Exception {
        UserInfoBean her = People.register();
        People.modify(her, "nickname", "小白");
        follow(her, me);
        String outfit = People.publish(her, "周末穿搭", AppConfig.ENUM_VALUE_NORMAL);
        assertFalse(serverBlocks(her));

        PersonalDataActivity page = openFansPage("小白");
        blockMenu(page, R.id.personal_data_report_rl, "屏蔽");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, imStatus(her));
        assertTrue(serverBlocks(her));
        blockMenu(page, R.id.personal_data_report_rl, "取消屏蔽");
        assertEquals(RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST, imStatus(her));
        assertFalse(serverBlocks(her));

        // the chat opened from her page
        page.findViewById(R.id.personal_data_message_tv).performClick();
        IMConversationActivity chat = Robolectric.buildActivity(IMConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.idle();
        blockMenu(chat, R.id.include_title_right_iv, "屏蔽");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, imStatus(her));
        assertTrue(serverBlocks(her));

        // her article's page asks the app to unblock its author
        UIHelper.startWebViewActivity(RuntimeEnvironment.getApplication(), AppConfig.DRESSCOLLOCATION_DETAIL + outfit);
        WebViewActivity article = People.open(WebViewActivity.class);
        JsonObject data = new JsonObject();
        data.addProperty("customerId", her.getId());
        data.addProperty("isBlocked", AppConfig.ENUM_VALUE_YES);
        JsonObject call = new JsonObject();
        call.addProperty("handlerName", "openNativeIBlocked");
        call.addProperty("data", data.toString());
        new JsInterface(article, null).callNativeHandler(call.toString());
        TestServer.idle();
        assertEquals(RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST, imStatus(her));
        assertFalse(serverBlocks(her));
        assertTrue(article.isFinishing());
    }

    /** Submits the report screen; the toast it shows. */
    private static String submit(ReportActivity report) {
        ShadowToast.reset();
        report.findViewById(R.id.report_commit_tv).performClick();
        TestServer.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void reportHerWithReasonTextAndPhotos() throws Exception {
        UserInfoBean her = People.register();
        People.modify(her, "nickname", "小黑");
        follow(her, me);
        PersonalDataActivity page = openFansPage("小黑");
        page.findViewById(R.id.personal_data_report_rl).performClick();
        TestServer.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pwr_report_tv).performClick();
        final ReportActivity report = People.open(ReportActivity.class);
        assertTrue(TestServer.screenText(report).contains("用户举报\n"));

        assertEquals("请选择举报原因", submit(report));
        shadowOf((ListView) report.findViewById(R.id.report_lv)).performItemClick(1);
        assertEquals("请输入你的举报理由", submit(report));
        ((TextView) report.findViewById(R.id.report_content_et)).setText("资料是假的");
        assertEquals("请至少上传一张图片", submit(report));
        report.findViewById(R.id.report_fiv).performClick();
        People.pickImages(report, 2);
        assertEquals("图片正在上传，请稍候", submit(report));
        People.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View progress : People.all(report.getWindow().getDecorView(), R.id.item_image_picker_piv)) {
                    if (progress.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                }
                return true;
            }
        });
        int before = TestServer.get().complaints().size();
        submit(report);
        assertTrue(report.isFinishing());
        JsonObject stored = TestServer.get().complaints().get(before);
        assertEquals("customer", stored.get("type").getAsString());
        assertEquals(her.getId(), stored.get("relateId").getAsString());
        assertEquals("fake", stored.get("reasonCode").getAsString());
        assertEquals("资料是假的", stored.get("description").getAsString());
        assertEquals(2, stored.getAsJsonArray("pics").size());
        assertEquals(me.getId(), stored.get("reporterId").getAsString());
    }

    @Test
    public void myCircleListsMyFansAndTheOutfitsOfThePeopleIFollow() throws Exception {
        UserInfoBean fan = People.register();
        People.modify(fan, "nickname", "粉丝甲");
        follow(fan, me);
        UserInfoBean star = People.register();
        People.publish(star, "星的穿搭", AppConfig.ENUM_VALUE_NORMAL);
        People.publish(fan, "粉丝的穿搭", AppConfig.ENUM_VALUE_NORMAL);
        follow(me, star);

        CommonActivity circle = openMyCircle();
        List<View> fans = People.all(tab(circle, 0), R.id.item_sf_name_tv);
        assertEquals(1, fans.size());
        assertEquals("粉丝甲", ((TextView) fans.get(0)).getText().toString());

        ((ViewPager) circle.findViewById(R.id.common_lvp)).setCurrentItem(1);
        TestServer.idle();
        List<View> feed = People.all(tab(circle, 1), R.id.item_mc_title_tv);
        assertEquals(1, feed.size());
        assertEquals("星的穿搭", ((TextView) feed.get(0)).getText().toString());
    }

    /** Taps the picture of the only row of the page's outfits of this type; the detail URL it opens. */
    private static String openOnlyCollocation(PersonalDataActivity page, String type) {
        View tab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollocationFragment && type.equals(f.getArguments().getString("type"))) {
                tab = f.getView();
            }
        }
        List<View> rows = People.all(tab, R.id.item_collocation_front_pic_iv);
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return web.getBundleExtra("bun_key").getString("url");
    }
}
