/*
 * On any broadcast this receiver gets, it creates a WeChat API instance and registers the literal
 * app ID with it.
 */
package com.welrelin.banban.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收广播后向微信注册AppID
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("WECHAT_APP_ID");
	}
}
