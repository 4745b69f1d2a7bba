/*
 * Wraps the push SDK's CloudPushService for one Context. initPush registers the device and sets
 * the notification icons, and the bind and unbind methods attach or detach an account or tags. The
 * service is fetched in the constructor, and each other method calls initPush when the field is
 * null, which also registers the device again. Every SDK call here is asynchronous and its outcome
 * is only logged, so callers receive no success or failure signal.
 */
package com.welrelin.banban.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welrelin.banban.R;

public class AliCloundPushUtil {

    private String TAG = AliCloundPushUtil.class.getSimpleName();
    private Context mContext;// 上下文
    private CloudPushService pushService;

    public AliCloundPushUtil(Context context) {
        this.mContext = context;
        pushService = PushServiceFactory.getCloudPushService();

    }

    /**
     * 初始化云推送通道
     */
    public void initPush() {
        // Covers the case where the factory returned null at construction.
        if (pushService == null) {
            pushService = PushServiceFactory.getCloudPushService();
        }
        //初始化sdk
        pushService.register(mContext, new CommonCallback() {

            @Override public void onSuccess(String response) {

                // On success, the device id is read back from the service after registration.
                Logger.e(TAG, "init cloudchannel success=" + pushService.getDeviceId());
            }

            @Override public void onFailed(String errorCode, String errorMessage) {

                Logger.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        /**
         * 通知设置
         */

        pushService.setNotificationLargeIcon(((BitmapDrawable) mContext.getApplicationContext().getResources().getDrawable(R.mipmap.icon_app)).getBitmap());
        // The small icon is set by resource id, while the line above casts the same icon's
        // drawable to BitmapDrawable, which throws ClassCastException for a non-bitmap resource.
        // Both icons are set right after register, without waiting for its callback.
        pushService.setNotificationSmallIcon(R.mipmap.icon_app);
    }

    /**
     * @param account
     *         绑定账号
     */
    public void bindAccount(final String account) {

        if (pushService == null) {
            // When registration is needed, the bind below is issued without waiting for that
            // registration's callback.
            initPush();
        }

        // The account string is passed through as given, and a failure is logged without the error
        // code or message the callback receives.
        pushService.bindAccount(account, new CommonCallback() {

            @Override public void onSuccess(String s) {
                Logger.e(TAG, "bindAccount success");
            }

            @Override public void onFailed(String s, String s1) {
                Logger.e(TAG, "bindAccount failed");

            }
        });
    }

    /**
     * 取消绑定账号
     */
    public void unBindAccount() {

        if (pushService == null) {
            initPush();
        }

        // Takes no account argument, so CloudPushService decides which binding is removed.
        pushService.unbindAccount(new CommonCallback() {
            @Override public void onSuccess(String s) {
                Logger.e(TAG, "unbindAccount success");

            }

            @Override public void onFailed(String s, String s1) {
                Logger.e(TAG, "unbindAccount failed");


            }
        });
    }

    /**
     * @param target
     *         绑定标签
     * @param tags
     * @param alias
     */
    public void bindTag(int target, String[] tags, String alias) {

        if (pushService == null) {
            initPush();
        }

        // target, tags and alias are forwarded unchanged, and CloudPushService defines what each
        // target value means.
        pushService.bindTag(target, tags, alias, new CommonCallback() {

            @Override public void onSuccess(String s) {

                Logger.e(TAG, "bindTag success");

            }

            @Override public void onFailed(String s, String s1) {
                Logger.e(TAG, "bindTag failed");

            }
        });
    }

    /**
     * @param target
     *         取消绑定标签
     * @param tags
     * @param alias
     */

    public void unBindTag(int target, String[] tags, String alias) {

        if (pushService == null) {
            initPush();
        }

        // Takes the same three arguments as bindTag and, like it, only logs success or failure.
        pushService.unbindTag(target, tags, alias, new CommonCallback() {

            @Override public void onSuccess(String s) {

                Logger.e(TAG, "unbindTag success");

            }

            @Override public void onFailed(String s, String s1) {

                Logger.e(TAG, "unbindTag failed");

            }
        });

    }

}
