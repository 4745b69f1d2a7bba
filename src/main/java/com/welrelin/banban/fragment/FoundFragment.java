/*
 * Shows a titled list whose rows come from a template fetched from the server. onCreateView binds
 * the views, sets up the title bar and list, and requests the template. The response either fills
 * bootBeanList and attaches a new MultiRecyclerAdapter, or switches to the empty-data or error
 * layout. Tapping that layout calls getFindTemplate again, so it also serves as a retry; there is
 * no paging or pull-to-refresh.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.welrelin.banban.adapter.MultiRecyclerAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.BoothTemplateBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.factory.Visitable;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StatusBar.StatusBarUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.XRecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_tv)
    TextView titleTv;
    @BindView(R.id.found_xrv)
    XRecyclerView foundXrv;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    private MultiRecyclerAdapter multiRecyclerAdapter;
    /**
     * Rows of the current template, cleared and refilled on each successful response; the same
     * list object is given to each new adapter.
     */
    private List<Visitable> bootBeanList = new ArrayList<>();

    //    创建Fragment
    public static FoundFragment newInstance() {
        FoundFragment fragment = new FoundFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_found, null);
        unbinder = ButterKnife.bind(this, rootView);
        initInfo();
        setListener();
        return rootView;
    }

    private void setListener() {
        emptyDataLl.setOnClickListener(this);
    }

    //    初始化数据信息
    private void initInfo() {
        // Below API 19 the title bar height is set directly; from 19 on, the status bar is made
        // translucent and its text colour is set through StatusBarUtil.
        if (Build.VERSION.SDK_INT < 19) {
            setTitleViewHeight(titleLl, 44);
        } else {
            StatusBarUtil.setTranslucentStatus(getActivity(), true);
            StatusBarUtil.setStatusBarTextColor(getActivity(), true);
        }
        titleLl.setBackgroundResource(R.color.white);
        // Local title, shown until a response that carries a template name replaces it.
        titleTv.setText(getContext().getResources().getString(R.string.main_tab_found));
        titleTv.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        XRecyclerViewUtil.setXRecyclerViewAttribute(foundXrv, 1, false, false, 0);
        getFindTemplate();
    }

    //    获取发现页模板
    private void getFindTemplate() {
        JsonObject jsonObject = new JsonObject();
        // GET request with an empty JSON body, since the template takes no parameters.
        ApiClient.sendRequest(true, this.getContext(), AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.TEMPLATE_FIND, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The response may arrive after the fragment is detached or its view destroyed,
                // and returning early avoids touching either.
                if (getContext() == null || getView() == null) {
                    return;
                }
                try {
                    // The list is cleared and made visible before parsing, so a retry from the
                    // error layout restores it. A non-null booths list, even an empty one, takes
                    // the adapter branch.
                    bootBeanList.clear();
                    foundXrv.setVisibility(View.VISIBLE);
                    emptyDataLl.setVisibility(View.GONE);
                    BoothTemplateBean boothTemplateBean = JsonUtil.parseJson(data, BoothTemplateBean.class);
                    if (boothTemplateBean != null && boothTemplateBean.getBooths() != null) {
                        if (boothTemplateBean.getName() != null) {
                            titleTv.setText(boothTemplateBean.getName());
                        }
                        bootBeanList.addAll(boothTemplateBean.getBooths());
                        // A new adapter is built on each success instead of the old one being
                        // updated.
                        multiRecyclerAdapter = new MultiRecyclerAdapter(bootBeanList, getContext(), "");
                        foundXrv.setAdapter(multiRecyclerAdapter);
                    } else {
                        setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, foundXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
                    }
                } catch (Exception e) {
                    // Any parse or binding failure ends in the error layout instead of a blank
                    // list that is still visible.
                    e.printStackTrace();
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, foundXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, foundXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_empty_data));
            }

            @Override
            public void onFail(String code, String msg) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // Shows the server's message, then the error layout, which stays tappable for a
                // retry.
                ToastUtil.showToast(getContext(), msg);
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, foundXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the empty-data layout is registered with this listener; any other id falls through
        // unhandled.
        if (v != null) {
            switch (v.getId()) {
                case R.id.include_empty_data_ll:
                    getFindTemplate();
                    break;
            }
        }
    }
}
