/*
 * Covers three services. AMapLocationService, started from the login screen, should broadcast one
 * location fix and then stop itself. TBSX5Service's init callback is awaited in the log. In the
 * forced-update path, a server minimum version above any app version makes MainActivity show the
 * update prompt; its confirm button opens the package URL, which DownloadService then fetches and
 * hands to the installer. startedService drains Robolectric's queue of started services to find
 * one by class, so any services queued before it are discarded. tearDown resets the minimum
 * version and advances the main looper so the prompt's delayed work runs within the test.
 */
package com.welrelin.banban.service;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.*;

import com.tencent.smtt.sdk.QbSdk;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.LoginActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The services the app starts: the one-shot location, the X5 web core and the download of a forced update. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resetting to 0 stops later MainActivity opens from getting the update answer.
        server.setMinVersion(0);
        // the update prompt may show again once its 3 s have passed
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private Intent startedService(Class<?> cls) {
        // Each getNextStartedService call removes one intent, so services that do not match are
        // dropped; an empty queue without a match fails with AssertionError.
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
        // The simulated network fix carries city and citycode extras; the bean checked below gets
        // its city fields from them.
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
        // Setting up LoginActivity starts AMapLocationService; the test builds the service from
        // that very intent and runs one start command with flags 0 and startId 1.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        ServiceController<AMapLocationService> service = Robolectric.buildService(AMapLocationService.class,
                startedService(AMapLocationService.class)).create().startCommand(0, 1);
        // The looper is given 100 ms to deliver the fix before the broadcasts are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        List<Intent> fixes = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.welrelin.banban.oncelocation".equals(intent.getAction())) {
                fixes.add(intent);
            }
        }
        // Exactly one broadcast with the once-location action is allowed: a second fix would fail
        // the test.
        assertEquals(1, fixes.size());
        LocationInfoBean bean = (LocationInfoBean) fixes.get(0).getBundleExtra("bun_key").getSerializable("locationInfoBean");
        // The 1e-9 tolerance demands that the coordinates pass through unchanged.
        assertEquals(31.2304, bean.getLatitude(), 1e-9);
        assertEquals(121.4737, bean.getLongitude(), 1e-9);
        assertEquals("上海市", bean.getCity());
        assertEquals("021", bean.getCityCode());
        // After sending its one fix, the service must have stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void appStartStartsTheX5WebCore() throws Exception {
        Robolectric.buildService(TBSX5Service.class, startedService(TBSX5Service.class)).create();

        assertTrue(QbSdk.getIsInitX5Environment());
        // its callback tells whether the X5 core loaded (false here: none is installed, the system core is used)
        String log = "";
        // The callback comes in real time, so the loop sleeps 10 ms and runs the main looper each
        // turn, up to 500 turns (about 5 s); the final assert prints the log if the line never
        // came.
        for (int i = 0; i < 500 && !log.contains("View是否初始化完成:"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            log = ShadowLog.getLogsForTag("TBSX5Service").toString();
        }
        assertTrue(log, log.contains("View是否初始化完成:"));
    }

    /** Opens the app's main screen, whose first request is answered "-3"; returns the update prompt. */
    private Dialog prompt() {
        // Integer.MAX_VALUE as the minimum means no int version code lies above it, so the app is
        // always too old.
        server.setMinVersion(Integer.MAX_VALUE);
        UIHelper.goHome(app, 0);
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestServer.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新提醒", ((TextView) dialog.findViewById(R.id.dialog_prompting_title_tv)).getText().toString());
        assertEquals("发现新版本，请更新后使用。", ((TextView) dialog.findViewById(R.id.dialog_prompting_content_tv)).getText().toString());
        return dialog;
    }

    @Test
    public void updatePromptOpensThePackageUrlThatTheDownloadServiceFetches() throws Exception {
        // Both the storage permission and mounted external storage are set here; the last test
        // sets neither and gets a toast instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        prompt().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        // from API 24 the app hands the URL to the browser
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        assertEquals("http://127.0.0.1:" + server.port() + "/app/latest.apk", url);

        // below API 24 UIHelper.downloadInstall starts the download service with it
        Intent download = new Intent(app, DownloadService.class).putExtra("apk_download", url);
        // Calling onHandleIntent directly runs the download on the test thread, so the file is
        // complete when the next line reads it.
        Robolectric.buildService(DownloadService.class, download).create().get().onHandleIntent(download);

        // The file is named after the URL's last path segment and placed in the app's external
        // Downloads directory; its bytes must equal the package the server serves.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "latest.apk");
        assertArrayEquals(server.upgradePackage(), Files.readAllBytes(apk.toPath()));
        // The install intent points at the file's Uri and carries the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateWithoutStoragePermissionDownloadsNothing() {
        prompt().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        // Without the permission, neither the browser nor the installer is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
