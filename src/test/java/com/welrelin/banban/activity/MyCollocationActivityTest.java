package com.welrelin.banban.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.CommonFragment;
import com.welrelin.banban.widget.MyIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 and 29: my collocations and collections, and commenting from a row. */
@RunWith(RobolectricTestRunner.class)
public class MyCollocationActivityTest {

    private static MyCollocationActivity openFromMyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_collocation_tv).performClick();
        MyCollocationActivity mine = Robolectric.buildActivity(MyCollocationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.idle();
        return mine;
    }

    private static RecyclerView shownList(MyCollocationActivity mine) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonFragment && f.getUserVisibleHint()) {
                return (RecyclerView) f.getView().findViewById(R.id.common_xrv);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String detailPage(String id) throws Exception {
        return new Scanner(new URL(AppConfig.DRESSCOLLOCATION_DETAIL + id).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void myPostsAndThenWhatILikedInCollections() {
        UserInfoBean other = TestServer.register(TestServer.newPhone());
        String theirs = "别人的" + other.getId();
        TestServer.publish(other.getToken(), theirs, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        UserInfoBean me = TestServer.logIn();
        String mineTitle = "我的" + me.getId();
        TestServer.publish(me.getToken(), mineTitle, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");

        MyCollocationActivity mine = openFromMyPage();
        assertTrue(TestServer.screenText(mine).contains(me.getNickname()));
        String shown = TestServer.listText(shownList(mine));
        assertTrue(shown.contains(mineTitle));
        assertFalse(shown.contains(theirs));

        TestServer.row(shownList(mine), 1).findViewById(R.id.item_mc_iv2).performClick();
        TestServer.idle();
        ((MyIndicator) mine.findViewById(R.id.my_collocation_indicator)).getItem(1).performClick();
        TestServer.idle();
        assertTrue(TestServer.listText(shownList(mine)).contains(mineTitle));
    }

    @Test
    public void commentFromARowIsStoredAndAnEmptyOneIsNotSent() throws Exception {
        UserInfoBean me = TestServer.logIn();
        String id = TestServer.publish(me.getToken(), "评论我" + me.getId(), AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        MyCollocationActivity mine = openFromMyPage();

        TestServer.row(shownList(mine), 1).findViewById(R.id.item_mc_iv3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        TestServer.idle();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_prompting_edit_content_tv)).setText("好看的搭配");
        dialog.findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        TestServer.idle();
        assertFalse(dialog.isShowing());
        assertTrue(detailPage(id).contains("好看的搭配"));
    }
}
