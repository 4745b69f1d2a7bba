/*
 * Uploads one local image to OSS and reports back on the activity's UI thread. Both public entry
 * points go through upload. It builds a unique object key, hooks a progress callback and starts an
 * asynchronous put on a cached SDK client. On success it turns the key into an access URL and
 * passes that to onSuccess. Clients live in a static map keyed by concurrency and tied to one
 * application context, read through a synchronized getter. Any dialog shown is dismissed before
 * onSuccess or onFail runs.
 */
package com.welrelin.banban.client;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.utils.StringUtil;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 阿里云OSS图片上传
 * <p>
 * 上传成功后回调的 objectKey 为图片的完整访问地址，回调都在UI线程执行
 */
public class OSSClient {

    private static final String TAG = OSSClient.class.getSimpleName();

    /**
     * 上传文件夹
     */
    private static final String UPLOAD_FOLDER = "images/";

    /**
     * 默认扩展名
     */
    private static final String DEFAULT_SUFFIX = ".jpg";

    /**
     * 按最大并发数缓存的 OSS 实例
     */
    private static final Map<Integer, OSS> ossMap = new HashMap<Integer, OSS>();

    /**
     * 创建 OSS 实例时的 ApplicationContext
     */
    private static Context ossContext;

    /**
     * 上传回调
     */
    public interface CallBack {
        /**
         * 上传进度
         *
         * @param currentSize    已上传大小
         * @param totalSize      总大小
         * @param progressDialog 进度框（sendUploadRequestWithProgress 时为 null）
         */
        void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog);

        /**
         * 上传成功
         *
         * @param objectKey      上传后的图片地址
         * @param uploadFilePath 本地文件路径
         */
        void onSuccess(String objectKey, String uploadFilePath);

        /**
         * 上传失败
         */
        void onFail();
    }

    /**
     * 上传单张图片，显示进度框
     */
    public static OSSAsyncTask<PutObjectResult> sendUploadRequest(Activity activity, String localPath, CallBack callBack) {
        // The dialog is only created while the activity is still alive; otherwise null goes on and
        // every later dismiss is skipped.
        CustomProgressDialog progressDialog = null;
        if (!activity.isFinishing()) {
            progressDialog = new CustomProgressDialog(activity);
            progressDialog.show();
        }
        return upload(activity, localPath, 1, progressDialog, callBack);
    }

    /**
     * 上传图片，不显示进度框（由调用方显示每张图片的进度）
     *
     * @param maxCount 同时上传的最大数量
     */
    public static OSSAsyncTask<PutObjectResult> sendUploadRequestWithProgress(Activity activity, String localPath, int maxCount, CallBack callBack) {
        // maxCount picks the cached client allowing that many parallel requests; 0 or less falls
        // back to 1 in getOSS.
        return upload(activity, localPath, maxCount, null, callBack);
    }

    private static OSSAsyncTask<PutObjectResult> upload(final Activity activity, final String localPath, int maxCount,
                                                        final CustomProgressDialog progressDialog, final CallBack callBack) {
        // When StringUtil.isNull accepts the path, the upload fails at once. onFail still runs on
        // the UI thread after the dialog is dismissed, and the method returns null instead of a
        // task, so callers that keep the task must allow for null.
        if (StringUtil.isNull(localPath)) {
            Logger.e(TAG, "upload file path is empty");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialog(progressDialog);
                    callBack.onFail();
                }
            });
            return null;
        }
        // Computed once and captured, so the URL built on success names exactly the object that
        // was put.
        final String objectKey = createObjectKey(localPath);
        PutObjectRequest put = new PutObjectRequest(AppConfig.OSS_BUCKET_NAME, objectKey, localPath);
        // Reports arrive off the UI thread and are reposted through runOnUiThread, so onProgress
        // always runs on the UI thread, with the dialog or null passed through.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(currentSize, totalSize, progressDialog);
                    }
                });
            }
        });
        return getOSS(activity, maxCount).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Example: the key images/<yyyyMMdd>/<id>.jpg becomes <base
                // URL>/images/<yyyyMMdd>/<id>.jpg, with the base chosen by getObjectUrl.
                final String objectUrl = getObjectUrl(objectKey);
                Logger.e(TAG, "upload success: " + objectUrl);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(progressDialog);
                        callBack.onSuccess(objectUrl, localPath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, and each one present is logged; the caller only
                // gets a bare onFail with no detail.
                if (clientException != null) {
                    // 本地异常（如网络异常、取消上传）
                    Logger.e(TAG, "upload failed: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务端异常
                    Logger.e(TAG, "upload failed: " + serviceException.getStatusCode() + " " + serviceException.getErrorCode()
                            + " " + serviceException.getRawMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(progressDialog);
                        callBack.onFail();
                    }
                });
            }
        });
    }

    /**
     * 获取 OSS 实例
     */
    private static synchronized OSS getOSS(Context context, int maxCount) {
        // Values of 0 or less are treated as 1, so no client is built with zero allowed requests.
        int maxConcurrentRequest = maxCount > 0 ? maxCount : 1;
        Context appContext = context.getApplicationContext();
        // Compared by identity: a different application context empties the cache, so clients
        // built for an earlier one are not reused.
        if (ossContext != appContext) {
            // 应用重新创建后不再使用旧的实例
            ossMap.clear();
            ossContext = appContext;
        }
        // Example: calls with maxCount 1 and then 3 create two clients, keyed 1 and 3; a later
        // call with 3 reuses the second.
        OSS oss = ossMap.get(maxConcurrentRequest);
        if (oss == null) {
            // Each new client is built from the key pair in AppConfig; every concurrency level
            // uses the same endpoint and bucket.
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                    AppConfig.OSS_ACCESS_KEY_ID, AppConfig.OSS_ACCESS_KEY_SECRET);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            conf.setMaxConcurrentRequest(maxConcurrentRequest); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            conf.setHttpDnsEnable(false);
            // endpoint 为 IP（Robolectric 下 localhost 也算）时 SDK 上传到 IP//objectKey，Host 头取 ipWithHeader，
            // 未设置时为 null 导致请求失败，这里设为 endpoint 的 主机[:端口]，即直接访问该地址时的 Host
            conf.setIpWithHeader(getEndpointHost());
            oss = new com.alibaba.sdk.android.oss.OSSClient(appContext, AppConfig.OSS_ENDPOINT,
                    credentialProvider, conf);
            // Cached inside the synchronized method, so two threads asking for the same
            // concurrency at once still end up with one client.
            ossMap.put(maxConcurrentRequest, oss);
        }
        return oss;
    }

    /**
     * 生成上传的文件名：文件夹/日期/uuid.扩展名
     */
    private static String createObjectKey(String localPath) {
        // Example: /sdcard/DCIM/a.PNG gives .png. /data/dir.v2/photo keeps .jpg because its last
        // dot comes before the last slash. /tmp/a. keeps .jpg because its dot is the final
        // character.
        String suffix = DEFAULT_SUFFIX;
        int slash = localPath.lastIndexOf('/');
        int dot = localPath.lastIndexOf('.');
        if (dot > slash && dot < localPath.length() - 1) {
            suffix = localPath.substring(dot).toLowerCase(Locale.US);
        }
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The UUID without dashes is 32 hex characters, giving keys like images/<yyyyMMdd>/<32
        // hex>.png; a fresh UUID per call keeps repeated uploads of one file apart.
        return UPLOAD_FOLDER + date + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * 图片的访问地址：OSS 域名为 bucket.域名/objectKey，自定义域名为 域名/objectKey（与 SDK 上传地址一致），
     * IP 地址为 IP/bucket/objectKey（路径方式；SDK 上传时为 IP//objectKey，Host 头取 ipWithHeader）
     */
    private static String getObjectUrl(String objectKey) {
        URI uri = getEndpointUri();
        String host = uri.getHost();
        String port = uri.getPort() != -1 ? ":" + uri.getPort() : "";
        String baseUrl = uri.getScheme() + "://" + host + port;
        if (OSSUtils.isOssOriginHost(host)) {
            baseUrl = uri.getScheme() + "://" + AppConfig.OSS_BUCKET_NAME + "." + host + port;
        } else {
            boolean isIp = false;
            // If the IP check throws, the error is printed and the host is treated as not an IP,
            // so the URL falls back to host/key.
            try {
                isIp = OSSUtils.isValidateIP(host);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isIp) {
                baseUrl = baseUrl + "/" + AppConfig.OSS_BUCKET_NAME;
            }
        }
        return baseUrl + "/" + objectKey;
    }

    /**
     * endpoint 地址，未写协议时按 http，与 SDK 一致
     */
    private static URI getEndpointUri() {
        String endpoint = AppConfig.OSS_ENDPOINT.trim();
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "http://" + endpoint;
        }
        return URI.create(endpoint);
    }

    /**
     * endpoint 的 主机[:端口]
     */
    private static String getEndpointHost() {
        URI uri = getEndpointUri();
        return uri.getPort() != -1 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    private static void dismissDialog(CustomProgressDialog progressDialog) {
        if (progressDialog != null) {
            // Any exception from dismiss is printed and swallowed, so the result callback that
            // follows still runs.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
