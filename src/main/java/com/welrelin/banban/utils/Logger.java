package com.welrelin.banban.utils;

import android.util.Log;

import com.welrelin.banban.base.AppConfig;

/**
 * 日志工具
 */
public class Logger {

    /**
     * 输出错误级别日志。Only written while AppConfig.DEBUG is on; a null message is logged as
     * "null" instead of making Log throw.
     */
    public static void e(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
