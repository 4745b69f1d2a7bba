/*
 * Shows the clothing items of one wardrobe category in a pull-to-refresh list, asking the server
 * for ten items per page. The category and its description arrive in the "bun_key" bundle.
 * onResume and the empty-panel retry fetch page one, swipe refresh fetches page one again, and
 * load-more fetches the next page and appends it. All of these go through getClassification, where
 * refreshType decides whether the list is replaced or extended and whether a failure swaps in the
 * empty panel. resultCode, shared with the click handler and the adapter callback, records whether
 * that panel means "no items" or "request failed".
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.StewardFolderAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.StewardFolderBean;
import com.welrelin.banban.bean.StewardFolderListBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 衣管家
 */
public class StewardFolderActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener {
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.steward_folder_xrv)
    XRecyclerView sfXrv;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    private Context mContext = this;
    private StewardFolderAdapter stewardFolderAdapter;
    private List<StewardFolderBean> dataList = new ArrayList<>();//数据集合
    private String classification = null;//分类
    private String classificationDes = null;//分类描述
    private SpaceItemDecoration mSpaceItemDecoration;
    /**
     * 0 means the panel shows the no-items prompt, so tapping it opens NewItemActivity; -1 means
     * the panel, if shown, reports a failure, so tapping it refetches page one.
     */
    private int resultCode = -1;//接口返回码，用来控制空数据显示样式
    /**
     * The last page loaded with items; it is set to 1 by non-append loads and goes up by one only
     * after a non-empty append.
     */
    private int pageNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steward_folder);
        ButterKnife.bind(this);

        // Without the bundle, both values stay null, so the request sends classification as JSON
        // null and the title is set from null.
        Bundle bun = getIntent().getBundleExtra("bun_key");
        if (bun != null){
            classification = bun.getString("classification");
            classificationDes = bun.getString("classificationDes");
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
        setTitleTextTextColor(Color.rgb(0,0,0));
        XRecyclerViewUtil.setXRecyclerViewAttribute(sfXrv, 3, true, true, 44);
        // The spacing decoration is built once and reused, with spacing taken from the width_1
        // dimension.
        if (mSpaceItemDecoration == null) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.width_1);
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, 3);
        }
        sfXrv.addItemDecoration(mSpaceItemDecoration);
        sfXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
        setPageTitle(classificationDes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the list reloads from page one,
        // for example after coming back from NewItemActivity.
        getClassification(0,1);
    }

    /**
     * 获取衣橱分类下的数据
     *
     * @param refreshType
     * @param page
     */
    private void getClassification(final int refreshType,int page) {
        JsonObject jsonObject = new JsonObject();
        // Only load-more (type 2) uses the page argument; initial loads and refreshes always ask
        // for page 1.
        if (refreshType != 2){
            jsonObject.addProperty("pageNow", 1);
        }else{
            jsonObject.addProperty("pageNow", page);
        }
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("classification", classification);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSMANAGER_CLASSIFICATION, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String respData) {
                try {
                    StewardFolderListBean stewardFolderListBean = JsonUtil.parseJson(respData, StewardFolderListBean.class);
                    // A null bean, a null list or an empty list all fall through to the else
                    // branch.
                    if (stewardFolderListBean != null && stewardFolderListBean.getList() != null && stewardFolderListBean.getList().size() > 0) {
                        // pageNow changes only after a non-empty reply, so a failed load-more
                        // leaves it as it was and the next attempt asks for the same page again.
                        if (refreshType != 2){
                            pageNow = 1;
                        }else{
                            pageNow+=1;
                        }
                        // Example: with pageNow at 2, load-more requests page 3; if totalPage is
                        // 3, pageNow becomes 3, load-more is switched off and the footer collapses
                        // to 0 dp.
                        if (pageNow == stewardFolderListBean.getTotalPage()){
                            sfXrv.setLoadingMoreEnabled(false);
                            sfXrv.setLoadingFootHeight(UIHelper.dip2px(mContext,0f));
                        }else{
                            sfXrv.setLoadingMoreEnabled(true);
                            sfXrv.setLoadingFootHeight(UIHelper.dip2px(mContext,44f));
                        }
                        setDataInfo(stewardFolderListBean.getList(),refreshType);
                        resultCode = -1;
                    }else{
                        // An empty page on append leaves the current list and resultCode
                        // untouched.
                        if (refreshType != 2){
                            resultCode = 0;
                            sfXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnSuccess("\u60a8\u8fd8\u6ca1\u4e0a\u4f20\u8863\u670d\u54e6\uff0c\u70b9\u51fb\u4e0a\u4f20", R.mipmap.icon_default_avator);
                        }
                    }
                } catch (Exception e) {
                    // A parse error or any exception in the block above replaces the list with the
                    // failure panel for the server code.
                    e.printStackTrace();
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                    resultCode = -1;
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // Treated the same as an empty list: only non-append loads show the no-items
                // prompt.
                if (refreshType != 2){
                    resultCode = 0;
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnSuccess("\u60a8\u8fd8\u6ca1\u4e0a\u4f20\u8863\u670d\u54e6\uff0c\u70b9\u51fb\u4e0a\u4f20", R.mipmap.icon_default_avator);
                }
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
                resultCode = -1;
                // Only the initial or retry load (type 0) swaps in the failure panel; refresh and
                // load-more failures just show a toast and keep the current list.
                if (refreshType == 0){
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }
        });
    }

    /**
     * 处理数据展示
     *
     * @param list
     * @param refreshType
     */
    private void setDataInfo(List<StewardFolderBean> list,int refreshType) {
        // Clearing before addAll makes refresh replace the list, while append keeps the earlier
        // pages in front.
        if (refreshType != 2){
            dataList.clear();
        }
        dataList.addAll(list);
        sfXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);
        // The adapter is created and attached on the first non-empty result; later calls hand it
        // the same dataList instance.
        if (stewardFolderAdapter == null) {
            stewardFolderAdapter = new StewardFolderAdapter(mContext, stewardFolderAdapterCallBack);
            sfXrv.setAdapter(stewardFolderAdapter);
        }
        stewardFolderAdapter.setDataList(dataList);
    }


    @Override
    protected void setListener() {
        emptyDataLl.setOnClickListener(this);
        sfXrv.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_empty_data_ll:
                // resultCode is 0 only after a success with no items, so the tap leads to adding
                // an item; otherwise the tap retries the initial load.
                if (resultCode == 0) {
                    UIHelper.startNewActivity(mContext, NewItemActivity.class);
                } else {
                    getClassification(0,1);
                }
                break;
        }
    }

    //XRecyclerView的刷新加载监听
    @Override
    public void onRefresh() {
        // Waits one second before requesting page one; refreshComplete runs as soon as
        // getClassification returns, whether or not its callback has fired yet.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getClassification(1, 1);
                sfXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Asks for the page after the last loaded one; loadMoreComplete likewise runs as
                // soon as the request call returns.
                getClassification(2, pageNow + 1);
                sfXrv.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 适配器回调接口
     */
    private StewardFolderAdapter.StewardFolderAdapterCallBack stewardFolderAdapterCallBack = new StewardFolderAdapter.StewardFolderAdapterCallBack() {
        @Override
        public void emptyData() {
            // When the adapter reports no data, the same no-items panel and prompt text are shown,
            // and resultCode 0 makes a tap on the panel open NewItemActivity.
            resultCode = 0;
            sfXrv.setVisibility(View.GONE);
            emptyDataLl.setVisibility(View.VISIBLE);
            setEmptyDataOnSuccess("\u60a8\u8fd8\u6ca1\u4e0a\u4f20\u8863\u670d\u54e6\uff0c\u70b9\u51fb\u4e0a\u4f20", R.mipmap.icon_default_avator);
        }
    };
}
