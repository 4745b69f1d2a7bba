/*
 * Drives a phone-number form that works in two modes, chosen by the page type passed in the
 * launching intent's bundle. With "bindPhone" the agreement row is hidden and the form updates the
 * current customer's details. With any other value, including none, it registers a new account and
 * then opens the profile page. In both modes the form checks its fields locally before any
 * request. A successful response saves the returned user, connects instant messaging when a token
 * is present, binds the push account, and closes this screen and the login screen.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.AppManager;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AliCloundPushUtil;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.Validator;
import com.welrelin.banban.utils.VerifyUtil;
import com.welrelin.banban.widget.ClearEditText;

import io.rong.imlib.RongIMClient;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself serves as the Context for toasts, resource strings and starting other
     * screens.
     */
    private Context mContext = this;

    /** 标题左侧返回按钮 */
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    /** 手机号 */
    @BindView(R.id.register_phone_cet)
    ClearEditText phoneCet;
    /** 密码 */
    @BindView(R.id.register_password_cet)
    ClearEditText passwordCet;
    /** 验证码 */
    @BindView(R.id.register_verification_code_cet)
    ClearEditText verificationCodeCet;
    /** 获取验证码 */
    @BindView(R.id.register_verification_code_get_tv)
    TextView verificationCodeGetTv;
    /** 用户协议 */
    @BindView(R.id.register_user_agreement_rl)
    RelativeLayout userAgreementRl;
    /**
     * Underlined link text inside the agreement row; tapping it opens the user agreement page.
     */
    @BindView(R.id.register_user_agreement_tv)
    TextView userAgreementTv;
    /** 已有账户，直接登录 */
    @BindView(R.id.register_existing_account_tv)
    TextView existingAccountTv;
    /** 注册按钮 */
    @BindView(R.id.register_tv)
    TextView registerTv;

    /** 页面类型  */
    private String pageTye;
    /** 标题 */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Both values come from the "bun_key" bundle; when the bundle or a value is missing or
        // empty, the field stays null, so pageTye null selects the register mode.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (null != bundle) {
            if (!StringUtil.isNull(bundle.getString(AppConfig.ENUM_PAGE_TYPE))) {
                pageTye = bundle.getString(AppConfig.ENUM_PAGE_TYPE);
            }
            if (!StringUtil.isNull(bundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE))) {
                title = bundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
            }
        }

        // The bundle must be read before init, because init uses pageTye and title to set up the
        // views.
        init();
        setListener();
    }

    @Override
    protected void init() {

        setTitleViewHeight();
        // The same title text is shown as the page heading and, below, as the submit button's
        // label.
        setPageTitle(title);
        setBackFinishActivity();
        titleLeftIv.setImageResource(R.mipmap.icon_back);
        setTitleTextTextColor(Color.rgb(255, 255, 255));

        userAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        existingAccountTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The agreement row shows only when registering; with pageTye "bindPhone" it is removed
        // from the layout.
        if ("bindPhone".equals(pageTye)) {
            userAgreementRl.setVisibility(View.GONE);
        } else {
            userAgreementRl.setVisibility(View.VISIBLE);
        }

        registerTv.setText(title);

    }

    @Override
    protected void setListener() {
        verificationCodeGetTv.setOnClickListener(this);
        userAgreementTv.setOnClickListener(this);
        existingAccountTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
    }

    /**
     * Every check shows at most one toast, for the first failure, and a request goes out only when
     * all checks pass.
     */
    @Override
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                case R.id.register_verification_code_get_tv:
                    // The code request needs only a non-empty phone number in mobile format; the
                    // password and code fields are ignored here.
                    if (StringUtil.isNull(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_phone_hint));
                    } else if (!Validator.isMobile(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_format_error));
                    } else {
                        getVerificationCode();
                    }
                    break;
                case R.id.register_user_agreement_tv:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_USERAGREEMENT);
                    break;
                case R.id.register_existing_account_tv:
                    UIHelper.startNewActivity(mContext, LoginActivity.class);
                    // The register screen is closed once login starts, so going back does not
                    // return to it.
                    finish();
                    break;
                // Checks run in this order: phone empty, password empty, password format, code
                // empty, phone format; so an empty password is reported even when the phone format
                // is wrong.
                case R.id.register_tv:
                    if (StringUtil.isNull(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_phone_hint));
                    } else if (StringUtil.isNull(passwordCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_password_hint));
                    } else if (!VerifyUtil.isPasswordFormat(passwordCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_password_format_error));
                    } else if (StringUtil.isNull(verificationCodeCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_verification_code_cet_hint));
                    } else if (!Validator.isMobile(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_format_error));
                    } else {
                        register();
                    }

                    break;
            default:
                break;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        JsonObject params = new JsonObject();
        // The phone number is appended to the SMS path of a GET request and the JSON body stays
        // empty; the server's message is shown as a toast on success and on failure.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phoneCet.getText().toString(), params, new ApiHanlder() {
            @Override
            public void onSuccess(final String code, final String message, String data) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(final String code, final String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 注册（绑定手机号）
     */
    private void register() {
        JsonObject params = new JsonObject();
        params.addProperty("phone", phoneCet.getText().toString());
        // Only the MD5 hash of the typed password is sent, never the plain text.
        params.addProperty("password", MD5Util.getStringMD5(passwordCet.getText().toString()));
        params.addProperty("verifyCode", verificationCodeCet.getText().toString());
        String url;
        // The same three parameters go to a different endpoint by mode: the customer-detail update
        // for "bindPhone", registration otherwise.
        if ("bindPhone".equals(pageTye)) {
            url = AppConfig.MODIFY_CUSTOMER_DETAIL;
        } else {
            url = AppConfig.CUSTOMER_REGISTER;
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, url, params, new ApiHanlder() {
            @Override
            public void onSuccess(final String code, final String message, String data) {
                ToastUtil.showToast(mContext, message);
                // The response data is parsed into the user and stored app-wide before the IM and
                // push steps read its fields.
                UserInfoBean userInfo = JsonUtil.parseJson(data, UserInfoBean.class);
                DresselpApp.getInstance().saveUserInfo(userInfo);
                // The IM connection is attempted only when the response carries a non-empty token.
                if (!StringUtil.isNull(userInfo.getRongCloudToken())) {
                    connect(userInfo.getRongCloudToken());
                }
                if (!StringUtil.isNull(userInfo.getPhone())) {
                    AliCloundPushUtil aliCloundPushUtil = new AliCloundPushUtil(mContext);
                    // The push account name is "customer_" followed by the phone, so phone 123
                    // binds "customer_123".
                    aliCloundPushUtil.bindAccount("customer_" + userInfo.getPhone());
                }
                // Only a new registration goes on to the profile page; binding a phone just
                // returns.
                if (!"bindPhone".equals(pageTye)) {
                    // 跳转到我的个人信息页面
                    UIHelper.startNewActivity(mContext, MyProfileActivity.class);
                }
                finish();
                // The login screen is closed as well, since the user is now signed in by this
                // response.
                AppManager.getInstance().finishActivity(LoginActivity.class);
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // A success with no data only shows the message and stays on this screen, without
                // saving a user.
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onFail(final String code, final String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 链接融云
     */
    private void connect(String token) {
        // Hands the token to IMUtil to connect; the callbacks do not change this screen's state.
        IMUtil.connect(mContext, token, new IMUtil.IMCallBack() {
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
}
