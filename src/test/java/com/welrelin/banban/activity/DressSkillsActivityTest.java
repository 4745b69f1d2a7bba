package com.welrelin.banban.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.FoundFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32 and 28: the platform channels opened from the discover tab, and liking their posts. */
@RunWith(RobolectricTestRunner.class)
public class DressSkillsActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the channel behind a cell of a discover booth (booth 1: lessons, booth 2: channels). */
    private static DressSkillsActivity openFromDiscover(int booth, int cell) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        FoundFragmentTest.clickCell(TestServer.row((RecyclerView) main.findViewById(R.id.found_xrv), booth + 1), cell);
        DressSkillsActivity skills = Robolectric.buildActivity(DressSkillsActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        return skills;
    }

    private static RecyclerView list(DressSkillsActivity skills) {
        return (RecyclerView) skills.findViewById(R.id.ds_xrv);
    }

    @Test
    public void channelsListThePlatformsPostsOfTheirChannel() {
        String token = TestServer.platformUser().getToken();
        String street = "街拍" + TestServer.newPhone(), tip = "技巧" + TestServer.newPhone();
        TestServer.publish(token, street, AppConfig.ENUM_VALUE_CHANNEL_STREET, "");
        String tipId = TestServer.publish(token, tip, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC, "");
        UserInfoBean client = TestServer.register(TestServer.newPhone());
        String clientPost = "用户街拍" + client.getId();
        TestServer.publish(client.getToken(), clientPost, AppConfig.ENUM_VALUE_CHANNEL_STREET, "");

        DressSkillsActivity streets = openFromDiscover(2, 0);
        assertTrue(TestServer.screenText(streets).contains("街拍"));
        String shown = TestServer.listText(list(streets));
        assertTrue(shown.contains(street));
        assertFalse(shown.contains(tip) || shown.contains(clientPost));

        DressSkillsActivity tips = openFromDiscover(1, 0);
        assertTrue(TestServer.listText(list(tips)).contains(tip));
        TestServer.row(list(tips), 1).findViewById(R.id.item_dress_skills_ll).performClick();
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + tipId, nextStarted().getBundleExtra("bun_key").getString("url"));
    }

    @Test
    public void likeThenUnlikeAPostAndLoggedOutLikeAsksToLogIn() {
        TestServer.publish(TestServer.platformUser().getToken(), "明星" + TestServer.newPhone(), AppConfig.ENUM_VALUE_CHANNEL_STAR, "");
        DressSkillsActivity stars = openFromDiscover(2, 1);
        TestServer.row(list(stars), 1).findViewById(R.id.item_dc_likes_iv).performClick();
        TestServer.idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", ((TextView) TestServer.row(list(stars), 1).findViewById(R.id.item_dc_likes_tv)).getText().toString());

        TestServer.logIn();
        stars = openFromDiscover(2, 1);
        TestServer.row(list(stars), 1).findViewById(R.id.item_dc_likes_iv).performClick();
        TestServer.idle();
        assertEquals("1", ((TextView) TestServer.row(list(openFromDiscover(2, 1)), 1).findViewById(R.id.item_dc_likes_tv)).getText().toString());

        View row = TestServer.row(list(stars), 1);
        row.findViewById(R.id.item_dc_likes_iv).performClick();
        TestServer.idle();
        assertEquals("0", ((TextView) TestServer.row(list(openFromDiscover(2, 1)), 1).findViewById(R.id.item_dc_likes_tv)).getText().toString());
    }
}
