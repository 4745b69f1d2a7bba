// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongContext (the service is not rebuilt here):
// the application context RongIM.init was given; null before init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
