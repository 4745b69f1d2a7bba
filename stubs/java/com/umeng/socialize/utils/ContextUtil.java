// Stand-in for U-Share 6.x com.umeng.socialize.utils.ContextUtil (the share service is not rebuilt here):
// the application context, set by UMShareAPI.get(Context) (the app calls it in Application.onCreate).
// Before that, the current Application (android.app.ActivityThread.currentApplication()) is answered.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    return (Context) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }
}
