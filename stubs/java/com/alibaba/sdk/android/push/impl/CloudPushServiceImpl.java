// Stand-in implementation of the Aliyun mobile push SDK 3.x CloudPushService (the push service is not
// rebuilt here), kept in memory:
// - register() answers onSuccess with this device's id (a UUID kept in the app's SharedPreferences
//   "alicloud_push_standin", so it is stable across starts); before PushServiceFactory.init it fails.
// - bindAccount / unbindAccount / bindTag / unbindTag need a registered device (else onFailed
//   "NOT_REGISTERED"), and remember what is bound; the getters below read it back.
// Callbacks come on the main thread. Pushes themselves are delivered by broadcasting to the app's
// MessageReceiver (see com.alibaba.sdk.android.push.MessageReceiver).
package com.alibaba.sdk.android.push.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the registration, the bound account and the tags in one process-wide instance and answers
 * each call by posting its callback, whereas the Aliyun SDK sends these calls to its push servers.
 * listTags reads only this local map. The two notification icon setters just store their argument,
 * which nothing here reads, whereas the real SDK uses these icons when it shows notifications.
 */
public class CloudPushServiceImpl implements CloudPushService {

    private static final CloudPushServiceImpl INSTANCE = new CloudPushServiceImpl();

    private Context context;
    private String deviceId;
    private String account;
    /** Tags by target: "1" device, "2" account, "3:<alias>" an alias. */
    private final Map<String, Set<String>> tags = new HashMap<>();
    private Bitmap largeIcon;
    private int smallIcon;

    public static CloudPushServiceImpl getInstance() {
        return INSTANCE;
    }

    /** Called by PushServiceFactory.init: forgets what was registered and bound before. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        deviceId = null;
        account = null;
        tags.clear();
    }

    @Override
    public void register(Context context, final CommonCallback callback) {
        final String id;
        synchronized (this) {
            if (this.context == null) {
                id = null;
            } else {
                if (deviceId == null) {
                    deviceId = storedDeviceId(this.context);
                }
                id = deviceId;
            }
        }
        if (id == null) {
            fail(callback, "NOT_INITIALIZED", "PushServiceFactory.init was not called");
        } else {
            succeed(callback, "register success, deviceId=" + id);
        }
    }

    private static String storedDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("alicloud_push_standin", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    @Override
    public synchronized String getDeviceId() {
        return deviceId;
    }

    @Override
    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.length() == 0) {
            fail(callback, "INVALID_PARAMETER", "account is empty");
            return;
        }
        synchronized (this) {
            if (deviceId == null) {
                notRegistered(callback);
                return;
            }
            this.account = account;
        }
        succeed(callback, "bindAccount success");
    }

    @Override
    public void unbindAccount(CommonCallback callback) {
        synchronized (this) {
            if (deviceId == null) {
                notRegistered(callback);
                return;
            }
            account = null;
            tags.remove(String.valueOf(ACCOUNT_TARGET));
        }
        succeed(callback, "unbindAccount success");
    }

    @Override
    public void bindTag(int target, String[] tagArray, String alias, CommonCallback callback) {
        synchronized (this) {
            String error = checkTagCall(target, tagArray, alias);
            if (error != null) {
                fail(callback, error, "bindTag rejected: " + error);
                return;
            }
            Set<String> set = tagsOf(target, alias);
            for (String tag : tagArray) {
                set.add(tag);
            }
        }
        succeed(callback, "bindTag success");
    }

    @Override
    public void unbindTag(int target, String[] tagArray, String alias, CommonCallback callback) {
        synchronized (this) {
            String error = checkTagCall(target, tagArray, alias);
            if (error != null) {
                fail(callback, error, "unbindTag rejected: " + error);
                return;
            }
            Set<String> set = tagsOf(target, alias);
            for (String tag : tagArray) {
                set.remove(tag);
            }
        }
        succeed(callback, "unbindTag success");
    }

    @Override
    public void listTags(int target, CommonCallback callback) {
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            if (deviceId == null) {
                notRegistered(callback);
                return;
            }
            for (String tag : getTags(target)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tag);
            }
        }
        succeed(callback, sb.toString());
    }

    /** Returns null if the call may proceed, else the error code. */
    private String checkTagCall(int target, String[] tagArray, String alias) {
        if (deviceId == null) {
            return "NOT_REGISTERED";
        }
        if (target < DEVICE_TARGET || target > ALIAS_TARGET || tagArray == null || tagArray.length == 0) {
            return "INVALID_PARAMETER";
        }
        if (target == ACCOUNT_TARGET && account == null) {
            return "INVALID_PARAMETER";
        }
        if (target == ALIAS_TARGET && (alias == null || alias.length() == 0)) {
            return "INVALID_PARAMETER";
        }
        return null;
    }

    private Set<String> tagsOf(int target, String alias) {
        String key = target == ALIAS_TARGET ? ALIAS_TARGET + ":" + alias : String.valueOf(target);
        Set<String> set = tags.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            tags.put(key, set);
        }
        return set;
    }

    @Override
    public synchronized void setNotificationLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    @Override
    public synchronized void setNotificationSmallIcon(int iconId) {
        smallIcon = iconId;
    }

    // ---------------------------------------------------------------- read-back (stand-in only)

    /** The bound account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    /** The tags bound to the device (1) or to the account (2). */
    public synchronized Set<String> getTags(int target) {
        Set<String> set = tags.get(String.valueOf(target));
        return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(set);
    }

    private void notRegistered(CommonCallback callback) {
        fail(callback, "NOT_REGISTERED", "the device is not registered");
    }

    private static void succeed(final CommonCallback callback, final String response) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static void fail(final CommonCallback callback, final String code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }
}
