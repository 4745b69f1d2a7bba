/*
 * Shows the user's wallet: the remaining income, the withdrawable amount and whether the deposit
 * is paid, fetched from the server on every resume. onCreate binds the views, sets up the status
 * bar and listeners, and onResume then calls getWalletInfo, whose callbacks store walletInfoBean
 * and render it through setWalletInfo. While no wallet data has loaded, middleRl is hidden and an
 * empty-data panel is shown; tapping that panel repeats the request. onClick passes the loaded
 * bean to the withdrawal screen and uses its deposit flag to choose the deposit page; the other
 * rows open screens chosen by a page-type string in a Bundle.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.AuthenticationResultBean;
import com.welrelin.banban.bean.WalletInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All bound fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.mw_close_rl)
    RelativeLayout closeRl;
    @BindView(R.id.mw_middle_rl)
    RelativeLayout middleRl;
    @BindView(R.id.mw_earnings_tv)
    TextView earningsTv;
    @BindView(R.id.mw_extract_money_tv)
    TextView extractMoneyTv;
    @BindView(R.id.mw_available_amount_tv)
    TextView availableAmountTv;
    @BindView(R.id.mw_assets_report_rl)
    RelativeLayout assetsReportRl;
    @BindView(R.id.mw_deposit_rl)
    RelativeLayout depositRl;
    @BindView(R.id.mw_deposit_guide_tv)
    TextView depositGuideTv;
    @BindView(R.id.mw_account_manager_rl)
    RelativeLayout accountManagerRl;
    @BindView(R.id.mw_pay_pwd_manager_rl)
    RelativeLayout payPwdManagerRl;
    @BindView(R.id.mw_extract_record_rl)
    RelativeLayout extractRecordRl;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    /**
     * The activity itself serves as the Context for requests, toasts, resources and starting other
     * screens.
     */
    private Context mContext = this;

    /**
     * This stays null until the first parse succeeds; that null state decides whether a failed
     * refresh shows the empty panel and whether the withdraw and deposit rows respond to taps.
     */
    private WalletInfoBean walletInfoBean;
    private AuthenticationResultBean authenticationResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // it must precede init and setListener, which use the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume means the balance and deposit label update after the user
        // returns from the withdrawal or deposit screens.
        getWalletInfo();
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        if (Build.VERSION.SDK_INT < 19) {
            setCloseViewHeight();
        }
    }

    /**
     * 获取钱包信息
     */
    private void getWalletInfo() {
        // The empty object means this GET sends no parameters.
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.WALLET_INFO, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    // setWalletInfo runs inside the same try, so an exception while rendering
                    // falls into the catch below just as a parse failure does.
                    walletInfoBean = JsonUtil.parseJson(data, WalletInfoBean.class);
                    setWalletInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If earlier data is on screen, a failed refresh leaves it shown; only a
                    // first-load failure swaps in the empty panel.
                    if (walletInfoBean == null) {
                        middleRl.setVisibility(View.GONE);
                        emptyDataLl.setVisibility(View.VISIBLE);
                        setEmptyDataOnFail(code);
                    }
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                ToastUtil.showToast(mContext, message);
                // An empty response on the first load shows the empty panel with the empty-data
                // text and the default icon; after a successful load, only the toast appears.
                if (walletInfoBean == null) {
                    middleRl.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data), R.mipmap.icon_default_avator);
                }
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
                if (walletInfoBean == null) {
                    middleRl.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }
        });
    }

    private void setWalletInfo() {
        if (walletInfoBean != null) {
            middleRl.setVisibility(View.VISIBLE);
            emptyDataLl.setVisibility(View.GONE);
            // A value that StringUtil.isNull rejects leaves the earnings text blank, while an
            // empty withdrawable amount shows "可提现金额0元" instead of a formatted number.
            earningsTv.setText(!StringUtil.isNull(walletInfoBean.getRemainIncome()) ? StringUtil.formatPrice1(walletInfoBean.getRemainIncome()) : "");
            availableAmountTv.setText(!StringUtil.isNull(walletInfoBean.getWithdrawIncome()) ? "可提现金额" + StringUtil.formatPrice1(walletInfoBean.getWithdrawIncome()) + "元" : "可提现金额0元");
            // Calling equals on the constant lets a null flag count as unpaid, so the "to pay"
            // text is shown.
            if (AppConfig.ENUM_VALUE_YES.equals(walletInfoBean.getIsPayedCashDeposit())) {
                depositGuideTv.setText(mContext.getResources().getString(R.string.mw_deposit_paid_tv));
            } else {
                depositGuideTv.setText(mContext.getResources().getString(R.string.mw_deposit_to_pay_tv));
            }
        } else {
            // This branch is reached when parseJson returns null without throwing.
            middleRl.setVisibility(View.GONE);
            emptyDataLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置关闭view高度，兼容4.4以下手机
     */
    public void setCloseViewHeight() {
        // The cast to RelativeLayout.LayoutParams only works while this view's parent in the
        // layout is a RelativeLayout.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.mw_close_rl);
        rl.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        // Clearing the padding and fixing the height at 44 dp, converted to pixels for the
        // screen's density, gives the close bar a fixed size on these older versions.
        layoutParams.height = UIHelper.dip2px(this, 44.0F);
        rl.setLayoutParams(layoutParams);
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
        closeRl.setOnClickListener(this);
        extractMoneyTv.setOnClickListener(this);
        assetsReportRl.setOnClickListener(this);
        depositRl.setOnClickListener(this);
        accountManagerRl.setOnClickListener(this);
        payPwdManagerRl.setOnClickListener(this);
        extractRecordRl.setOnClickListener(this);
        // The empty panel gets the click listener so that tapping it retries the wallet request.
        emptyDataLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here fall through and do nothing.
        switch (v.getId()) {
            case R.id.mw_close_rl://返回
                finish();
                break;
            case R.id.mw_extract_money_tv://提现
                // Until the wallet info has loaded, a tap on withdraw is ignored; putSerializable
                // requires WalletInfoBean to be Serializable.
                if (walletInfoBean != null) {
                    Bundle extractMoneyBundle = new Bundle();
                    extractMoneyBundle.putSerializable("walletInfoBean", walletInfoBean);
                    UIHelper.startNewActivity(mContext, ExtractMoneyActivity.class, extractMoneyBundle);
                }
                break;
            case R.id.mw_assets_report_rl://资产报表
                Bundle assetsReportBundle = new Bundle();
                assetsReportBundle.putString(AppConfig.ENUM_PAGE_TYPE, "assetsReport");
                UIHelper.startNewActivity(mContext, CommonActivity.class, assetsReportBundle);
                break;
            case R.id.mw_deposit_rl://保证金
                if (walletInfoBean != null) {
                    Bundle depositBundle = new Bundle();
                    // The same flag that chooses depositGuideTv's text chooses the page type, so
                    // the label and the page that opens agree.
                    if (AppConfig.ENUM_VALUE_YES.equals(walletInfoBean.getIsPayedCashDeposit())) {
                        depositBundle.putString(AppConfig.ENUM_PAGE_TYPE, "paidDeposit");//已交保证金
                    } else {
                        depositBundle.putString(AppConfig.ENUM_PAGE_TYPE, "payDeposit");//支付保证金
                    }
                    UIHelper.startNewActivity(mContext, EnsureMoneyActivity.class, depositBundle);
                }
                break;
            case R.id.mw_account_manager_rl://账号管理
                Bundle accountManagerBundle = new Bundle();
                // Account management and pay-password management open the same activity; only the
                // title and page-type strings tell them apart.
                accountManagerBundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.title_account_manager));
                accountManagerBundle.putString(AppConfig.ENUM_PAGE_TYPE, "accountManager");
                UIHelper.startNewActivity(mContext, PayAccountManagerActivity.class, accountManagerBundle);
                break;
            case R.id.mw_pay_pwd_manager_rl://支付密码管理
                Bundle payPwdManagerBundle = new Bundle();
                payPwdManagerBundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.title_pay_pwd_manager));
                payPwdManagerBundle.putString(AppConfig.ENUM_PAGE_TYPE, "payPwdManager");
                UIHelper.startNewActivity(mContext, PayAccountManagerActivity.class, payPwdManagerBundle);
                break;
            case R.id.mw_extract_record_rl://提现记录
                Bundle extractRecordBundle = new Bundle();
                extractRecordBundle.putString(AppConfig.ENUM_PAGE_TYPE, "extractRecord");
                UIHelper.startNewActivity(mContext, CommonActivity.class, extractRecordBundle);
                break;
            case R.id.include_empty_data_ll://网络错误重新刷新
                getWalletInfo();
                break;
        }
    }

    /**
     * 获取实名认证结果
     */
    private void getAuthenticationCenterResult() {
        JsonObject jsonObject = new JsonObject();
        // This request reads the deposit flag from the authentication homepage rather than from
        // walletInfoBean and goes straight to the deposit screen.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.AUTHENTICATION_HOMEPAGE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    authenticationResultBean = JsonUtil.parseJson(data, AuthenticationResultBean.class);
                    Bundle depositBundle = new Bundle();
                    // Only a parsed bean whose flag is not yes leads to "payDeposit"; a flag equal
                    // to yes, or a null bean, leads to "paidDeposit".
                    if (authenticationResultBean != null && !AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPayedCashDeposit())) {
                        depositBundle.putString(AppConfig.ENUM_PAGE_TYPE, "payDeposit");//支付保证金
                    } else {
                        depositBundle.putString(AppConfig.ENUM_PAGE_TYPE, "paidDeposit");//已交保证金
                    }
                    UIHelper.startNewActivity(mContext, EnsureMoneyActivity.class, depositBundle);
                } catch (Exception e) {
                    // A parse failure shows the exception's message as a toast, and no screen is
                    // opened.
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, e.getMessage());
                }
            }

            // An empty response shows nothing and opens no screen.
            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
