/*
 * Drives a freshly logged-in user's profile screen through Robolectric against TestServer. The
 * tests edit fields through text editors and wheel pickers, upload avatar and album images, and
 * choose styles and places. Each edit is then checked on a newly opened profile, so the expected
 * values are the ones the server stored, not leftover view state. The People helpers and
 * ShadowDialog's latest dialog link each tap to the screen or dialog it opened. Every step calls
 * idle so the server replies are applied before anything is asserted.
 */
package com.welrelin.banban.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.welrelin.banban.activity.People.*;
import static com.welrelin.banban.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My profile and its editors, avatar, album, styles and places. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Before
    public void setUp() throws Exception {
        // The server replacement is obtained first so that the login registration has something to
        // reach.
        TestServer.get();
        // Each test registers a new phone number and logs in with it, so no test sees another
        // test's profile edits.
        login();
    }

    /** The my page's head opens my profile, which fetches it from the server. */
    private MyProfileActivity openProfile() {
        // A new MainActivity is built on every call, so each call yields a new MyProfileActivity
        // that reloads from the server. open asserts the started screen's class and idles until
        // the fetch reply has filled the views.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_my_head_ll).performClick();
        return open(MyProfileActivity.class);
    }

    /**
     * The row opens a single-select dialog, and index is a position in its wheel. For example,
     * weight index 25 is expected to come back as 55kg.
     */
    private void pick(MyProfileActivity profile, int row, int index) {
        profile.findViewById(row).performClick();
        // The row's dialog is the latest one shown, so pick must run right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.single_select_wv)).setDefault(index);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming sends the change to the server; idling waits for the reply before the next
        // pick opens another dialog.
        idle();
    }

    /**
     * The title's right-hand text saves the entry. The editor is returned so the caller can check
     * that it finished after a successful save.
     */
    private ModifyMyProfileActivity editText(MyProfileActivity profile, int row, String value) {
        profile.findViewById(row).performClick();
        ModifyMyProfileActivity editor = open(ModifyMyProfileActivity.class);
        ((TextView) editor.findViewById(R.id.modify_my_profile_et)).setText(value);
        editor.findViewById(R.id.include_title_right_tv).performClick();
        idle();
        return editor;
    }

    @Test
    public void editFieldsShowsWhatTheServerStored() {
        MyProfileActivity profile = openProfile();
        // The editor finishes only once the save has gone through.
        assertTrue(editText(profile, R.id.my_profile_nickname_rl, "小雨").isFinishing());
        // The entry has two spaces between the titles; the reopened profile is expected to show a
        // single space.
        editText(profile, R.id.my_profile_books_rl, "红楼梦  围城");
        pick(profile, R.id.my_profile_sex_rl, 1);
        pick(profile, R.id.my_profile_weight_rl, 25);
        pick(profile, R.id.my_profile_constellation_rl, 2);
        profile.findViewById(R.id.my_profile_birthday_rl).performClick();
        // With id 0, all matches views by their text, and the first "确定" view is the date picker's
        // confirm. The picker's default date is kept, which the assertions expect to be 25 years
        // before today.
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "确定").get(0).performClick();
        idle();

        // A new profile screen, so the values come from the server's reply.
        MyProfileActivity again = openProfile();
        assertEquals("小雨", text(again, R.id.my_profile_nickname_tv));
        assertEquals("红楼梦 围城", text(again, R.id.my_profile_books_tv));
        assertEquals("女", text(again, R.id.my_profile_sex_tv));
        assertEquals("55kg", text(again, R.id.my_profile_weight_tv));
        assertEquals("双子座", text(again, R.id.my_profile_constellation_tv));
        // Only the first ten characters of getYearBefore's result are compared, the date part
        // shown in the row.
        assertEquals(StringUtil.getYearBefore(25).substring(0, 10), text(again, R.id.my_profile_birthday_tv));
        assertEquals("25", text(again, R.id.my_profile_age_tv));
    }

    @Test
    public void avatarIsUploadedSavedAndShown() throws Exception {
        MyProfileActivity profile = openProfile();
        profile.findViewById(R.id.my_profile_avator_rl).performClick();
        // The avatar row started the picker for a result; one generated PNG is handed back as the
        // picker's result.
        pickImages(profile, 1);
        // Glide cross-fades from the placeholder to the picture it loaded from the object store
        waitFor(() -> {
            Drawable shown = ((ImageView) profile.findViewById(R.id.my_profile_avator_iv)).getDrawable();
            return shown instanceof TransitionDrawable && ((TransitionDrawable) shown).getDrawable(1) instanceof GlideDrawable;
        });
        // The trailing slash is stripped from the base URL, so the stored icon URL only has to
        // begin with the server's host and port.
        assertTrue(DresselpApp.getInstance().getUserInfo().getIcon().startsWith(TestServer.get().baseUrl().replaceAll("/$", "")));
    }

    @Test
    public void albumAddPreviewDelete() throws Exception {
        MyProfileActivity profile = openProfile();
        ViewGroup album = profile.findViewById(R.id.add_album_container);
        profile.findViewById(R.id.add_album_fiv).performClick();
        pickImages(profile, 2);
        // Two picked images give three children, so the container holds one child besides the
        // pictures.
        waitFor(() -> album.getChildCount() == 3);
        List<String> saved = DresselpApp.getInstance().getUserInfo().getAlbum();
        assertEquals(2, saved.size());

        // Tapping a picture opens the preview dialog instead of starting another screen.
        album.getChildAt(1).findViewById(R.id.item_image_picker_fiv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShowDialog);
        // Deleting asks for confirmation first. Removing child 0 should drop saved entry 0, so the
        // container and the stored album are in the same order.
        album.getChildAt(0).findViewById(R.id.item_image_picker_del_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        idle();
        assertEquals(2, album.getChildCount());
        assertEquals(saved.subList(1, 2), DresselpApp.getInstance().getUserInfo().getAlbum());
    }

    @Test
    public void chooseStylesAndNoneIsRefused() {
        openProfile().findViewById(R.id.my_profile_style_rl).performClick();
        idle();
        ModifyMyStyleActivity styles = open(ModifyMyStyleActivity.class);
        // Saving with no style chosen is refused with a toast, and the editor stays open.
        styles.findViewById(R.id.include_title_right_tv).performClick();
        assertEquals("请选择风格", ShadowToast.getTextOfLatestToast());
        assertFalse(styles.isFinishing());

        ViewGroup list = styles.findViewById(R.id.modify_my_style_clv);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        styles.findViewById(R.id.include_title_right_tv).performClick();
        idle();
        assertTrue(styles.isFinishing());
        // The two chosen style names must appear as consecutive lines of the reopened profile's
        // text.
        assertTrue(TestServer.screenText(openProfile()).contains("\n简约\n甜美\n"));
    }

    @Test
    public void chooseFavouritePlacesInTwoCities() {
        openProfile().findViewById(R.id.my_profile_favorite_places_rl).performClick();
        idle();
        ModifyMyFavoritePlacesActivity places = open(ModifyMyFavoritePlacesActivity.class);
        ViewGroup circles = places.findViewById(R.id.modify_fp_circle_clv);
        // Picks a circle in the first city, then switches city and picks another circle. The saved
        // places span both cities.
        circles.getChildAt(1).performClick();
        ((ViewGroup) places.findViewById(R.id.modify_fp_city_clv)).getChildAt(1).performClick();
        circles.getChildAt(2).performClick();
        places.findViewById(R.id.include_title_right_tv).performClick();
        idle();
        assertTrue(places.isFinishing());
        // The places are shown joined by single spaces.
        assertEquals("国贸 陆家嘴", text(openProfile(), R.id.my_profile_favorite_places_tv));

        // reopened, the editor shows what was saved, and one more place adds to it
        openProfile().findViewById(R.id.my_profile_favorite_places_rl).performClick();
        // The editor is reopened with the saved places already selected, so a third tap adds to
        // them and does not replace them.
        idle();
        places = open(ModifyMyFavoritePlacesActivity.class);
        ((ViewGroup) places.findViewById(R.id.modify_fp_circle_clv)).getChildAt(0).performClick();
        places.findViewById(R.id.include_title_right_tv).performClick();
        idle();
        assertEquals("三里屯 国贸 陆家嘴", text(openProfile(), R.id.my_profile_favorite_places_tv));
    }
}
