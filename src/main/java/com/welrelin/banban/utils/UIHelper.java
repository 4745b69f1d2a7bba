/*
 * Static navigation and UI helpers: starting activities with the common "bun_key" Bundle extra,
 * routing a push's type and relate to a screen, logging out, showing the update dialog and
 * starting the download, opening the app's settings page, converting dp to px and throttling
 * clicks. The plain start methods add FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can launch;
 * the ForResult variants instead cast the Context to Activity. showUpdate guards itself with the
 * shared AppConfig.isUpdating flag, and initJump is the entry that PushHandlerUtil calls.
 */
package com.welrelin.banban.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.welrelin.banban.activity.LoginActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.activity.OrderDetailActivity;
import com.welrelin.banban.activity.WebViewActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.AppManager;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.VersionCheckBean;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.service.DownloadService;

/**
 * 界面帮助类
 */
public class UIHelper {

    private static final String TAG = UIHelper.class.getSimpleName();

    /**
     * 跳转到首页并选中指定页面
     *
     * @param context
     * @param index
     */
    public static void goHome(Context context, int index) {
        // The tab index travels as the int extra "index", not inside the "bun_key" Bundle used by
        // the other start methods.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 打开新的Activity 无需传递参数
     *
     * @param context
     * @param cls
     */
    public static void startNewActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开新的Activity 传递参数
     *
     * @param context
     * @param cls
     * @param bundle
     */
    public static void startNewActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Receivers read the Bundle from the "bun_key" extra, the key shared by every
        // Bundle-passing method in this class.
        intent.putExtra("bun_key", bundle);
        context.startActivity(intent);
    }

    /**
     * startActivityForResult
     *
     * @param context
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public static void startNewActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        // No NEW_TASK flag here, because a result is only delivered within the same task; context
        // must be an Activity or the cast throws a ClassCastException.
        intent.putExtra("bun_key", bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startWebViewActivity(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The url is stored under "url" inside the "bun_key" Bundle.
        bundle.putString("url", url);
        intent.putExtra("bun_key", bundle);
        context.startActivity(intent);
    }

    public static void startWebViewActivityForResult(Context context, String url,int requestCode){
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtra("bun_key", bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public static void startOrderDetailActivity(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The order id is stored under "orderId" inside the "bun_key" Bundle.
        bundle.putString("orderId",orderId);
        intent.putExtra("bun_key", bundle);
        context.startActivity(intent);
    }


    /**
     * 打开新的Activity
     *
     * @param context
     * @param cls
     * @param requestCode
     */
    public static void startNewActivityForResult(Context context, Class<?> cls, int requestCode) {
        // Starts without extras and, like the Bundle variant, needs an Activity context.
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 退出登录
     * @param context
     */
    public static void logout(Context context) {
        // Does nothing when LoginActivity is already on top, so a repeat call while the login
        // screen shows neither opens a second one nor unbinds again. Otherwise it starts the login
        // screen, clears the stored user info, unbinds the push account, and disconnects then logs
        // out of IM, in that order.
        if (!AppManager.getInstance().isActivityTop(context, LoginActivity.class)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            DresselpApp.getInstance().removeUserInfo();
            //安卓推送解除账号绑定
            AliCloundPushUtil aliCloundPushUtil = new AliCloundPushUtil(context);
            aliCloundPushUtil.unBindAccount();

            //IM退出
            IMUtil.disconnect();
            IMUtil.logout();
        }
    }

    /**
     * 跳转
     *
     * @param mContext
     * @param type
     * @param relate
     */
    public static void initJump(Context mContext, String type, String relate) {
        // A null context or an empty type or relate ends the call without a jump.
        if (mContext == null || StringUtil.isNull(type) || StringUtil.isNull(relate)) {
            return;
        }
        // The push carries relate as "<relate of the message>$$<message id>", the format that
        // PushHandlerUtil.updateMessageStatus reads the message id from; the jump uses the part
        // before the "$" pair.
        relate = relate.split("\\$.")[0];

        // Order messages open the order detail with relate as the order id. The two collocation
        // comment types open the web detail page using the text before the first "_", e.g. relate
        // "15_3$$9" becomes "15_3" above and opens DRESSCOLLOCATION_DETAIL + "15". Any other type,
        // or a comment relate without "_", opens nothing.
        if (AppConfig.ENUM_MESSAGE_TYPE_ORDER.equals(type)) {
            startOrderDetailActivity(mContext,relate);
        } else if (AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENT.equals(type) || AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENTREPLY.equals(type)) {//详情
            if (relate.contains("_")) {
                startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + relate.split("_")[0]);
            }
        }
    }


    /**
     * 展示更新弹窗
     *
     * @param context
     * @param versionCheckBean
     */
    public static void showUpdate(final Context context, final VersionCheckBean versionCheckBean) {
        // AppConfig.isUpdating keeps a second dialog from opening while one is pending: it is set
        // before showing, cleared when confirm fails a check, and cleared by the timer below.
        if (!AppConfig.isUpdating) {
            AppConfig.isUpdating = true;
            PromptingDialog promptingDialog = new PromptingDialog(context, new PromptingDialog.PromptingOnClickListener() {
                @Override
                public void confirm() {
                    // Confirm needs the storage write permission and mounted external storage;
                    // failing either shows a toast and clears the flag without downloading.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showToast(context, "请开启存储权限");
                        AppConfig.isUpdating = false;
                        return;
                    }
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtil.showToast(context, "请插入内存卡");
                        AppConfig.isUpdating = false;
                        return;
                    }
                    // From API 24 the upgrade url goes to the system as an ACTION_VIEW intent;
                    // below that, DownloadService receives it.
                    if(Build.VERSION.SDK_INT >= 24){
                        downloadInstallV7(context, versionCheckBean.getUpgradeUrl());
                    }else{
                        downloadInstall(context, versionCheckBean.getUpgradeUrl());
                    }
                }

                @Override
                public void cancel() {

                }
            });
            promptingDialog.setContent(versionCheckBean.getContent());
            promptingDialog.setTitle("更新提醒");
            promptingDialog.setShowCancel(AppConfig.ENUM_FALSE);
            promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
            promptingDialog.show();

            // Clears the flag after 3000 ms whether or not the user confirmed, so a later check
            // can show the dialog again; Handler() needs a Looper on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppConfig.isUpdating = false;
                }
            }, 3000);
        }
    }

    private static void downloadInstall(Context mContext, String data) {
        // An empty url does nothing; otherwise the url reaches DownloadService as the
        // "apk_download" string extra.
        if (!TextUtils.isEmpty(data)) {
            Intent mIntent = new Intent(mContext, DownloadService.class);
            mIntent.putExtra("apk_download", data);
            mContext.startService(mIntent);
        }
    }

    private static void downloadInstallV7(Context context, String url) {
        // Opens the url in whatever app handles ACTION_VIEW for it, e.g. a browser for an http
        // url; an empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 去往系统设置页面
     *
     * @param cxt
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void startSettingActivity(Object cxt) {

        // Every branch opens ACTION_APPLICATION_DETAILS_SETTINGS for this package; on API 23 and
        // up, canDrawOverlays only decides whether an error is logged first. cxt must be an
        // Activity or a support Fragment, and anything else throws a RuntimeException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (cxt instanceof Activity) {
                Activity cxtTemp = (Activity) cxt;

                if (Settings.canDrawOverlays(cxtTemp.getBaseContext()) == false) {
                    Logger.e(TAG, "Setting not permission");
                    Uri selfPackageUri = Uri.parse("package:" + cxtTemp.getPackageName());
                    Intent selfPermissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, selfPackageUri);
                    cxtTemp.startActivity(selfPermissionIntent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + cxtTemp.getPackageName()));
                    cxtTemp.startActivity(intent);
                }
            } else if (cxt instanceof Fragment) {
                Fragment cxtTemp = (Fragment) cxt;

                // The fragment must be attached so getActivity() is non-null; otherwise the
                // package name lookup throws.
                if (Settings.canDrawOverlays(cxtTemp.getActivity()) == false) {
                    Logger.e(TAG, "Setting not permission");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + cxtTemp.getActivity().getPackageName()));
                    cxtTemp.startActivity(intent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + cxtTemp.getActivity().getPackageName()));
                    cxtTemp.startActivity(intent);
                }
            } else {
                throw new RuntimeException("cxt is net a activity or fragment");
            }

        } else {
            if (cxt instanceof Activity) {
                Activity cxtTemp = (Activity) cxt;
                Uri packageUri = Uri.parse("package:" + cxtTemp.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                cxtTemp.startActivity(intent);
            } else if (cxt instanceof Fragment) {
                Fragment cxtTemp = (Fragment) cxt;
                Uri packageUri = Uri.parse("package:" + cxtTemp.getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                cxtTemp.startActivity(intent);
            } else {
                throw new RuntimeException("cxt is net a activity or fragment");
            }
        }
    }


    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 过滤快速点击
     *
     * @param pre
     * @return
     */
    public static boolean filter(long pre, long INTERVAL) {
        // Returns true when more than INTERVAL ms have passed since pre, e.g. with pre 1000 and
        // INTERVAL 500, now 1600 gives true and now 1400 gives false. Assigning pre changes only
        // the local copy, so after a true result the caller must store the new time itself.
        long now = System.currentTimeMillis();
        if (now - pre > INTERVAL) {
            pre = now;
            return true;
        }
        return false;
    }


}
