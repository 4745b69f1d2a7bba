package com.welrelin.banban.service;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The forced update: the server answers "-3", the app prompts, and the new package is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        server.setMinVersion(Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.setMinVersion(0);
        // the prompt may show again once its 3 s have passed
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the app's main screen, whose first request is answered "-3"; returns the update prompt. */
    private Dialog prompt() {
        UIHelper.goHome(app, 0);
        Robolectric.buildActivity(MainActivity.class, next()).setup();
        TestServer.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新提醒", ((TextView) dialog.findViewById(R.id.dialog_prompting_title_tv)).getText().toString());
        assertEquals("发现新版本，请更新后使用。", ((TextView) dialog.findViewById(R.id.dialog_prompting_content_tv)).getText().toString());
        return dialog;
    }

    @Test
    public void updatePromptOpensThePackageUrlThatTheDownloadServiceFetches() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        prompt().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        // from API 24 the app hands the URL to the browser
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        assertEquals("http://127.0.0.1:" + server.port() + "/app/latest.apk", url);

        // below API 24 UIHelper.downloadInstall starts the download service with it
        Intent download = new Intent(app, DownloadService.class).putExtra("apk_download", url);
        Robolectric.buildService(DownloadService.class, download).create().get().onHandleIntent(download);

        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "latest.apk");
        assertArrayEquals(server.upgradePackage(), Files.readAllBytes(apk.toPath()));
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noStoragePermissionOrAMissingPackageInstallsNothing() {
        prompt().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        Intent download = new Intent(app, DownloadService.class)
                .putExtra("apk_download", "http://127.0.0.1:" + server.port() + "/app/missing.apk");
        Robolectric.buildService(DownloadService.class, download).create().get().onHandleIntent(download);
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "missing.apk").exists());
    }
}
