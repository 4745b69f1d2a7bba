/*
 * Shows one help request handed over in the launching intent and pages through its answers.
 * onCreate reads the CollocationBean and follow flag from the "bun_key" bundle and binds the
 * views. init then fills the header through setInfo and requests page 1, and setListener routes
 * taps to onClick. getDataList posts to the detail endpoint and passes any items to setDataInfo,
 * which keeps the shared dataList and creates the adapter once. pageNow is shared between that
 * callback and onLoadMore. Answering reloads page 1, following flips the follow label, and
 * deleting finishes with result code 2002.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.SeekHelpDetailListBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.PromptingEditDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助详情界面
 */
public class SeekHelpDetailActivty extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {
    /**
     * The activity itself, used as the context for resources, dialogs, toasts and requests.
     */
    private Context mContext = this;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.shd_owner_iv)
    ImageView ownerIv;//头像
    @BindView(R.id.shd_owner_name_tv)
    TextView ownerNameTv;//昵称
    @BindView(R.id.shd_like_tv)
    TextView likeTv;
    @BindView(R.id.shd_title_tv)
    TextView titleTv;//内容
    @BindView(R.id.shd_image_hsv)
    HorizontalScrollView imageHsv;//图片布局  横向滚动显示
    @BindView(R.id.shd_image_ll)
    LinearLayout imageLl;//图片布局
    @BindView(R.id.shd_del_rl)
    RelativeLayout delLl;//删除布局
    @BindView(R.id.shd_time_tv)
    TextView timeTv;//时间
    @BindView(R.id.shd_del_tv)
    TextView delTv;//删除
    @BindView(R.id.shd_xrv)
    XRecyclerView shdXrv;//内容区域
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;//空数据显示Ll
    @BindView(R.id.shd_answer_fl)
    FrameLayout answerFl;//回答布局
    /**
     * The help request being shown. Its id keys every request, and its owner id decides whether
     * the follow and delete controls appear.
     */
    private CollocationBean collocationBean;

    /**
     * Last page loaded with items. It is reset to 1 by a non-append load and advanced only when an
     * appended page returns items.
     */
    private int pageNow;//当前页码
    private CommonAdapter commonAdapter;
    private SpaceItemDecoration mSpaceItemDecoration;
    /**
     * Passed to CommonAdapter together with the seek-help-detail item type.
     */
    private String pageType = "seekHelpDetail";//页面类型
    /**
     * Compared with AppConfig.ENUM_VALUE_YES only once, in setInfo, to choose the initial follow
     * label.
     */
    private String isFollow;//是否关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help_detail);
        // Must run before init, because init and setListener use the bound fields.
        ButterKnife.bind(SeekHelpDetailActivty.this);
        // If the bundle is absent, collocationBean and isFollow keep their default null.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            collocationBean = (CollocationBean) bundle.getSerializable("collocationBean");
            isFollow = bundle.getString("isFollow");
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
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_seek_help_detail));
        XRecyclerViewUtil.setXRecyclerViewAttribute(shdXrv, 1, true, true, 44);
        if (mSpaceItemDecoration == null) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_1);
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, 1);
        }
        shdXrv.addItemDecoration(mSpaceItemDecoration);
        setInfo();
        // First load: refreshType 0 asks for page 1, and a failure replaces the list with the
        // empty view.
        getDataList(0, 1);
    }

    /**
     * Fills the header from collocationBean alone, without any list request; only the avatar and
     * thumbnails are loaded through ApiClient.
     */
    private void setInfo() {
        //头像
        if (!StringUtil.isNull(collocationBean.getOwnerIcon())) {
            ApiClient.loadCircleImage(mContext, ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
        } else {
            ownerIv.setImageResource(R.mipmap.icon_default_avator);
        }
        //昵称
        ownerNameTv.setText(!StringUtil.isNull(collocationBean.getOwnerName()) ? collocationBean.getOwnerName() : "");
        //内容
        titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
        //关注是否显示
        if (!DresselpApp.getInstance().getAppUserId().equals(collocationBean.getOwnerId())) {
            likeTv.setVisibility(View.VISIBLE);
            // Any isFollow other than ENUM_VALUE_YES, including null, shows the add-follow label.
            if (AppConfig.ENUM_VALUE_YES.equals(isFollow)) {
                likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
            } else {
                likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
            }
        } else {
            likeTv.setVisibility(View.GONE);
        }
        //内容图片  添加图片
        imageHsv.smoothScrollTo(0, 0);
        // Old thumbnails are removed so that calling setInfo again does not duplicate them.
        imageLl.removeAllViews();
        // A null or empty pics list leaves the thumbnail strip empty.
        if (collocationBean.getPics() != null && collocationBean.getPics().size() > 0) {
            for (int i = 0; i < collocationBean.getPics().size(); i++) {
                View view = View.inflate(mContext, R.layout.item_album_img, null);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv);
                if (!StringUtil.isNull(collocationBean.getPics().get(i))) {
                    // The thumbnail is loaded from the picture URL with AppConfig.THUM_RULE_130
                    // appended. An empty entry shows the default drawable instead.
                    ApiClient.loadOriginalImage(mContext, iv, collocationBean.getPics().get(i) + AppConfig.THUM_RULE_130);
                } else {
                    iv.setImageResource(R.drawable.icon_default);
                }
                // A final copy of i, so each listener keeps its own index. For example, tapping
                // the third thumbnail opens the full list at position 2.
                final int position = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                        imageShowDialog.showPaths(collocationBean.getPics(), position);
                    }
                });
                imageLl.addView(view);
            }
        }
        //时间
        timeTv.setText(!StringUtil.isNull(collocationBean.getCreateTime()) ? collocationBean.getCreateTime() : "");
        //是否隐藏删除按钮
        if (DresselpApp.getInstance().getUserInfo() != null) {
            // Delete is shown only when user info exists and its id equals the owner id. A missing
            // user or a null owner id hides it.
            if (collocationBean.getOwnerId() != null && collocationBean.getOwnerId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                delTv.setVisibility(View.VISIBLE);
            } else {
                delTv.setVisibility(View.GONE);
            }
        } else {
            delTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        emptyDataLl.setOnClickListener(this);
        shdXrv.setLoadingListener(this);
        likeTv.setOnClickListener(this);
        answerFl.setOnClickListener(this);
        delLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Null views are ignored. Ids without a case also fall through with no action.
        if (v != null) {
            switch (v.getId()) {
                //重新获取数据
                case R.id.include_empty_data_ll:
                    // The retry from the empty view counts as a first load, so a repeated failure
                    // shows the empty view again.
                    getDataList(0, 1);
                    break;
                //回答
                case R.id.shd_answer_fl:
                    createALertDialog();
                    break;
                //删除求助
                case R.id.shd_del_rl:
                    // The delete area is always clickable. The dialog opens only when delTv is
                    // visible, which setInfo allows only for the owner.
                    if (delTv.getVisibility() == View.VISIBLE) {
                        createDelALertDialog();
                    }
                    break;
                case R.id.shd_like_tv:
                    followOrFollowed();
                    break;
            }
        }
    }

    /**
     * The text entered in the edit dialog goes straight to seekHelpAnswer on confirm, without
     * being checked here.
     */
    private void createALertDialog() {
        PromptingEditDialog promptingDialog = new PromptingEditDialog(mContext, new PromptingEditDialog.PromptingEditOnClickListener() {
            @Override
            public void confirm(String content) {
                seekHelpAnswer(content);
            }
        });

        promptingDialog.setTitle("回答内容");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);

        promptingDialog.show();
    }

    /**
     * Asks for confirmation before deleting. Cancel does nothing, and only confirm calls
     * delSeekHelp.
     */
    private void createDelALertDialog() {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                delSeekHelp();
            }
        });

        promptingDialog.setTitle("删除提醒");
        promptingDialog.setContent("你确定要删除吗？");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);

        promptingDialog.show();
    }

    private void delSeekHelp() {
        JsonObject jsonObject = new JsonObject();
        // A GET with the request id appended to the path. The JSON object is sent empty.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.SEEKHELP_DELETE + collocationBean.getId(), jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                Intent intent = new Intent();
                // Result code 2002 is set before finishing, so the launching screen can recognise
                // a deletion in its result.
                setResult(2002, intent);
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // An empty success is treated like a full one; the data argument is not used.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void seekHelpAnswer(String content) {
        JsonObject jsonObject = new JsonObject();
        // The body carries the request id and the raw answer text.
        jsonObject.addProperty("seekHelpId", collocationBean.getId());
        jsonObject.addProperty("answer", content);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.SEEKHELP_ANSWER, jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        ToastUtil.showToast(mContext, message);

                        // Reloads page 1 as a first load so that the new answer appears, resetting
                        // pageNow and the list.
                        getDataList(0, 1);
                    }

                    // An empty success shows no toast and does not reload the list.
                    @Override
                    public void onSuccessEmpty(String code, String message) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.showToast(mContext, message);
                    }
                });
    }

    private void followOrFollowed() {
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET,
                AppConfig.CUSTOMER_FOLLOW_OPERATE + collocationBean.getOwnerId(), jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        ToastUtil.showToast(mContext, message);

                        if (mContext.getResources().getString(R.string.personal_data_cancel_follow_tv).equals(likeTv.getText().toString())) {
                            likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
                        } else {
                            likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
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

    @Override
    public void onRefresh() {
        // Runs after a 1000 ms delay. refreshComplete is called right after getDataList returns,
        // not from its callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataList(1, 1);
                shdXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for pageNow + 1, for example page 3 when pageNow is 2. pageNow advances
                // only when that page returns items, so a failed or empty page is requested again
                // on the next pull.
                getDataList(2, pageNow + 1);
                shdXrv.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * A raw list shared with the adapter through setDataList. It is cleared by non-append loads
     * and extended by appends.
     */
    private List dataList = new ArrayList<>();

    /**
     * 获取数据
     *
     * @param refreshType 刷新类型          0：第一次加载  1：下拉刷新  2：上拉加载
     * @param page        获取第几页
     */
    private void getDataList(final int refreshType, int page) {
        JsonObject jsonObject = new JsonObject();
        // Every refreshType except 2 asks for page 1, whatever page is passed, so getDataList(1,
        // 1) and getDataList(0, 5) both fetch page 1.
        if (refreshType != 2) {//非上拉加载时获取第一页
            jsonObject.addProperty("pageNow", 1);
        } else {
            jsonObject.addProperty("pageNow", page);
        }
        // The page size is fixed at 10 answers.
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("seekHelpId", collocationBean.getId());


        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.SEEKHELP_DETAIL, jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        try {
                            SeekHelpDetailListBean seekHelpDetailListBean = JsonUtil.parseJson(data, SeekHelpDetailListBean.class);
                            if (seekHelpDetailListBean != null && seekHelpDetailListBean.getList() != null && seekHelpDetailListBean.getList().size() > 0) {
                                if (refreshType != 2) {
                                    pageNow = 1;
                                } else {
                                    // Append loads add 1 instead of using the page argument. This
                                    // matches page because onLoadMore passes pageNow + 1.
                                    pageNow = pageNow + 1;
                                }

                                // Load-more is switched off only when pageNow equals totalPage
                                // exactly. For example, with totalPage 3, it turns off after page
                                // 3 loads and the footer shrinks to 0 dp; otherwise the footer
                                // stays at 44 dp.
                                if (pageNow == seekHelpDetailListBean.getTotalPage()) {
                                    shdXrv.setLoadingMoreEnabled(false);
                                    shdXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 0.0F));
                                } else {
                                    shdXrv.setLoadingMoreEnabled(true);
                                    shdXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 44.0F));
                                }

                                setDataInfo(seekHelpDetailListBean.getList(), refreshType);
                            } else {
                                // An empty result replaces the list with the no-question empty
                                // view only for a first load or refresh. An empty appended page
                                // leaves the current answers in place.
                                if (refreshType != 2) {
                                    shdXrv.setVisibility(View.GONE);
                                    emptyDataLl.setVisibility(View.VISIBLE);
                                    setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data1), R.mipmap.icon_no_question);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or applying the data hides the list and
                            // shows the failure empty view. This happens for appends too.
                            shdXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnFail(code);
                        }
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                        // An empty success is handled like an empty list: appends are ignored, and
                        // the other loads show the empty view.
                        if (refreshType != 2) {
                            shdXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data1), R.mipmap.icon_no_question);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.showToast(mContext, message);
                        // Only a first load replaces the list with the failure view. Failed
                        // refreshes and appends just toast and keep the current answers.
                        if (refreshType == 0) {
                            shdXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnFail(code);
                        }
                    }
                });
    }


    /**
     * 数据赋值
     *
     * @param list
     * @param refreshType
     */
    private void setDataInfo(List<?> list, int refreshType) {
        // Non-append loads replace the list, while appends add the new page after the items
        // already shown.
        if (refreshType != 2) {
            dataList.clear();
        }
        dataList.addAll(list);
        shdXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);
        // The adapter is created and attached once. Later calls pass it the same dataList object
        // again.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_SEEK_HELP_DETAIL);
            shdXrv.setAdapter(commonAdapter);
        }
        commonAdapter.setDataList(dataList);
    }
}
