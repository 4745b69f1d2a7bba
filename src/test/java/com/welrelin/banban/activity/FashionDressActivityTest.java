package com.welrelin.banban.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.FashionDressFragment;
import com.welrelin.banban.widget.MyIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: the spoof channel by style tab, opened from the discover tab. */
@RunWith(RobolectricTestRunner.class)
public class FashionDressActivityTest {

    private static RecyclerView shownList(FashionDressActivity channel) {
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) {
            if (f instanceof FashionDressFragment && f.getUserVisibleHint()) {
                return (RecyclerView) f.getView().findViewById(R.id.fashion_dress_xrv);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void styleTabsListTheirPostsAndTheAvatarOpensTheAuthor() {
        // the rows show the owner, so each style gets its own owner
        UserInfoBean luxuryOwner = TestServer.register(TestServer.newPhone());
        UserInfoBean owner = TestServer.register(TestServer.newPhone());
        String luxury = luxuryOwner.getNickname(), artsy = owner.getNickname();
        TestServer.publish(luxuryOwner.getToken(), "轻奢", "spoof", "luxury");
        TestServer.publish(owner.getToken(), "文艺", "spoof", "artsy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        TestServer.row((RecyclerView) main.findViewById(R.id.found_xrv), 4).findViewById(R.id.booth_title_rl).performClick();
        FashionDressActivity channel = Robolectric.buildActivity(FashionDressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.idle();

        assertTrue(TestServer.screenText(channel).contains("文艺"));
        String shown = TestServer.listText(shownList(channel));
        assertTrue(shown.contains(luxury));
        assertFalse(shown.contains(artsy));

        ((MyIndicator) channel.findViewById(R.id.fashion_dress_indicator)).getItem(1).performClick();
        TestServer.idle();
        RecyclerView artsyList = shownList(channel);
        assertTrue(TestServer.listText(artsyList).contains(artsy));

        TestServer.row(artsyList, 1).findViewById(R.id.item_fd_owner_iv).performClick();
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalDataActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(owner.getId(), ((QueryCollocationBean) person.getBundleExtra("bun_key").getSerializable("queryCollocationBean")).getId());
    }
}
