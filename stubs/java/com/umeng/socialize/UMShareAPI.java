// Stand-in for U-Share 6.x com.umeng.socialize.UMShareAPI (the share / third-party sign-in service is not
// rebuilt here). getPlatformInfo (third-party sign-in) answers onComplete with the account a run
// configured for that platform, else onError:
//   - in code: UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, map) (null clears), or
//   - by system property "umeng.socialize.account.<PLATFORM>" (e.g. -Dumeng.socialize.account.QQ=...)
//     or "umeng.socialize.account" for every platform, with "key=value" pairs separated by ';', e.g.
//     "uid=o123;name=Ann;gender=女;iconurl=http://127.0.0.1:8080/a.png".
// As U-Share does, the answer carries the unified keys uid, name, gender, iconurl; the id is also given
// under the platform's own key (openid for QQ/WEIXIN, id for SINA). A platform without keys in
// PlatformConfig fails too. Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final String ACCOUNT_PROPERTY = "umeng.socialize.account";

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);
    private int generation;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context);
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Sets (or, with null, clears) the account a sign-in on this platform answers. */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    /** The configured account of the platform with its keys completed, or null. */
    static synchronized Map<String, String> accountFor(SHARE_MEDIA platform) {
        Map<String, String> account = ACCOUNTS.get(platform);
        if (account == null) {
            String spec = System.getProperty(ACCOUNT_PROPERTY + "." + platform.name());
            if (spec == null) {
                spec = System.getProperty(ACCOUNT_PROPERTY);
            }
            if (spec == null || spec.trim().length() == 0) {
                return null;
            }
            account = new HashMap<>();
            for (String pair : spec.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    account.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        Map<String, String> result = new HashMap<>(account);
        String platformKey = platform == SHARE_MEDIA.SINA ? "id" : "openid";
        String uid = result.get("uid");
        if (uid == null) {
            uid = result.get(platformKey);
        }
        if (uid == null || uid.length() == 0) {
            return null;
        }
        result.put("uid", uid);
        if (!result.containsKey(platformKey)) {
            result.put(platformKey, uid);
        }
        return result;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final int myGeneration = generation;
        final Map<String, String> account = platform == null ? null : accountFor(platform);
        final boolean configured = platform != null && PlatformConfig.getConfig(platform) != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation) {
                    return;
                }
                listener.onStart(platform);
                if (!configured) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("no app key configured for " + platform + " (PlatformConfig)"));
                } else if (account == null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("no " + platform + " account configured for this run"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, account);
                }
            }
        });
    }

    /** No platform activity is ever started here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops answers not delivered yet (the screen that asked is going away). */
    public void release() {
        generation++;
    }
}
