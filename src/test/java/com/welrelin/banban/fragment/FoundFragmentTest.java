package com.welrelin.banban.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.DressSkillsActivity;
import com.welrelin.banban.activity.FashionDressActivity;
import com.welrelin.banban.activity.HonorWallActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.base.AppConfig;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the discover template and where each booth leads. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void clickCell(View booth, int cell) {
        GridView grid = (GridView) booth.findViewById(R.id.exihi_wgv);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
    }

    @Test
    public void boothsShowTheTemplateAndLeadToTheirScreens() {
        String token = TestServer.register(TestServer.newPhone()).getToken();
        TestServer.publish(token, "装逼一号", "spoof", "luxury");
        TestServer.publish(token, "达人一号", AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "commute");
        TestServer.publish(token, "自拍一号", AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "simple");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.found_xrv);

        MZBannerView banner = (MZBannerView) TestServer.row(list, 1).findViewById(R.id.banner);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(2, nextStarted().getIntExtra("index", -1));

        View lessons = TestServer.row(list, 2);
        assertTrue(TestServer.screenText(main).contains("穿衣课堂"));
        clickCell(lessons, 0);
        Intent skills = nextStarted();
        assertEquals(DressSkillsActivity.class.getName(), skills.getComponent().getClassName());
        assertEquals("DressSkills", skills.getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));
        clickCell(lessons, 1);
        assertEquals("doctorAnswer", nextStarted().getBundleExtra("bun_key").getString(AppConfig.ENUM_PAGE_TYPE));

        clickCell(TestServer.row(list, 3), 3);
        assertEquals(AppConfig.ENUM_VALUE_CHANNEL_CRAZYFUN, nextStarted().getBundleExtra("bun_key").getString(AppConfig.ENUM_VALUE_CHANNEL));

        TestServer.row(list, 4).findViewById(R.id.booth_title_rl).performClick();
        Intent spoof = nextStarted();
        assertEquals(FashionDressActivity.class.getName(), spoof.getComponent().getClassName());
        assertEquals("spoof", spoof.getBundleExtra("bun_key").getString("pageType"));
        TestServer.row(list, 5).findViewById(R.id.booth_title_rl).performClick();
        assertEquals("fashionMaster", nextStarted().getBundleExtra("bun_key").getString("pageType"));

        View exclusive = TestServer.row(list, 6);
        assertTrue(TestServer.screenText(main).contains("自拍一号"));
        exclusive.findViewById(R.id.booth_title_rl).performClick();
        assertEquals(HonorWallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
    @Test
    public void failedLoadShowsTheErrorViewAndATapRetries() {
        TestServer.get().stop();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.idle();
        } finally {
            TestServer.restart();
        }
        View error = main.findViewById(R.id.include_empty_data_ll);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(TestServer.screenText(main).contains(main.getString(R.string.http_request_error)));

        error.performClick();
        TestServer.idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(TestServer.listText((RecyclerView) main.findViewById(R.id.found_xrv)).contains("穿衣课堂"));
    }
}
