/*
 * Shows a paged list of outfit collocations for one channel and style, read from the fragment's
 * arguments, inside a pull-to-refresh, load-more XRecyclerView. onCreateView binds the views,
 * configures the list, fires the first request and registers this fragment as the loading
 * listener. onRefresh and onLoadMore call getDressCollocationList again after a one-second delay.
 * A refreshType of 0 (first load), 1 (refresh) or 2 (load more) decides which page is requested,
 * whether dataList is replaced or appended to, and which empty or error states appear. pageNow
 * holds the last page that loaded and drives the next load-more request.
 */
package com.welrelin.banban.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.FashionDressAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CollocationListBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FashionDressFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.fashion_dress_xrv)
    XRecyclerView fdXrv;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    private List<CollocationBean> dataList = new ArrayList<>();          //列表请求数据
    private FashionDressAdapter fashionChannelAdapter;
    private int pageNow;
    private int pagerPosition;
    private String pageType;
    private String style;

    //    创建Fragment
    public static FashionDressFragment newInstance() {
        FashionDressFragment fragment = new FashionDressFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fashion_dress, null);
        unbinder = ButterKnife.bind(this, rootView);
        initInfo();
        setListener();
        return rootView;
    }

    //    初始化数据
    private void initInfo() {
        // getArguments() must return a Bundle here, so arguments have to be set before the view is
        // created; newInstance sets none itself. A missing key yields 0 for position and null for
        // pageType and style.
        pagerPosition = getArguments().getInt("position");
        pageType = getArguments().getString("pageType");
        style=getArguments().getString("style");
        XRecyclerViewUtil.setXRecyclerViewAttribute(fdXrv, 1, true, true, 44);
        fashionChannelAdapter = new FashionDressAdapter(getContext());
        fdXrv.setAdapter(fashionChannelAdapter);
        // Initial load: type 0 asks for page 1 and is the only type whose failure shows the error
        // layout.
        getDressCollocationList(0, 1);
    }

    //    初始化控件监听
    private void setListener() {
        fdXrv.setLoadingListener(this);

    }

    //    获取搭配列表
    private void getDressCollocationList(final int refreshType, int page) {
        JsonObject jsonObject = new JsonObject();
        // Only load-more (type 2) sends the page argument; types 0 and 1 always request page 1.
        // For example, onLoadMore with pageNow 3 sends 4.
        if (refreshType != 2) {
            jsonObject.addProperty("pageNow", 1);
        } else {
            jsonObject.addProperty("pageNow", page);
        }
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("channel", pageType);
        jsonObject.addProperty("style", style);
        ApiClient.sendRequest(true, this.getContext(), AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSCOLLOCATION_LIST, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The response may arrive after the fragment is detached or its view destroyed;
                // returning early keeps it from touching a null context or released views.
                if (getContext() == null || getView() == null) {
                    return;
                }
                try {
                    CollocationListBean collocationListBean = JsonUtil.parseJson(data, CollocationListBean.class);
                    if (collocationListBean != null && collocationListBean.getList() != null && collocationListBean.getList().size() > 0) {
                        // The counter moves only on a non-empty success: a refresh resets it to 1
                        // and a load-more adds one. After pages 1 and 2 have loaded, pageNow is 2,
                        // and a failed load-more retries the same next page.
                        if (refreshType != 2) {
                            pageNow = 1;
                        } else {
                            pageNow += 1;
                        }
                        // On the last page, load-more is turned off and the footer collapsed to 0
                        // dp; otherwise it is re-enabled with a 44 dp footer. With totalPage 3 and
                        // pageNow 3 it is turned off.
                        if (pageNow == collocationListBean.getTotalPage()) {
                            fdXrv.setLoadingMoreEnabled(false);
                            fdXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
                        } else {
                            fdXrv.setLoadingMoreEnabled(true);
                            fdXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
                        }
                        setDataInfo(collocationListBean.getList(), refreshType);
                    } else if (refreshType != 2) {
                        // An empty load-more page leaves the current list as it is; only page-1
                        // requests switch to the empty-data layout.
                        setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, fdXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try so the load-more indicator stops even when parsing throws.
                if (refreshType == 2) {
                    fdXrv.loadMoreComplete();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (refreshType != 2){
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, fdXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
                }
                if (refreshType == 2) {
                    fdXrv.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // Only the first load shows the error layout; a failed refresh keeps the rows
                // already shown.
                if (refreshType == 0) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, fdXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                }
                if (refreshType == 2) {
                    fdXrv.loadMoreComplete();
                }
            }
        });
    }

    //    设置数据信息
    private void setDataInfo(List<CollocationBean> list, int refreshType) {
        // Page-1 results replace the list and load-more results are appended. Every non-empty
        // result also shows the list and hides the empty layout, undoing an earlier empty or error
        // state.
        if (refreshType != 2) {
            dataList.clear();
        }
        dataList.addAll(list);
        fdXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);
        fashionChannelAdapter.setDataList(dataList);
    }

    @Override
    public void onRefresh() {
        // Runs after 1000 ms on a new Handler; by then the activity may be gone or the views
        // unbound, hence the null checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || fdXrv == null) {
                    return;
                }
                getDressCollocationList(1, 1);
                // Ends the pull indicator as soon as the request is sent; the response replaces
                // the list later.
                fdXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || fdXrv == null) {
                    return;
                }
                // Asks for the page after the last loaded one; loadMoreComplete is left to the
                // response callbacks.
                getDressCollocationList(2, pageNow + 1);
            }
        }, 1000);
    }

}
