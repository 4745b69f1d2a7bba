/*
 * Runs the settings screen: it binds its views, styles the title bar and sends taps on each row
 * through one onClick switch to a target screen or action. Most rows open another activity through
 * UIHelper, while clearing the cache, logging out, changing the online status and calling customer
 * service are handled here. The online-status flow builds a wheel dialog, fills it from two
 * parallel lists on first use and posts the chosen entry's value to the server. Calling needs the
 * CALL_PHONE runtime permission, so the call goes through SettingActivityPermissionsDispatcher and
 * permission results are forwarded back to it.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.SingleWheelViewDialog;
import com.welrelin.banban.utils.CallPhoneUtil;
import com.welrelin.banban.utils.DataCleanManager;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * desc   :设置界面
 */
@RuntimePermissions
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context mContext = this;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.setting_personal_data_rl)
    RelativeLayout settingPersonalDataRl;

    @BindView(R.id.setting_clear_cache_tv_rl)
    RelativeLayout settingClearCacheTvRl;

    @BindView(R.id.setting_about_us_rl)
    RelativeLayout settingAboutUsRl;

    @BindView(R.id.setting_modify_password_rl)
    RelativeLayout settingModifyPasswordRl;

    @BindView(R.id.setting_feedback_rl)
    RelativeLayout settingFeedbackRl;

    @BindView(R.id.setting_message_alerts_rl)
    RelativeLayout settingMessageAlertsRl;

    @BindView(R.id.setting_help_center_rl)
    RelativeLayout settingHelpCenterRl;

    @BindView(R.id.setting_contact_customer_service_rl)
    RelativeLayout settingContactCustomerServiceRl;

    @BindView(R.id.setting_logout_tv)
    TextView logoutTv;

    @BindView(R.id.setting_online_rl)
    RelativeLayout settingOnlineRl;

    /**
     * A new dialog is assigned on every tap of the online row; only createSelectDialog and
     * setOnLineInfo use it.
     */
    private SingleWheelViewDialog singleWheelViewDialog;

    /**
     * 设置状态dialog内的list
     */
    private ArrayList<String> onLineList = new ArrayList<>();
    /**
     * Holds the EnumBean entries behind the labels in onLineList, in the same order, so one wheel
     * position indexes both lists; for example, position 2 is the third label and the third bean's
     * value.
     */
    private List<EnumBean> onLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView and before init and setListener, which dereference the
        // bound fields and would throw NullPointerException if those fields were still unset.
        ButterKnife.bind(this);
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
        setPageTitle(mContext.getResources().getString(R.string.title_setting));
    }

    @Override
    protected void setListener() {
        settingPersonalDataRl.setOnClickListener(this);
        settingClearCacheTvRl.setOnClickListener(this);
        settingAboutUsRl.setOnClickListener(this);
        settingModifyPasswordRl.setOnClickListener(this);
        settingFeedbackRl.setOnClickListener(this);
        settingMessageAlertsRl.setOnClickListener(this);
        settingHelpCenterRl.setOnClickListener(this);
        settingContactCustomerServiceRl.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        settingOnlineRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Null views are ignored, and ids not listed below fall through with no action.
        if (view != null) {
            switch (view.getId()) {
                case R.id.setting_personal_data_rl://个人资料
                    //用户个人资料详情
                    UIHelper.startNewActivity(mContext, MyProfileActivity.class);
                    break;
                case R.id.setting_clear_cache_tv_rl://清除缓存
                    // Stays null if reading the size throws, and in that case the generic success
                    // toast is shown.
                    String totalCacheSize = null;
                    try {
                        // The size is read before clearCache so that the toast reports the amount
                        // removed rather than what is left.
                        totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DataCleanManager.clearCache(mContext);
                    if (!StringUtil.isNull(totalCacheSize)) {
                        ToastUtil.showToast(mContext, "成功清除" + totalCacheSize + "缓存");
                    } else {
                        ToastUtil.showToast(mContext, "缓存清除成功");
                    }
                    break;
                case R.id.setting_about_us_rl://关于我们
                    UIHelper.startNewActivity(mContext, AboutUsActivity.class);
                    break;
                case R.id.setting_modify_password_rl://修改密码
                    Bundle bundle = new Bundle();
                    // ForgotPasswordActivity is reused here and receives the modify-password title
                    // in its bundle under ENUM_PAGE_TYPE_TITLE.
                    bundle.putString(
                            AppConfig.ENUM_PAGE_TYPE_TITLE,
                            mContext.getResources().getString(R.string.title_modify_password));//修改密码
                    UIHelper.startNewActivity(mContext, ForgotPasswordActivity.class, bundle);
                    break;
                case R.id.setting_feedback_rl://意见反馈
                    UIHelper.startNewActivity(mContext, FeedBackActivity.class);
                    break;
                case R.id.setting_message_alerts_rl://消息提醒
                    UIHelper.startSettingActivity(mContext);
                    break;
                case R.id.setting_help_center_rl://帮助中心
                    UIHelper.startWebViewActivity(mContext,
                            AppConfig.DRESSCOLLOCATION_RULE_HELP);
                    break;
                case R.id.setting_contact_customer_service_rl://联系客服
                    // Calls right away only if CALL_PHONE is already held; otherwise a permission
                    // request is made, and the call or the denial toast follows from
                    // onRequestPermissionsResult.
                    SettingActivityPermissionsDispatcher.callPhoneWithCheck(this);
                    break;
                case R.id.setting_logout_tv://退出登录
                    logout();
                    break;
                case R.id.setting_online_rl:
                    createSelectDialog();
                    break;
            }
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The logout request carries an empty JSON body.
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET,
                AppConfig.CUSTOMER_LOGOUT, jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        UIHelper.logout(mContext);
                        finish();
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                        // An empty success is handled like a full one, with null data.
                        onSuccess(code, message, null);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // A failed server logout still shows the message and then runs the same
                        // UIHelper.logout and finish as a success, so the screen closes either
                        // way.
                        ToastUtil.showToast(mContext, message);
                        UIHelper.logout(mContext);
                        finish();
                    }
                });
    }

    private void createSelectDialog() {
        // The handler receives the chosen wheel position, and modifyOnLineStatus uses it as an
        // index into onLines.
        singleWheelViewDialog = new SingleWheelViewDialog(mContext, new SingleWheelViewDialog.ResultHandler() {
            @Override
            public void handle(int position, String s) {
                modifyOnLineStatus(position);
            }
        });
        // Needs singleWheelViewDialog assigned above, and it fills the dialog's data before show()
        // displays it.
        setOnLineInfo();
        singleWheelViewDialog.show();
    }

    /**
     * 修改在线状态
     */
    private void modifyOnLineStatus(final int position) {
        JsonObject jsonObject = new JsonObject();
        // The position comes from the wheel over onLineList, and because both lists share their
        // order, get(position) yields the matching value; for example, position 0 sends
        // ENUM_VALUE_ONLINE.
        jsonObject.addProperty("onlineStatus",
                onLines.get(position).getValue());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.MODIFY_CUSTOMER_DETAIL, jsonObject, new ApiHanlder() {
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

    private void setOnLineInfo() {
        // The lists are built once, and later dialogs reuse onLineList.
        if (onLineList == null || onLineList.size() == 0) {
            initOnLineList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.setting_online_tv));
        singleWheelViewDialog.setDataList(onLineList);
        // The first entry is always preselected, not the status sent last.
        singleWheelViewDialog.setPosition(0);
    }

    private void initOnLineList() {
        // onLines is cleared but onLineList is only appended to; this method runs only while
        // onLineList is empty, so both lists end with three entries in the same order.
        onLines.clear();
        onLines.add(new EnumBean(AppConfig.ENUM_VALUE_ONLINE_NAME, AppConfig.ENUM_VALUE_ONLINE));
        onLines.add(new EnumBean(AppConfig.ENUM_VALUE_OFFLINE_NAME, AppConfig.ENUM_VALUE_OFFLINE));
        onLines.add(new EnumBean(AppConfig.ENUM_VALUE_FREE_NAME, AppConfig.ENUM_VALUE_FREE));
        for (int i = 0; i < onLines.size(); i++) {
            onLineList.add(onLines.get(i).getLabel());
        }
    }

    @NeedsPermission("android.permission.CALL_PHONE")
    void callPhone() {
        CallPhoneUtil.callPhone(mContext,"13900000000");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets the dispatcher match its request code and then call callPhone or
        // callPhoneDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void callPhoneDenied() {
        ToastUtil.showToast(mContext, "请开启拨打电话权限");
    }

}
