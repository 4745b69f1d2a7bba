package com.welrelin.banban.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.tencent.smtt.sdk.QbSdk;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.LoginActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services the app starts: the one-shot location and the X5 web core. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent startedService(Class<?> cls) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    @Test
    public void loginScreenGetsOneFixFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("city", "上海市");
        extras.putString("citycode", "021");
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);

        UIHelper.goHome(app, 4);
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.main_my_head_ll).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        ServiceController<AMapLocationService> service = Robolectric.buildService(AMapLocationService.class,
                startedService(AMapLocationService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        List<Intent> fixes = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.welrelin.banban.oncelocation".equals(intent.getAction())) {
                fixes.add(intent);
            }
        }
        assertEquals(1, fixes.size());
        LocationInfoBean bean = (LocationInfoBean) fixes.get(0).getBundleExtra("bun_key").getSerializable("locationInfoBean");
        assertEquals(31.2304, bean.getLatitude(), 1e-9);
        assertEquals(121.4737, bean.getLongitude(), 1e-9);
        assertEquals("上海市", bean.getCity());
        assertEquals("021", bean.getCityCode());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void appStartStartsTheX5WebCore() throws Exception {
        Robolectric.buildService(TBSX5Service.class, startedService(TBSX5Service.class)).create();

        assertTrue(QbSdk.getIsInitX5Environment());
        // no X5 core is installed here, so the web views use the system core
        List<String> log = new ArrayList<>();
        for (int i = 0; i < 500 && !log.contains("View是否初始化完成:false"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            log.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TBSX5Service")) {
                log.add(item.msg);
            }
        }
        assertTrue(log.toString(), log.contains("View是否初始化完成:false"));
    }
}
