/*
 * Tests the discover list of MainActivity. After three posts in different channels are published,
 * the first test walks the rows of found_xrv and checks the intent each click starts, from the
 * banner's first page through grid cells and booth titles to the honor wall. The second test binds
 * a single booth built from JSON straight into MultiRecyclerAdapter to check that null entries do
 * not stop its grid. The third stops the server while the activity opens, so the error view shows,
 * then restarts the server and taps the view to reload. Each click is followed by one read of the
 * started-intent queue, because an unread intent would be returned to the next check.
 */
package com.welrelin.banban.fragment;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.HonorWallActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.adapter.MultiRecyclerAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.utils.JsonUtil;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static com.welrelin.banban.TestData.*;
import static org.junit.Assert.*;

/** The discover template, where each booth leads, and its error view. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    /**
     * Builds the cell's view through the grid's adapter and passes it to performItemClick, with
     * the position also used as the id, so the grid's item-click listener gets the same arguments
     * a tap would give it.
     */
    public static void clickCell(View booth, int cell) {
        GridView grid = (GridView) booth.findViewById(R.id.exihi_wgv);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
    }

    /**
     * Reads key from the bundle under "bun_key" of the next started intent; an intent without that
     * bundle would throw NullPointerException here.
     */
    private static String extra(String key) {
        return nextStarted().getBundleExtra("bun_key").getString(key);
    }

    @Test
    public void boothsLeadToTheirScreens() {
        String token = register(newPhone()).getToken();
        publish(token, "装逼一号", "spoof", "luxury");
        publish(token, "达人一号", AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "commute");
        publish(token, "自拍一号", AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "simple");
        RecyclerView list = (RecyclerView) open(MainActivity.class, null).findViewById(R.id.found_xrv);
        String shown = listText(list);
        // Both labels are required: one was not published here, and the other is the title of the
        // selfie post published above.
        assertTrue(shown.contains("穿衣课堂") && shown.contains("自拍一号"));

        ((MZBannerView) row(list, 1).findViewById(R.id.banner)).getViewPager().getChildAt(0).performClick();
        // The default of -1 makes a missing "index" extra fail the check instead of passing by
        // chance.
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        // the class's tiles show the pictures the server serves
        ImageView tile = (ImageView) row(list, 2).findViewById(R.id.item_beg_front_pic_iv);
        // The tile's drawable may be a TransitionDrawable, whose layer 1 is the image it fades to,
        // so that layer is unwrapped before the GlideDrawable check; a plain drawable is checked
        // as it is.
        BooleanSupplier loaded = () -> (tile.getDrawable() instanceof TransitionDrawable
                ? ((TransitionDrawable) tile.getDrawable()).getDrawable(1) : tile.getDrawable()) instanceof GlideDrawable;
        TestServer.idleUntil(loaded);
        // The check is repeated after idleUntil, so the test fails rather than passes if waiting
        // ended without the picture loaded.
        assertTrue(loaded.getAsBoolean());
        // Cells are clicked by position: cell 1 of row 2 leads to the doctorAnswer page type, and
        // cell 3 of row 3 leads to the crazy-fun channel.
        clickCell(row(list, 2), 1);
        assertEquals("doctorAnswer", extra(AppConfig.ENUM_PAGE_TYPE));
        clickCell(row(list, 3), 3);
        assertEquals(AppConfig.ENUM_VALUE_CHANNEL_CRAZYFUN, extra(AppConfig.ENUM_VALUE_CHANNEL));
        // Rows 4 and 5 are opened by their title bar, and their page types are checked against
        // literal strings.
        row(list, 4).findViewById(R.id.booth_title_rl).performClick();
        assertEquals("spoof", extra("pageType"));
        row(list, 5).findViewById(R.id.booth_title_rl).performClick();
        assertEquals("fashionMaster", extra("pageType"));
        row(list, 6).findViewById(R.id.booth_title_rl).performClick();
        assertEquals(HonorWallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void boothWithEmptyEntriesShowsTheRest() {
        // The JSON's boothItem list holds two null entries before one real item, and its style
        // selects the view type that getItemViewType returns for position 0.
        BoothBean booth = JsonUtil.parseJson("{\"style\":\"u1d3\",\"item\":{\"boothItem\":[null,null,{\"title\":\"自拍一号\"}]}}", BoothBean.class);
        // The booth is bound through the adapter alone, outside any activity, with null as the
        // third constructor argument.
        MultiRecyclerAdapter adapter = new MultiRecyclerAdapter(Collections.singletonList(booth), RuntimeEnvironment.getApplication(), null);
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        GridView grid = (GridView) holder.itemView.findViewById(R.id.exihi_wgv);
        // Cell 0 still yields a view, and the entry listed third shows its title at cell 1, so the
        // null entries do not break the grid's binding.
        assertNotNull(grid.getAdapter().getView(0, null, grid));
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("自拍一号", ((TextView) cell.findViewById(R.id.item_beg_title_tv)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndATapRetries() {
        // Stopping the server before the activity opens makes its first load fail; the restart
        // sits in finally so later tests have a server even if open throws.
        TestServer.get().stop();
        MainActivity main;
        try {
            main = open(MainActivity.class, null);
        } finally {
            TestServer.restart();
        }
        View error = main.findViewById(R.id.include_empty_data_ll);
        assertTrue(TestServer.screenText(main).contains(main.getString(R.string.http_request_error)));
        // Tapping the error view retries; after idle the view is gone and the list again holds the
        // template label.
        error.performClick();
        TestServer.idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(listText((RecyclerView) main.findViewById(R.id.found_xrv)).contains("穿衣课堂"));
    }
}
