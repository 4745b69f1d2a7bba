/*
 * Covers the talents list (ShoppingFootprintActivity), its filters, and a servant's service
 * detail. servant seeds a user by making server calls in that user's session, so the viewing user
 * must sign in after every servant. talents grants location, feeds a network fix to the shadow
 * LocationManager, opens the list from the main screen and runs any once-only location service it
 * started. row and choose then find and drive views inside the list and the filter popups.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.google.gson.JsonParser;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.service.AMapLocationService;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.welrelin.banban.activity.WardrobeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talents: nearby or in a business circle with filters, a servant's service detail. */
@RunWith(RobolectricTestRunner.class)
public class TalentTest {

    /** A user who set up a profile in that circle, recorded a position and passed the consult review. */
    private static UserInfoBean servant(String phone, String nickname, String circle, double lat, double lng) {
        // The profile, position and qualification calls below are made in this signed-in user's
        // session.
        UserInfoBean user = TestServer.signIn(phone);
        // Gson's lenient parsing accepts the unquoted keys and single quotes; nickname and circle
        // are pasted in as they are, so they must not contain a single quote.
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, JsonParser.parseString("{nickname:'"
                + nickname + "', sex:'male', style:['simple'], favoriteBusinessCircle:['" + circle + "']}").getAsJsonObject());
        // This stored position is what the list measures distance from the device fix to.
        TestServer.call(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.POSITION_RECORD,
                JsonParser.parseString("{latitude:" + lat + ", longitude:" + lng + "}").getAsJsonObject());
        TestServer.get().passQualification(user.getId(), "consult", 5000, 1, "一对一搭配咨询");
        return user;
    }

    /** Opens a talent screen from the my page of the main screen; the device reports a fix in Beijing. */
    private static ShoppingFootprintActivity talents(int entry) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen starts, so the location request does not stop
        // at a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9100);
        fix.setLongitude(116.4000);
        // The fix carries the current time and extras with city name and code; the tests' title
        // assertions expect that city.
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("city", "北京");
        extras.putString("citycode", "010");
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);

        // MainActivity is built with no intent; the given entry id picks which talent list its
        // click starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        ShoppingFootprintActivity screen = Robolectric.buildActivity(ShoppingFootprintActivity.class, nextStarted()).setup().get();
        Intent service;
        // Drains every started service; only those asking for a single location are run, with
        // flags 0 and start id 1, so the fix above gets delivered.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (AppConfig.LOCATION_TYPE_ONCE.equals(service.getStringExtra(AppConfig.LOCATION_TYPE))) {
                Robolectric.buildService(AMapLocationService.class, service).create().startCommand(0, 1);
            }
        }
        // 100 ms of main-looper time lets posted location callbacks run before TestServer replies
        // are processed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TestServer.idle();
        return screen;
    }

    /** The list row (item_sf_ll) that shows this name. */
    private static View row(View view, String name) {
        // Depth-first search: a view matches only with id item_sf_ll and a name text view whose
        // text equals name exactly; the first match in child order wins, and null means no row
        // shows it.
        if (view.getId() == R.id.item_sf_ll && view.findViewById(R.id.item_sf_name_tv) != null
                && name.equals(((TextView) view.findViewById(R.id.item_sf_name_tv)).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so leaf views skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void choose(int position) {
        // The grid is taken from the most recent popup window, so the popup must have been opened
        // just before; the item click passes a null view.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_custom_gv);
        grid.performItemClick(null, position, 0);
        TestServer.idle();
    }

    @Test
    public void nearbyConsultTalentsFilteredBySex() {
        // The servant is 0.01° of latitude north of the fix at the same longitude; 0.01 × about
        // 111 km per degree gives the "1.1km" shown below.
        servant("13959000001", "近处达人一号", "bj_sanlitun", 39.9200, 116.4000);
        TestServer.signIn("13959000002");

        ShoppingFootprintActivity screen = talents(R.id.main_my_consult_tv);

        String text = TestServer.screenText(screen);
        assertTrue(text, text.startsWith("北京咨询达人\n"));
        assertTrue(text, text.contains("近处达人一号\n1.1km\n简约\nTA还没有签名哦\n"));

        screen.findViewById(R.id.sf_sex_ll).performClick();
        // Position 2 of the sex popup selects the value the screen then shows; the male servant
        // must drop out.
        choose(2);
        text = TestServer.screenText(screen);
        assertTrue(text, text.contains("女"));
        assertFalse(text, text.contains("近处达人一号"));
    }

    @Test
    public void businessCircleTalentsFilteredByStyle() {
        servant("13959000003", "国贸达人", "bj_guomao", 39.9087, 116.4600);
        servant("13959000004", "三里屯达人", "bj_sanlitun", 39.9330, 116.4540);
        TestServer.signIn("13959000005");
        ShoppingFootprintActivity screen = talents(R.id.main_my_footprint_tv);
        assertTrue(TestServer.screenText(screen).startsWith("北京达人\n"));

        // The title bar opens the business circle popup, whose list loads after idling.
        screen.findViewById(R.id.include_title_rl).performClick();
        TestServer.idle();
        CustomListView circles = (CustomListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_bc_circle_clv);
        // Position 2 is the circle the next assertion requires to be 国贸, which keeps only the
        // servant seeded there.
        circles.performItemClick(null, 2);
        TestServer.idle();
        String text = TestServer.screenText(screen);
        assertTrue(text, text.startsWith("国贸\n") && text.contains("国贸达人") && !text.contains("三里屯达人"));

        screen.findViewById(R.id.sf_all_style_ll).performClick();
        TestServer.idle();
        // The servant only has the "simple" style, so the style at position 2 leaves the list
        // empty with the empty-circle message.
        choose(2);
        text = TestServer.screenText(screen);
        assertTrue(text, text.contains("您选择的商圈没有此类达人哦，试试别的商圈吧"));
    }

    @Test
    public void serviceDetailFromTheTalentsPage() {
        // Placed close to the fix so it shows in the nearby consult list.
        servant("13959000006", "咨询达人六号", "bj_xidan", 39.9100, 116.4010);
        TestServer.signIn("13959000007");
        ShoppingFootprintActivity screen = talents(R.id.main_my_consult_tv);

        // The row is looked for inside the list view by its name; a missing row makes performClick
        // throw a NullPointerException.
        row(screen.findViewById(R.id.sf_xrv), "咨询达人六号").performClick();
        PersonalDataActivity person = Robolectric.buildActivity(PersonalDataActivity.class, nextStarted()).setup().get();
        TestServer.idle();
        person.findViewById(R.id.personal_data_online_consult_tv).performClick();
        ConsultDetailActivity detail = Robolectric.buildActivity(ConsultDetailActivity.class, nextStarted()).setup().get();
        TestServer.idle();

        String text = TestServer.screenText(detail);
        assertTrue(text, text.startsWith("在线咨询详情\n"));
        assertTrue(text, text.contains("咨询达人六号\n"));
        assertTrue(text, text.contains("¥50/次"));
        assertTrue(text, text.contains("一对一搭配咨询"));
        assertTrue(text, text.contains("立即咨询"));

        detail.findViewById(R.id.cd_score_rl).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The score dialog is found through the window's decor view of the latest dialog.
        assertEquals("5.0分", ((TextView) dialog.findViewById(R.id.comment_quality_score_tv)).getText().toString());
    }

    @Test
    public void serviceTheServantDoesNotOfferClosesWithTheReason() {
        // The servant passed only the consult review, and the detail below asks for the guide
        // service.
        UserInfoBean servant = servant("13959000008", "只做咨询", "bj_xidan", 39.9100, 116.4010);
        TestServer.signIn("13959000009");
        Bundle bundle = new Bundle();
        bundle.putString("servantId", servant.getId());
        bundle.putString("serviceType", "guide");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "陪购详情");
        // as the guide button of the servant's page opens it
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class, bundle);

        ConsultDetailActivity detail = Robolectric.buildActivity(ConsultDetailActivity.class, nextStarted()).setup().get();
        TestServer.idle();

        // The detail screen reports that the servant offers no guide service and closes at once.
        assertEquals("该用户未提供陪购服务", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
