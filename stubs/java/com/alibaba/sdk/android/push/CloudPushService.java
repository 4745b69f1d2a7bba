// Stand-in for the Aliyun mobile push SDK 3.x com.alibaba.sdk.android.push.CloudPushService (the push
// service is not rebuilt here). The implementation is impl.CloudPushServiceImpl (in memory).
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

public interface CloudPushService {
    /** 绑定/解绑标签的目标：设备 */
    int DEVICE_TARGET = 1;
    /** 绑定/解绑标签的目标：账号 */
    int ACCOUNT_TARGET = 2;
    /** 绑定/解绑标签的目标：别名 */
    int ALIAS_TARGET = 3;

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    /** Answers the bound tags of the target, comma-separated. */
    void listTags(int target, CommonCallback callback);

    void setNotificationLargeIcon(Bitmap icon);

    void setNotificationSmallIcon(int iconId);
}
