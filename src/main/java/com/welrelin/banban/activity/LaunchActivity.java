/*
 * Picks the app's first real screen. It calls setScreenDensityX on the app and reconnects the IM
 * client when an IM token is saved. It then opens the guide on first launch, or the home page on
 * tab 0, and closes itself.
 */
package com.welrelin.banban.activity;

import android.os.Bundle;

import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import io.rong.imlib.RongIMClient;

/**
 * @Description:启动页，首次打开进入引导页，否则进入首页
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
    }

    @Override
    protected void init() {
        DresselpApp app = DresselpApp.getInstance();
        app.setScreenDensityX();
        // 已登录时用保存的IM token 重连
        if (!StringUtil.isNull(app.getIMToken())) {
            // The callbacks are all empty, so the connect result is ignored and navigation below
            // goes ahead without waiting for it.
            IMUtil.connect(this, app.getIMToken(), new IMUtil.IMCallBack() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        if (app.isFirstOpenApp()) {
            // The first-open flag is cleared before leaving, so later launches go straight home.
            app.setFirtOpenApp();
            UIHelper.startNewActivity(this, GuideActivity.class);
        } else {
            UIHelper.goHome(this, 0);
        }
        // Finishing takes this screen off the back stack.
        finish();
    }

    @Override
    protected void setListener() {
    }
}
