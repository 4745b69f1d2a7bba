package com.welrelin.banban.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.fragment.HonorWallFragment;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: the honor wall as its code builds it (rows made up on the screen, no endpoint). */
@RunWith(RobolectricTestRunner.class)
public class HonorWallActivityTest {

    private static int shownRows(HonorWallActivity wall) {
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (f instanceof HonorWallFragment && f.getUserVisibleHint() && f.getView() != null) {
                // the list's own header and footer rows come on top
                return ((RecyclerView) f.getView().findViewById(R.id.common_xrv)).getAdapter().getItemCount() - 2;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void popularAndActiveBoards() {
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), HonorWallActivity.class);
        HonorWallActivity wall = Robolectric.buildActivity(HonorWallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestServer.idle();
        assertTrue(TestServer.screenText(wall).contains("身边达人"));
        assertEquals(6, shownRows(wall));

        wall.findViewById(R.id.honor_wall_active_tv).performClick();
        TestServer.idle();
        assertEquals("active", wall.getPageType());
        assertEquals("active", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.screenText(wall).contains("周排行"));
    }
}
