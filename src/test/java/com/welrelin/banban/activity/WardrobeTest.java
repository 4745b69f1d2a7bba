/*
 * Drives the wardrobe screens end to end against the test server. Items are stored either directly
 * through TestServer.call or through NewItemActivity, and the assertions read the rendered text of
 * MainActivity's wardrobe tab and of StewardFolderActivity. The tests that sign in each use a
 * different phone number, so one test's items never show up in another test's summary. Robolectric
 * does not launch started activities, so the tests take each intent with nextStarted and build the
 * next activity from it themselves. Each click that reaches the server is followed by an idle
 * before the screen is read.
 */
package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wardrobe: summary tab, one classification, adding an item. */
@RunWith(RobolectricTestRunner.class)
public class WardrobeTest {

    /**
     * Pops the next intent the application was asked to start, so each call consumes one intent
     * and calls must follow the order in which the screens start activities; it gives null once
     * none are left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Stores one item as NewItemActivity sends it. */
    private static void addItem(String classification, String tag, String season) {
        // The body uses single quotes, which JsonParser reads leniently; addItem("top", "daily",
        // "spring") posts mainPic pic.jpg, classification top, tag daily and season spring to the
        // create endpoint.
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSMANAGER_CREATE, JsonParser.parseString("{mainPic:'pic.jpg', classification:'"
                + classification + "', tag:'" + tag + "', season:'" + season + "'}").getAsJsonObject());
    }

    /** Opens the app's main screen and selects the wardrobe tab. */
    private static ActivityController<MainActivity> stewardTab() {
        // setup takes the activity through create, start and resume before the tab is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_steward_tv).performClick();
        // Idling lets the tab's data request finish, so the caller gets the summary already
        // loaded.
        TestServer.idle();
        return main;
    }

    /** Answers the picker the screen just opened with this many small image files. */
    static void pick(Activity activity, int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each picked item is a real three-byte temp file, so code that reads the path finds a
            // file on disk.
            File file = File.createTempFile("pick", ".jpg");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            items.add(item);
        }
        // The picker must be the next intent started; an earlier intent that was never consumed
        // would fail the class-name check.
        Intent picker = nextStarted();
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
        // The items go back under "extra_result_items" with the picker's items result code, as if
        // the user had chosen them.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void summaryShowsEachClassificationWithItsCount() {
        TestServer.signIn("13957000001");
        addItem("top", "daily", "spring");
        addItem("top", "work", "winter");
        addItem("shoes", "sport", "summer");

        String text = TestServer.screenText(stewardTab().get());

        // Two top items and one shoes item give the lines "上衣\n2件\n" and "鞋子\n1件\n"; no bottoms
        // were added, so "下装" must be absent, which shows that empty classifications are left out.
        assertTrue(text, text.contains("上衣\n2件\n"));
        assertTrue(text, text.contains("鞋子\n1件\n"));
        assertFalse(text, text.contains("下装"));
    }

    @Test
    public void folderShowsTheClassificationPreviewsAndDeletes() {
        TestServer.signIn("13957000002");
        addItem("dress", "party", "summer");
        MainActivity main = stewardTab().get();

        // Tapping the classification row starts StewardFolderActivity, which is built from that
        // intent so it gets the same extras.
        main.findViewById(R.id.item_steward_fragment_ll).performClick();
        StewardFolderActivity folder = Robolectric.buildActivity(StewardFolderActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        String text = TestServer.screenText(folder);
        assertTrue(text, text.contains("裙装\n"));
        // Previews are labelled season then tag, so summer and party show as "夏-聚会".
        assertTrue(text, text.contains("夏-聚会"));

        folder.findViewById(R.id.item_sf_pic_iv).performClick();
        // Tapping the picture opens the full-size preview dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShowDialog);

        folder.findViewById(R.id.item_sf_del_iv).performClick();
        // Deletion happens only after the prompt dialog is confirmed; the idle then lets the
        // delete and the reload finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertTrue(TestServer.screenText(folder).contains("您还没上传衣服哦，点击上传"));
        // tapping the empty view then leads to adding an item
        folder.findViewById(R.id.include_empty_data_ll).performClick();
        assertEquals(NewItemActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With its only item deleted, the aggregate request returns the empty-wardrobe message
        // instead of data.
        assertEquals("您还没上传衣服", TestServer.call(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSMANAGER_AGGREGATE, new JsonObject()));
    }

    @Test
    public void newItemIsUploadedAndShowsInSummaryAndFolder() throws Exception {
        TestServer.signIn("13957000003");
        ActivityController<MainActivity> main = stewardTab();
        // A fresh account starts with the empty-wardrobe prompt.
        assertTrue(TestServer.screenText(main.get()).contains("您还没上传衣服哦，点击上传"));

        main.get().findViewById(R.id.steward_upload_tv).performClick();
        ActivityController<NewItemActivity> controller = Robolectric.buildActivity(NewItemActivity.class, nextStarted()).setup();
        final NewItemActivity item = controller.get();
        // Main is paused and stopped while NewItemActivity is in front, so the later
        // restart().resume() takes it through its resume path; the summary checked afterwards
        // depends on that cycle.
        main.pause().stop();
        item.findViewById(R.id.new_item_avator_rl).performClick();
        pick(item, 1);
        // The URL label fills only after the picked file has been handled, which can take more
        // than one idle, so the test polls until the label is non-empty.
        TestServer.idleUntil(() -> ((TextView) item.findViewById(R.id.new_item_avator_url_tv)).getText().length() > 0);
        // Each row opens a choice dialog that is confirmed without changing its selection; the
        // assertions below show that these defaults come out as top, daily and spring.
        for (int row : new int[]{R.id.new_item_classification_rl, R.id.new_item_tag_rl, R.id.new_item_season_rl}) {
            item.findViewById(row).performClick();
            TestServer.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        // The title's right button submits, and a complete item makes the activity finish.
        item.findViewById(R.id.include_title_right_tv).performClick();
        TestServer.idle();
        assertTrue(item.isFinishing());

        main.restart().resume();
        TestServer.idle();
        assertTrue(TestServer.screenText(main.get()).contains("上衣\n1件\n"));
        main.get().findViewById(R.id.item_steward_fragment_ll).performClick();
        StewardFolderActivity folder = Robolectric.buildActivity(StewardFolderActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        // The default spring season and daily tag show in the folder as "春-日常".
        assertTrue(TestServer.screenText(folder).contains("春-日常"));
    }

    @Test
    public void newItemChecksPictureThenClassificationBeforeSending() throws Exception {
        TestServer.signIn("13957000004");
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), NewItemActivity.class);
        final NewItemActivity item = Robolectric.buildActivity(NewItemActivity.class, nextStarted()).setup().get();

        item.findViewById(R.id.include_title_right_tv).performClick();
        // With no picture chosen, saving stops at the picture check.
        assertEquals("请选择衣物图片", ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.new_item_avator_rl).performClick();
        pick(item, 1);
        TestServer.idleUntil(() -> ((TextView) item.findViewById(R.id.new_item_avator_url_tv)).getText().length() > 0);
        item.findViewById(R.id.include_title_right_tv).performClick();
        // With a picture but no classification, saving stops at the classification check and the
        // screen stays open.
        assertEquals("请选择衣物分类", ShadowToast.getTextOfLatestToast());
        assertFalse(item.isFinishing());
    }

    @Test
    public void summaryWithoutLoginGoesBackToTheFirstTabAndLogsIn() {
        // Clearing the stored user leaves the wardrobe tab in a logged-out state.
        DresselpApp.getInstance().removeUserInfo();
        MainActivity main = stewardTab().get();

        assertTrue(TestServer.screenText(main).contains("你还未登录，请先登录"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The return to the first tab is only seen after the main looper runs 200 ms ahead, so the
        // check follows that idle.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(main.isStewardFragmentSelect());
    }
}
