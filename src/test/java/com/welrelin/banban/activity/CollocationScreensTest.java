/*
 * Robolectric tests of the collocation screens that open from the discover tab and the "my" page.
 * Posts are created directly through TestData.publish with a user's token, and each screen is then
 * built with open() from the intent the previous tap started. Results are read from the rows of
 * the screen's RecyclerView. The helpers chain together: fromDiscover taps a booth, channel opens
 * the channel list it leads to, and tap and text act on that list's row 1. Every tap is followed
 * by idle() so server replies land before assertions.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.location.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.*;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.fragment.*;
import com.welrelin.banban.service.AMapLocationService;
import com.welrelin.banban.widget.MyIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.*;
import java.time.Duration;

import static com.welrelin.banban.TestData.*;
import static com.welrelin.banban.TestServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The channels, likes, comments, my collocations, independent collocations and the honor wall. */
@RunWith(RobolectricTestRunner.class)
public class CollocationScreensTest {

    /** What a tap on the discover tab starts: a cell (cell >= 0) or the title of booth n (0: the banner). */
    private static Intent fromDiscover(int booth, int cell) {
        // Row positions are offset by one, so booth 0 (the banner) is row 1 and booth 2 is row 3.
        View row = row((RecyclerView) open(MainActivity.class, null).findViewById(R.id.found_xrv), booth + 1);
        if (cell < 0) {
            row.findViewById(R.id.booth_title_rl).performClick();
        } else {
            FoundFragmentTest.clickCell(row, cell);
        }
        return nextStarted();
    }

    /**
     * Each call builds a new DressSkillsActivity, so calling it again gives a list freshly loaded
     * from the server.
     */
    private static RecyclerView channel(int booth, int cell) {
        return (RecyclerView) open(DressSkillsActivity.class, fromDiscover(booth, cell)).findViewById(R.id.ds_xrv);
    }

    /**
     * Only row 1 is used, so a test relies on its post being the first item the list shows.
     */
    private static void tap(RecyclerView list, int id) {
        row(list, 1).findViewById(id).performClick();
        idle();
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) row(list, 1).findViewById(id)).getText().toString();
    }

    private static void pick(int position) {
        GridView options = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_custom_gv);
        // performItemClick needs the item's view, so it is built from the popup's own adapter at
        // the same position.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        idle();
    }

    @Test
    public void channelsListThePlatformsPostsOfTheirChannel() {
        // newPhone() makes the titles unique, so posts left by other tests on the shared server
        // cannot match.
        String street = "街拍" + newPhone(), tip = "技巧" + newPhone(), other = "用户街拍" + newPhone();
        publish(platformUser().getToken(), street, AppConfig.ENUM_VALUE_CHANNEL_STREET, "");
        String tipId = publish(platformUser().getToken(), tip, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC, "");
        // The same channel but a regular user's post must not be listed, because channels list
        // only the platform user's posts.
        publish(register(newPhone()).getToken(), other, AppConfig.ENUM_VALUE_CHANNEL_STREET, "");

        DressSkillsActivity streets = open(DressSkillsActivity.class, fromDiscover(2, 0));
        assertTrue(TestServer.screenText(streets).contains("街拍"));
        String shown = listText((RecyclerView) streets.findViewById(R.id.ds_xrv));
        assertTrue(shown.contains(street));
        assertFalse(shown.contains(tip) || shown.contains(other));
        // Booth 1, cell 0 opens the tips channel, and tapping its row starts a page whose url is
        // DRESSCOLLOCATION_DETAIL followed by the post id.
        tap(channel(1, 0), R.id.item_dress_skills_ll);
        assertEquals(AppConfig.DRESSCOLLOCATION_DETAIL + tipId, nextStarted().getBundleExtra("bun_key").getString("url"));
    }

    @Test
    public void likeThenUnlikeAndALoggedOutLikeAsksToLogIn() {
        publish(platformUser().getToken(), "明星" + newPhone(), AppConfig.ENUM_VALUE_CHANNEL_STAR, "");
        // A like while logged out starts LoginActivity instead of sending anything.
        tap(channel(2, 1), R.id.item_dc_likes_iv);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn();
        // Clicks go to the stars list, while counts are read from a new channel(2, 1) so they come
        // from the server and not from the view's local state. For example, a like gives "1" and a
        // second tap gives "0".
        RecyclerView stars = channel(2, 1);
        tap(stars, R.id.item_dc_likes_iv);
        assertEquals("1", text(channel(2, 1), R.id.item_dc_likes_tv));
        tap(stars, R.id.item_dc_likes_iv);
        assertEquals("0", text(channel(2, 1), R.id.item_dc_likes_tv));
    }

    @Test
    public void spoofStyleTabsListTheirPostsAndTheAvatarOpensTheAuthor() {
        // the rows show the owner, so each style gets its own
        UserInfoBean luxury = register(newPhone()), artsy = register(newPhone());
        // The luxury and artsy styles each get their own owner, so a nickname in a list shows
        // which style's posts it holds.
        publish(luxury.getToken(), "轻奢", "spoof", "luxury");
        publish(artsy.getToken(), "文艺", "spoof", "artsy");
        // Booth 3 with cell -1 taps the booth title rather than a cell.
        FashionDressActivity spoof = open(FashionDressActivity.class, fromDiscover(3, -1));
        String shown = listText(shownList(spoof, FashionDressFragment.class, R.id.fashion_dress_xrv));
        assertTrue(shown.contains(luxury.getNickname()) && !shown.contains(artsy.getNickname()));

        ((MyIndicator) spoof.findViewById(R.id.fashion_dress_indicator)).getItem(1).performClick();
        idle();
        RecyclerView artsyList = shownList(spoof, FashionDressFragment.class, R.id.fashion_dress_xrv);
        assertTrue(listText(artsyList).contains(artsy.getNickname()));
        tap(artsyList, R.id.item_fd_owner_iv);
        assertEquals(PersonalDataActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static RecyclerView myCollocations() {
        open(MainActivity.class, null).findViewById(R.id.main_my_collocation_tv).performClick();
        return shownList(open(MyCollocationActivity.class, nextStarted()), CommonFragment.class, R.id.common_xrv);
    }

    @Test
    public void myPostsAndThenWhatILikedInCollections() {
        String theirs = "别人的" + newPhone();
        publish(register(newPhone()).getToken(), theirs, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        UserInfoBean me = logIn();
        String mine = "我的" + me.getId();
        publish(me.getToken(), mine, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        RecyclerView list = myCollocations();
        // The list's context is the screen that holds it, which gives access to the indicator.
        MyCollocationActivity screen = (MyCollocationActivity) list.getContext();
        assertTrue(TestServer.screenText(screen).contains(me.getNickname()));
        assertTrue(listText(list).contains(mine) && !listText(list).contains(theirs));

        // Liking my own post puts it on the second tab as well.
        tap(list, R.id.item_mc_iv2);
        ((MyIndicator) screen.findViewById(R.id.my_collocation_indicator)).getItem(1).performClick();
        idle();
        assertTrue(listText(shownList(screen, CommonFragment.class, R.id.common_xrv)).contains(mine));
    }

    @Test
    public void commentFromARowIsStoredAndAnEmptyOneIsNotSent() throws Exception {
        UserInfoBean me = logIn();
        String id = publish(me.getToken(), "评论我" + me.getId(), AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        // The third icon of the row opens the comment dialog.
        tap(myCollocations(), R.id.item_mc_iv3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        idle();
        // Confirming an empty comment leaves the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_prompting_edit_content_tv)).setText("好看的搭配");
        dialog.findViewById(R.id.dialog_prompting_edit_confirm_tv).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The comment is checked on the post's detail page on the server, not on the screen.
        assertTrue(read(new URL(AppConfig.DRESSCOLLOCATION_DETAIL + id).openStream()).contains("好看的搭配"));
    }

    /** A user whose position (POSITION_RECORD, as LoginActivity sends it) is here, with one post. */
    private static void ownerAt(double latitude, String title) {
        UserInfoBean owner = register(newPhone());
        // The owner is stored as the app's current user so that send() reports the position under
        // their account.
        DresselpApp.getInstance().saveUserInfo(owner);
        JsonObject position = new JsonObject();
        // Longitude is fixed at 116.4, so only latitude sets the distance from the device's
        // reported point.
        position.addProperty("latitude", latitude);
        position.addProperty("longitude", 116.4);
        send(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.POSITION_RECORD, position);
        publish(owner.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
    }

    @Test
    public void independentNearFilterUsesTheReportedPositionAndTheLikeAreaLikes() throws Exception {
        String near = "近" + newPhone(), far = "远" + newPhone();
        ownerAt(39.905, near);
        // Uploads an 8×8 PNG to the server's bucket under the near post's encoded title; the row's
        // front picture is later awaited as a loaded Glide image.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.get().port() + "/"
                + AppConfig.OSS_BUCKET_NAME + "/test/" + URLEncoder.encode(near, "UTF-8") + ".jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, put.getOutputStream());
        assertEquals(200, put.getResponseCode());
        // With the device at latitude 39.9, the near owner is 0.005° away (about 0.56 km) and the
        // far one 0.5° away (about 55 km), since one degree of latitude is about 111 km. The 1km
        // filter keeps only the near post.
        ownerAt(40.4, far);
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider and a simulated fix are all set before the
        // screen's location service runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        open(MainActivity.class, null).findViewById(R.id.main_my_independent_tv).performClick();
        IndependentCollocationActivity screen = open(IndependentCollocationActivity.class, nextStarted());
        Intent location = shadowOf(app).getNextStartedService();
        while (!AMapLocationService.class.getName().equals(location.getComponent().getClassName())) {
            location = shadowOf(app).getNextStartedService(); // the X5 service starts first
        }
        // The service is created and started by hand from the captured intent, then the main
        // looper runs for 100 ms so the fix is delivered.
        Robolectric.buildService(AMapLocationService.class, location).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        screen.findViewById(R.id.ic_near_ll).performClick();
        pick(1); // 1km
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.ic_xrv);
        assertTrue(listText(list).contains(near) && !listText(list).contains(far));
        ImageView front = (ImageView) row(list, 1).findViewById(R.id.item_ic_front_pic_iv);
        // The picture counts as loaded either as a GlideDrawable or as a cross-fade
        // TransitionDrawable whose second layer is one.
        People.waitFor(() -> front.getDrawable() instanceof GlideDrawable || front.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) front.getDrawable()).getDrawable(1) instanceof GlideDrawable); // the row's picture
        ImageView like = (ImageView) row(list, 1).findViewById(R.id.item_ic_likes_iv);
        assertEquals(R.mipmap.icon_like_no, shadowOf(like.getDrawable()).getCreatedFromResId()); // not liked yet
        tap(list, R.id.item_ic_likes_rl);
        tap(list, R.id.item_ic_likes_rl); // liked already: no second like
        assertEquals("1", text(list, R.id.item_ic_likes_tv));
        screen.findViewById(R.id.ic_sex_ll).performClick();
        pick(0); // reloads from the server
        assertEquals("1", text(list, R.id.item_ic_likes_tv));
        screen.findViewById(R.id.ic_all_style_ll).performClick();
        idle();
        pick(1); // a style the posts don't have
        assertFalse(listText(list).contains(near));
        screen.findViewById(R.id.ic_all_style_ll).performClick();
        pick(0); // all styles again
        assertTrue(listText(list).contains(near));
    }

    @Test
    public void honorWallAsItsCodeBuildsIt() {
        // The platform user posts once to each of these channels, with the channel name as the
        // title.
        for (String channel : new String[]{"spoof", AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER, AppConfig.ENUM_VALUE_CHANNEL_SELFIE}) {
            publish(platformUser().getToken(), channel, channel, ""); // every booth has something to show
        }
        // Booth 5's title opens the honor wall.
        HonorWallActivity wall = open(HonorWallActivity.class, fromDiscover(5, -1));
        assertTrue(TestServer.screenText(wall).contains("身边达人"));
        // made-up rows, no endpoint; the list's header and footer come on top
        assertEquals(8, shownList(wall, HonorWallFragment.class, R.id.common_xrv).getAdapter().getItemCount());
        // The active tab shows the toast "active" and then the weekly ranking text.
        wall.findViewById(R.id.honor_wall_active_tv).performClick();
        assertEquals("active", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.screenText(wall).contains("周排行"));
    }
}
