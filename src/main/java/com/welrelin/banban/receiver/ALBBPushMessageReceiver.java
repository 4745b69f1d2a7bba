/*
 * Receives push SDK callbacks and mostly just logs them; only a tapped notification with a
 * non-empty extra string has any effect. In that case the extra JSON is parsed into
 * ALiPushInfoBean and stored on the DresselpApp singleton together with a flag that a push message
 * exists, and then a broadcast with a fixed click action is sent. The other callbacks share no
 * state and need no particular call order.
 */
package com.welrelin.banban.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.ALiPushInfoBean;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.Logger;

import java.util.Map;

/**
 * @desc：阿里云推送 消息的接收处理
 */
public class ALBBPushMessageReceiver extends MessageReceiver {

    public static final String TAG = "ALBBPushMessageReceiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Each custom key and value pair is logged on its own line, and a null map logs a single
        // line instead.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Logger.e(TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Logger.e(TAG, "@收到通知 && 自定义消息为空");
        }

        Logger.e(TAG, "收到一条推送通知 ： " + title);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.e(TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }

    /**
     * @param context
     * @param cPushMessage
     *         消息推送
     */
    @Override public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception from reading the message, such as one from a null cPushMessage, is caught
        // and logged so the callback returns normally.
        try{
            Logger.e(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        }catch(Exception e){
            Logger.e(TAG, e.toString());
        }

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // 保存推送信息并广播通知被点击
        if (extraMap != null && extraMap.length() != 0) {

            // Malformed extras make parseJson throw, which leaves this callback before the flag is
            // set or the broadcast is sent.
            ALiPushInfoBean pushInfoBean = JsonUtil.parseJson(extraMap, ALiPushInfoBean.class);
            DresselpApp.getInstance().setIsExistPushMessage(true);
            DresselpApp.getInstance().savePushInfoMessage(pushInfoBean);
            // The intent carries no extras, so receivers of this broadcast get the push data only
            // from what was just saved on DresselpApp.
            Intent pushMessageIntent = new Intent("com.welrelin.banban.push.message.click.action");
            context.sendBroadcast(pushMessageIntent);
        }
        // Runs in both cases, so a tap with null or empty extras is only logged.
        Logger.e(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);

    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {

        Logger.e(TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.e(TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
