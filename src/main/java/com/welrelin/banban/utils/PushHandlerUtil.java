/*
 * Consumes a pending push held by the application singleton: when its flag is set, the flag is
 * cleared, the stored push info is taken and removed, UIHelper.initJump opens the matching screen,
 * and one second later the server is asked to mark the message read. checkPush(String, Context)
 * runs this only for caller names other than LaunchActivity's simple name. The flag and the stored
 * bean are shared state, cleared before the jump, so the push is handled once and a repeat call
 * does nothing until the flag is set again.
 */
package com.welrelin.banban.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.welrelin.banban.activity.LaunchActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.ALiPushInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;

public class PushHandlerUtil {

    private static final String TAG = PushHandlerUtil.class.getSimpleName();

    /**
     * Runs the push check only when isHandler accepts the caller's class name.
     */
    public static void checkPush(String claName, Context mContext) {
        if (isHandler(claName)) {
            checkPush(mContext);
        }
    }

    /**
     * Returns true for any non-empty name except LaunchActivity's simple name, e.g. "MainActivity"
     * gives true, while "", null or "LaunchActivity" give false.
     */
    private static boolean isHandler(String claName) {
        boolean existLoginActivity = false;
        if (!TextUtils.isEmpty(claName)) {
            if (claName.equals(LaunchActivity.class.getSimpleName())) {
                existLoginActivity = false;
            } else {
                existLoginActivity = true;
            }
        }
        return existLoginActivity;
    }


    public static void checkPush(Context mContext) {
        try {
            if (mContext == null) {
                return;
            }
            boolean isExistPushMessage = DresselpApp.getInstance().getIsExistPushMessage();
            if (isExistPushMessage) {
                // The flag and stored bean are cleared before the jump, so the push is consumed
                // even if the jump or the later request throws.
                DresselpApp.getInstance().setIsExistPushMessage(false);

                final ALiPushInfoBean aLiPushInfoBean = DresselpApp.getInstance().getPushInfoMessage();
                DresselpApp.getInstance().removePushInfoMessage();

                if (aLiPushInfoBean != null) {
                    UIHelper.initJump(mContext, aLiPushInfoBean.getType(), aLiPushInfoBean.getRelate());
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one, such as the main thread; otherwise the constructor throws
                    // after the jump, and the catch below swallows it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateMessageStatus(mContext, aLiPushInfoBean);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 已阅
     *
     * @param aLiPushInfoBean
     */
    private static void updateMessageStatus(Context mContext, ALiPushInfoBean aLiPushInfoBean) {
        // Without the configured dollar symbol the whole relate is the message id. With it, relate
        // is split on "$" plus any one following character, and the id is the second piece when
        // there are two pieces or the third when there are three, e.g. "abc$$42" splits into
        // ["abc", "42"] and gives "42".
        if (!StringUtil.isNull(aLiPushInfoBean.getRelate())) {
            JsonObject jsonObject = new JsonObject();
            String messageId = null;
            if (!aLiPushInfoBean.getRelate().contains(AppConfig.ENUM_DOLLAR_SYMBOL)) {
                messageId = aLiPushInfoBean.getRelate();
            } else if (aLiPushInfoBean.getRelate().contains(AppConfig.ENUM_DOLLAR_SYMBOL)) {
                String[] str = aLiPushInfoBean.getRelate().split("\\$.");
                int len = str.length;
                if (len == 2) {
                    if (!StringUtil.isNull(str[1])) {
                        messageId = str[1];
                    }
                } else if (len == 3) {
                    if (!StringUtil.isNull(str[2])) {
                        messageId = str[2];
                    }
                }
            }
            // The reply is ignored: all three callbacks are empty, so a failed read update is
            // neither retried nor reported.
            ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.PUSHMESSAGE_READ + messageId, jsonObject, new ApiHanlder() {
                @Override
                public void onSuccess(String statusCode, String message, String data) {

                }

                @Override
                public void onSuccessEmpty(String statusCode, String message) {

                }

                @Override
                public void onFail(String statusCode, String message) {

                }
            });
        }
    }


}
