/*
 * Opens a chat screen from a rong URI: the query holds targetId and title, and the last path
 * segment names the conversation type. onCreate reads that URI, points the embedded
 * ConversationFragment at the conversation, and decides whether to reconnect to IM, go to login or
 * go home. It then styles the title bar; when the intent has no data, none of this happens. The
 * activity also supplies user names and portraits from the server to the IM cache. Its title-bar
 * button opens a menu to block, unblock or report the other user, and each block change goes to
 * both the IM blacklist and the server.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.ReportPopupWindow;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * IM聊天详情
 */
public class IMConversationActivity extends BaseActivity implements RongIM.UserInfoProvider, View.OnClickListener {

    private Context mContext = this;
    private String mTargetId;
    private String title;
    /**
     * Set from the URI's last path segment and used for every fragment load and reconnect.
     */
    private Conversation.ConversationType mConversationType;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_iv)
    ImageView titleRightIv;
    private String mTargetIds;
    private ReportPopupWindow reportPopupWindow;
    /**
     * Rebuilt on each menu opening, and its order decides what each popup position does.
     */
    private List<String> reportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_conversation);
        ButterKnife.bind(this);
        Intent intent =getIntent();
        // Without URI data, neither init nor setListener runs, so the title bar keeps its layout
        // defaults and the report icon has no listener.
        if (intent != null && intent.getData() !=null){
            // getIntentData must come first, because isReconnect and enterFragment read the
            // mTargetId and mConversationType set there.
            getIntentData(intent);
            isReconnect(intent);
            init();
            setListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with a stored IM token starts a new connect, and its success or error
        // callback reloads the conversation fragment.
        if (!StringUtil.isNull(DresselpApp.getInstance().getIMToken())) {
            reconnect(DresselpApp.getInstance().getIMToken());
        }
    }

    @Override
    protected void init() {
        // title is the URI's title query parameter, read in getIntentData, and may be null if the
        // URI has none.
        setPageTitle(title);
        setBackFinishActivity();
        setTitleViewHeight();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0,0,0));
        titleRightIv.setImageResource(R.mipmap.icon_report);
        // The cast requires the right icon's parent to be a RelativeLayout. The width, height and
        // margin are given in dp and converted to pixels with UIHelper.dip2px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRightIv.getLayoutParams();
        params.width = UIHelper.dip2px(mContext, 20);
        params.height = UIHelper.dip2px(mContext, 18);
        params.rightMargin = UIHelper.dip2px(mContext, 20);
        titleRightIv.setLayoutParams(params);
        setBackFinishActivity();
        // The true flag asks the IM kit to cache the user info this provider supplies.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // The tapped user's id and name are packed into a QueryCollocationBean, which
                // PersonalDataActivity reads under the key queryCollocationBean.
                Bundle bundle = new Bundle();
                QueryCollocationBean bean = new QueryCollocationBean();
                bean.setId(userInfo.getUserId());
                bean.setName(userInfo.getName());
                bundle.putSerializable("queryCollocationBean", bean);
                UIHelper.startNewActivity(mContext,PersonalDataActivity.class,bundle);
                // Returning false does not consume the event. All five callbacks here return false
                // and leave the kit's own handling in place.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }


    @Override
    protected void setListener() {
        titleRightIv.setOnClickListener(this);
    }

    private void getIntentData(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        // The segment, such as private, is upper-cased to match an enum constant. A segment that
        // matches no constant makes valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.US));

        // This is the first fragment load. isReconnect and the reconnect callbacks may call
        // enterFragment again with the same type and target.
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * 加载会话界面 ConversationFragment
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        if (mConversationType == null) {
            return;
        }

        // The fragment is expected in the layout under this id and is not created here; if it is
        // absent, nothing is loaded.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.im_conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        if (fragment != null && uri !=null){
            fragment.setUri(uri);
        }

    }

    private void isReconnect(Intent intent) {

        if (intent != null && intent.getData() != null) {
            String token = DresselpApp.getInstance().getIMToken();
            // rong URIs with an isFromPush parameter are handled three ways. A push always goes to
            // reconnect or login. Otherwise, a system conversation goes to the home screen whether
            // or not IM is connected. Any other conversation reconnects when IM is disconnected
            // and simply reloads the fragment when it is connected.
            if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
                //通过intent.getData().getQueryParameter("isFromPush") 为true，判断是否是push消息
                if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                    enterActivity();
                } else if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    //IM 未连接
                    if (intent.getData().getPath().contains("conversation/system")) {
                        //跳到首页
                        UIHelper.goHome(mContext,0);
                    }else{
                        enterActivity();
                    }
                }else if(intent.getData().getPath().contains("conversation/system")){
                    //跳到首页
                    UIHelper.goHome(mContext,0);
                }else{
                    enterFragment(mConversationType, mTargetId);
                }
            } else if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                //IM 未连接时延迟重连
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);
            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }


    /**
     * No app token means no session: open login and close this screen. Otherwise reconnect with
     * the IM token.
     */
    private void enterActivity() {
        String token = DresselpApp.getInstance().getAppToken();
        if (StringUtil.isNull(token)) {
            UIHelper.startNewActivity(mContext, LoginActivity.class);
            finish();
        } else {
            reconnect(DresselpApp.getInstance().getIMToken());
        }
    }

    private void reconnect(String token) {
        // onTokenIncorrect does nothing, so a rejected token leaves the fragment as it was. Both
        // success and error reload it with the stored type and target.
        IMUtil.connect(mContext, token, new IMUtil.IMCallBack() {
            @Override
            public void onTokenIncorrect() {


            }

            @Override
            public void onSuccess(String userid) {
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                enterFragment(mConversationType, mTargetId);

            }
        });
    }


    /**
     * 获取用户信息的回调接口
     * @param userId 用户 Id
     * @return userId对应的信息
     */
    @Override
    public UserInfo getUserInfo(final String userId) {
        // Asks the server for the user's details and hands name and portrait to the IM cache;
        // null until then.
        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_DETAIL + userId, new JsonObject(), new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The request runs after this method has already returned null, so the result
                // reaches the chat views only through the cache refresh below.
                UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                if (userInfoBean != null) {
                    // A null or empty icon becomes an empty string before parsing, so the cache
                    // entry always gets a non-null portrait URI.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, userInfoBean.getNickname(),
                            Uri.parse(StringUtil.isNull(userInfoBean.getIcon()) ? "" : userInfoBean.getIcon())));
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {

            }
        });
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.include_title_right_iv:   //举报
                    getBlacklistStatus();
                    break;
            }
        }
    }

    public void getBlacklistStatus() {
        showLoadingDialog();
        // The menu depends on the current blacklist state, so it is built only in the success
        // callback. On error, the loading dialog closes and no menu appears.
        RongIMClient.getInstance().getBlacklistStatus(mTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                dismissLoadingDialog();
                setReportListInfo(blacklistStatus);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    private void setReportListInfo(final RongIMClient.BlacklistStatus blacklistStatus) {
        // The shared list is cleared so repeated clicks do not pile up entries. It always ends
        // with three entries: a block or already-blocked label, report, and cancel.
        reportList.clear();
        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            reportList.add(mContext.getResources().getString(R.string.popup_window_already_shield_tv));
        } else {
            reportList.add(mContext.getResources().getString(R.string.popup_window_shield_tv));
        }
        reportList.add(mContext.getResources().getString(R.string.popup_window_report_tv));
        reportList.add(mContext.getResources().getString(R.string.popup_window_cancel_tv));
        initReportPopupWindow(blacklistStatus);
    }

    private void initReportPopupWindow(final RongIMClient.BlacklistStatus blacklistStatus) {
        reportPopupWindow = new ReportPopupWindow(mContext, reportList, new ReportPopupWindow.ReportPopupWindowListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onItemClick(int position) {
                // Positions follow reportList: 0 toggles the block, 1 opens the report form, and 2
                // (cancel) does nothing here.
                switch (position){
                    case 0: //屏蔽
                        // The status captured when the menu was built decides the action. A
                        // blocked user is unblocked at once; an unblocked user is blocked only
                        // after the confirm dialog.
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            removeFromBlacklist();
                        } else {
                            createAlertDialog(blacklistStatus);
                        }
                        break;
                    case 1: //举报
                        Bundle bundle=new Bundle();
                        // ReportActivity receives a title, the customer report type, and the
                        // reported user's id under the key relateId.
                        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE,"用户举报");
                        bundle.putString(AppConfig.ENUM_PAGE_TYPE,"customer");
                        bundle.putString("relateId",mTargetId);
                        UIHelper.startNewActivity(mContext, ReportActivity.class,bundle);
                        break;
                }
            }
        });

        reportPopupWindow.showPopupWindow(R.id.include_title_right_iv,-205, 20);
    }


    protected void createAlertDialog(RongIMClient.BlacklistStatus blacklistStatus) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                // Only confirm leads to a block; cancel closes the dialog and changes nothing.
                addToBlacklist();

            }
            @Override
            public void cancel() {

            }
        });
        promptingDialog.setContent("点击屏蔽后，TA的所有文章将不会展示给您，并且TA的短消息、在线咨询订单、同购及陪购邀请和订单都不能发送给您。确定要屏蔽TA吗");
        promptingDialog.setTitle("操作提醒");
        promptingDialog.setCancelText("取消");
        promptingDialog.setConfirmText("确定");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    /**
     * flag true selects the block endpoint and false the unblock endpoint, with the target id
     * appended to the URL. A failure triggers one retry with isSecondRequest true, so a failed
     * retry stops there. Success and empty replies are ignored.
     */
    private void blockOrUnBlockUser(final boolean flag, final boolean isSecondRequest) {
        String url;
        if (flag) {
            url=AppConfig.CUSTOMERCOMPLAINT_BLOCK;
        } else {
            url=AppConfig.CUSTOMERCOMPLAINT_UNBLOCK;
        }
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET,
                url + mTargetId, jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {

                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        // For example, a first failure calls again with isSecondRequest true, and
                        // a failure of that call reaches this check and sends nothing more.
                        if (!isSecondRequest) {
                            blockOrUnBlockUser(flag,AppConfig.ENUM_TRUE);
                        }
                    }
                });
    }

    /**
     * 添加用户到黑名单
     */
    public void addToBlacklist() {
        showLoadingDialog();
        RongIMClient.getInstance().addToBlacklist(mTargetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext,"屏蔽成功");
                dismissLoadingDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissLoadingDialog();
            }
        });
        // The server request starts right away without waiting for the IM call above. Neither
        // outcome is checked against the other, and only the IM result shows a toast or closes the
        // loading dialog.
        blockOrUnBlockUser(AppConfig.ENUM_TRUE,AppConfig.ENUM_FALSE);
    }


    //解除用户黑名单
    public void removeFromBlacklist() {
        showLoadingDialog();
        RongIMClient.getInstance().removeFromBlacklist(mTargetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext,"取消屏蔽成功");
                dismissLoadingDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissLoadingDialog();
            }
        });
        // Follows the same pairing as addToBlacklist, with false selecting the unblock endpoint.
        blockOrUnBlockUser(AppConfig.ENUM_FALSE,AppConfig.ENUM_FALSE);
    }




}
