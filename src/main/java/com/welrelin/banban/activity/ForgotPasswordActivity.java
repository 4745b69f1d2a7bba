/*
 * Runs a two-step password reset screen. onCreate binds the views and reads an optional page title
 * from the bun_key bundle. init then shows the first-step layout (phone and code) and hides the
 * second (new password), and setListener routes the three action views to onClick. The get-code
 * action validates the phone and sends a GET for an SMS code. The next-step action validates phone
 * and code and only swaps the layouts locally, sending nothing. The finish action validates both
 * passwords, posts phone, code and new password together, and closes the activity when the server
 * reports success.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.Validator;
import com.welrelin.banban.utils.VerifyUtil;
import com.welrelin.banban.widget.ClearEditText;

/**
 * @Description:忘记密码页面
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.forgot_password_phone_cet)
    ClearEditText phoneCet;//手机号
    @BindView(R.id.forgot_password_verification_code_cet)
    ClearEditText verificationCodeCet;//验证码
    @BindView(R.id.forgot_password_verification_code_get_tv)
    TextView verificationCodeGetTv;//获取验证码
    @BindView(R.id.forgot_password_next_step_tv)
    TextView nextStepTv;//下一步
    @BindView(R.id.forgot_password_next_step_ll)
    LinearLayout nextStepLl;//第一步布局
    @BindView(R.id.forgot_password_password_cet)
    ClearEditText passwordCet;//密码
    @BindView(R.id.forgot_password_password_confirm_cet)
    ClearEditText passwordConfirmCet;//确认密码
    @BindView(R.id.forgot_password_finish_tv)
    TextView finishTv;//完成
    @BindView(R.id.forgot_password_finish_step_ll)
    LinearLayout finishStepLl;//第二步布局
    /**
     * The field initialiser runs during construction, so mContext is this activity; it serves as
     * the Context for toasts, resources and requests.
     */
    private Context mContext = this;
    private String title;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView so the ids can be found; init and setListener below
        // dereference the bound fields and rely on it having run.
        ButterKnife.bind(this);
        Bundle bun = getIntent().getBundleExtra("bun_key");
        // title stays null unless the launching intent carries a bun_key bundle whose
        // AppConfig.ENUM_PAGE_TYPE_TITLE string is not rejected by StringUtil.isNull.
        if (bun != null && !StringUtil.isNull(bun.getString(AppConfig.ENUM_PAGE_TYPE_TITLE))) {
            title = bun.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
        }
        init();
        setListener();
    }

    @Override
    protected void init() {
        setPageTitle(title);
        setBackFinishActivity();
        setTitleViewHeight();
        titleLeftIv.setImageResource(R.mipmap.icon_back);
        setTitleTextTextColor(Color.rgb(255, 255, 255));
        // The screen always starts on the first step. Only a valid next-step click in onClick
        // swaps the two layouts, and nothing in this class swaps them back.
        nextStepLl.setVisibility(View.VISIBLE);
        finishStepLl.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        verificationCodeGetTv.setOnClickListener(this);
        nextStepTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any id other than the three registered in setListener falls
        // through the switch with no effect.
        if (v != null) {
            switch (v.getId()) {
                // Checks run in order and stop at the first failure with one toast: empty
                // password, empty confirmation, mismatch, then format. For example, password
                // abc123 with confirmation abc124 shows the not-match message without reaching the
                // format check.
                case R.id.forgot_password_finish_tv:
                    if (StringUtil.isNull(passwordCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_password_hint));
                    } else if (StringUtil.isNull(passwordConfirmCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.forgot_password_password_confirm_hint));
                    } else if (!passwordCet.getText().toString().equals(passwordConfirmCet.getText().toString())) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.forgot_password_password_not_match));
                    } else if (!VerifyUtil.isPasswordFormat(passwordCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_password_format_error));
                    } else {
                        forgetPassword();
                    }
                    break;
                // Passing this step only swaps the layouts. The code typed here is not checked
                // with the server until forgetPassword sends it with the new password.
                case R.id.forgot_password_next_step_tv:
                    if (StringUtil.isNull(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_phone_hint));
                    } else if (!Validator.isMobile(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_format_error));
                    } else if (StringUtil.isNull(verificationCodeCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_verification_code_cet_hint));
                    } else {
                        nextStepLl.setVisibility(View.GONE);
                        finishStepLl.setVisibility(View.VISIBLE);
                    }
                    break;
                // Same phone checks as the next-step branch, but no code is required yet, since
                // this is the action that requests one.
                case R.id.forgot_password_verification_code_get_tv:
                    if (StringUtil.isNull(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.register_phone_hint));
                    } else if (!Validator.isMobile(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_format_error));
                    } else {
                        getVerificationCode();
                    }
                    break;
            }
        }
    }

    /**
     * @Description:获取验证码
     */
    private void getVerificationCode() {
        JsonObject param = new JsonObject();
        // The phone text is appended to CUSTOMER_SMS, followed by a type=forgetPassword query, so
        // the empty param object carries nothing. The server's message is shown on both success
        // and failure.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phoneCet.getText().toString() + "?type=forgetPassword", param, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
            }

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
     * @Description:找回密码
     */
    private void forgetPassword() {
        JsonObject param = new JsonObject();
        // All three values are read from the fields at send time, so the phone and code come from
        // the first-step views even though those are hidden by now.
        param.addProperty("phone", phoneCet.getText().toString());
        param.addProperty("verifyCode", verificationCodeCet.getText().toString());
        param.addProperty("newPassword", passwordCet.getText().toString());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_PASSWORD_FORGET, param, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // The activity closes only on success. On failure it stays on the password step,
                // so the user can retry.
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // A success response without data is handled like one with data, so it also shows
                // the message and finishes.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }

        });
    }
}
