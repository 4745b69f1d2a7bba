/*
 * Shows a message screen with three tabs: a MyIndicator strip of labels and a LazyViewPager of
 * pages from CommonPageAdapter, kept in step with each other. onCreate inflates the layout and
 * binds the views. init then styles the title bar and builds the tabs and the pager, and
 * setListener wires the listeners last. Tapping a tab moves the pager through onSelected, and
 * swiping the pager reports scroll progress and the settled page back to the indicator. The tabs
 * list is shared state: initIndicator fills it, and its size then sets the adapter's page count,
 * so initIndicator must run before initView.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity
        implements View.OnClickListener, MyIndicator.OnSelectedListener, LazyViewPager.OnPageChangeListener{
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.message_indicator)
    MyIndicator indicator;
    @BindView(R.id.message_lvp)
    LazyViewPager lvp;
    private Context mContext = this;
    /**
     * Tab labels in display order; the same index is used for the indicator item and the pager
     * page.
     */
    private List<String> tabs = new ArrayList<String>();
    private CommonPageAdapter pageAdapter;
    /**
     * Passed unchanged to CommonPageAdapter together with the page count.
     */
    private String pageType = "message";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must follow setContentView so the bound ids exist, and precede init, which dereferences
        // the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled yet; every click falls through to default.
        if(view != null){
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }

    /**
     * Empty body: nothing is added to outState here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_message));
        initIndicator();
        initView();
    }

    @Override
    protected void setListener() {
        indicator.setOnSelectedListener(this);
        lvp.setOnPageChangeListener(this);
    }

    /**
     * 初始化Indicator
     */
    private void initIndicator(){
        // Clearing first keeps repeated calls from appending the three labels twice.
        tabs.clear();
        tabs.add("我的消息");
        tabs.add("订单信息");
        tabs.add("系统通知");
        indicator.setIndicatorItems(tabs);
        // Runs before setListener registers this activity, so this click cannot reach onSelected;
        // initView positions the pager separately.
        indicator.getItem(0).performClick();
    }

    private void initView(){
        // The page count comes from tabs.size(), which is 3 after initIndicator.
        pageAdapter = new CommonPageAdapter(this.getSupportFragmentManager(), tabs.size(), pageType);
        if(pageAdapter != null){
            lvp.setAdapter(pageAdapter);
        }
        lvp.setOffscreenPageLimit(2);//同时缓存几页
        lvp.setCurrentItem(0);//设置第一个展示页面的位置
    }

    //点击indicator
    @Override
    public void onSelected(int position) {
        // The tab index is used directly as the page index, because both come from the same tabs
        // list.
        lvp.setCurrentItem(position);
    }

    //viewpager滑动时同步indicator
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards the page and its fractional offset so the indicator can follow a swipe midway;
        // the pixel offset is not used.
        indicator.onPageScrolled(position, positionOffset);
    }
    //viewpager切换页面
    @Override
    public void onPageSelected(int position) {
        // Once a page settles, the indicator marks the matching tab; for example, landing on page
        // 2 selects the third label.
        indicator.setOnItemSelected(position);
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
