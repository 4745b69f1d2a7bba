/*
 * Shows a HonorWallActivity list page whose XRecyclerView is filled from a shared list of
 * placeholder strings. onCreateView binds the views, initInfo builds the adapter with six items,
 * and setListener wires pull-to-refresh, load-more and two tab views that live in the host
 * activity. Every handler edits the same list and passes all of it to the adapter together with
 * the host's current page type. The host must be a HonorWallActivity, because each handler casts
 * getActivity() to that class.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.HonorWallActivity;
import com.welrelin.banban.adapter.HonorWallAdapter;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.XRecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HonorWallFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.common_xrv)
    XRecyclerView commonXrv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;

    private HonorWallAdapter honorWallAdapter;

    /**
     * Shared by every handler: tab clicks and refresh reset it, load-more appends to it.
     */
    private List<String> list = new ArrayList<>();   //造数据

    private int pagerPosition;

    /**
     * Stores the page index under "position"; initInfo reads that key, so the fragment must be
     * built here and not with a bare constructor.
     */
    public static HonorWallFragment newInstance(int position) {
        HonorWallFragment fragment = new HonorWallFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common, null);
        // The ButterKnife binding must come before initInfo and setListener, because both of them
        // use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initInfo();
        setListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initInfo() {
        pagerPosition = getArguments().getInt("position");
        XRecyclerViewUtil.setXRecyclerViewAttribute(commonXrv, 1, true, true, 44);
        //造数据
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        honorWallAdapter = new HonorWallAdapter(getContext());
        // Starts the list with six items; the adapter receives the list object itself, not a copy
        // made here.
        honorWallAdapter.setData(list,((HonorWallActivity)getActivity()).getPageType());
        commonXrv.setAdapter(honorWallAdapter);
    }

    private void setListener() {
        emptyDataLl.setOnClickListener(this);
        commonXrv.setLoadingListener(this);

        ((HonorWallActivity) getActivity()).findViewById(R.id.honor_wall_popular_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HonorWallActivity) getActivity()).setPopularOnClick();
                ToastUtil.showToast(getContext(), ((HonorWallActivity) getActivity()).getPageType());
                // A tab switch resets the list to five items.
                list.clear();
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                honorWallAdapter.setData(list,((HonorWallActivity)getActivity()).getPageType());
            }
        });

        ((HonorWallActivity) getActivity()).findViewById(R.id.honor_wall_active_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HonorWallActivity) getActivity()).setActiveOnClick();
                ToastUtil.showToast(getContext(), ((HonorWallActivity) getActivity()).getPageType());
                list.clear();
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                honorWallAdapter.setData(list,((HonorWallActivity)getActivity()).getPageType());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

        // The Handler uses the calling thread's looper, and the one-second delay stands in for a
        // network request.
        new Handler().postDelayed(new Runnable() { //模拟一下网络请求的过程
            public void run() {
                // During the delay the fragment may be detached, or unbind may have nulled
                // commonXrv; in either case the update is skipped.
                if (getActivity() == null || commonXrv == null) {
                    return;
                }
                // Refresh clears the list and fills it again with five items. For example, refresh
                // followed by one load-more gives 5 and then 9 items.
                list.clear();
                //造数据
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");

                honorWallAdapter.setData(list,((HonorWallActivity)getActivity()).getPageType());
                // Ends the XRecyclerView's refresh state. If this is skipped, the list keeps
                // waiting for the refresh to finish.
                commonXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() { //模拟一下网络请求的过程
            public void run() {
                if (getActivity() == null || commonXrv == null) {
                    return;
                }
                // Appends four items without clearing, so each load-more call adds four items to
                // the current count.
                list.add("1");
                list.add("1");
                list.add("1");
                list.add("1");
                honorWallAdapter.setData(list,((HonorWallActivity)getActivity()).getPageType());
                // Ends the load-more state so that XRecyclerView can trigger the next load.
                commonXrv.loadMoreComplete();
            }
        }, 1000);
    }
}
