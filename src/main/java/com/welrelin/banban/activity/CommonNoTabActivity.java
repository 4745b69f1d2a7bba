/*
 * Shows a paged list in an XRecyclerView under a white title bar, and puts an empty-data panel in
 * its place when there is nothing to show; only the "extractRecord" page type gets an adapter, a
 * request URL and result parsing. The page type and title come from the "bun_key" bundle in the
 * starting intent. Every load goes through getDataList, whose callback passes the response to
 * setExtractRecordInfo, which tracks pageNow and the load-more switch, then to setDataInfo, which
 * replaces or appends dataList. Loads start on each onResume and on a tap of the empty panel, and
 * start one second late on pull-to-refresh or load-more.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CollocationListBean;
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
 * <p>Description：该类不带有Tab：
 * type = "extractRecord"为提现记录
 */
public class CommonNoTabActivity extends BaseActivity implements XRecyclerView.LoadingListener,View.OnClickListener {

    /**
     * Held so the anonymous ApiHanlder and Runnable callbacks can reach the activity as a Context.
     */
    private Context mContext = this;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.common_no_tab_xrv)
    XRecyclerView xrv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    private SpaceItemDecoration mSpaceItemDecoration;
    private String title,pageType;//标题和页面类型
    /**
     * Only changed by setExtractRecordInfo after a response with items, so an empty or failed
     * load-more leaves it as is and the next attempt asks for the same page.
     */
    private int pageNow;//当前已加载的页码
    /**
     * Shared list handed to the adapter on every update; a fresh load empties it and load-more
     * appends to it.
     */
    private List<Object> dataList = new ArrayList<>();
    private CommonAdapter commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_no_tab);
        ButterKnife.bind(this);
        // Without this bundle, pageType and title stay null and none of the "extractRecord"
        // branches run.
        Bundle bun = getIntent().getBundleExtra("bun_key");
        if(null != bun){
            pageType = bun.getString(AppConfig.ENUM_PAGE_TYPE);
            title = bun.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
        }
        // init must come after ButterKnife.bind, because it dereferences the bound views.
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
        setPageTitle(title);
        XRecyclerViewUtil.setXRecyclerViewAttribute(xrv, 1, true, true, 44);
        // For any other pageType, commonAdapter keeps its initial null here.
        if("extractRecord".equals(pageType)){
            //提现记录
            commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_EXTRACT_RECORD);
            xrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));

        }

        xrv.setAdapter(commonAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the activity returns to the foreground, so pages
        // appended earlier are replaced.
        getDataList(0, 1);
    }

    @Override
    protected void setListener() {
        emptyDataLl.setOnClickListener(this);
        xrv.setLoadingListener(this);
    }

    /**
     * 根据页面type类型获取相应的请求接口
     * @param refreshType  刷新类型：默认0,下拉刷新1,加载更多2
     * @param page 加载更多时请求的页码
     */
    private void getDataList(final int refreshType, int page){
        JsonObject jsonObject = new JsonObject();
        // Default load and pull-to-refresh always ask for page 1; only load-more uses the page
        // argument, e.g. 3 when pageNow is 2.
        if(refreshType != 2){
            jsonObject.addProperty("pageNow", 1);
        }else{
            jsonObject.addProperty("pageNow",page);
        }
        jsonObject.addProperty("pageSize", 10);
        String url=null;
        // For other page types url stays null, and the request is still sent with it.
        if ("extractRecord".equals(pageType)) {
            url= AppConfig.BASE_URL;
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,url, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String json) {
                try {
                    if ("extractRecord".equals(pageType)) {
                        setExtractRecordInfo(json, refreshType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    xrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);

                }

            }

            @Override
            public void onSuccessEmpty(String code, String message){
                // An empty result during load-more keeps the rows already shown; other loads
                // switch to the empty panel.
                if (refreshType != 2){
                    xrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),R.mipmap.icon_default_avator);
                }
            }

            @Override
            public void onFail(String code,String message){
                ToastUtil.showToast(mContext,message);
                // Only the default load (onResume or an empty-panel tap) swaps to the empty panel
                // on failure; a failed pull-to-refresh or load-more keeps the current rows and
                // shows only the toast.
                if (refreshType == 0){
                    xrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }
        });
    }

    /**
     * 填充提现记录
     */
    private void setExtractRecordInfo(String json, int refreshType){
        CollocationListBean collocationListBean = JsonUtil.parseJson(json, CollocationListBean.class);
        // A null bean, a null list or zero items count as no data, are handled like
        // onSuccessEmpty, and leave pageNow untouched.
        if (null == collocationListBean
                || null == collocationListBean.getList() || collocationListBean.getList().size() <= 0) {
            if (refreshType != 2){
                xrv.setVisibility(View.GONE);
                emptyDataLl.setVisibility(View.VISIBLE);
                setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),R.mipmap.icon_default_avator);
            }
            return;
        }

        if (refreshType != 2){
            pageNow = 1;
        }else{
            pageNow += 1;
        }

        // Only exact equality ends paging: with totalPage 3, the first load sets pageNow to 1, two
        // load-mores reach 3, and the footer is disabled and set to 0 dp; otherwise it stays
        // enabled at 44 dp.
        if (pageNow == collocationListBean.getTotalPage()){
            xrv.setLoadingMoreEnabled(false);
            xrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 0));
        }else{
            xrv.setLoadingMoreEnabled(true);
            xrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 44));

        }
        setDataInfo(collocationListBean.getList(), refreshType);


    }

    private void setDataInfo(List<?> datas,int refreshType){
        // Load-more appends to dataList; any other refresh type replaces it, so rows from earlier
        // pages are dropped.
        if (refreshType != 2){
            dataList.clear();
        }
        dataList.addAll(datas);
        xrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);
        commonAdapter.setDataList(dataList);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // Tapping the empty panel retries as a default load, which returns to the empty
                // panel if it fails again.
                case R.id.include_empty_data_ll:
                    getDataList(0,1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The request starts one second after the pull, and refreshComplete runs straight after
        // getDataList returns rather than from the response callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataList(1,1);
                if (null != xrv){
                    xrv.refreshComplete();
                }

            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for the page after the last one recorded, e.g. 2 when only the first page
                // has loaded; pageNow itself advances only when that response has items.
                getDataList(2,pageNow+1);
                if (null != xrv){
                    xrv.loadMoreComplete();
                }

            }
        }, 1000);
    }
}
