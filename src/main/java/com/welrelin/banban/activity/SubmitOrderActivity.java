/*
 * Shows an order summary for a service provider and lets the user pay it through one of two
 * channels, Alipay or WeChat Pay. onCreate reads the order bean, page type and order id from the
 * "bun_key" bundle; init then fills the views and registers a receiver for WeChat results. Tapping
 * pay posts a JSON request to the prepay endpoint when an order id already exists, or to the
 * order-create endpoint otherwise. Alipay runs on a worker thread and reports through a handler,
 * while WeChat results arrive as a broadcast. Both paths end in onPayCallBack, which on success
 * opens the order detail and finishes.
 */
package com.welrelin.banban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welrelin.banban.base.AppManager;
import com.welrelin.banban.bean.AliPayResult;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.GlobalHandler;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick serves the pay button and both channel toggles.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself; it is used as the context for toasts, requests and resource
     * lookups.
     */
    private Context mContext = this;

    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.so_amount_tv)
    TextView soAmountTv;
    @BindView(R.id.so_pay_tv)
    TextView soPayTv;

    @BindView(R.id.cd_avator_iv)
    ImageView cdAvatorIv;
    @BindView(R.id.cd_owner_name_tv)
    TextView cdOwnerNameTv;
    @BindView(R.id.cd_owner_style_ll)
    LinearLayout cdOwnerStyleLl;
    @BindView(R.id.cd_rating_tv)
    TextView cdRatingTv;
    @BindView(R.id.cd_owner_type_tv)
    TextView ownerTypeTv;//从事工作

    @BindView(R.id.so_project_tv)
    TextView soProjectTv;//服务项目
    @BindView(R.id.so_price_tv)
    TextView soPriceTv;//服务费单价
    @BindView(R.id.so_time_tv)
    TextView soTimeTv;//服务时长

    /**
     * soWx and soAli act as a pair of radio options. onClick checks one and unchecks the other,
     * and payMoney reads which one is checked.
     */
    @BindView(R.id.so_wx)
    CheckedTextView soWx;
    @BindView(R.id.so_ali)
    CheckedTextView soAli;

    /**
     * init reads this object without a null check, so the launching intent must carry it in the
     * bundle.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Only "orderPay" and "orderCreate" set a page title; any other value leaves the title as the
     * base class set it.
     */
    private String pageType;
    /**
     * Empty means no order exists yet. The value picks both the endpoint and the shape of the
     * response, and the create response fills it in.
     */
    private String orderId;

    /**
     * Registered at the end of init and unregistered in onDestroy.
     */
    private PayReqsReceiver payReqsReceiver;
    /**
     * Created for each WeChat payment from the appid in the server's payment parameters.
     */
    private IWXAPI iwxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // Views must be bound before init, which writes to them straight away.
        ButterKnife.bind(this);

        // Without this bundle, pageType, orderDetailBean and orderId all stay null.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            if (!StringUtil.isNull(bundle.getString(AppConfig.ENUM_PAGE_TYPE))) {
                pageType = bundle.getString(AppConfig.ENUM_PAGE_TYPE);
            }
            // orderId is copied only when the bean carries a non-empty id; that case means an
            // existing order is being paid.
            if (bundle.getSerializable("orderDetailBean") != null) {
                orderDetailBean = (OrderDetailBean) bundle.getSerializable("orderDetailBean");
                if (!StringUtil.isNull(orderDetailBean.getOrderId())) {
                    orderId = orderDetailBean.getOrderId();
                }
            }
        }
        // init needs the bean read above; setListener comes last so no tap can reach a half-filled
        // screen.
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
        if ("orderPay".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_submit_order_pay));
        } else if ("orderCreate".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_submit_order));
        }

        // Only a null icon gets the default image directly; any other value goes to the loader
        // with the default as its placeholder.
        if (orderDetailBean.getIcon() != null) {
            ApiClient.loadCircleImage(mContext, cdAvatorIv, orderDetailBean.getIcon(), R.mipmap.icon_default_avator);
        } else {
            cdAvatorIv.setImageResource(R.mipmap.icon_default_avator);
        }
        cdOwnerNameTv.setText(!StringUtil.isNull(orderDetailBean.getNickname()) ? orderDetailBean.getNickname() : "");
        // Rebuilds the row of style tags under the owner's name.
        setOwnerNameStyle(orderDetailBean);
        cdRatingTv.setText(!StringUtil.isNull("" + orderDetailBean.getScore()) ? "好评度" + StringUtil.formatStr1(orderDetailBean.getScore()) : "");

        String ownerType = "";
        // Labels are appended in a fixed order (consult, accompany, guide), with a space before
        // each label after the first. For example, consult plus guide gives two labels joined by
        // one space. When the list is null or empty, the text view is not set at all.
        if (orderDetailBean.getServiceProvided() != null && orderDetailBean.getServiceProvided().size() > 0) {
            if (orderDetailBean.getServiceProvided().contains("consult")) {
                ownerType += "在线咨询达人";
            }
            if (orderDetailBean.getServiceProvided().contains("accompany")) {
                if (!StringUtil.isNull(ownerType)) {
                    ownerType += " 同购达人";
                } else {
                    ownerType += "同购达人";
                }
            }
            if (orderDetailBean.getServiceProvided().contains("guide")) {
                if (!StringUtil.isNull(ownerType)) {
                    ownerType += " 陪购达人";
                } else {
                    ownerType += "陪购达人";
                }
            }

            ownerTypeTv.setText(ownerType);
        }

        soProjectTv.setText(!StringUtil.isNull(orderDetailBean.getServiceTypeDes()) ? orderDetailBean.getServiceTypeDes() : "");
        // The text is the currency symbol, the formatted unit price, "/" and the unit. It is empty
        // when the unit price is missing.
        soPriceTv.setText(!StringUtil.isNull(orderDetailBean.getUnitPrice()) ? AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderDetailBean.getUnitPrice()) + "/" + orderDetailBean.getUnit() : "");
        // A consult shows the raw minute count. Other types divide minutes by unitMinutes using
        // integer division, so "150" and "60" display as 2 hours. Non-numeric text makes parseInt
        // throw.
        if ("consult".equals(orderDetailBean.getServiceType())) {
            soTimeTv.setText(orderDetailBean.getMinutes() + "分钟");
        } else {
            int minute = 0;
            if (!StringUtil.isNull(orderDetailBean.getMinutes()) && !StringUtil.isNull(orderDetailBean.getUnitMinutes())) {
                minute = Integer.parseInt(orderDetailBean.getMinutes()) / Integer.parseInt(orderDetailBean.getUnitMinutes());
            }
            soTimeTv.setText(minute + "小时");
        }
        soAmountTv.setText(!StringUtil.isNull(orderDetailBean.getOrderPayablePrice()) ? "合计：" + AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderDetailBean.getOrderPayablePrice()) : "");

        // Registration sits here, so the receiver listens for as long as the activity lives after
        // init.
        initPayReqsReceiver();
    }

    private void setOwnerNameStyle(OrderDetailBean orderDetailBean) {
        // Clearing first means a repeated call replaces the tags instead of adding duplicates.
        cdOwnerStyleLl.removeAllViews();
        if (orderDetailBean.getStyle() != null && orderDetailBean.getStyle().size() > 0) {
            for (int i = 0; i < orderDetailBean.getStyle().size(); i++) {
                CommonEnumBean commonEnumBean = orderDetailBean.getStyle().get(i);
                // One inflated item is added per style entry, showing that entry's name.
                View view = View.inflate(mContext, R.layout.item_business_circle_style, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(commonEnumBean.getName());
                cdOwnerStyleLl.addView(view);
            }
        }
    }

    /**
     * 初始化支付结果BroadcastReceiver
     */
    private void initPayReqsReceiver() {
        // The existing instance is reused if there is one. The action string must match the one
        // the WeChat callback broadcasts and the one onReceive checks.
        if (payReqsReceiver == null) {
            payReqsReceiver = new PayReqsReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welrelin.banban.pay.wx.callback.action");
        registerReceiver(payReqsReceiver, intentFilter);
    }

    @Override
    protected void setListener() {
        soPayTv.setOnClickListener(this);
        soAli.setOnClickListener(this);
        soWx.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Setting the field to null afterwards keeps a later
        // pass from unregistering twice.
        if (payReqsReceiver != null) {
            unregisterReceiver(payReqsReceiver);
            payReqsReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Pay sends whichever channel is checked. The other two cases switch the selection
                // and make no request.
                case R.id.so_pay_tv: {
                    payMoney();
                }
                break;
                case R.id.so_wx: {
                    soWx.setChecked(true);
                    soAli.setChecked(false);
                }
                break;
                case R.id.so_ali: {
                    soWx.setChecked(false);
                    soAli.setChecked(true);
                }
                break;
            }
        }
    }

    /**
     * 支付订单
     */
    private void payMoney() {
        // Alipay is tested first, so it wins if both options are checked. With neither checked, no
        // request is sent.
        if (soAli.isChecked()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("payPlatform", AppConfig.ENUM_PAYMENT_ALIPAY);
            // The server receives orderId and servantId only when they are known. serviceType and
            // quantity are always sent.
            if (!StringUtil.isNull(orderId)) {//订单详情页，支付
                jsonObject.addProperty("orderId", orderId);
            }
            if (orderDetailBean != null && !StringUtil.isNull(orderDetailBean.getServantId())) {
                jsonObject.addProperty("servantId", orderDetailBean.getServantId());
            }
            jsonObject.addProperty("serviceType", orderDetailBean.getServiceType());
            jsonObject.addProperty("quantity", orderDetailBean.getQuantity());

            getPayInFoByWXAndAli(jsonObject, AppConfig.ENUM_PAYMENT_ALIPAY);
        } else if (soWx.isChecked()) {
            // Same body as the Alipay branch, except for the payPlatform value.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("payPlatform", AppConfig.ENUM_PAYMENT_WX);
            if (!StringUtil.isNull(orderId)) {//订单详情页，支付
                jsonObject.addProperty("orderId", orderId);
            }
            if (orderDetailBean != null && !StringUtil.isNull(orderDetailBean.getServantId())) {
                jsonObject.addProperty("servantId", orderDetailBean.getServantId());
            }
            jsonObject.addProperty("serviceType", orderDetailBean.getServiceType());
            jsonObject.addProperty("quantity", orderDetailBean.getQuantity());

            getPayInFoByWXAndAli(jsonObject, AppConfig.ENUM_PAYMENT_WX);
        }
    }

    private void getPayInFoByWXAndAli(JsonObject jsonObject, final String paymentType) {
        String url = "";
        // An existing order is paid through prepay. Otherwise the order is created and paid in one
        // request.
        if (!StringUtil.isNull(orderId)) {
            url = AppConfig.PAY_PREPAY;
        } else {
            url = AppConfig.ORDER_CREATE;
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, url, jsonObject, new ApiHanlder() {

            @Override
            public void onSuccess(String code, String message, String data) {
                // paymentType is captured as final so the callback can branch on the channel that
                // was chosen.
                if (AppConfig.ENUM_PAYMENT_WX.equals(paymentType)) {//微信支付
                    try {
                        // A prepay response's data is the WeChat parameter object itself. A create
                        // response wraps an orderId and a payInfo string, which is JSON parsed a
                        // second time.
                        if (!StringUtil.isNull(orderId)) {//订单详情页，支付
                            wxPay(new JSONObject(data));
                        } else {//提交订单支付，创建订单
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("orderId")) {
                                // Storing the new id sends any later tap to prepay, and lets a
                                // successful payment open this order's detail.
                                orderId = jsonObject.getString("orderId");
                            }
                            if (jsonObject.has("payInfo")) {
                                JSONObject payInfo = new JSONObject(jsonObject.getString("payInfo"));
                                wxPay(payInfo);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or key error in the response ends here as a generic failure
                        // toast.
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "获取信息失败");
                    }

                } else if (AppConfig.ENUM_PAYMENT_ALIPAY.equals(paymentType)) {//支付宝支付
                    try {
                        String payInfo = null;
                        if (!StringUtil.isNull(orderId)) {//订单详情页，支付
                            // For Alipay, the prepay data is the order string and is passed to the
                            // SDK as it is.
                            payInfo = data;
                        } else {//提交订单支付，创建订单
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("orderId")) {
                                orderId = jsonObject.getString("orderId");
                            }
                            if (jsonObject.has("payInfo")) {
                                payInfo = jsonObject.getString("payInfo");
                            }
                        }
                        // The handler turns the SDK's result map into one of three outcomes before
                        // calling onPayCallBack.
                        aliPay(payInfo, new GlobalHandler(SubmitOrderActivity.this) {
                            @Override
                            public void handleMsg(Message msg) {
                                // what 1 is the value aliPay's worker thread sets on its message.
                                if (msg.what == 1) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                                    AliPayResult payResult = new AliPayResult(resultMap);
                                    String resultStatus = payResult.getResultStatus();
                                    String message = "";
                                    int state = 0;
                                    // 判断resultStatus 为9000则代表支付成功
                                    if ("9000".equals(resultStatus)) {
                                        // The codes 0, -2 and -1 follow the convention
                                        // onPayCallBack tests, where 0 means success.
                                        state = 0;
                                        message = "支付成功";
                                    } else if (!TextUtils.isEmpty(payResult.getMemo())) {
                                        // 非“9000”且有备注信息则视为支付取消
                                        state = -2;
                                        message = "支付取消";
                                    } else {
                                        state = -1;
                                        message = "支付失败";
                                    }
                                    onPayCallBack(state, message, AppConfig.ENUM_PAYMENT_ALIPAY);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "获取信息失败");
                    }
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // The server's own failure message is shown unchanged.
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param jsonObject 支付参数
     */
    private void wxPay(JSONObject jsonObject) {
        // The keys are the lowercase names from the server's response. A missing key throws and
        // ends in the catch below, before any request is sent.
        PayReq req = new PayReq();
        try {
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.packageValue = jsonObject.getString("package");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");

            // The result does not come back here. It arrives later as a broadcast, which
            // PayReqsReceiver handles.
            iwxAPI = WXAPIFactory.createWXAPI(this, jsonObject.getString("appid"));
            if (iwxAPI.isWXAppInstalled()) {
                iwxAPI.sendReq(req);
            } else {
                ToastUtil.showToast(mContext, "请先安装微信");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, "获取信息失败");
        }
    }

    /**
     * 客户端支付宝支付
     *
     * @param data 支付信息
     */
    private void aliPay(final String data, final Handler handler) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
        // posted to the given handler as message what 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void onPayCallBack(int code, String message, String payment) {
        // Success closes any open ConsultDetailActivity, opens the order detail when an id is
        // known, and finishes. Every other code only shows a toast and leaves the screen open for
        // another try.
        if (code == 0) {
            AppManager.getInstance().finishActivity(ConsultDetailActivity.class);
            if (!StringUtil.isNull(orderId)) {
                UIHelper.startOrderDetailActivity(mContext, orderId);
            }
            finish();
        } else if (code == -2) {
            ToastUtil.showToast(mContext, "支付失败");
        } else {
            ToastUtil.showToast(mContext, "支付失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pay_result: success / cancel / invalid / 其他视为失败
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // success opens the order detail and finishes, cancel just finishes, invalid asks
                // the user to install WeChat, and any other value shows a failure toast.
                if ("success".equalsIgnoreCase(result)) {
                    if (!StringUtil.isNull(orderId)) {
                        UIHelper.startOrderDetailActivity(mContext, orderId);
                    }
                    finish();
                } else if ("cancel".equalsIgnoreCase(result)) {
                    /*用户取消了支付*/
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

    private class PayReqsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already restricts it.
            if (intent != null && "com.welrelin.banban.pay.wx.callback.action".equals(intent.getAction())) {
                String message = intent.getStringExtra("msg");
                // If the code extra is missing it defaults to -100. Being non-zero, onPayCallBack
                // treats that as a failure.
                int code = intent.getIntExtra("code", -100);
                onPayCallBack(code, message, AppConfig.ENUM_PAYMENT_WX);
            }
        }

    }

}
