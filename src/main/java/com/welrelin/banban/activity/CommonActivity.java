/*
 * Shows a tabbed page whose title and tab labels are chosen by the page type passed in the launch
 * intent's bun_key bundle. onCreate reads that bundle, then init sets up the title bar, fills the
 * tabs list and creates a CommonPageAdapter sized to the tab count, and setListener links the
 * indicator and LazyViewPager in both directions. A tab selection moves the pager, and pager
 * scrolls and selections update the indicator. getCustomerRole exposes the role read from the
 * bundle, and refreshList asks each page's CommonFragment to update its arguments.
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
import com.welrelin.banban.fragment.CommonFragment;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 界面
 */
public class CommonActivity extends BaseActivity implements MyIndicator.OnSelectedListener, LazyViewPager.OnPageChangeListener, View.OnClickListener {

    private Context mContext = this;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.common_indicator)
    MyIndicator indicator;
    @BindView(R.id.common_lvp)
    LazyViewPager lvp;

    private CommonPageAdapter pageAdapter;

    /**
     * MyCircle, historyOrder, discountCard, assetsReport or extractRecord each select a title and
     * tab set; any other value, or null when no bundle is passed, leaves the title unset and the
     * tab list empty.
     */
    private String pageType;

    private List<String> tabs = new ArrayList<>();

    /**
     * Stays null unless the bundle holds a value that StringUtil.isNull does not treat as empty.
     */
    private String customerRole = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Binding must follow setContentView so the views exist, and must come before init, which
        // uses titleLl, titleLeftIv, indicator and lvp.
        ButterKnife.bind(this);
        Bundle bun = getIntent().getBundleExtra("bun_key");
        if (bun != null) {
            pageType = bun.getString(AppConfig.ENUM_PAGE_TYPE);
            if (!StringUtil.isNull(bun.getString("customerRole"))) {
                customerRole = bun.getString("customerRole");
            }
        }
        // init runs before setListener, so the first-tab click in initIndicator happens before
        // this class attaches the indicator's selection listener; initView sets the pager to item
        // 0 itself.
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity(); // 返回按钮
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);

        if ("MyCircle".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.mine_circle_tv));
        } else if ("historyOrder".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_history_order));
        } else if ("discountCard".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_discount_card_tv));
        } else if ("assetsReport".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_assets_report));
        } else if ("extractRecord".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_extract_record));
        }
        // Black title text to match the white title bar and black back icon set above.
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        initIndicator();
        initView();
    }

    @Override
    protected void setListener() {
        indicator.setOnSelectedListener(this);
        lvp.setOnPageChangeListener(this);
    }

    /**
     * 初始化 标签
     */
    private void initIndicator() {
        // Cleared first so a repeated call does not append duplicate labels.
        tabs.clear();
        if ("MyCircle".equals(pageType)) {
            tabs.add("我的粉丝");
            tabs.add("关注的人");
        } else if ("historyOrder".equals(pageType)) {
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_ALL_NAME);
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_WAITPAY_NAME);
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_WAITSERVANTSTART_NAME);
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_DOING_NAME);
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_COMPLETE_NAME);
            tabs.add(AppConfig.ENUM_VALUE_LISTTYPE_WAITCOMMENT_NAME);
        } else if ("discountCard".equals(pageType)) {
            tabs.add("我分享的");
            tabs.add("我收藏的");
        } else if ("assetsReport".equals(pageType)) {
            tabs.add("任务奖励");
            tabs.add("在线咨询");
            tabs.add("同购");
            tabs.add("伴购");
        } else if ("extractRecord".equals(pageType)) {
            tabs.add("提现记录");
            tabs.add("申请记录");
        }
        indicator.setIndicatorItems(tabs);
        indicator.getItem(0).performClick();
    }

    /**
     * 初始化 内容
     */
    private void initView() {
        // The page count comes from tabs, so initIndicator must run first; for example
        // historyOrder gives six tabs and therefore six pages.
        pageAdapter = new CommonPageAdapter(getSupportFragmentManager(), tabs.size(), pageType);
        if (pageAdapter != null) {
            lvp.setAdapter(pageAdapter);
        }
        lvp.setOffscreenPageLimit(1);
        lvp.setCurrentItem(0);
    }

    @Override
    public void onSelected(int position) {
        // Indicator and pager feed each other: a tab selection moves the pager here, and
        // onPageSelected and onPageScrolled move the indicator back.
        lvp.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setOnItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }

    public void refreshList() {
        // Walks every page the adapter reports and casts each to CommonFragment, so every page
        // CommonPageAdapter returns must be of that type.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            CommonFragment fragment = (CommonFragment) pageAdapter.getItem(i);
            fragment.updateArguments();
        }
    }

    public String getCustomerRole() {
        return customerRole;
    }
}
