/*
 * Shows an honor wall with two lists, popular and active, each split into two tabs shown by an
 * indicator above a lazy view pager. onCreate binds the views, then init fills both tab lists,
 * shows the popular tabs and sets up the pager. Only after that does setListener connect the
 * click, tab and page listeners. Switching lists restyles the two header texts, swaps the
 * indicator's tabs, records pageType and rebuilds the pager adapter. Picking a tab moves the
 * pager, and scrolling or settling the pager moves the indicator, so both stay on the same index.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉墙
 */
public class HonorWallActivity extends BaseActivity implements View.OnClickListener, MyIndicator.OnSelectedListener, LazyViewPager.OnPageChangeListener {

    private Context mContext = this;
    @BindView(R.id.honor_wall_popular_tv)
    TextView popularTv;
    @BindView(R.id.honor_wall_active_tv)
    TextView activeTv;
    @BindView(R.id.honor_wall_indicator)
    MyIndicator indicator;
    @BindView(R.id.honor_wall_lvp)
    LazyViewPager lvp;
    private List<String> popularTabs = new ArrayList<>();
    private List<String> activeTabs = new ArrayList<>();
    private CommonPageAdapter pageAdapter;
    /**
     * Starts as popular and changes only in setActiveOnClick and setPopularOnClick; other code
     * reads it through getPageType.
     */
    private String pageType = "popular";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_wall);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        initIndicator();
        initView();
    }

    private void initIndicator() {
        popularTabs.clear();
        popularTabs.add("身边达人");
        popularTabs.add("设计师");
        activeTabs.clear();
        activeTabs.add("周排行");
        activeTabs.add("月排行");
        indicator.setIndicatorItems(popularTabs);
        // This click runs inside init, before setListener attaches this activity as the
        // indicator's listener, so it does not reach onSelected.
        indicator.getItem(0).performClick();
    }

    private void initView() {
        // A new adapter is built on every call. The page count always comes from popularTabs; both
        // lists hold two tabs, so the count is two either way.
        lvp.setAdapter(pageAdapter = new CommonPageAdapter(getSupportFragmentManager(), popularTabs.size(), "HonorWall"));
        lvp.setOffscreenPageLimit(1);
        lvp.setCurrentItem(0);
    }

    @Override
    protected void setListener() {
        popularTv.setOnClickListener(this);
        activeTv.setOnClickListener(this);
        indicator.setOnSelectedListener(this);
        // These listeners are attached after init, so the setup calls in init (the first tab click
        // and setCurrentItem(0)) trigger none of this activity's callbacks.
        lvp.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.honor_wall_active_tv:     // 活跃榜
                    setActiveOnClick();
                    break;
                case R.id.honor_wall_popular_tv:    //人气榜
                    setPopularOnClick();
                    break;
                default:
                    break;
            }
        }
    }

    public void setActiveOnClick() {
        popularTv.setTextColor(Color.parseColor("#000000"));
        activeTv.setTextColor(Color.parseColor("#FFFFFF"));
        popularTv.setBackground(null);
        activeTv.setBackgroundResource(R.drawable.shape_honor_tv_bg2);
        indicator.setIndicatorItems(activeTabs);
        pageType = "active";
        // pageType is updated before initView replaces the adapter and returns the pager to page
        // 0.
        initView();
    }

    public void setPopularOnClick() {
        popularTv.setTextColor(Color.parseColor("#FFFFFF"));
        activeTv.setTextColor(Color.parseColor("#000000"));
        popularTv.setBackgroundResource(R.drawable.shape_honor_tv_bg1);
        activeTv.setBackground(null);
        indicator.setIndicatorItems(popularTabs);
        pageType = "popular";
        initView();
    }

    @Override
    public void onSelected(int index) {
        // Tab index and page index match because the tabs and pages are in the same order.
        lvp.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // When a swipe settles, the matching indicator item is marked, so the selected tab follows
        // the page.
        indicator.setOnItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public String getPageType() {
        return pageType;
    }
}
