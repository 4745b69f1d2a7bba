package com.welrelin.banban.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，下载完成后打开系统安装界面
 * <p/>
 * Started by UIHelper.showUpdate (below API 24 only) with the package URL under "apk_download".
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Intent extra holding the URL of the package to download.
     */
    public static final String EXTRA_APK_URL = "apk_download";

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int MAX_REDIRECTS = 5;

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_APK_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ToastUtil.showToast(this, "正在下载新版本");
        try {
            File apkFile = download(url);
            Logger.e(TAG, "download finished: " + apkFile.getAbsolutePath());
            install(apkFile);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "download failed: " + e.getMessage());
            ToastUtil.showToast(this, "下载失败，请稍后重试");
        }
    }

    /**
     * 下载安装包到应用自己的下载目录
     *
     * @param apkUrl 安装包地址
     * @return 下载完成的文件
     */
    private File download(String apkUrl) throws IOException {
        HttpURLConnection connection = openConnection(apkUrl);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File apkFile = new File(getDownloadDir(), getApkName(connection.getURL().getPath()));
        // Written to a side file first, so an interrupted download never leaves a half package
        // under the real name.
        File tempFile = new File(apkFile.getAbsolutePath() + ".tmp");
        try {
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            connection.disconnect();
        }
        if (apkFile.exists() && !apkFile.delete()) {
            throw new IOException("cannot replace " + apkFile);
        }
        if (!tempFile.renameTo(apkFile)) {
            throw new IOException("cannot rename " + tempFile);
        }
        return apkFile;
    }

    /**
     * Opens the URL, following redirects (also between http and https, which HttpURLConnection
     * does not do by itself). Any reply other than 200 is an error.
     */
    private HttpURLConnection openConnection(String apkUrl) throws IOException {
        String currentUrl = apkUrl;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(currentUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return connection;
            }
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308)
                    && !TextUtils.isEmpty(location)) {
                currentUrl = new URL(new URL(currentUrl), location).toString();
            } else {
                throw new IOException("HTTP " + code + " for " + currentUrl);
            }
        }
        throw new IOException("too many redirects for " + apkUrl);
    }

    /**
     * 应用的下载目录：外部存储上的应用目录(安装程序可读)，不可用时用应用内部目录
     */
    private File getDownloadDir() throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /**
     * The last path segment of the URL, with ".apk" added when it lacks one; "update.apk" when
     * the path has no name.
     */
    private String getApkName(String path) {
        String name = null;
        if (!TextUtils.isEmpty(path)) {
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        } else if (!name.toLowerCase().endsWith(".apk")) {
            name = name + ".apk";
        }
        return name;
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apkFile) {
        // A file Uri is fine here: the service is only started below API 24, where file Uris may
        // still be passed to other apps.
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
