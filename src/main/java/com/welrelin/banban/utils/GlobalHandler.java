package com.welrelin.banban.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有 Activity 弱引用的 Handler，避免内存泄漏
 * <p>
 * Messages are handled on the main thread, so they may be sent from any thread (pay and upload
 * callbacks). A message that arrives after the activity has been collected or destroyed is
 * dropped; call removeCallBack when the activity goes away.
 */
public abstract class GlobalHandler extends Handler {

    private WeakReference<Activity> mActivity;

    public GlobalHandler(Activity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        if (activity == null || isDestroyed(activity)) {
            return;
        }
        handleMsg(msg);
    }

    /**
     * 处理消息，在主线程中调用
     */
    public abstract void handleMsg(Message msg);

    /**
     * 移除所有未处理的消息和回调
     */
    public void removeCallBack() {
        removeCallbacksAndMessages(null);
    }

    private static boolean isDestroyed(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }
}
