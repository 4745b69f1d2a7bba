/*
 * Started Service that, when created, initializes the X5 web kernel through QbSdk and logs the
 * SDK's progress. initTbs sets a global TbsListener for download and install events and then calls
 * initX5Environment with a PreInitCallback whose results are only logged. Binding is not
 * supported, because onBind returns null.
 */
package com.welrelin.banban.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.welrelin.banban.utils.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

/**
 * 腾讯X5内核初始化服务
 */
public class TBSX5Service extends Service {
     private final String TAG = TBSX5Service.class.getSimpleName();

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        initTbs();
    }

    private void initTbs() {

        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。 QbSdk.PreInitCallback 回调接口

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

                Logger.e(TAG,"View是否初始化完成:"+arg0);

            }
            @Override
            public void onCoreInitFinished() {

                Logger.e(TAG,"X5内核初始化完成");
            }
        };

        QbSdk.setTbsListener(new TbsListener() {
            // None of the codes passed to these listener methods is checked, so success and
            // failure produce the same log message.
            @Override public void onDownloadFinish(int i) {
                //下载结束回调，回调值i：100 为下载成功
                Logger.e(TAG,"腾讯X5内核 下载结束");
            }

            @Override public void onInstallFinish(int i) {
                //安装完成回调,回调值i：200 为安装成功

                Logger.e(TAG,"腾讯X5内核 安装完成");
            }

            @Override public void onDownloadProgress(int progress) {
                //下载进度监听，取值范围：0-100
                Logger.e(TAG,"腾讯X5内核 下载进度:%"+progress);
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }
}
