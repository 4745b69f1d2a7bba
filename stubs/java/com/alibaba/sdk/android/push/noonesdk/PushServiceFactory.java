// Stand-in for the Aliyun mobile push SDK 3.x com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (the
// push service is not rebuilt here). getCloudPushService() always answers the one in-memory service;
// until init(Context) has run, its register() fails.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;

public class PushServiceFactory {

    public static void init(Context context) {
        CloudPushServiceImpl.getInstance().init(context);
    }

    public static CloudPushService getCloudPushService() {
        return CloudPushServiceImpl.getInstance();
    }
}
