/*
 * Login screen. A phone and password login checks the input, hashes the password with MD5 and
 * posts it to the login endpoint. A QQ, WeChat or Weibo login instead fetches the user's profile
 * through UMShareAPI and posts it to the third-party login endpoint. Both success paths save the
 * returned user, connect instant messaging when a token is present, bind the push account to the
 * phone, schedule a location upload and close the screen. At start, a location request runs behind
 * a runtime permission check, and a broadcast receiver keeps the latest location for that upload.
 */
package com.welrelin.banban.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.bean.ThirdPartyLoginInfoBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AliCloundPushUtil;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.utils.MD5Util;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.Validator;
import com.welrelin.banban.widget.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imlib.RongIMClient;

import java.util.Iterator;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs with LoginActivityPermissionsDispatcher, which calls startLocation and
 * deniedLocationPermission directly, so those two methods cannot be private.
 */
@RuntimePermissions
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG=LoginActivity.class.getSimpleName();
    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate, so they are null until
     * then, and setListener must run after binding.
     */
    @BindView(R.id.login_close_ll)
    LinearLayout loginCloseLl;
    @BindView(R.id.login_free_register_tv)
    TextView freeRegisterTv;
    @BindView(R.id.login_forgot_password_tv)
    TextView forgotPasswordTv;

    @BindView(R.id.login_phone_cet)
    ClearEditText phoneCet;
    @BindView(R.id.login_password_cet)
    ClearEditText passwordCet;

    @BindView(R.id.login_tv)
    TextView loginTv;

    @BindView(R.id.login_qq_ll)
    LinearLayout qqLl;
    @BindView(R.id.login_weixin_ll)
    LinearLayout weixinLl;
    @BindView(R.id.login_weibo_ll)
    LinearLayout weiboLl;

    /**
     * This is the same object as this, kept so the anonymous callbacks below can pass the activity
     * as a context.
     */
    private Context mContext = this;

    /**
     * Created and registered only once because of the null check in initOnceLocationReceiver, and
     * unregistered in onDestroy.
     */
    private OnceLocationReceiver onceLocationReceiver;
    /**
     * Stays null until the broadcast delivers a location; while it is null, positionRecord sends
     * nothing.
     */
    private LocationInfoBean locationInfoBean;//用户位置信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: bind needs the content view inflated first, and init and setListener
        // both use the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        // Translucent status bars need API 19, so on older devices the close bar gets a fixed
        // height and no padding instead.
        if (Build.VERSION.SDK_INT < 19) {
            setCloseViewHeight();
        }
        // Starts location right away if both location permissions are held; otherwise it asks for
        // them, and the answer comes back through onRequestPermissionsResult.
        LoginActivityPermissionsDispatcher.startLocationWithCheck(this);
        initOnceLocationReceiver();
    }

    private void initOnceLocationReceiver() {
        if(onceLocationReceiver==null){
            onceLocationReceiver = new OnceLocationReceiver();
            IntentFilter intentFliter = new IntentFilter();
            intentFliter.addAction("com.welrelin.banban.oncelocation");
            registerReceiver(onceLocationReceiver, intentFliter);
        }
    }

    /**
     * Removes the close bar's padding and sets its height to 44dp converted to pixels. The cast
     * requires the bar's parent to supply LinearLayout.LayoutParams.
     */
    public void setCloseViewHeight() {
        LinearLayout closeLl = (LinearLayout) this.findViewById(R.id.login_close_ll);
        closeLl.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeLl.getLayoutParams();
        params.height = UIHelper.dip2px(this, 44);
        closeLl.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        loginCloseLl.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        qqLl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        weiboLl.setOnClickListener(this);
        freeRegisterTv.setOnClickListener(this);
        forgotPasswordTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Register replaces this screen because finish follows it, while forgot password opens
            // on top and leaves this screen in the back stack.
            switch (view.getId()) {
                case R.id.login_close_ll:
                    finish();
                    break;
                case R.id.login_free_register_tv:
                    Bundle registerBundle = new Bundle();
                    // The register page type tells RegisterActivity to show registration;
                    // thirdPartyLogin opens the same screen in bindPhone mode.
                    registerBundle.putString(AppConfig.ENUM_PAGE_TYPE, "register");
                    registerBundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.register_tv));
                    UIHelper.startNewActivity(mContext, RegisterActivity.class, registerBundle);
                    finish();
                    break;
                case R.id.login_forgot_password_tv:
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.title_forgot_password));
                    UIHelper.startNewActivity(mContext, ForgotPasswordActivity.class, bundle);
                    break;
                case R.id.login_tv:
                    // The checks run in order and stop at the first failure: empty phone, then
                    // empty password, then phone format. Only one toast shows per tap, so an empty
                    // phone with a filled password shows just the phone hint.
                    if (StringUtil.isNull(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_hint));
                    } else if (StringUtil.isNull(passwordCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_password_hint));
                    } else if (!Validator.isMobile(phoneCet.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.login_phone_format_error));
                    } else {
                        login();
                    }
                    break;
                case R.id.login_qq_ll:
                    // Each social button asks UMShareAPI for the user's profile on its platform;
                    // the answer reaches umAuthListener only because onActivityResult forwards
                    // results to UMShareAPI.
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                    break;
                case R.id.login_weixin_ll:
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    break;
                case R.id.login_weibo_ll:
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                    break;
            }
        }
    }

    private void connect(String token) {
        // All three outcomes are ignored, so login finishes the same way whether or not the
        // messaging connection succeeds.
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

    /**
     * 登录
     */
    private void login() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phoneCet.getText().toString());
        // The password is sent as its MD5 digest rather than as typed, so the server compares
        // digests.
        jsonObject.addProperty("password", MD5Util.getStringMD5(passwordCet.getText().toString()));
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_LOGIN, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // On success the data JSON becomes a UserInfoBean. Any exception while parsing or
                // in the follow-up steps shows a failure toast and keeps the screen open, because
                // finish is never reached.
                try {
                    UserInfoBean userInfo = JsonUtil.parseJson(data, UserInfoBean.class);
                    // The user is saved before the token and phone checks, so a user with neither
                    // is still stored.
                    DresselpApp.getInstance().saveUserInfo(userInfo);
                    if (!StringUtil.isNull(userInfo.getRongCloudToken())) {
                        connect(userInfo.getRongCloudToken());
                    }
                    if (!StringUtil.isNull(userInfo.getPhone())) {
                        // The push account name is customer_ followed by the phone number; with no
                        // phone, no push account is bound.
                        new AliCloundPushUtil(mContext).bindAccount("customer_" + userInfo.getPhone());
                    }
                    // This is queued before finish; the upload itself runs two seconds later.
                    positionRecord();
                    ToastUtil.showToast(mContext,"欢迎大人回来");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "登录失败");
                }
            }
            @Override
            public void onSuccessEmpty(String code, String message) {
                // An empty-data success is treated like a failure here: the server message is
                // toasted and the screen stays open.
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * Only onComplete acts. Errors and cancels leave the screen unchanged and show no message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            getthirdPartyLoginInfo(share_media, map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            //授权失败
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //取消授权
        }
    };

    /**
     * 获得第三方账号信息
     *
     * @param share_media
     * @param map
     */
    private void getthirdPartyLoginInfo(SHARE_MEDIA share_media, Map<String, String> map) {
        // Each platform names the user id under its own key (uid for QQ, openid for WeChat, id for
        // Weibo), while name, gender and iconurl share keys; other keys are skipped. The platform
        // type sent is 4, 1 or 0 for QQ, WeChat or Weibo, and a key absent from the map leaves its
        // field unset.
        ThirdPartyLoginInfoBean thirdPartyLoginInfo = new ThirdPartyLoginInfoBean();
        if (share_media == SHARE_MEDIA.QQ) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Logs every key the platform returned, at error level.
                Logger.e(TAG, "Key = " + entry.getKey());
                if ("uid".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setOpenid(entry.getValue());
                } else if ("name".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setName(entry.getValue());
                } else if ("gender".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setUnionGender(entry.getValue());
                } else if ("iconurl".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setIconurl(entry.getValue());
                }
            }

            thirdPartyLoginInfo.setPlatformType("4");//QQ登录
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Logger.e(TAG, "Key = " + entry.getKey());
                if ("openid".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setOpenid(entry.getValue());
                } else if ("name".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setName(entry.getValue());
                } else if ("gender".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setUnionGender(entry.getValue());
                } else if ("iconurl".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setIconurl(entry.getValue());
                }
            }
            thirdPartyLoginInfo.setPlatformType("1");//微信登录
        } else if (share_media == SHARE_MEDIA.SINA) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Logger.e(TAG, "Key = " + entry.getKey());
                if ("id".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setOpenid(entry.getValue());
                } else if ("name".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setName(entry.getValue());
                } else if ("gender".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setUnionGender(entry.getValue());
                } else if ("iconurl".equals(entry.getKey())) {
                    thirdPartyLoginInfo.setIconurl(entry.getValue());
                }
            }
            thirdPartyLoginInfo.setPlatformType("0");//微博登录
        }
        if (thirdPartyLoginInfo != null) {
            thirdPartyLogin(thirdPartyLoginInfo);
        }
    }

    /**
     * 第三方登录
     */
    private void thirdPartyLogin(ThirdPartyLoginInfoBean thirdPartyLoginInfo) {
        // Posts the collected profile. On success the user is saved and messaging connected as in
        // login. When the account has no phone, RegisterActivity opens in bindPhone mode, and this
        // screen still finishes behind it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("openid", thirdPartyLoginInfo.getOpenid());
        jsonObject.addProperty("name", thirdPartyLoginInfo.getName());
        jsonObject.addProperty("unionGender", thirdPartyLoginInfo.getUnionGender());
        jsonObject.addProperty("iconurl", thirdPartyLoginInfo.getIconurl());
        jsonObject.addProperty("platformType", thirdPartyLoginInfo.getPlatformType());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_LOGIN_THIRDPARTY, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                UserInfoBean userInfo = JsonUtil.parseJson(data, UserInfoBean.class);
                DresselpApp.getInstance().saveUserInfo(userInfo);
                if (!StringUtil.isNull(userInfo.getRongCloudToken())) {
                    connect(userInfo.getRongCloudToken());
                }
                if(!StringUtil.isNull(userInfo.getPhone())){
                    new AliCloundPushUtil(mContext)
                            .bindAccount("customer_" + userInfo.getPhone());
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString(AppConfig.ENUM_PAGE_TYPE,"bindPhone");
                    bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE,mContext.getResources().getString(R.string.bind_tv));
                    UIHelper.startNewActivity(mContext,RegisterActivity.class,bundle);
                }

                positionRecord();
                finish();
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
     * 2秒后位置上传
     */
    private void positionRecord() {
        // locationInfoBean is read when the two seconds have passed, not when the upload is
        // scheduled; if it is still null then, nothing is sent. Every outcome of the upload is
        // ignored.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (locationInfoBean != null) {
                            JsonObject jsonObject=new JsonObject();
                            jsonObject.addProperty("latitude",locationInfoBean.getLatitude());
                            jsonObject.addProperty("longitude",locationInfoBean.getLongitude());
                            ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.POSITION_RECORD,jsonObject, new ApiHanlder() {
                                @Override
                                public void onSuccess(String code, String message, String data) {
                                }
                                @Override
                                public void onSuccessEmpty(String code, String message) {
                                }
                                @Override
                                public void onFail(String code, String message) {
                                }
                            });
                        }
                    }
                }, 2000);
    }

    /**
     * Accepts only the oncelocation action and reads the bundle stored under bun_key. It replaces
     * the stored location only when that bundle holds a non-null locationInfoBean, so a broadcast
     * without one keeps the previous value.
     */
    private class OnceLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.welrelin.banban.oncelocation".equals(intent.getAction())) {
                    Bundle bundle = intent.getBundleExtra("bun_key");
                    if (bundle != null) {
                        if (bundle.getSerializable("locationInfoBean") != null) {
                            locationInfoBean = (LocationInfoBean) bundle.getSerializable("locationInfoBean");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding this result to UMShareAPI is what lets platform authorization report back to
        // umAuthListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    //运行时权限
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void startLocation() {
        // Reached only from the dispatcher, either when permissions are already held or after the
        // user grants them.
        DresselpApp.getInstance().startLocation(AppConfig.LOCATION_TYPE_ONCE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher must see this result, or a request the user granted would never start
        // location.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void deniedLocationPermission() {
        // After a denial, this screen does not ask again.
        ToastUtil.showToast(mContext, "请开启定位权限");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // init always registers the receiver, so this runs whenever onCreate has completed; the
        // null check covers a destroy that happens before that.
        if(onceLocationReceiver!=null){
            unregisterReceiver(onceLocationReceiver);
        }
    }
}
