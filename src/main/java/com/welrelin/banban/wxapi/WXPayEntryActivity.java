package com.welrelin.banban.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信按包名和类名启动本页，收到结果后广播给等待支付结果的页面(SubmitOrderActivity、
 * EnsureMoneyActivity)，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 微信支付结果广播
     */
    public static final String ACTION_PAY_CALLBACK = "com.welrelin.banban.pay.wx.callback.action";

    /**
     * The same placeholder id AppRegister registers; the id used for paying comes with each pay
     * reply from the server.
     */
    private static final String APP_ID = "WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent that is not from WeChat carries no result; the page just closes.
     */
    private void handleIntent(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode: 0 成功，-1 错误，-2 用户取消
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(ACTION_PAY_CALLBACK);
            // Only this app's own receivers get the result.
            intent.setPackage(getPackageName());
            intent.putExtra("code", resp.errCode);
            intent.putExtra("msg", resp.errStr);
            sendBroadcast(intent);
        }
        finish();
    }
}
