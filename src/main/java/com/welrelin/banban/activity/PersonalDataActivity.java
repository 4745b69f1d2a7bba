/*
 * Shows another user's profile screen: a header with avatar, name, follow counts and service
 * labels, a report/block button, and a three-tab pager that holds an info tab and two
 * CollocationFragment lists. onCreate binds the views, reads the viewed user from the intent's
 * "bun_key" bundle, then runs init (visibility, underline and pager setup) and setListener. Clicks
 * go through onClick, which starts chats or service-detail screens, toggles follow through
 * ApiClient, or opens the block/report popup. Blocking and unblocking are sent both to the RongIM
 * client and to the server, and the server call is retried once on failure. mCurrentPage, set on
 * page selection, drives both the tab colours and the sliding underline. updateUI fills the header
 * and is public so that other code can push user data into it.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.PersonalDataFragmentPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.ReportPopupWindow;
import com.welrelin.banban.fragment.BaseFragment;
import com.welrelin.banban.fragment.CollocationFragment;
import com.welrelin.banban.fragment.PersonalInfoFragment;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.VerifyUtil;
import com.welrelin.banban.widget.LazyViewPager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, LazyViewPager.OnPageChangeListener {
    @BindView(R.id.personal_data_message_tv)
    TextView personalDataMessageTv;
    @BindView(R.id.personal_data_online_consult_tv)
    TextView personalDataOnlineConsultTv;
    @BindView(R.id.personal_data_buy_tv)
    TextView personalDataBuyTv;
    @BindView(R.id.personal_data_purchase_tv)
    TextView personalDataPurchaseTv;
    @BindView(R.id.personal_data_close_rl)
    RelativeLayout personalDataCloseRl;
    @BindView(R.id.personal_data_report_rl)
    RelativeLayout personalDataReportRl;
    @BindView(R.id.personal_data_avator_iv)
    ImageView personalDataAvatorIv;
    @BindView(R.id.personal_data_job_tv)
    TextView personalDataJobIv;
    @BindView(R.id.personal_data_followed_count_tv)
    TextView personalDatafollowedCountTv;
    @BindView(R.id.personal_data_follow_count_tv)
    TextView personalDatafollowCountTv;
    @BindView(R.id.personal_data_follow_tv)
    TextView personalDataFollowTv;
    @BindView(R.id.personal_data_data_tv)
    TextView personalDataDataTv;
    @BindView(R.id.personal_data_collocation_tv)
    TextView personalDataCollocationTv;
    @BindView(R.id.personal_data_success_case_tv)
    TextView personalDataSuccessCaseTv;
    @BindView(R.id.personal_data_underline_tv)
    TextView personalDataUnderlineTv;
    @BindView(R.id.personal_data_lvp)
    LazyViewPager personalDataLvp;
    /**
     * Same object as this; kept as a field so the anonymous callbacks below can use it for
     * resources, toasts and navigation.
     */
    private Context mContext = this;
    /**
     * Index of the selected page, 0 to 2. It starts at 0 to match the first item set in
     * initViewPager.
     */
    private int mCurrentPage;
    /**
     * Order matters: index 0 is the info tab, 1 the normal collocations and 2 the success cases,
     * matching the tab clicks in onClick.
     */
    private List<BaseFragment> fragmentList;
    /**
     * The user being viewed. It stays null unless the launching intent carried it, and most
     * handlers read its id without checking.
     */
    private QueryCollocationBean queryCollocationBean = null;
    //数据与个人信息fragmentl页签
    private BaseFragment personalInfoFragment1;
    //穿搭页签
    private BaseFragment personalInfoFragment2;
    //成功案例页签
    private BaseFragment personalInfoFragment3;
    private ReportPopupWindow reportPopupWindow;
    /**
     * Reused for each popup: setReportListInfo clears it and refills it, so the items never pile
     * up across repeated opens.
     */
    private List<String> reportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Binding must happen before init and setListener, because both work on the bound view
        // fields.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        // A missing bundle or a missing entry leaves queryCollocationBean null.
        if (bundle != null && bundle.getSerializable("queryCollocationBean") != null) {
            queryCollocationBean = (QueryCollocationBean) bundle.getSerializable("queryCollocationBean");
        }
        init();
        setListener();
    }

    @Override
    protected void init() {
        //设置状态栏和导航栏
        setTranslucentStatus(AppConfig.ENUM_FALSE);
        // Only below API 19 is the title bar reset to a fixed 44dp with no padding. Newer versions
        // keep the layout's own sizing.
        if (Build.VERSION.SDK_INT < 19) {
            setCloseViewHeight();
        }

        // Three cases. The viewer is the profiled user: follow and report are hidden. Another user
        // with a non-empty app token: both are shown. User info present but no token: follow is
        // shown and report hidden. With no user info at all, follow is shown and report hidden.
        if (DresselpApp.getInstance().getUserInfo() != null) {
            if (queryCollocationBean.getId() != null
                    && queryCollocationBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                personalDataFollowTv.setVisibility(View.GONE);
                personalDataReportRl.setVisibility(View.GONE);
            } else {
                personalDataFollowTv.setVisibility(View.VISIBLE);
                if (!StringUtil.isNull(DresselpApp.getInstance().getAppToken())) {
                    personalDataReportRl.setVisibility(View.VISIBLE);
                } else {
                    personalDataReportRl.setVisibility(View.GONE);
                }

            }
        } else {
            personalDataFollowTv.setVisibility(View.VISIBLE);
            personalDataReportRl.setVisibility(View.GONE);
        }

        // The underline is sized before the pager is set up, so the first onPageScrolled already
        // reads the final width.
        initUnderLine();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty body with no super call, so this activity writes nothing into the saved-state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 设置标题栏高度
     */
    public void setCloseViewHeight() {
        // Assumes the title view's parent is a LinearLayout; the cast to LinearLayout.LayoutParams
        // depends on that.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.personal_data_title_rl);
        rl.setPadding(0, 0, 0, 0);
        //动态修改linearLayout的布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        //设置linearLayout控件的高
        params.height = UIHelper.dip2px(this, 44f);
        rl.setLayoutParams(params);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // A fresh list and fresh fragments are built on each call, and the adapter receives them
        // in tab order.
        fragmentList = new ArrayList<BaseFragment>();
        personalInfoFragment1 = PersonalInfoFragment.newInstance();
        personalInfoFragment2 = CollocationFragment.newInstance(AppConfig.ENUM_VALUE_NORMAL);
        personalInfoFragment3 = CollocationFragment.newInstance(AppConfig.ENUM_VALUE_SUCCESS);
        fragmentList.add(personalInfoFragment1);
        fragmentList.add(personalInfoFragment2);
        fragmentList.add(personalInfoFragment3);
        personalDataLvp.setAdapter(new PersonalDataFragmentPageAdapter(getSupportFragmentManager(), fragmentList));
        // Starting at page 0 keeps the pager in step with mCurrentPage's initial value.
        personalDataLvp.setCurrentItem(0);
    }

    @Override
    protected void setListener() {
        personalDataMessageTv.setOnClickListener(this);
        personalDataOnlineConsultTv.setOnClickListener(this);
        personalDataBuyTv.setOnClickListener(this);
        personalDataPurchaseTv.setOnClickListener(this);
        personalDataCloseRl.setOnClickListener(this);
        personalDataReportRl.setOnClickListener(this);
        personalDataFollowTv.setOnClickListener(this);
        personalDataDataTv.setOnClickListener(this);
        personalDataCollocationTv.setOnClickListener(this);
        personalDataSuccessCaseTv.setOnClickListener(this);
        // The activity itself receives page events, which move the underline and recolour the tab
        // labels.
        personalDataLvp.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                //发信息
                case R.id.personal_data_message_tv:
                    // The chat, consult, accompany and guide actions all require a logged-in user
                    // who is not the profiled user; otherwise the click does nothing.
                    if (DresselpApp.getInstance().getUserInfo() != null
                            && !queryCollocationBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                        IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, queryCollocationBean.getId(), queryCollocationBean.getName());
                    }
                    break;
                //在线咨询
                case R.id.personal_data_online_consult_tv:
                    if (DresselpApp.getInstance().getUserInfo() != null
                            && !queryCollocationBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                        // All three service buttons open ConsultDetailActivity with the profiled
                        // user's id as "servantId"; only the "serviceType" value and the page
                        // title differ.
                        Bundle consultDetailbundle = new Bundle();
                        consultDetailbundle.putString("servantId", queryCollocationBean.getId());
                        consultDetailbundle.putString("serviceType", "consult");
                        consultDetailbundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "在线咨询详情");
                        UIHelper.startNewActivity(mContext, ConsultDetailActivity.class, consultDetailbundle);
                    }
                    break;
                //同购
                case R.id.personal_data_buy_tv:
                    // The buy button sends service type "accompany" and the purchase button sends
                    // "guide"; updateUI uses the same pairing when it highlights the labels.
                    if (DresselpApp.getInstance().getUserInfo() != null
                            && !queryCollocationBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                        Bundle accompanyDetailbundle = new Bundle();
                        accompanyDetailbundle.putString("servantId", queryCollocationBean.getId());
                        accompanyDetailbundle.putString("serviceType", "accompany");
                        accompanyDetailbundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "同购详情");
                        UIHelper.startNewActivity(mContext, ConsultDetailActivity.class, accompanyDetailbundle);
                    }
                    break;
                //陪购
                case R.id.personal_data_purchase_tv:
                    if (DresselpApp.getInstance().getUserInfo() != null
                            && !queryCollocationBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                        Bundle guideDetailbundle = new Bundle();
                        guideDetailbundle.putString("servantId", queryCollocationBean.getId());
                        guideDetailbundle.putString("serviceType", "guide");
                        guideDetailbundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "陪购详情");
                        UIHelper.startNewActivity(mContext, ConsultDetailActivity.class, guideDetailbundle);
                    }
                    break;
                //关闭
                case R.id.personal_data_close_rl:
                    finish();
                    break;
                //举报
                case R.id.personal_data_report_rl:
                    //举报
                    getBlacklistStatus();
                    break;
                //关注
                case R.id.personal_data_follow_tv:
                    followOrFollowed();
                    break;
                //数据/个人信息
                case R.id.personal_data_data_tv:
                    // Tab labels only move the pager; colour and underline updates come back
                    // through the page-change callbacks.
                    personalDataLvp.setCurrentItem(0);
                    break;
                //穿搭
                case R.id.personal_data_collocation_tv:
                    personalDataLvp.setCurrentItem(1);
                    break;
                //成功案例
                case R.id.personal_data_success_case_tv:
                    personalDataLvp.setCurrentItem(2);
                    break;
            }
        }

    }

    /**
     * 获取黑名单状态
     */
    public void getBlacklistStatus() {
        // The popup is built only after RongIM reports the current blacklist status, so the first
        // item can read either block or unblock.
        showLoadingDialog();
        RongIMClient.getInstance().getBlacklistStatus(queryCollocationBean.getId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                dismissLoadingDialog();
                setReportListInfo(blacklistStatus);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the loading dialog closes and no popup appears.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置举报列表数据
     *
     * @param blacklistStatus
     */
    private void setReportListInfo(RongIMClient.BlacklistStatus blacklistStatus) {
        // Item positions are fixed: 0 is block or unblock, 1 is report and 2 is cancel. The
        // popup's onItemClick switch relies on this order.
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

    /**
     * 初始化举报弹框
     */
    private void initReportPopupWindow(final RongIMClient.BlacklistStatus blacklistStatus) {
        // A new popup is built on every report click. The blacklist status captured here decides
        // what item 0 does.
        reportPopupWindow = new ReportPopupWindow(mContext, reportList, new ReportPopupWindow.ReportPopupWindowListener() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                    //屏蔽解除屏蔽
                    case 0:
                        // Already blocked: unblock at once with no confirmation. Not blocked: ask
                        // first through a dialog.
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            //解除屏蔽
                            removeFromBlacklist();
                        } else {
                            //执行屏蔽
                            createAlertDialog(blacklistStatus);
                        }
                        break;
                    case 1:
                        //用户举报
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "用户举报");
                        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "customer");
                        bundle.putString("relateId", queryCollocationBean.getId());
                        UIHelper.startNewActivity(mContext, ReportActivity.class, bundle);
                        break;
                    // Position 2, the cancel item, lands here and does nothing.
                    default:
                        break;
                }
            }

            @Override
            public void dismiss() {
            }
        });
        //展示PopupWindow
        reportPopupWindow.showPopupWindow(R.id.personal_data_report_rl, -115, 20);
    }

    /**
     * 初始化dialog对话框提示
     */
    protected void createAlertDialog(final RongIMClient.BlacklistStatus blacklistStatus) {
        // Only confirm triggers addToBlacklist; cancel just closes the dialog.
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                //执行屏蔽
                addToBlacklist();
            }

            @Override
            public void cancel() {
            }
        });
        promptingDialog.setContent("点击屏蔽后，TA的所有文章将不会展示给您，" +
                "并且TA的短消息、在线咨询订单、同购及陪购邀请和订单都不能发送给您。确定要屏蔽TA吗");
        promptingDialog.setTitle("操作提醒");
        promptingDialog.setCancelText("取消");
        promptingDialog.setConfirmText("确定");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();

    }

    /**
     * 调服务器接口
     *
     * @param flag
     * @param isSecondRequest
     */
    private void blockOrUnBlockUser(final boolean flag, final boolean isSecondRequest) {
        // flag true picks the block endpoint and false the unblock endpoint. The user id is
        // appended straight to the chosen URL, and the request carries an empty JSON body.
        String url = null;
        if (flag) {
            url = AppConfig.CUSTOMERCOMPLAINT_BLOCK;
        } else {
            url = AppConfig.CUSTOMERCOMPLAINT_UNBLOCK;
        }
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url + queryCollocationBean.getId(), jsonObject, new ApiHanlder() {

            @Override
            public void onSuccess(String code, String message, String data) {

            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                //请求失败时再请求一次
                if (!isSecondRequest) {
                    blockOrUnBlockUser(flag, AppConfig.ENUM_TRUE);
                }
            }
        });
    }

    /**
     * IM添加到黑名单
     */
    public void addToBlacklist() {
        showLoadingDialog();
        // The RongIM call is asynchronous. The server sync below is sent right away and does not
        // wait for it, so the two can end differently.
        RongIMClient.getInstance().addToBlacklist(queryCollocationBean.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext, "屏蔽成功");
                dismissLoadingDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                dismissLoadingDialog();
            }
        });
        //将屏蔽操作同步到服务器端
        blockOrUnBlockUser(AppConfig.ENUM_TRUE, AppConfig.ENUM_FALSE);
    }

    /**
     * 解除IM黑名单
     */
    public void removeFromBlacklist() {
        showLoadingDialog();
        // As with blocking, the IM removal and the server unblock request go out independently,
        // and only the IM result shows a toast.
        RongIMClient.getInstance().removeFromBlacklist(queryCollocationBean.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext, "取消屏蔽成功");
                dismissLoadingDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                dismissLoadingDialog();
            }
        });
        //将解除操作同步到服务器端
        blockOrUnBlockUser(AppConfig.ENUM_FALSE, AppConfig.ENUM_FALSE);
    }


    /**
     * 关注/取消关注
     */
    private void followOrFollowed() {
        JsonObject jsonObject = new JsonObject();
        // One endpoint handles both directions: the server toggles the follow state, and the
        // screen mirrors that toggle locally on success.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_FOLLOW_OPERATE + queryCollocationBean.getId(), jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // The current button text decides the direction. If it reads cancel-follow, the
                // button switches to add-follow and the followed count drops by one. Otherwise the
                // count rises by one, so "12" becomes "13". A count that is not numeric is left as
                // it is.
                if (mContext.getResources().getString(R.string.personal_data_cancel_follow_tv).equals(personalDataFollowTv.getText().toString())) {
                    personalDataFollowTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
                    if (VerifyUtil.isNumeric(personalDatafollowedCountTv.getText().toString())) {
                        int count = Integer.parseInt(personalDatafollowedCountTv.getText().toString());
                        count = (count - 1);
                        personalDatafollowedCountTv.setText(count + "");
                    }
                } else {
                    personalDataFollowTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
                    if (VerifyUtil.isNumeric(personalDatafollowedCountTv.getText().toString())) {
                        int count = Integer.parseInt(personalDatafollowedCountTv.getText().toString());
                        count = (count + 1);
                        personalDatafollowedCountTv.setText(count + "");
                    }
                }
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
     * 设置下方下划线宽度
     */
    private void initUnderLine() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Three tabs each take a third of the screen. The underline is a sixth of the width, and a
        // left margin of half its width centres it in the first tab: on a 1080px screen, width 180
        // and margin 90.
        int tabLineLength =metrics.widthPixels / 6;
        //设置下划线的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) personalDataUnderlineTv.getLayoutParams();
        lp.width = tabLineLength;
        lp.leftMargin = tabLineLength / 2;
        personalDataUnderlineTv.setLayoutParams(lp);
    }

    /**
     * 切换tab时改变颜色
     *
     * @param position
     */
    private void ismCurrentPageSelect(int position) {
        // Receives the page index plus one, so 1 to 3 correspond to pages 0 to 2. The chosen tab
        // turns black and the other two turn tv_color5.
        switch (position) {
            case 1:
                personalDataDataTv.setTextColor(mContext.getResources().getColor(R.color.black));
                personalDataCollocationTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                personalDataSuccessCaseTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                break;
            case 2:
                personalDataDataTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                personalDataCollocationTv.setTextColor(mContext.getResources().getColor(R.color.black));
                personalDataSuccessCaseTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                break;
            case 3:
                personalDataDataTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                personalDataCollocationTv.setTextColor(mContext.getResources().getColor(R.color.tv_color5));
                personalDataSuccessCaseTv.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) personalDataUnderlineTv.getLayoutParams();
        // Each tab slot is two underline widths wide, so the margin is the slot offset times 2W
        // plus W/2. Example: W=180, page 1, offset 0.5 gives (180+90)*2+90 = 630. A drag back from
        // page 1 (position 0, offset 0.25) gives (180-135)*2+90 = 180. When position exceeds
        // mCurrentPage, the margin is left unchanged.
        if (mCurrentPage == position) {
            ll.leftMargin = (int) ((mCurrentPage * personalDataUnderlineTv.getWidth() + personalDataUnderlineTv.getWidth() * positionOffset) * 2 + personalDataUnderlineTv.getWidth() / 2);
        } else if (mCurrentPage > position) {
            ll.leftMargin = (int) ((mCurrentPage * personalDataUnderlineTv.getWidth() - (1 - positionOffset) * personalDataUnderlineTv.getWidth()) * 2 + personalDataUnderlineTv.getWidth() / 2);
        }
        personalDataUnderlineTv.setLayoutParams(ll);
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before recolouring so that onPageScrolled computes later drags from the newly
        // selected page.
        mCurrentPage = position;

        ismCurrentPageSelect(mCurrentPage + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新数据
     *
     * @param userInfoBean
     */
    public void updateUI(UserInfoBean userInfoBean) {
        // An empty icon keeps whatever the avatar view already shows; otherwise the image is
        // loaded as a circle, with a default avatar as the placeholder.
        if (!StringUtil.isNull(userInfoBean.getIcon())) {
            ApiClient.loadCircleImage(mContext, personalDataAvatorIv, userInfoBean.getIcon(), R.mipmap.icon_default_avator);
        }

        // Only highlights matching services and never resets a label, so a service not listed
        // keeps its existing background.
        if (userInfoBean.getServiceProvided() != null && userInfoBean.getServiceProvided().size() > 0) {
            for (int i = 0; i < userInfoBean.getServiceProvided().size(); i++) {
                if ("consult".equals(userInfoBean.getServiceProvided().get(i))) {
                    personalDataOnlineConsultTv.setBackgroundResource(R.mipmap.label_selected);
                }
                if ("guide".equals(userInfoBean.getServiceProvided().get(i))) {
                    personalDataPurchaseTv.setBackgroundResource(R.mipmap.label_selected);
                }
                if ("accompany".equals(userInfoBean.getServiceProvided().get(i))) {
                    personalDataBuyTv.setBackgroundResource(R.mipmap.label_selected);
                }
            }
        }

        // The nickname goes into the field named personalDataJobIv, with a not-filled-in string
        // when it is empty.
        personalDataJobIv.setText(!StringUtil.isNull(userInfoBean.getNickname()) ? userInfoBean.getNickname() : mContext.getResources().getString(R.string.personal_info_not_fill_in_tv));

        // Empty counts show "0", which keeps them numeric for the ±1 updates in followOrFollowed.
        personalDatafollowedCountTv.setText(!StringUtil.isNull(userInfoBean.getFollowedCount()) ? userInfoBean.getFollowedCount() : "0");

        personalDatafollowCountTv.setText(!StringUtil.isNull(userInfoBean.getFollowCount()) ? userInfoBean.getFollowCount() : "0");

        // The button text set here is the state that followOrFollowed later reads to decide which
        // way to toggle.
        if (AppConfig.ENUM_VALUE_YES.equals(userInfoBean.getIsFollow())) {
            personalDataFollowTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
        } else {
            personalDataFollowTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
        }

    }

    /**
     * Returns the bean read in onCreate, or null when the intent did not carry one.
     */
    public QueryCollocationBean getQueryCollocationBean() {
        return queryCollocationBean;
    }
}
