/*
 * Robolectric tests for the help-seeking flow: the question list, asking with pictures, answering,
 * liking an answer, following the asker and deleting a question. Questions are created straight on
 * the server through ask. Screens are opened as the app opens them: the started intent is taken
 * from WardrobeTest.nextStarted and built into an activity. Results that a finished screen returns
 * are passed to the list with receiveResult, so the list's reload can be checked. Which user acts
 * is set by TestServer.signIn or saveUserInfo right before each step.
 */
package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.welrelin.banban.activity.WardrobeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seek help: the question list, asking, answers, likes, follow and delete. */
@RunWith(RobolectricTestRunner.class)
public class SeekHelpTest {

    /** The question list, opened as the discover page's "有药可医" cell opens it. */
    private static DressSkillsActivity questions() {
        Bundle bundle = new Bundle();
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "doctorAnswer");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "有药可医");
        bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC);
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), DressSkillsActivity.class, bundle);
        // The intent that startNewActivity queued is built into the activity, and idle lets its
        // first load finish.
        DressSkillsActivity list = Robolectric.buildActivity(DressSkillsActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        return list;
    }

    private static void ask(String title) {
        // Posts a body holding only a title straight to SEEKHELP_PUBLISH, without the publish
        // screen.
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.SEEKHELP_PUBLISH, body);
    }

    /**
     * The intent of the last opened detail. It is kept so that the detail's result can later be
     * returned to the list under that same intent.
     */
    private static Intent opened;

    /** Opens the newest question's detail from the list, for result as the list does. */
    private static SeekHelpDetailActivty open(DressSkillsActivity list) {
        list.findViewById(R.id.item_da_doctor_rl).performClick();
        opened = nextStarted();
        SeekHelpDetailActivty detail = Robolectric.buildActivity(SeekHelpDetailActivty.class, opened).setup().get();
        TestServer.idle();
        return detail;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
    }

    /** A finger tap on the middle of the view, through the window's touch dispatch. */
    private static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Coordinates are in window space; e.g. a 100×40 view at (20, 300) is tapped at (70, 320).
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        // Unlike performClick, a down/up pair sent through the root view's dispatch passes through
        // parent views and touch listeners. The up event is timed 50 ms after the down.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void questionListShowsTheNewestQuestion() {
        TestServer.signIn("13958000001");
        ask("夏天穿什么颜色显白");

        DressSkillsActivity list = questions();

        String text = TestServer.screenText(list);
        // The screen text begins with the title passed in the bundle.
        assertTrue(text, text.startsWith("有药可医\n"));
        // 用户0001 is the default name for the phone ending 0001, followed by the question's title.
        assertTrue(text, text.contains("用户0001\n夏天穿什么颜色显白\n"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ds_public_question_fl).getVisibility());
    }

    @Test
    public void askWithTwoPicturesThenTheListReloads() throws Exception {
        TestServer.signIn("13958000002");
        DressSkillsActivity list = questions();
        list.findViewById(R.id.ds_public_question_fl).performClick();
        Intent ask = nextStarted();
        final PublishQuestionActivity publish = Robolectric.buildActivity(PublishQuestionActivity.class, ask).setup().get();

        // Publishing with no content is refused with a toast, and the screen stays open.
        publish.findViewById(R.id.include_title_right_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.pq_content_et)).setText("西装配什么鞋");
        publish.findViewById(R.id.pq_fiv).performClick();
        WardrobeTest.pick(publish, 3);
        final ViewGroup tiles = (ViewGroup) publish.findViewById(R.id.pq_container);
        tiles.getChildAt(0).findViewById(R.id.item_image_picker_del_iv).performClick(); // while the others upload
        // Confirms the delete prompt while the other two pictures are still uploading.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        assertEquals(3, tiles.getChildCount());
        // Waits until the progress views on tiles 0 and 1, the two remaining pictures, are gone.
        TestServer.idleUntil(() -> tiles.getChildAt(0).findViewById(R.id.item_image_picker_piv).getVisibility() == View.GONE
                && tiles.getChildAt(1).findViewById(R.id.item_image_picker_piv).getVisibility() == View.GONE);
        publish.findViewById(R.id.include_title_right_tv).performClick();
        TestServer.idle();
        assertTrue(publish.isFinishing());

        // Passes publish's result to the list under the intent that started publish, which makes
        // the list reload.
        shadowOf(list).receiveResult(ask, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        TestServer.idle();
        assertTrue(TestServer.screenText(list).contains("用户0002\n西装配什么鞋\n"));
        // Only the two pictures kept after the delete are shown on the question.
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.item_da_image_ll)).getChildCount());
    }

    @Test
    public void answerLikeFollowThenTheAskerDeletes() {
        UserInfoBean asker = TestServer.signIn("13958000003");
        ask("风衣怎么系腰带");
        TestServer.signIn("13958000004");
        DressSkillsActivity list = questions();
        SeekHelpDetailActivty detail = open(list);
        assertTrue(TestServer.screenText(detail).contains("还没有人回答哦"));
        // The viewer is not the asker, so the delete label is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.shd_del_tv).getVisibility());
        Object shown = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.shd_del_rl).performClick(); // the row around the hidden delete
        // Clicking the row around it raises no new dialog, so the latest dialog is the same object
        // as before.
        assertSame(shown, ShadowDialog.getLatestDialog());

        detail.findViewById(R.id.shd_answer_fl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_edit_content_tv)).setText("打个蝴蝶结");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        TestServer.idle();
        String text = TestServer.screenText(detail);
        // The answer line shows the answerer, a like count of 0 and the text.
        assertTrue(text, text.contains("用户0004\n") && text.contains("\n0\n打个蝴蝶结\n"));

        // Liking toggles: the first tap makes the count 1, the second makes it 0 again.
        detail.findViewById(R.id.item_shd_like_iv).performClick();
        TestServer.idle();
        assertEquals("1", text(detail, R.id.item_shd_like_tv));
        detail.findViewById(R.id.item_shd_like_iv).performClick();
        TestServer.idle();
        assertEquals("0", text(detail, R.id.item_shd_like_tv));

        detail.findViewById(R.id.shd_like_tv).performClick();
        TestServer.idle();
        assertEquals("取消关注", text(detail, R.id.shd_like_tv));
        // A freshly opened list also shows the asker as followed.
        assertEquals("取消关注", text(questions(), R.id.item_da_like_tv));

        // Switches to the asker by saving her user info, so the detail opened next offers delete.
        DresselpApp.getInstance().saveUserInfo(asker);
        list = questions();
        detail = open(list);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shd_del_tv).getVisibility());
        tap(detail.findViewById(R.id.shd_del_tv));
        confirm();
        assertTrue(detail.isFinishing());
        // Passes the finished detail's result to the list under the intent saved in opened; the
        // list then reloads without the question.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.idle();
        assertFalse(TestServer.screenText(list).contains("风衣怎么系腰带"));
    }

    @Test
    public void failedAnswerAndDeleteKeepTheScreen() {
        TestServer.signIn("13958000005");
        ask("羽绒服怎么洗");
        DressSkillsActivity list = questions();
        SeekHelpDetailActivty detail = open(list);

        // The detail was opened by the asker, so delete is still offered. Switching users
        // afterwards makes the server refuse the delete.
        TestServer.signIn("13958000006");
        detail.findViewById(R.id.shd_del_rl).performClick();
        confirm();
        assertEquals("只能删除自己的求助", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.shd_answer_fl).performClick();
        // Confirming an empty answer is refused with a toast, and no answer is added.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        TestServer.idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.screenText(detail).contains("还没有人回答哦"));
    }
}
