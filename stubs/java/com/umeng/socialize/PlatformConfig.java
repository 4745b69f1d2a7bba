// Stand-in for U-Share 6.x com.umeng.socialize.PlatformConfig (the share / third-party sign-in service is
// not rebuilt here): keeps the app keys per platform. UMShareAPI.getPlatformInfo fails for a platform
// without keys. Safe to call from the Application constructor (no Context needed).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(new String[]{appId, appSecret}, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(new String[]{appKey, appSecret, redirectUrl}, SHARE_MEDIA.SINA);
    }

    public static void setQQZone(String appId, String appKey) {
        put(new String[]{appId, appKey}, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    private static synchronized void put(String[] keys, SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            CONFIGS.put(p, keys);
        }
    }

    /** The keys given for the platform (app id / key first), or null if none were set. */
    public static synchronized String[] getConfig(SHARE_MEDIA platform) {
        String[] keys = CONFIGS.get(platform);
        return keys == null ? null : keys.clone();
    }
}
