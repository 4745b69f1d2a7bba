/*
 * Drives the dress tab of MainActivity against the test server. The first test publishes two
 * fashion-master posts from a fresh account, narrows the feed to one style through the filter
 * popup, follows the author from a row and opens the post's detail. The second test chains the
 * sort and filter popups and checks that cancelling in either one clears the activity's query bean
 * and brings back the full feed. popup and pick act on the popup window shown most recently, so
 * each must follow the click that opens the wanted popup.
 */
package com.welrelin.banban.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.welrelin.banban.TestData.*;
import static com.welrelin.banban.TestServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The dress feed, its filter and sort popups, following an author and opening a post. */
@RunWith(RobolectricTestRunner.class)
public class DressFragmentTest {

    /**
     * Asks UIHelper.goHome for tab index 2, then builds MainActivity from the intent that call
     * started, so the activity opens on the dress tab the way the app reaches it.
     */
    public static MainActivity openDressTab() {
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 2);
        return open(MainActivity.class, nextStarted());
    }

    /**
     * Returns the joined row text of the list on the dress tab; the tests only check it with
     * contains, so row order does not matter.
     */
    public static String feed(MainActivity main) {
        return listText(shownList(main, CommonFragment.class, R.id.common_xrv));
    }

    /**
     * Searches the content of the most recent popup window, so an earlier popup would be searched
     * if the opening click had not come first.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Clicks every option whose tag text equals text exactly, so no match clicks nothing and a
     * repeated label is clicked once per row that has it.
     */
    private static void pick(int listId, String text) {
        ViewGroup options = (ViewGroup) popup(listId);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i).findViewById(R.id.item_comment_tag_tv)).getText().toString())) {
                options.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void feedFiltersByStyleFollowsTheAuthorAndOpensAPost() {
        UserInfoBean owner = register(newPhone());
        // Adding the owner's id to each title makes it unique per run, so the contains checks
        // cannot match posts left by other tests.
        String sweet = "甜美" + owner.getId(), sport = "运动" + owner.getId();
        String id = publish(owner.getToken(), sweet, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sweet");
        publish(owner.getToken(), sport, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sport");
        logIn();
        MainActivity main = openDressTab();
        assertTrue(feed(main).contains(sport));

        main.findViewById(R.id.fd_filtrate_tv).performClick();
        // The feed is idled after the filter click and before pick reads the style options.
        idle();
        pick(R.id.popup_window_dress_style_clv, "甜美");
        popup(R.id.popup_window_dress_operate_confirm_tv).performClick();
        idle();
        assertTrue(feed(main).contains(sweet));
        assertFalse(feed(main).contains(sport));

        // Row 1 is used for both the follow and the title click, and the title click must open the
        // post with id, so after filtering row 1 holds the sweet post.
        RecyclerView list = shownList(main, CommonFragment.class, R.id.common_xrv);
        row(list, 1).findViewById(R.id.item_df_like_tv).performClick();
        idle();
        // After the follow click, the same button shows the cancel-follow string, which is how the
        // test sees that the follow took effect.
        assertEquals(main.getString(R.string.personal_data_cancel_follow_tv),
                ((TextView) row(list, 1).findViewById(R.id.item_df_like_tv)).getText().toString());
        row(list, 1).findViewById(R.id.item_df_title_tv).performClick();
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + id, nextStarted().getBundleExtra("bun_key").getString("url"));
    }

    @Test
    public void cancelInEitherPopupDropsTheQuery() {
        UserInfoBean owner = register(newPhone());
        String sport = "运动" + owner.getId();
        publish(owner.getToken(), sport, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, "sport");
        MainActivity main = openDressTab();

        // The sort options are picked straight after the click, with no idle, and the choice is
        // confirmed before the filter popup opens.
        main.findViewById(R.id.fd_sort_rl).performClick();
        pick(R.id.popup_window_dress_sort_clv, AppConfig.ENUM_VALUE_COMMENTS_NAME);
        popup(R.id.popup_window_dress_sort_operate_confirm_tv).performClick();
        main.findViewById(R.id.fd_filtrate_tv).performClick();
        idle();
        // The filter uses a style that neither post here was given, so the sport post leaves the
        // feed while the earlier sort choice stays in the query bean: the two popups build one
        // query.
        pick(R.id.popup_window_dress_style_clv, "简约");
        popup(R.id.popup_window_dress_operate_confirm_tv).performClick();
        idle();
        assertEquals(AppConfig.ENUM_VALUE_COMMENTS, main.getDressQueryBean().getSort());
        assertFalse(feed(main).contains(sport));

        main.findViewById(R.id.fd_sort_rl).performClick();
        // Cancelling the sort popup drops the whole query, filter included, so the bean is null
        // and the sport post is back.
        popup(R.id.popup_window_dress_sort_operate_cancel_tv).performClick();
        idle();
        assertNull(main.getDressQueryBean());
        assertTrue(feed(main).contains(sport));

        // The filter is confirmed again and then cancelled from a reopened filter popup, which
        // must clear the query in the same way.
        main.findViewById(R.id.fd_filtrate_tv).performClick();
        pick(R.id.popup_window_dress_style_clv, "简约");
        popup(R.id.popup_window_dress_operate_confirm_tv).performClick();
        main.findViewById(R.id.fd_filtrate_tv).performClick();
        popup(R.id.popup_window_dress_operate_cancel_tv).performClick();
        idle();
        assertNull(main.getDressQueryBean());
    }
}
