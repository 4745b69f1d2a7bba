// Stand-in for the Aliyun mobile push SDK 3.x com.alibaba.sdk.android.push.MessageReceiver (the push
// service is not rebuilt here): a BroadcastReceiver whose onReceive turns the broadcasts below into calls
// of the overridable methods. A run or test "pushes" by sending such a broadcast to the app's receiver
// (declared in the manifest with these three actions):
//   ACTION_RECEIVE "com.alibaba.sdk.android.push.RECEIVE", extra EXTRA_TYPE:
//     TYPE_NOTIFICATION      -> onNotification(title, summary, extraMap)             extras "title", "summary", "extraMap"
//     TYPE_NOTIFICATION_IN_APP -> onNotificationReceivedInApp(title, summary, extraMap, openType, openActivity, openUrl)
//                                                           extras as above + "openType" (int), "openActivity", "openUrl"
//     TYPE_MESSAGE           -> onMessage(CPushMessage)       extras "messageId", "appId", "title", "content", "traceInfo"
//   ACTION_NOTIFICATION_OPENED "com.alibaba.push2.action.NOTIFICATION_OPENED", extras "title", "summary",
//     "extraMap" -> onNotificationOpened(title, summary, extraMap); with boolean extra "noAction" true
//     -> onNotificationClickedWithNoAction(title, summary, extraMap) instead
//   ACTION_NOTIFICATION_REMOVED "com.alibaba.push2.action.NOTIFICATION_REMOVED", extra "messageId"
//     -> onNotificationRemoved(messageId)
// "extraMap" is a JSON object string (as the console sends it); for onNotification* it is given as a Map
// (null when the extra is absent), for the opened / clicked callbacks as the string itself.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_IN_APP = "notificationInApp";
    public static final String TYPE_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            if (TYPE_MESSAGE.equals(type)) {
                CPushMessage message = new CPushMessage();
                message.setMessageId(intent.getStringExtra("messageId"));
                message.setAppId(intent.getStringExtra("appId"));
                message.setTitle(title);
                message.setContent(intent.getStringExtra("content"));
                message.setTraceInfo(intent.getStringExtra("traceInfo"));
                onMessage(context, message);
            } else if (TYPE_NOTIFICATION_IN_APP.equals(type)) {
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap), intent.getIntExtra("openType", 1),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
            } else {
                onNotification(context, title, summary, toMap(extraMap));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getBooleanExtra("noAction", false)) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** 通知到达 */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /** 应用在前台时通知到达（不弹出通知） */
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    /** 透传消息到达 */
    protected void onMessage(Context context, CPushMessage message) {
    }

    /** 通知被点击 */
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /** 无跳转逻辑的通知被点击 */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /** 通知被删除 */
    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
