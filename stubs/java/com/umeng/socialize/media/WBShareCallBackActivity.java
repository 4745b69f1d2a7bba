// Stand-in for U-Share 6.x com.umeng.socialize.media.WBShareCallBackActivity (the Weibo share service is
// not rebuilt here): the screen Weibo returns to after a share. Nothing shares through Weibo here, so it
// only closes itself.
package com.umeng.socialize.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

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
