/*
 * Shows a list of StewardBean items, loaded through ApiClient from the aggregate endpoint each
 * time the fragment resumes while it is the selected page in MainActivity. onCreateView binds the
 * views, sets up the title bar, list decoration and adapter, and then registers listeners.
 * getAggregate replaces dataList with the parsed response, or, on an empty or failed reply,
 * switches to the empty-state panel with a matching message. That panel also works as a button: it
 * reloads when a token exists, or logs out otherwise. Refresh and load-more make no request; they
 * hand the current dataList back to the adapter after a delay.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Build;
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
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.activity.NewItemActivity;
import com.welrelin.banban.adapter.StewardAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.StewardBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StatusBar.StatusBarUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StewardFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_tv)
    TextView titleTv;
    @BindView(R.id.steward_xrv)
    XRecyclerView stewardXrv;
    @BindView(R.id.steward_upload_tv)
    TextView uploadTv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;

    private StewardAdapter stewardAdapter;
    /**
     * Replaced as a whole object by getAggregate. Refresh and load-more re-send whatever list this
     * field holds at that moment.
     */
    private List<StewardBean> dataList = new ArrayList<>();
    /**
     * Kept on the fragment so that a recreated view reuses the same decoration. Each new
     * XRecyclerView gets it added once.
     */
    private SpaceItemDecoration mSpaceItemDecoration;

    public static StewardFragment newInstance() {
        StewardFragment fragment = new StewardFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_steward, null);
        unbinder = ButterKnife.bind(this, rootView);
        initInfo();
        setListener();
        return rootView;
    }

    private void initInfo() {
        //如果系统版本小于19，设置固定高度，否则使用沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT < 19) {
            setTitleViewHeight(titleLl, 44);
        } else {
            StatusBarUtil.setTranslucentStatus(getActivity(), true);
            StatusBarUtil.setStatusBarTextColor(getActivity(), true);
        }

        titleLl.setBackgroundResource(R.color.white);
        titleTv.setText(getContext().getResources().getString(R.string.main_tab_steward));
        titleTv.setTextColor(Color.rgb(0, 0, 0));

        XRecyclerViewUtil.setXRecyclerViewAttribute(stewardXrv, 2, false, false, 0);
        // Built only the first time; later onCreateView calls on the same instance skip this
        // block.
        if (null == mSpaceItemDecoration) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.width_10);
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, 2);
        }
        stewardXrv.addItemDecoration(mSpaceItemDecoration);
        stewardAdapter = new StewardAdapter(getContext());
        stewardXrv.setAdapter(stewardAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //衣管家页被选中时刷新数据
        if (MainActivity.class.getName().equals(getActivity().getClass().getName()) && ((MainActivity) getActivity()).isStewardFragmentSelect()) {
            getAggregate();
        }
    }

    private void getAggregate() {
        JsonObject jsonObject = new JsonObject();
        ApiClient.sendRequest(true, getContext(), AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSMANAGER_AGGREGATE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String httpCode, String requestCode, String response) {
                // The reply may arrive after the fragment is detached or its view destroyed, and
                // then the bound fields can no longer be used.
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (!StringUtil.isNull(response)) {
                    try {
                        // This empties the old list, which the adapter may still hold. If parsing
                        // then throws, that list stays empty behind the error panel.
                        dataList.clear();
                        Type type = new TypeToken<List<StewardBean>>() {
                        }.getType();
                        // The unchecked cast relies on the TypeToken above. After it, dataList
                        // refers to a new list object.
                        dataList = (List<StewardBean>) JsonUtil.parseJson(response, type);
                        stewardAdapter.setDataList(dataList);
                        emptyDataLl.setVisibility(View.GONE);
                        stewardXrv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from parsing or from updating the adapter shows the
                        // generic request-error text.
                        setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, stewardXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                    }
                } else {
                    // A body that StringUtil.isNull accepts gets the same upload prompt as
                    // onSuccessEmpty.
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, stewardXrv, R.mipmap.icon_default_avator, "您还没上传衣服哦，点击上传");
                }
            }

            @Override
            public void onSuccessEmpty(String httpCode, String requestCode) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, stewardXrv, R.mipmap.icon_default_avator, "您还没上传衣服哦，点击上传");
            }

            @Override
            public void onFail(String httpCode, String requestCode) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // The CODE_02 reply code is handled as not logged in: the panel shows a login
                // message, then selectItem is called on the host.
                if (ApiClient.CODE_02.equals(httpCode)) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, stewardXrv, R.mipmap.icon_default_avator, "你还未登录，请先登录");
                    // After 100 ms this casts getActivity() to MainActivity without a check, so
                    // the fragment must still be attached to a MainActivity by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).selectItem();
                        }
                    }, 100L);
                } else {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, stewardXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                }
            }
        });
    }

    private void setListener() {
        stewardXrv.setLoadingListener(this);
        uploadTv.setOnClickListener(this);
        emptyDataLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.steward_upload_tv:
                // The upload button opens NewItemActivity; this fragment does not reload anything
                // at that point.
                UIHelper.startNewActivity(getContext(), NewItemActivity.class);
                break;

            case R.id.include_empty_data_ll: {
                // With a token, a tap on the empty panel retries the request. Without one,
                // selectItem is scheduled and logout runs at once, so logout comes before
                // selectItem.
                if (!StringUtil.isNull(DresselpApp.getInstance().getAppToken())) {
                    getAggregate();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).selectItem();
                        }
                    }, 100L);
                    UIHelper.logout(getContext());
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No request is sent. After one second the adapter gets the same dataList again and the
        // refresh indicator stops.
        new Handler().postDelayed(new Runnable() { //模拟一下网络请求的过程
            public void run() {
                // The delay can outlast the view; stewardXrv becomes null once unbind has run.
                if (getActivity() == null || stewardXrv == null) {
                    return;
                }
                stewardAdapter.setDataList(dataList);
                stewardXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // This mirrors onRefresh: the same list is re-sent, so load-more never adds any items.
        new Handler().postDelayed(new Runnable() { //模拟一下网络请求的过程
            public void run() {
                if (getActivity() == null || stewardXrv == null) {
                    return;
                }
                stewardAdapter.setDataList(dataList);
                // Ends the load-more state. If this is left out, the list keeps waiting for the
                // load to finish.
                stewardXrv.loadMoreComplete();
            }
        }, 1000);
    }
}
