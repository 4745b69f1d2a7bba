/*
 * Shows the deposit screen in one of two modes, chosen by the page type passed in the launching
 * intent: paying the deposit with WeChat or Alipay, or asking for it back. A pay tap asks the
 * server for payment data with a POST that names the platform. WeChat data is parsed into a PayReq
 * and sent to the WeChat app, while Alipay data is handed to the Alipay SDK on a background
 * thread. Both paths end in onPayCallBack: Alipay through a handler message, WeChat through a
 * broadcast caught by a receiver registered in init and unregistered in onDestroy. A refund goes
 * through a confirmation dialog and then a GET request, after which the screen closes.
 */
package com.welrelin.banban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.AliPayResult;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.utils.GlobalHandler;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class EnsureMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.em_ctv)
    CheckedTextView emCtv;
    @BindView(R.id.em_money_tv)
    TextView moneyTv;
    @BindView(R.id.em_remark_tv)
    TextView remarkTv;
    @BindView(R.id.em_commit_tv)
    TextView commitTv;
    @BindView(R.id.payment_method_ll)
    LinearLayout paymentMethodLl;
    @BindView(R.id.so_wx)
    CheckedTextView soWx;
    @BindView(R.id.so_ali)
    CheckedTextView soAli;

    /**
     * Read once in onCreate and never changed; init and payDeposit both switch on it, so the
     * layout shown and the action of the commit button agree.
     */
    private String pageType;

    private Context mContext = EnsureMoneyActivity.this;
    // 微信支付
    private PayReqsReceiver payReqsReceiver;
    /**
     * Recreated on every WeChat payment from the appid in the server response.
     */
    private IWXAPI iwxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_money);
        // Binding must follow setContentView and precede init, which dereferences the bound views
        // at once; in the other order the views are still null.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            pageType = bundle.getString(AppConfig.ENUM_PAGE_TYPE);
        }

        // init registers the payment receiver, which onDestroy later unregisters.
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        titleRightIv.setImageResource(R.mipmap.icon_help);

        initPayReqsReceiver();

        // 说明
        String remark = "<b><tt>说明</tt></b>：<br /><br />1.保证金是同购和陪购的必要选项，以规范双方行为，促进双方达成满意舒心的行程。<br />2.保证金可以在非冻结时间随时申请退回。点击右上角查看冻结时间的相关说明。<br />3.保证金的退回：拌伴收到用户保证金退款的申请后会立即办理退款手续，但是退款到账时间会根据您选择的支付方式所对应的银行或第三方支付的处理流程不同而有所差别；通常情况下，退款到账需要2-7个工作日。<br /><b><tt>注意：保证金是您使用拌伴APP同购及陪购功能的前提条件之一，如您选择退还保证金，您将无法使用同购或陪购功能。如果是服务者，同时失去同购和陪购的资格认证。<br /></tt></b>";
        remarkTv.setText(Html.fromHtml(remark));

        // pageType comes from "bun_key". A missing or any other value matches no case and leaves
        // the layout defaults.
        switch (pageType == null ? "" : pageType) {
            // Pay mode shows the WeChat and Alipay choices; refund mode below hides them, because
            // there the commit button starts a refund instead of a payment.
            case "payDeposit":
                moneyTv.setText("缴纳保证金500元");
                paymentMethodLl.setVisibility(View.VISIBLE);
                emCtv.setVisibility(View.GONE);
                commitTv.setBackgroundResource(R.mipmap.bg_once_pay);
                commitTv.setText("立即支付");
                commitTv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case "paidDeposit":
                moneyTv.setText("您已缴纳保证金500元");
                paymentMethodLl.setVisibility(View.GONE);
                emCtv.setVisibility(View.GONE);
                commitTv.setBackgroundResource(R.mipmap.bg_apply_back);
                commitTv.setText("申请退回");
                commitTv.setTextColor(Color.parseColor("#58AEEB"));
                break;
        }
    }

    @Override
    protected void setListener() {
        titleRightIv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        soAli.setOnClickListener(this);
        soWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // soWx and soAli act as a pair of radio buttons: checking one unchecks the other, so
            // after either is tapped payDeposit sees at most one of them checked.
            switch (v.getId()) {
                case R.id.include_title_right_iv:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_MARGIN);
                    break;
                case R.id.em_commit_tv:
                    payDeposit();
                    break;
                case R.id.so_wx:
                    soWx.setChecked(true);
                    soAli.setChecked(false);
                    break;
                case R.id.so_ali:
                    soWx.setChecked(false);
                    soAli.setChecked(true);
                    break;
            }
        }
    }

    // 支付开始
    // payDeposit缴纳保证金，paidDeposit已缴纳保证金
    private void payDeposit() {
        // The null guard matters because switching on a null String throws NullPointerException.
        // Alipay is tested first; if neither choice is checked, the tap does nothing.
        switch (pageType == null ? "" : pageType) {
            case "payDeposit":
                if (soAli.isChecked()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("payPlatform", AppConfig.ENUM_PAYMENT_ALIPAY);
                    getPayInFoByWXAndAli(jsonObject, AppConfig.ENUM_PAYMENT_ALIPAY);
                } else if (soWx.isChecked()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("payPlatform", AppConfig.ENUM_PAYMENT_WX);
                    getPayInFoByWXAndAli(jsonObject, AppConfig.ENUM_PAYMENT_WX);
                }
                break;
            case "paidDeposit":
                // In refund mode the tap only opens the dialog; the request itself is sent from
                // the dialog's callback.
                createPromptingDialog();
                break;
        }
    }

    // 弹出提示窗口
    private void createPromptingDialog() {
        // The cancel callback, bound to the button given the refund label below, sends the refund
        // request; the confirm callback is empty, so that button starts nothing.
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                cashDepositApplyRefund();
            }
        });
        promptingDialog.setTitle("操作提醒");
        // Default text; it is replaced when the stored user lists "guide" or "accompany" among
        // provided services. For example a list of ["guide"] picks the second text, while a null
        // user, null list or empty list keeps this one.
        String content = "没有保证金，将无法使用同购及陪购功能";
        if (DresselpApp.getInstance().getUserInfo() != null) {
            UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
            if (userInfoBean.getServiceProvided() != null && userInfoBean.getServiceProvided().size() > 0) {
                if (userInfoBean.getServiceProvided().contains("guide") || userInfoBean.getServiceProvided().contains("accompany")) {
                    content = "没有保证金将失去同购及陪购服务资格";
                }
            }
        }
        promptingDialog.setContent(content);
        promptingDialog.setCancelText("忍痛退掉");
        promptingDialog.setConfirmText("我再想想");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    // 申请退回
    private void cashDepositApplyRefund() {
        JsonObject jsonObject = new JsonObject();

        // A GET with an empty JSON object. Success and failure both show the server message and
        // close the screen, so the outcome is only visible in that toast.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET,
                AppConfig.PAY_CASHDEPOSITPREPAY_APPLYREFUND, jsonObject,
                new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        ToastUtil.showToast(mContext, message);
                        finish();
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                        // An empty success is handled like a success with null data, which
                        // onSuccess never reads.
                        onSuccess(code, message, null);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.showToast(mContext, message);
                        finish();
                    }
                });
    }

    // 支付微信OR支付宝
    private void getPayInFoByWXAndAli(JsonObject jsonObject, final String paymentType) {
        // POSTs the payPlatform value; paymentType, captured as final, decides how the returned
        // data string is used: parsed as a JSON object for WeChat, passed unchanged to the Alipay
        // SDK for Alipay.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.PAY_CASHDEPOSITPREPAY, jsonObject,
                new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        if (AppConfig.ENUM_PAYMENT_WX.equals(paymentType)) {
                            try {
                                // 调起支付
                                wxPay(new JSONObject(data));
                            } catch (Exception e) {
                                // A data string that is not a JSON object makes the JSONObject
                                // constructor throw, which ends here with a message and no
                                // payment.
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, "获取信息失败");
                            }
                        } else if (AppConfig.ENUM_PAYMENT_ALIPAY.equals(paymentType)) {
                            try {
                                aliPay(data, new GlobalHandler(EnsureMoneyActivity.this) {
                                    @Override
                                    public void handleMsg(Message msg) {
                                        // Only what == 1, the value aliPay sets, is handled; the
                                        // map in obj is the result returned by payV2.
                                        if (msg.what == 1) {
                                            @SuppressWarnings("unchecked")
                                            Map<String, String> resultMap = (Map<String, String>) msg.obj;
                                            AliPayResult payResult = new AliPayResult(resultMap);
                                            // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                                            String resultCode = payResult.getResultStatus();
                                            int result;
                                            String resultMsg;
                                            // 判断resultStatus 为9000则代表支付成功
                                            if (TextUtils.equals(resultCode, "9000")) {
                                                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                                                result = 0;
                                                resultMsg = "支付成功";
                                            } else {
                                                // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                                                if (!TextUtils.isEmpty(payResult.getMemo())) {
                                                    // A non-success status with a memo text is treated
                                                    // as a cancel (-2), one without a memo as a failure
                                                    // (-1); for example any status other than 9000 whose
                                                    // memo is non-empty gives -2.
                                                    result = -2;
                                                    resultMsg = "支付取消";
                                                } else {
                                                    result = -1;
                                                    resultMsg = "支付失败";
                                                }
                                            }
                                            onPayCallBack(result, resultMsg, AppConfig.ENUM_PAYMENT_ALIPAY);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, "获取信息失败");
                            }
                        }
                    }

                    // An empty success leaves the screen as it is: no payment starts and no
                    // message appears.
                    @Override
                    public void onSuccessEmpty(String code, String message) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.showToast(mContext, message);
                    }
                });
    }

    // 支付结果回调
    private void onPayCallBack(int code, String msg, String paymentType) {
        // Only code 0 closes the screen; -2, -1 and any other code, such as the receiver's -100
        // default, show the same failure toast and keep the screen open for another try.
        if (code == 0) {
            finish();
        } else if (code == -2) {
            ToastUtil.showToast(mContext, "支付失败");
        } else {
            ToastUtil.showToast(mContext, "支付失败");
        }
    }

    // 微信支付调起
    private void wxPay(JSONObject jsonObject) {
        PayReq req = new PayReq();
        try {
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.packageValue = jsonObject.getString("package");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");
            // 微信支付IWXAPI接口
            iwxAPI = WXAPIFactory.createWXAPI(this, jsonObject.getString("appid"));
            // The API object is built with the appid from the response, and sendReq is attempted
            // only when the WeChat app is installed.
            if (iwxAPI.isWXAppInstalled()) {
                // sendReq returns without the result; this activity learns the outcome only
                // through the broadcast handled by PayReqsReceiver.
                iwxAPI.sendReq(req);
            } else {
                ToastUtil.showToast(mContext, "请先安装微信");
            }
        } catch (Exception e1) {
            // A missing key throws JSONException here. No payment starts and a message appears.
            e1.printStackTrace();
            ToastUtil.showToast(mContext, "获取信息失败");
        }
    }

    // 支付宝支付调起
    private void aliPay(final String data, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(EnsureMoneyActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // A Handler delivers the message on the thread of its own looper, so handleMsg and
                // onPayCallBack do not run on payThread.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // payV2 returns only once the payment flow has a result, which is why it runs on its own
        // thread and hands the map back through the handler as message 1.
        payThread.start();
    }

    // 微信支付结果回调——广播
    private class PayReqsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.welrelin.banban.pay.wx.callback.action".equals(intent.getAction())) {
                    String msg = intent.getStringExtra("msg");
                    // A missing code extra yields -100, which onPayCallBack treats as a failure;
                    // the action check above ignores any other broadcast.
                    int code = intent.getIntExtra("code", -100);
                    onPayCallBack(code, msg, AppConfig.ENUM_PAYMENT_WX);
                }
            }
        }
    }

    // 注册支付回调广播
    private void initPayReqsReceiver() {
        // The receiver is created once and reused; the action added below must match the one
        // onReceive checks, or no WeChat result ever reaches onPayCallBack.
        if (payReqsReceiver == null) {
            payReqsReceiver = new PayReqsReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welrelin.banban.pay.wx.callback.action");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the plain two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReqsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReqsReceiver, intentFilter);
        }
    }

    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check and reset keep a repeated unregister from throwing
        // IllegalArgumentException; leaving this out entirely would leak the receiver registered
        // in init.
        if (payReqsReceiver != null) {
            unregisterReceiver(payReqsReceiver);
            payReqsReceiver = null;
        }
    }
    // 支付结束

    // 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles request code 1 only. "success" and "cancel" both close the screen, compared
        // without regard to case; "invalid" asks for WeChat to be installed, a null or unknown
        // result and a canceled activity show the failure toast, and other result codes are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /*
                 * result为支付结果，success：成功；fail：失败；cancel：取消；invalid：未安装支付App
                 */
                if ("success".equalsIgnoreCase(result)) {
                    finish();
                } else if ("cancel".equalsIgnoreCase(result)) {
                    finish();
                } else if ("invalid".equalsIgnoreCase(result)) {
                    ToastUtil.showToast(mContext, "请先安装微信");
                } else {
                    ToastUtil.showToast(mContext, "支付失败");
                }
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.showToast(mContext, "支付失败");
            }
        }
    }
}
