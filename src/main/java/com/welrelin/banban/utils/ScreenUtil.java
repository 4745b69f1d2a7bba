package com.welrelin.banban.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    private static volatile ScreenUtil instance;

    private Context mContext;

    private ScreenUtil(Context context) {
        setContext(context);
    }

    /**
     * The application context of the latest caller is kept, so the singleton holds no Activity.
     */
    private void setContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenUtil.class) {
                if (instance == null) {
                    instance = new ScreenUtil(context);
                    return instance;
                }
            }
        }
        instance.setContext(context);
        return instance;
    }

    /**
     * 屏幕宽度（像素），read on each call so it follows rotation
     */
    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm;
        }
        return mContext.getResources().getDisplayMetrics();
    }
}
