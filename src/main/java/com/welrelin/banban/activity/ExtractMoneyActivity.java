/*
 * Runs the withdrawal screen: it reads wallet data from the launching intent, prefills the account
 * and shows the withdrawable balance. It then lets the user request an SMS verification code and
 * submit a withdrawal. Clicks on both buttons land in onClick, which validates the inputs and then
 * calls getVerificationCode or extractMoney. Each of those sends one request through ApiClient and
 * shows the server's message as a toast. walletInfoBean is set once in onCreate and read later by
 * init and by the amount limit in onClick, so both must cope with it being null.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.WalletInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

/**
 * 提现
 */
public class ExtractMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.em_ali_account_et)
    EditText aliAccountEt;
    @BindView(R.id.em_verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.em_verification_code_get_tv)
    TextView verificationCodeGetTv;
    @BindView(R.id.em_amount_et)
    EditText amountEt;
    @BindView(R.id.em_available_amount_tv)
    TextView availableAmountTv;
    @BindView(R.id.em_commit_tv)
    TextView commitTv;

    /**
     * Null when the bundle or its entry is missing; init then leaves the fields empty and onClick
     * skips the balance limit.
     */
    private WalletInfoBean walletInfoBean;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money);
        // Binding must follow setContentView so the lookups find the inflated views, and precede
        // init, which uses the bound fields.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        // Both the bundle and the entry are checked, so a launch without extras leaves
        // walletInfoBean null instead of failing on the cast.
        if (null != bundle && null != bundle.getSerializable("walletInfoBean")) {
            walletInfoBean = (WalletInfoBean) bundle.getSerializable("walletInfoBean");
        }
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);

        setBackFinishActivity();

        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);

        // 标题栏字体颜色设置
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_extract_money));

        if (null != walletInfoBean) {
            if (null != walletInfoBean.getWithdrawAccount()) {
                aliAccountEt.setText(walletInfoBean.getWithdrawAccount());
            }
            // An empty income string shows a fixed zero balance; otherwise the value is formatted
            // by StringUtil.formatPrice1 and wrapped with the 1% service fee note.
            availableAmountTv.setText(!StringUtil.isNull(walletInfoBean.getWithdrawIncome()) ? "可提现金额" + StringUtil.formatPrice1(walletInfoBean.getWithdrawIncome()) + "元（服务费1%）" : "可提现金额0元（服务费1%）");
        }
    }

    @Override
    protected void setListener() {
        commitTv.setOnClickListener(this);

        verificationCodeGetTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and the first failure shows its toast and returns, so one tap
        // produces at most one message and no request.
        if (null != v) {
            switch (v.getId()) {
                case R.id.em_commit_tv:
                    if (StringUtil.isNull(aliAccountEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.extract_money_ali_account_hint_tv));
                        return;
                    }
                    if (StringUtil.isNull(verificationCodeEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.extract_money_verification_code_cet_hint));
                        return;
                    }
                    if (StringUtil.isNull(amountEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.extract_money_amount_hint_tv));
                        return;
                    }
                    // An entry such as ".5" is refused here before any parsing.
                    if (amountEt.getText().toString().startsWith(".")) {
                        ToastUtil.showToast(mContext, "请输入正确的提现金额数");
                        return;
                    }
                    // Digits after the first dot are counted: for "12.345" the text after index 2
                    // is "345", three digits, so it is refused, while "12.34" passes.
                    if (amountEt.getText().toString().contains(".")) {
                        String str = amountEt.getText().toString();
                        String str1 = amountEt.getText().toString().substring(str.indexOf(".") + 1, str.length());
                        if (str1.length() > 2) {
                            ToastUtil.showToast(mContext, "小数点后最多输入两位");
                            return;
                        }
                    }
                    // The entered amount is compared with the balance as formatted by formatPrice;
                    // entering 50 against a balance of 30 is refused. The check is skipped when
                    // there is no wallet data or the income is empty.
                    if (null != walletInfoBean && !StringUtil.isNull(walletInfoBean.getWithdrawIncome()) && Double.parseDouble(amountEt.getText().toString()) > Double.parseDouble(StringUtil.formatPrice(walletInfoBean.getWithdrawIncome()))) {
                        ToastUtil.showToast(mContext, "请输入小于可提现金额数");
                        return;
                    }
                    extractMoney();
                    break;
                case R.id.em_verification_code_get_tv:
                    // The account field also serves as the SMS destination, so a code cannot be
                    // requested until it is filled; the toast reuses the phone-number hint.
                    if (StringUtil.isNull(aliAccountEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_phone_hint));
                        return;
                    }
                    getVerificationCode();
                    break;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        JsonObject jsonObject = new JsonObject();
        // The account text is appended to the SMS endpoint path, with type=withdraw as the query;
        // the JsonObject stays empty for this GET.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + aliAccountEt.getText().toString() + "?type=withdraw", jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
            }

            // An empty success shows no toast, unlike the other two outcomes.
            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 提现
     */

    private void extractMoney() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", aliAccountEt.getText().toString());
        // The amount is sent multiplied by 100, so "12.5" becomes 1250.0 before
        // StringUtil.formatStr and Integer.parseInt turn it into the integer that is posted.
        jsonObject.addProperty("amount", Integer.parseInt(StringUtil.formatStr(Double.parseDouble(amountEt.getText().toString()) * 100)));
        jsonObject.addProperty("verifyCode", verificationCodeEt.getText().toString());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.WALLET_APPLYWITHDRAW, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // The screen closes only on success; after a failure it stays open with the inputs
                // intact for another try.
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // An empty success is handled like one with data, passing null as the payload.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
