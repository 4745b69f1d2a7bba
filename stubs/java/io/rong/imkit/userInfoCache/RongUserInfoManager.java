// Stand-in for RongCloud IMKit 2.x io.rong.imkit.userInfoCache.RongUserInfoManager (the service is not
// rebuilt here): the user-info cache that RongIM.refreshUserInfoCache fills and that asks the app's
// RongIM.UserInfoProvider for users it does not know yet.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    private RongIM.UserInfoProvider provider;
    private boolean cacheUserInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheUserInfo = isCacheUserInfo;
    }

    public synchronized void clear() {
        cache.clear();
        provider = null;
        cacheUserInfo = false;
    }

    /** The cached user, else what the provider answers (cached if asked to), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        RongIM.UserInfoProvider p;
        synchronized (this) {
            UserInfo cached = cache.get(userId);
            if (cached != null) {
                return cached;
            }
            p = provider;
        }
        UserInfo info = p == null ? null : p.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            setUserInfo(info);
        }
        return info;
    }

    public synchronized void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            cache.put(info.getUserId(), info);
        }
    }
}
