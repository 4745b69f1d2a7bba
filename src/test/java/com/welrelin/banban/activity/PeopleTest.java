/*
 * Robolectric tests for another user's page and the actions on it: viewing her info, outfits and
 * counts, following and unfollowing, blocking, reporting, and my circle of fans and followed
 * users. Each test first builds its users and content with direct server calls (register, modify,
 * follow, publish). It then opens screens the way a user reaches them, mostly from my circle's
 * fans tab into a fan's PersonalDataActivity. After each tap it calls idle(), then checks both the
 * rendered text and the server's state, read back through api. The helpers tab, menu, confirm and
 * callNative act on the screen, popup or dialog that was opened just before them.
 */
package com.welrelin.banban.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.JsInterface;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.BlacklistStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.welrelin.banban.activity.People.*;
import static com.welrelin.banban.base.AppConfig.*;
import static com.welrelin.banban.TestServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;


/** Other users' pages, follow, block, report, my circle. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * The user returned by login() in setUp. fan() makes each new user follow this one, and
     * openMyCircle shows this user's circle, so the fans tab lists exactly those users.
     */
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        // Obtains the TestServer before login() sends its first request.
        TestServer.get();
        me = login();
    }

    private static void follow(UserInfoBean who, UserInfoBean whom) throws Exception {
        // Sends a GET as who to CUSTOMER_FOLLOW_OPERATE with whom's id appended and an empty body;
        // the reply is ignored.
        api(who, HTTP_REQUEST_TYPE_GET, CUSTOMER_FOLLOW_OPERATE + whom.getId(), new JsonObject());
    }

    /** A new user with this nickname who follows me. */
    private UserInfoBean fan(String nickname) throws Exception {
        UserInfoBean her = register();
        modify(her, "nickname", nickname);
        // The follow comes after the nickname change, so the fans row that openFansPage checks
        // already shows this nickname.
        follow(her, me);
        return her;
    }

    private CommonActivity openMyCircle() {
        // Builds MainActivity through its whole lifecycle and taps the my-circle entry; open then
        // picks up the CommonActivity that the tap started.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_my_circle_tv).performClick();
        return open(CommonActivity.class);
    }

    /** The view of the page fragment whose argument key has this value. */
    private static View tab(FragmentActivity screen, String key, Object value) {
        // Fragments are told apart only by their arguments, so this returns the view of the first
        // fragment whose argument under key equals value, or null if none does. value.equals
        // compares boxed types, so the 0 in tab(…, "position", 0) matches an Integer argument but
        // not a Long. A fragment that lacks the key simply does not match.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && value.equals(f.getArguments().get(key))) {
                return f.getView();
            }
        }
        return null;
    }

    /** The page of my only fan, opened from her row in my circle. */
    private PersonalDataActivity openFansPage(String nickname) {
        // Each test that calls this has created exactly one fan, so the fans page (position 0)
        // must hold one row, and that row must carry her nickname.
        List<View> fans = all(tab(openMyCircle(), "position", 0), R.id.item_sf_ll);
        assertEquals(1, fans.size());
        assertEquals(nickname, text(fans.get(0), R.id.item_sf_name_tv));
        fans.get(0).performClick();
        return open(PersonalDataActivity.class);
    }

    /** Taps the picture of the only outfit of this type on the page; the detail URL it opens. */
    private static String openOnlyCollocation(PersonalDataActivity page, String type) {
        // The caller switches to the tab for this type and idles first, so the tab's list has
        // loaded before its rows are collected.
        List<View> rows = all(tab(page, "type", type), R.id.item_collocation_front_pic_iv);
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        // The tapped picture starts the detail screen with a bundle under "bun_key", and its "url"
        // entry is returned. getNextStartedActivity removes that intent from the queue, so a later
        // call sees the next one.
        return shadowOf(getApplication()).getNextStartedActivity().getBundleExtra("bun_key").getString("url");
    }

    @Test
    public void anotherUsersPageShowsInfoOutfitsCasesAndCounts() throws Exception {
        UserInfoBean her = fan("阿紫");
        modify(her, "job", "教育");
        String outfit = publish(her, "通勤穿搭", ENUM_VALUE_NORMAL);
        String success = publish(her, "约会成功", ENUM_VALUE_SUCCESS);
        // A second new user follows her so that her follower count is 1, while her own follow of
        // me makes her follow count 1.
        follow(register(), her);

        PersonalDataActivity page = openFansPage("阿紫");
        assertEquals("阿紫", text(page, R.id.personal_data_job_tv));
        assertEquals("1", text(page, R.id.personal_data_followed_count_tv));
        assertEquals("1", text(page, R.id.personal_data_follow_count_tv));
        assertEquals("教育", text(page, R.id.personal_info_job_tv));
        // Switching to the outfits tab and idling lets that tab load. The expected URL is
        // DRESSCOLLOCATION_DETAIL followed by the id that publish returned.
        page.findViewById(R.id.personal_data_collocation_tv).performClick();
        idle();
        assertEquals(DRESSCOLLOCATION_DETAIL + outfit, openOnlyCollocation(page, ENUM_VALUE_NORMAL));
        page.findViewById(R.id.personal_data_success_case_tv).performClick();
        idle();
        assertEquals(DRESSCOLLOCATION_DETAIL + success, openOnlyCollocation(page, ENUM_VALUE_SUCCESS));
    }

    /** Whether I follow her, as the server tells in her profile. */
    private static String isFollowed(UserInfoBean her) throws Exception {
        String data = api(null, HTTP_REQUEST_TYPE_GET, CUSTOMER_DETAIL + her.getId(), new JsonObject());
        // Passes null as the acting user, as blocked() does, and parses the reply into
        // UserInfoBean to read isFollow.
        return JsonUtil.parseJson(data, UserInfoBean.class).getIsFollow();
    }

    @Test
    public void followAndUnfollowFromHerPageHerRowAndHerQuestion() throws Exception {
        UserInfoBean her = fan("小鹿");
        JsonObject question = new JsonObject();
        question.addProperty("title", "小个子怎么穿？");
        api(her, HTTP_REQUEST_TYPE_POST, SEEKHELP_PUBLISH, question);

        PersonalDataActivity page = openFansPage("小鹿");
        // The page button toggles. The first tap follows her: the label becomes 取消关注 and her
        // follower count 1. The second tap unfollows her and the count drops to 0. The server is
        // checked after each tap.
        page.findViewById(R.id.personal_data_follow_tv).performClick();
        idle();
        assertEquals("取消关注", text(page, R.id.personal_data_follow_tv));
        assertEquals("1", text(page, R.id.personal_data_followed_count_tv));
        assertEquals(ENUM_VALUE_YES, isFollowed(her));
        page.findViewById(R.id.personal_data_follow_tv).performClick();
        idle();
        assertEquals("0", text(page, R.id.personal_data_followed_count_tv));
        assertEquals(ENUM_VALUE_NO, isFollowed(her));

        View row = tab(openMyCircle(), "position", 0);
        // The fans row has its own follow button. She was unfollowed on her page above, so this
        // tap follows her again.
        row.findViewById(R.id.item_sf_like_tv).performClick();
        idle();
        assertEquals("取消关注", text(row, R.id.item_sf_like_tv));
        assertEquals(ENUM_VALUE_YES, isFollowed(her));

        // her question, newest in the questions list, opened as the discover page's cell opens it
        Bundle bundle = new Bundle();
        bundle.putString(ENUM_PAGE_TYPE, "doctorAnswer");
        bundle.putString(ENUM_PAGE_TYPE_TITLE, "有药可医");
        bundle.putString(ENUM_VALUE_CHANNEL, ENUM_VALUE_CHANNEL_DRESSTEC);
        UIHelper.startNewActivity(getApplication(), DressSkillsActivity.class, bundle);
        DressSkillsActivity questions = open(DressSkillsActivity.class);
        all(questions.getWindow().getDecorView(), R.id.item_da_doctor_rl).get(0).performClick();
        // The list starts the detail for result, so the intent is taken from
        // getNextStartedActivityForResult and the detail activity is built from it here.
        SeekHelpDetailActivty detail = Robolectric.buildActivity(SeekHelpDetailActivty.class,
                shadowOf(questions).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // The detail opens as followed because the row tap above left her followed; one tap
        // unfollows her.
        assertEquals("取消关注", text(detail, R.id.shd_like_tv));
        detail.findViewById(R.id.shd_like_tv).performClick();
        idle();
        assertEquals("+ 关注", text(detail, R.id.shd_like_tv));
        assertEquals(ENUM_VALUE_NO, isFollowed(her));
    }

    /** Her status on the IM stand-in's blacklist, and whether the server blocks her (hides her outfits from me). */
    private static String blocked(UserInfoBean her) throws Exception {
        // A one-element array lets the anonymous callback hand back its status. im[0] is read
        // right after the call, so it counts only if onSuccess has already run. If onError runs
        // instead, im[0] stays null and the result starts with "null".
        final BlacklistStatus[] im = new BlacklistStatus[1];
        RongIMClient.getInstance().getBlacklistStatus(her.getId(), new RongIMClient.ResultCallback<BlacklistStatus>() {
            @Override
            public void onSuccess(BlacklistStatus s) {
                im[0] = s;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        JsonObject body = new JsonObject();
        body.addProperty("ownerId", her.getId());
        // Lists outfits filtered by her id; a null reply is read as the server hiding her. Both
        // parts are joined, e.g. "IN_BLACK_LIST true" when she is blocked on both sides.
        boolean hidden = api(null, HTTP_REQUEST_TYPE_POST, DRESSCOLLOCATION_LIST, body) == null;
        return im[0] + " " + hidden;
    }

    /** Opens the block / report menu from the title icon and taps an entry. */
    private static void menu(Activity screen, int icon, int entry, String expected) {
        screen.findViewById(icon).performClick();
        idle();
        // The entry is looked up in the latest popup window, so this must come right after the
        // icon tap that opened it. The label is asserted before the tap, which shows whether the
        // menu offers 屏蔽 or 取消屏蔽 for the current state.
        TextView item = shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(entry);
        assertEquals(expected, item.getText().toString());
        item.performClick();
        idle();
    }

    private static void confirm() {
        // Clicks confirm on the most recently shown dialog, so it must follow the action that
        // raised the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        idle();
    }

    @Test
    public void blockAndUnblockFromHerPageTheChatAndAnArticle() throws Exception {
        UserInfoBean her = fan("小白");
        String outfit = publish(her, "周末穿搭", ENUM_VALUE_NORMAL);
        PersonalDataActivity page = openFansPage("小白");
        menu(page, R.id.personal_data_report_rl, R.id.pwr_shield_tv, "屏蔽");
        confirm();
        assertEquals("IN_BLACK_LIST true", blocked(her));
        // Unblocking from the same menu takes effect with no confirm dialog, and the entry's label
        // now reads 取消屏蔽.
        menu(page, R.id.personal_data_report_rl, R.id.pwr_shield_tv, "取消屏蔽");
        assertEquals("NOT_IN_BLACK_LIST false", blocked(her));

        page.findViewById(R.id.personal_data_message_tv).performClick();
        // The message button starts the chat screen, and it is built from the intent that button
        // started.
        IMConversationActivity chat = Robolectric.buildActivity(IMConversationActivity.class,
                shadowOf(getApplication()).getNextStartedActivity()).setup().get();
        idle();
        menu(chat, R.id.include_title_right_iv, R.id.pwr_shield_tv, "屏蔽");
        confirm();
        assertEquals("IN_BLACK_LIST true", blocked(her));

        // her article's page asks the app through the JS bridge to unblock its author
        WebViewActivity article = openArticle(outfit);
        // isBlocked set to ENUM_VALUE_YES tells the handler she is blocked now. The expected
        // result is that she is unblocked and the article screen finishes.
        callNative(article, "openNativeIBlocked", "customerId", her.getId(), "isBlocked", ENUM_VALUE_YES);
        assertEquals("NOT_IN_BLACK_LIST false", blocked(her));
        assertTrue(article.isFinishing());
    }

    private static WebViewActivity openArticle(String id) {
        UIHelper.startWebViewActivity(getApplication(), DRESSCOLLOCATION_DETAIL + id);
        return open(WebViewActivity.class);
    }

    /** What the page's callNative(name, JSON.stringify(data)) hands the app's JsInterface. */
    private static void callNative(Activity page, String name, String... data) {
        JsonObject d = new JsonObject();
        // data holds key/value pairs in turn, so its length must be even or data[i + 1] runs past
        // the end. For example, ("customerId", "7") becomes {"customerId":"7"}.
        for (int i = 0; i < data.length; i += 2) {
            d.addProperty(data[i], data[i + 1]);
        }
        JsonObject call = new JsonObject();
        call.addProperty("handlerName", name);
        // The data object goes in as a string inside the call object, so it is JSON encoded twice,
        // as the page's JSON.stringify output would be.
        call.addProperty("data", d.toString());
        new JsInterface(page, null).callNativeHandler(call.toString());
        idle();
    }

    private static String submit(ReportActivity report) {
        // Clearing toasts first means the return value is null when the submit raises no toast,
        // rather than a stale message from an earlier submit.
        ShadowToast.reset();
        report.findViewById(R.id.report_commit_tv).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds photos as a user does and waits for their uploads. */
    private static void photos(ReportActivity report, int count) throws Exception {
        report.findViewById(R.id.report_fiv).performClick();
        pickImages(report, count);
        // Polls until no progress view is visible on any picked tile. noneMatch on an empty list
        // is true, so if no tiles were added the wait ends at once.
        waitFor(() -> all(report.getWindow().getDecorView(), R.id.item_image_picker_piv).stream()
                .noneMatch(progress -> progress.getVisibility() == View.VISIBLE));
    }

    @Test
    public void reportHerWithReasonTextAndPhotos() throws Exception {
        UserInfoBean her = fan("小黑");
        menu(openFansPage("小黑"), R.id.personal_data_report_rl, R.id.pwr_report_tv, "举报");
        ReportActivity report = open(ReportActivity.class);
        assertTrue(TestServer.screenText(report).contains("用户举报\n"));
        // The screen checks its fields in order: reason, then text, then pictures. Each submit
        // reports the first one still missing.
        assertEquals("请选择举报原因", submit(report));
        // Item 1 is the reason the server stores as "fake", which is checked at the end.
        shadowOf((ListView) report.findViewById(R.id.report_lv)).performItemClick(1);
        assertEquals("请输入你的举报理由", submit(report));
        ((TextView) report.findViewById(R.id.report_content_et)).setText("资料是假的");
        assertEquals("请至少上传一张图片", submit(report));
        photos(report, 2);
        // Recording the count first makes get(before) the complaint this submit adds, whatever
        // earlier tests stored.
        int before = TestServer.get().complaints().size();
        submit(report);
        assertTrue(report.isFinishing());
        JsonObject stored = TestServer.get().complaints().get(before);
        assertEquals("customer", stored.get("type").getAsString());
        assertEquals(her.getId(), stored.get("relateId").getAsString());
        assertEquals("fake", stored.get("reasonCode").getAsString());
        assertEquals(2, stored.getAsJsonArray("pics").size());
    }

    @Test
    public void aRefusedReportKeepsTheScreenOpen() throws Exception {
        // an article page asks to report an article the server no longer knows
        callNative(openArticle("gone"), "openNativeReport", "documentId", "gone");
        // The report handler opens ReportActivity for the article id. The screen's own checks pass
        // here (reason 0, text, one photo), so only the server's refusal at submit is tested.
        ReportActivity report = open(ReportActivity.class);
        shadowOf((ListView) report.findViewById(R.id.report_lv)).performItemClick(0);
        ((TextView) report.findViewById(R.id.report_content_et)).setText("抄袭");
        photos(report, 1);
        assertEquals("举报对象不存在", submit(report));
        assertFalse(report.isFinishing());
    }

    @Test
    public void myCircleListsMyFansAndTheOutfitsOfThePeopleIFollow() throws Exception {
        UserInfoBean fan = fan("粉丝甲");
        publish(fan, "粉丝的穿搭", ENUM_VALUE_NORMAL);
        UserInfoBean star = register();
        publish(star, "星的穿搭", ENUM_VALUE_NORMAL);
        follow(me, star);

        CommonActivity circle = openMyCircle();
        assertEquals(1, all(tab(circle, "position", 0), R.id.item_sf_ll).size());
        assertEquals("粉丝甲", text(tab(circle, "position", 0), R.id.item_sf_name_tv));
        ((ViewPager) circle.findViewById(R.id.common_lvp)).setCurrentItem(1);
        // Paging to item 1 and idling lets the second page load before tab(…, "position", 1) reads
        // it.
        idle();
        List<View> feed = all(tab(circle, "position", 1), R.id.item_mc_title_tv);
        assertEquals(1, feed.size());
        assertEquals("星的穿搭", ((TextView) feed.get(0)).getText().toString());
    }
}
