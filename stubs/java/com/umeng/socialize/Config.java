// Stand-in for U-Share 6.x com.umeng.socialize.Config (the share service is not rebuilt here).
package com.umeng.socialize;

public class Config {
    /** Debug logging of the share SDK (the stand-in logs nothing either way). */
    public static boolean DEBUG = false;
}
