/*
 * Walks the user through changing or resetting a six-digit payment password in two steps on one
 * screen. onCreate reads a title and a page type from the intent, and init shows either the
 * old-password panel ("modifyPwd") or the phone-verification panel ("forgetPwd"). The two
 * PswInputView callbacks store typed passwords in oldPsw and newPsw. The title bar's right button
 * runs nextOrSaveOperate, which uses the button's own label as the step state. A valid first step
 * swaps in the new-password panel and relabels the button. A valid second step closes the screen.
 * The "get code" button validates the phone and requests an SMS code through ApiClient.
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
import com.welrelin.banban.widget.ClearEditText;
import com.toxicant.hua.pswinputview.PswInputView;

public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This is the activity itself, kept under a name used for resources, toasts and the API
     * client.
     */
    private Context mContext = ModifyPayPwdActivity.this;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.mpp_old_pwd_ll)
    LinearLayout oldPswLl;
    @BindView(R.id.mpp_new_pwd_ll)
    LinearLayout newPswLl;
    @BindView(R.id.mpp_old_psw_input)
    PswInputView oldPswInput;
    @BindView(R.id.mpp_verify_phone_ll)
    LinearLayout verifyPhoneLl;
    @BindView(R.id.mpp_phone_cet)
    ClearEditText phoneCet;
    @BindView(R.id.mpp_verification_code_cet)
    ClearEditText verificationCodeCet;
    @BindView(R.id.mpp_verification_code_get_tv)
    TextView verificationCodeGetTv;
    @BindView(R.id.mpp_new_psw_input)
    PswInputView newPswInput;

    /**
     * oldPsw and newPsw stay null until the matching input view reports a finished entry, and
     * nextOrSaveOperate then reports them as empty.
     */
    private String oldPsw;
    private String newPsw;
    private String title;
    /**
     * pageType is null when the intent carries no "bun_key" bundle or lacks the key, and both
     * switches then treat it as an empty string.
     */
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);

        // Binding must follow setContentView, because the views are looked up in that layout. It
        // must also come before init, which uses the bound fields at once.
        ButterKnife.bind(this);

        // The bundle is read before init because init needs title for the page title and pageType
        // to pick the panel.
        Bundle intentBundle = getIntent().getBundleExtra("bun_key");
        if(intentBundle !=null){
            title = intentBundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
            pageType = intentBundle.getString(AppConfig.ENUM_PAGE_TYPE);
        }

        // init sets the button's starting "next" label before setListener makes it clickable.
        init();
        setListener();

    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();

        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0,0,0));
        setPageTitle(title);
        // This starting label is the first-step marker that nextOrSaveOperate compares against.
        titleRightTv.setText(mContext.getResources().getString(R.string.next));
        titleRightTv.setTextColor(Color.rgb(0,0,0));

        // A switch on a null String would throw a NullPointerException, so null maps to "". For
        // any other value neither case matches and the panels keep their layout visibility.
        switch (pageType == null ? "" : pageType) {
            case "modifyPwd":
                oldPswLl.setVisibility(View.VISIBLE);
                // The new-password panel stays hidden until the first step passes.
                newPswLl.setVisibility(View.GONE);
                break;
            case "forgetPwd":
                verifyPhoneLl.setVisibility(View.VISIBLE);
                newPswLl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setListener() {
        titleRightTv.setOnClickListener(this);
        verificationCodeGetTv.setOnClickListener(this);

        // The callback fires only on a finished entry, so a partly typed password leaves the last
        // finished value in place.
        oldPswInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                oldPsw = result;
            }
        });

        newPswInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                newPsw = result;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_right_tv:
                nextOrSaveOperate();
                break;
            case R.id.mpp_verification_code_get_tv:
                // An empty phone is reported first, then a bad format, so a request is sent only
                // for a non-empty number that Validator accepts.
                if(StringUtil.isNull(phoneCet.getText().toString())){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.register_phone_hint));
                }else if(!Validator.isMobile(phoneCet.getText().toString())){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.login_phone_format_error));
                }else{
                    getVerificationCode();
                }
                break;
        }
    }

    /**
     * 下一步或者保存操作
     */
    private void nextOrSaveOperate(){
        // Each page type is a two-step flow. The label of titleRightTv tells which step the user
        // is on: "next" for the first check, "save" for the second.
        switch (pageType == null ? "" : pageType) {
            case "modifyPwd":
                // The step is found by comparing the visible text with the string resource, so
                // setting this label anywhere else changes which branch runs.
                if(mContext.getResources().getString(R.string.next).equals(titleRightTv.getText().toString())){
                    //下一步
                    if(StringUtil.isNull(oldPsw)){
                        ToastUtil.showToast(mContext,"旧密码不能为空");
                    }else if(oldPsw.length()!=6){
                        ToastUtil.showToast(mContext,"请输入旧的六位数字密码");
                    }else{
                        oldPswLl.setVisibility(View.GONE);
                        newPswLl.setVisibility(View.VISIBLE);
                        // Relabelling the button to "save" makes the next tap take the save branch
                        // below.
                        titleRightTv.setText(mContext.getResources().getString(R.string.save));
                    }
                }else if(mContext.getResources().getString(R.string.save).equals(titleRightTv.getText().toString())){
                    if(StringUtil.isNull(newPsw)){
                        ToastUtil.showToast(mContext,"新密码不能为空");
                    }else if(newPsw.length()!=6){
                        ToastUtil.showToast(mContext,"请输入新的六位数字密码");
                    }else{
                        // With a new password of length six the screen closes.
                        finish();
                    }
                }
                break;
            case "forgetPwd":
                if(mContext.getResources().getString(R.string.next).equals(titleRightTv.getText().toString())){
                    //下一步
                    if(StringUtil.isNull(phoneCet.getText().toString())){
                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.register_phone_hint));
                    }else if(!Validator.isMobile(phoneCet.getText().toString())){
                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.login_phone_format_error));
                    }else if(StringUtil.isNull(verificationCodeCet.getText().toString())){
                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.register_verification_code_cet_hint));
                    }else {
                        // This hides the phone panel and shows the new-password panel, just like
                        // the modifyPwd branch does.
                        verifyPhoneLl.setVisibility(View.GONE);
                        newPswLl.setVisibility(View.VISIBLE);
                        titleRightTv.setText(mContext.getResources().getString(R.string.save));
                    }
                }else if(mContext.getResources().getString(R.string.save).equals(titleRightTv.getText().toString())){
                    if(StringUtil.isNull(newPsw)){
                        ToastUtil.showToast(mContext,"新密码不能为空");
                    }else if(newPsw.length()!=6){
                        ToastUtil.showToast(mContext,"请输入新的六位数字密码");
                    }else{
                        // This has the same six-character rule and the same close as the modifyPwd
                        // save step.
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(){
        // An empty JSON object goes along with the GET request, and the phone number and type
        // travel in the URL instead.
        JsonObject jo = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET,
                AppConfig.CUSTOMER_SMS + phoneCet.getText().toString() + "?type=forgetPassword", jo,new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        // On success the server's message is shown, and onSuccessEmpty below shows
                        // nothing at all.
                        ToastUtil.showToast(mContext,message);
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.showToast(mContext,message);
                    }
                });
    }
}
