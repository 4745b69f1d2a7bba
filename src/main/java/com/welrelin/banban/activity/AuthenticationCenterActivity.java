/*
 * Shows where the user stands on six verification steps and opens the page that completes a step
 * when its row is tapped. Three rows are yes/no flags: profile completion, face verification and
 * deposit payment. Three show review status: online for consult, buy for accompany and purchase
 * for guide. On every onResume a GET request fetches the status, the response is parsed into
 * authenticationResultBean, and setAuthInfo redraws each row's text and arrow icon. That bean is
 * the state onClick shares with the display code: taps do nothing until the first successful
 * response has filled it.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.AuthenticationResultBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

public class AuthenticationCenterActivity extends BaseActivity implements View.OnClickListener{


    /**
     * The field initializer captures the activity itself; it is used as the Context for resources,
     * requests, toasts and navigation.
     */
    private Context mContext = this;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.authentication_center_profile_rl)
    RelativeLayout profileRl;

    @BindView(R.id.authentication_center_profile_iv)
    ImageView profileIv;

    @BindView(R.id.authentication_center_profile_tv)
    TextView profileTv;

    @BindView(R.id.authentication_center_authentication_rl)
    RelativeLayout authenticationRl;

    @BindView(R.id.authentication_center_authentication_iv)
    ImageView authenticationIv;

    @BindView(R.id.authentication_center_authentication_tv)
    TextView authenticationTv;

    @BindView(R.id.authentication_center_margin_rl)
    RelativeLayout marginRl;

    @BindView(R.id.authentication_center_margin_iv)
    ImageView marginIv;

    @BindView(R.id.authentication_center_margin_tv)
    TextView marginTv;

    @BindView(R.id.authentication_center_online_rl)
    RelativeLayout onlineRl;

    @BindView(R.id.authentication_center_online_iv)
    ImageView onlineIv;

    @BindView(R.id.authentication_center_online_tv)
    TextView onlineTv;

    @BindView(R.id.authentication_center_buy_rl)
    RelativeLayout buyRl;

    @BindView(R.id.authentication_center_buy_iv)
    ImageView buyIv;

    @BindView(R.id.authentication_center_buy_tv)
    TextView buyTv;

    @BindView(R.id.authentication_center_purchase_rl)
    RelativeLayout purchaseRl;

    @BindView(R.id.authentication_center_purchase_iv)
    ImageView purchaseIv;

    @BindView(R.id.authentication_center_purchase_tv)
    TextView purchaseTv;


    /**
     * Null until the first successful parse, then replaced by every later successful response. A
     * failed parse keeps the previous value.
     */
    private AuthenticationResultBean authenticationResultBean;



    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must finish before
     * init and setListener touch the bound fields, or they would be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_center);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    /**
     * Styles the shared title bar: white background, black back icon and black title text, with
     * the back button finishing the activity.
     */
    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0,0,0));
        setPageTitle(mContext.getResources().getString(R.string.title_authentication_center));
    }

    /**
     * Does nothing while no response has arrived. For each yes/no flag, AppConfig.ENUM_VALUE_YES
     * shows the finished text and hides the arrow. Any other value, including null, shows the
     * action text with the arrow visible. Calling equals on the constant keeps a null flag from
     * throwing.
     */
    private void setAuthInfo(){
        if(authenticationResultBean!=null){
            profileTv.setText(AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPassedIntegrityRungs())? "已完善": "去完善");
            if(AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPassedIntegrityRungs())){
                // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
                // when a step becomes done.
                profileIv.setVisibility(View.INVISIBLE);
            }else{
                profileIv.setVisibility(View.VISIBLE);
            }
            authenticationTv.setText(AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPassedFaceVerify())? "已验证": "未验证");
            if(AppConfig.ENUM_VALUE_YES.equals((authenticationResultBean.getIsPassedFaceVerify()))){
                authenticationIv.setVisibility(View.INVISIBLE);
            }else{
                authenticationIv.setVisibility(View.VISIBLE);
            }
            marginTv.setText(AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPayedCashDeposit())? "已缴纳": "现在缴纳");
            if(AppConfig.ENUM_VALUE_YES.equals((authenticationResultBean.getIsPayedCashDeposit()))){
                marginIv.setVisibility(View.INVISIBLE);
            }else{
                marginIv.setVisibility(View.VISIBLE);
            }
            // These three helpers read the bean without a null check, so they must only be called
            // from inside this guard.
            setConsultVerifyStatus();
            setAccompanyVerifyStatus();
            setGuideVerifyStatus();
        }
    }

    /**
     * Refetching on each resume refreshes the rows after the user returns from a page that
     * completed a step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAuthenticationCenterResult();
    }

    /**
     * Sends no parameters; the endpoint returns the current user's status object.
     */
    private void getAuthenticationCenterResult(){
        JsonObject object = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.AUTHENTICATION_HOMEPAGE, object, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    // If parsing throws, the assignment never happens: the old bean and rows stay,
                    // and the exception message is shown as a toast.
                    authenticationResultBean = JsonUtil.parseJson(data,AuthenticationResultBean.class);
                    setAuthInfo();
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(mContext,e.getMessage());
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // The server's message is shown unchanged; the rows keep their last state.
                ToastUtil.showToast(mContext,message);
            }
        });
    }

    /**
     * Drives the purchase row from the guide status. The text starts as the "apply" label and
     * stays so for a missing status or any unlisted value, because the switch has no default. A
     * switch on a null String throws, so it only runs when StringUtil.isNull says a value is
     * present. For example, "underReview" shows the in-review text with the arrow still visible.
     */
    private void setGuideVerifyStatus(){
        String status = "去申请";
        if(!StringUtil.isNull(authenticationResultBean.getGuideVerifyStatus())){
            switch (authenticationResultBean.getGuideVerifyStatus()){
                case "notApplied":
                    status = "去申请";
                    break;
                case "underReview":
                    status = "审核中";
                    break;
                case "failed":
                    status = "审核未通过";
                    break;
                case "passed":
                    status = "审核通过";
                    break;
            }
        }

        purchaseTv.setText(status);
        // Only "passed" hides the arrow; "failed" keeps it, since that row can still be tapped to
        // reapply.
        if("passed".equals((authenticationResultBean.getGuideVerifyStatus()))){
            purchaseIv.setVisibility(View.INVISIBLE);
        }else{
            purchaseIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same mapping as setGuideVerifyStatus, applied to the consult status on the online row.
     */
    private void setConsultVerifyStatus(){
        String status = "去申请";
        if(!StringUtil.isNull(authenticationResultBean.getConsultVerifyStatus())){
            switch (authenticationResultBean.getConsultVerifyStatus()){
                case "notApplied":
                    status = "去申请";
                    break;
                case "underReview":
                    status = "审核中";
                    break;
                case "failed":
                    status = "审核未通过";
                    break;
                case "passed":
                    status = "审核通过";
                    break;
            }
        }

        onlineTv.setText(status);
        if("passed".equals((authenticationResultBean.getConsultVerifyStatus()))){
            onlineIv.setVisibility(View.INVISIBLE);
        }else{
            onlineIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same mapping again, applied to the accompany status on the buy row.
     */
    private void setAccompanyVerifyStatus(){
        String status = "去申请";
        if(!StringUtil.isNull(authenticationResultBean.getAccompanyVerifyStatus())){
            switch (authenticationResultBean.getAccompanyVerifyStatus()){
                case "notApplied":
                    status = "去申请";
                    break;
                case "underReview":
                    status = "审核中";
                    break;
                case "failed":
                    status = "审核未通过";
                    break;
                case "passed":
                    status = "审核通过";
                    break;
            }
        }

        buyTv.setText(status);
        if("passed".equals((authenticationResultBean.getAccompanyVerifyStatus()))){
            buyIv.setVisibility(View.INVISIBLE);
        }else{
            buyIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        profileRl.setOnClickListener(this);
        authenticationRl.setOnClickListener(this);
        marginRl.setOnClickListener(this);
        onlineRl.setOnClickListener(this);
        buyRl.setOnClickListener(this);
        purchaseRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view!=null){
            switch (view.getId()){
                case R.id.authentication_center_authentication_rl:
                    if(authenticationResultBean!=null && !AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPassedFaceVerify())){
                        UIHelper.startNewActivity(mContext, AuthenticationActivity.class);
                    }
                    break;
                case R.id.authentication_center_profile_rl:
                    if(authenticationResultBean!=null && !AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPassedIntegrityRungs())){
                        UIHelper.startNewActivity(mContext, MyProfileActivity.class);
                    }
                    break;
                case R.id.authentication_center_margin_rl:
                    // The page type tells EnsureMoneyActivity to open in deposit-payment mode; the
                    // bundle is sent only when the deposit is unpaid.
                    Bundle param = new Bundle();
                    if(authenticationResultBean!=null && !AppConfig.ENUM_VALUE_YES.equals(authenticationResultBean.getIsPayedCashDeposit())){
                        param.putString(AppConfig.ENUM_PAGE_TYPE,"payDeposit");
                        UIHelper.startNewActivity(mContext, EnsureMoneyActivity.class, param);
                    }
                    break;
                case R.id.authentication_center_buy_rl:
                    // Review rows open their web page unless the status is "underReview" or
                    // "passed". So "notApplied", "failed", null and any unknown value all let the
                    // user apply. The buy, online and purchase rows use the accompany, consult and
                    // guide URLs, matching the status each row shows.
                    if(authenticationResultBean!=null && !"underReview".equals(authenticationResultBean.getAccompanyVerifyStatus()) && !"passed".equals(authenticationResultBean.getAccompanyVerifyStatus())){
                        UIHelper.startWebViewActivity(mContext, AppConfig.AUTHENTICATION_ACCOMPANY);
                    }

                    break;
                case R.id.authentication_center_online_rl:
                    if(authenticationResultBean!=null && !"underReview".equals(authenticationResultBean.getConsultVerifyStatus()) && !"passed".equals(authenticationResultBean.getConsultVerifyStatus())){
                        UIHelper.startWebViewActivity(mContext, AppConfig.AUTHENTICATION_CONSULT);
                    }
                    break;
                case R.id.authentication_center_purchase_rl:
                    if(authenticationResultBean!=null && !"underReview".equals(authenticationResultBean.getGuideVerifyStatus()) && !"passed".equals(authenticationResultBean.getGuideVerifyStatus())){
                        UIHelper.startWebViewActivity(mContext, AppConfig.AUTHENTICATION_GUIDE);
                    }
                    break;
                // Ids other than the six rows are ignored.
                default:
                    break;
            }
        }
    }


}
