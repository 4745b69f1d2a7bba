// Stand-in for U-Share 6.x com.umeng.socialize.weixin.view.WXCallbackActivity (the WeChat share / sign-in
// service is not rebuilt here): the screen WeChat returns to after a share or sign-in (the app's
// wxapi.WXEntryActivity extends it). Nothing goes through WeChat here, so it only closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
