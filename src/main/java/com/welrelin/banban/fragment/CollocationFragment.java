/*
 * Shows a paged staggered-grid list of collocation items fetched from the server, with an empty or
 * error panel in its place when nothing usable comes back. onCreateView binds the views, initData
 * prepares the list and asks for the first page, and setListener wires pull-to-refresh, load-more
 * and a retry tap on the panel. Every fetch goes through getDressCollocationList. Its refreshType
 * (0 for the first load or a retry, 1 for refresh, 2 for load-more) decides the page sent, whether
 * results replace or extend dataList, and which failures show the panel. pageNow is shared by the
 * response handler and onLoadMore, and mHandler's delayed runnables are dropped when the view
 * goes.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.welrelin.banban.activity.PersonalDataActivity;
import com.welrelin.banban.adapter.CollocationAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CollocationListBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配
 */
public class CollocationFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.collocation_xrv)
    XRecyclerView collocationXrv;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    /**
     * Holds every page received since the last reload or refresh; this same list is handed to the
     * adapter each time.
     */
    private List<CollocationBean> dataList = new ArrayList<>();
    private SpaceItemDecoration mSpaceItemDecoration;
    private CollocationAdapter collocationAdapter;
    /**
     * Number of the last page merged into dataList. A reload or refresh resets it to 1 and each
     * non-empty load-more adds one, so onLoadMore asks for pageNow + 1.
     */
    private int pageNow;
    private CollocationListBean collocationListBean;
    private Handler mHandler = new Handler();

    private CollocationAdapter.CollocationAdapterCallBack collocationAdapterCallBack = new CollocationAdapter.CollocationAdapterCallBack() {
        @Override
        public void onItemClick(int position) {

        }

        @Override
        public void onLikesClick(int position) {

        }
    };

    /**
     * The type argument is read on every request; when StringUtil.isNull reports it as absent, the
     * all-types value is sent instead.
     */
    public static CollocationFragment newInstance(String type) {
        CollocationFragment fragment = new CollocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collocation, null);
        // Views must be bound before initData and setListener, which use the bound fields straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        setListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes pending delayed refresh or load-more runnables, so none of them fetches data or
        // calls collocationXrv after the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setListener() {
        emptyDataLl.setOnClickListener(this);
        collocationXrv.setLoadingListener(this);

        collocationXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] firstVisibleItem = null;
                // Passing null makes the layout manager allocate an array with one entry per span;
                // index 0 is the first span's topmost visible position.
                firstVisibleItem = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItem);
                if (firstVisibleItem != null) {
                    // 回到顶部时刷新列表
                    if (firstVisibleItem[0] == 0) {
                        if(collocationAdapter!=null){
                            collocationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        XRecyclerViewUtil.setXRecyclerViewAttribute(collocationXrv,2,true,true,44);
        if (mSpaceItemDecoration == null) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.width_10);
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels,2);
        }
        collocationXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
        collocationXrv.addItemDecoration(mSpaceItemDecoration);
        collocationAdapter = new CollocationAdapter(getContext(), collocationAdapterCallBack, CollocationAdapter.ITME_TYPE.ITME_TYPE_COLLOCATION);
        collocationXrv.setAdapter(collocationAdapter);
        // Type 0 asks for page 1, replaces any list, and shows the error panel on failure.
        getDressCollocationList(0, 1);
    }

    private void getDressCollocationList(final int refreshType, int page) {
        JsonObject jsonObject = new JsonObject();
        // Only load-more sends the caller's page; reload and refresh always ask for page 1. For
        // example, onLoadMore with pageNow 3 sends pageNow 4.
        if (refreshType != 2) {
            jsonObject.addProperty("pageNow", 1);
        } else {
            jsonObject.addProperty("pageNow", page);
        }
        jsonObject.addProperty("pageSize", 10);

        // 判断当前activity是否是PersonalDataActivity
        if (getActivity().getClass() != null && PersonalDataActivity.class.getName().equals(getActivity().getClass().getName())) {
            // When the host is PersonalDataActivity, the owner id from its query bean is added to
            // the request; in any other host, or if the bean is null, no ownerId is sent.
            QueryCollocationBean queryCollocationBean = ((PersonalDataActivity) getActivity()).getQueryCollocationBean();
            if (queryCollocationBean != null) {
                jsonObject.addProperty("ownerId", queryCollocationBean.getId());
            }
        }

        if(!StringUtil.isNull(getArguments().getString("type"))){
            jsonObject.addProperty("type", getArguments().getString("type"));
        }else{
            jsonObject.addProperty("type", AppConfig.ENUM_VALUE_ALL);
        }


        ApiClient.sendRequest(true, getContext(), AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSCOLLOCATION_LIST, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The response can arrive after the fragment is detached or its view destroyed;
                // returning here keeps it from touching views or resources that are gone.
                if (getContext() == null || getView() == null) {
                    return;
                }
                try {
                    collocationListBean = JsonUtil.parseJson(data, CollocationListBean.class);
                    if (collocationListBean != null && collocationListBean.getList() != null && collocationListBean.getList().size() > 0) {
                        // pageNow changes only when a page actually contained items, so an empty
                        // load-more page leaves it as it was and the next attempt asks for the
                        // same page again.
                        if (refreshType != 2) {
                            pageNow = 1;
                        } else {
                            pageNow++;
                        }
                        // Load-more is switched off and the footer collapsed only when pageNow
                        // equals totalPage. For example, with totalPage 3, the third page disables
                        // further loading.
                        if (pageNow == collocationListBean.getTotalPage()) {
                            collocationXrv.setLoadingMoreEnabled(false);
                            collocationXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
                        } else {
                            collocationXrv.setLoadingMoreEnabled(true);
                            collocationXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
                        }
                        setDataInfo(collocationListBean.getList(), refreshType);
                    } else {
                        // An empty page during load-more leaves the shown list untouched; after a
                        // reload or refresh, the empty panel replaces the list.
                        if (refreshType != 2) {
                            setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, collocationXrv
                                    , R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the error panel only on a first load or retry; refresh
                    // and load-more keep the items already shown.
                    if (refreshType == 0) {
                        setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, collocationXrv
                                , R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                    }
                }
                // Load-more has to be finished here on every path, including after a parse error,
                // or the footer would stay in its loading state.
                if (refreshType == 2) {
                    collocationXrv.loadMoreComplete();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (refreshType != 2) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, collocationXrv
                            , R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
                }
                if (refreshType == 2) {
                    collocationXrv.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (refreshType == 0) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, collocationXrv
                            , R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                }
                if (refreshType == 2) {
                    collocationXrv.loadMoreComplete();
                }
            }
        });
    }

    private void setDataInfo(List<CollocationBean> list, int refreshType) {
        // Reload and refresh replace the contents; load-more appends, so dataList grows page by
        // page.
        if (refreshType != 2) {
            dataList.clear();
        }
        dataList.addAll(list);
        // Showing the list and hiding the panel undoes any earlier empty or error state.
        collocationXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);

        collocationAdapter.setDataList(dataList);
    }

    @Override
    public void onRefresh() {
        // The fetch starts after one second, and refreshComplete runs as soon as
        // getDressCollocationList returns, not when the response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDressCollocationList(1, 1);
                collocationXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for the page after the last one merged; the matching loadMoreComplete is
                // called by the response handlers.
                getDressCollocationList(2, pageNow + 1);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // 点击空数据视图重新加载
                case R.id.include_empty_data_ll:
                    // A retry uses type 0, so a new failure shows the error panel again and a
                    // success replaces the list.
                    getDressCollocationList(0, 1);
                    break;
                default:
                    break;
            }
        }
    }
}
