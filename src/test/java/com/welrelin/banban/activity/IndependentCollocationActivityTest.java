package com.welrelin.banban.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.service.AMapLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: independent collocations filtered by the distance from the position the location service reports. */
@RunWith(RobolectricTestRunner.class)
public class IndependentCollocationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A user whose login position (POSITION_RECORD, as LoginActivity sends it) is here, with one post. */
    private UserInfoBean ownerAt(double latitude, double longitude, String title) {
        UserInfoBean owner = TestServer.register(TestServer.newPhone());
        DresselpApp.getInstance().saveUserInfo(owner);
        JsonObject position = new JsonObject();
        position.addProperty("latitude", latitude);
        position.addProperty("longitude", longitude);
        ApiClient.sendRequest(false, app, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.POSITION_RECORD, position, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String msg, String data) {
            }

            @Override
            public void onSuccessEmpty(String code, String msg) {
            }

            @Override
            public void onFail(String code, String msg) {
                throw new IllegalStateException(msg);
            }
        });
        TestServer.idle();
        TestServer.publish(owner.getToken(), title, AppConfig.ENUM_VALUE_CHANNEL_SELFIE, "");
        return owner;
    }

    @Test
    public void nearFilterUsesTheReportedPositionAndTheLikeAreaLikes() {
        String near = "近" + TestServer.newPhone(), far = "远" + TestServer.newPhone();
        ownerAt(39.905, 116.4, near);
        ownerAt(40.4, 116.4, far);
        TestServer.logIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_independent_tv).performClick();
        IndependentCollocationActivity screen = Robolectric.buildActivity(IndependentCollocationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestServer.idle();
        Intent location = shadowOf(app).getNextStartedService();
        while (!AMapLocationService.class.getName().equals(location.getComponent().getClassName())) {
            location = shadowOf(app).getNextStartedService(); // the app starts the X5 service first
        }
        Robolectric.buildService(AMapLocationService.class, location).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        screen.findViewById(R.id.ic_near_ll).performClick();
        GridView options = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_custom_gv);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        TestServer.idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.ic_xrv);
        String shown = TestServer.listText(list);
        assertTrue(shown.contains(near));
        assertFalse(shown.contains(far));

        TestServer.row(list, 1).findViewById(R.id.item_ic_likes_rl).performClick();
        TestServer.idle();
        assertEquals("1", ((TextView) TestServer.row(list, 1).findViewById(R.id.item_ic_likes_tv)).getText().toString());
        screen.findViewById(R.id.ic_sex_ll).performClick();
        options = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_custom_gv);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        TestServer.idle();
        // reloaded from the server: the like is stored
        assertEquals("1", ((TextView) TestServer.row(list, 1).findViewById(R.id.item_ic_likes_tv)).getText().toString());
    }
}
