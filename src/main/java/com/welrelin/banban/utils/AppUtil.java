/*
 * Static helpers that read details of the running app: the current process name, the version code
 * and name, and the screen size in pixels. getInnerVersion and getOutterVersion share
 * getPackageInfo. That method returns null when the package lookup throws NameNotFoundException,
 * and the two callers then fall back to 0 and "". IMUtil.connect compares getCurProcessName with
 * the package name to tell whether it runs in the main process.
 */
package com.welrelin.banban.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 应用信息工具
 */
public class AppUtil {

    /**
     * 获取当前进程名
     * <p>
     * Looks the pid up among the running app processes first. If it is not listed there, the name
     * is read from /proc/self/cmdline. Returns null when neither gives a name.
     */
    public static String getCurProcessName(Context context) {
        // This process's id, matched against the pid of each running-process entry.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // getRunningAppProcesses can return null, and a null list goes straight to the /proc
            // fallback.
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        BufferedReader reader = null;
        try {
            // /proc/self/cmdline holds the command-line arguments separated by NUL bytes, with no
            // newline, so readLine returns the whole content with the NULs still in it.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/cmdline"), "UTF-8"));
            String line = reader.readLine();
            if (line != null) {
                // The name ends at the first NUL byte.
                int end = line.indexOf('\0');
                // For example "app:remote\0" gives "app:remote"; trim also drops any NUL or
                // whitespace left at either end.
                return (end >= 0 ? line.substring(0, end) : line).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the file is empty or cannot be read, after the list lookup also failed.
        return null;
    }

    /**
     * 获取内部版本号（versionCode），0 when the package info cannot be read
     */
    public static int getInnerVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * 获取外部版本号（versionName），"" when it cannot be read
     */
    public static String getOutterVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    /**
     * 获取屏幕宽高（像素），x 为宽，y 为高
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Fills dm from the default display; when there is no window service, the metrics of
            // the context's resources are used instead.
            windowManager.getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask only for the basic package info, which already includes versionCode and
            // versionName.
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
