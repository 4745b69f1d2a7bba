/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), written for this app: the real 1.x jar
 * fails to load under Robolectric (VerifyError: no stack map frames). Only the members the app calls;
 * it keeps the configuration in memory and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static Context context;
    private static String appKey;
    private static String channel;
    private static boolean logEnabled;
    private static boolean encryptEnabled;

    public static void init(Context ctx, String key, String channelName, int deviceType, String pushSecret) {
        context = ctx.getApplicationContext();
        appKey = key;
        channel = channelName;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
