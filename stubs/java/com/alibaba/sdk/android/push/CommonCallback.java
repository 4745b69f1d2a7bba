// Stand-in for the Aliyun mobile push SDK 3.x com.alibaba.sdk.android.push.CommonCallback (the push
// service is not rebuilt here).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
