package com.welrelin.banban.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * 显示短提示。A null context or an empty message shows nothing. The previous toast is
     * cancelled first, so quick repeated calls do not queue up. Calls from a background thread
     * (for example a JavaScript bridge call) are posted to the main thread.
     */
    public static void showToast(Context context, final String message) {
        if (context == null || StringUtil.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, message);
                }
            });
        }
    }

    private static void show(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
