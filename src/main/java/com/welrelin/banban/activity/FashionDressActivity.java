/*
 * Shows a tabbed screen of dress styles for one of two page types, "spoof" or "fashionMaster",
 * read from the launching intent. init sets the title for that type and requests the style list.
 * On success, initIndicator builds one tab per style name and initView attaches a pager adapter
 * over the same list. The indicator and pager keep each other in step: choosing a tab moves the
 * pager, and paging scrolls and selects the indicator.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.FashionDressPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.FashionDressStyleBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 赶时髦/装逼
 */
public class FashionDressActivity extends BaseActivity implements MyIndicator.OnSelectedListener, LazyViewPager.OnPageChangeListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.fashion_dress_indicator)
    MyIndicator indicator;
    @BindView(R.id.fashion_dress_lvp)
    LazyViewPager lvp;

    private FashionDressPageAdapter pageAdapter;

    private Context mContext = this;

    /**
     * Tab labels rebuilt from styles, index for index, each time initIndicator runs.
     */
    private List<String> fashionDressTabs = new ArrayList<>();

    /**
     * Replaced as a whole by the parsed response; tabs and pages are both built from it.
     */
    private List<FashionDressStyleBean> styles = new ArrayList<>();

    // 当前的页面（装逼，赶时髦）
    private String pageType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashion_dress);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (null != bundle && !StringUtil.isNull(bundle.getString("pageType"))) {
            pageType = bundle.getString("pageType");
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

        // 标题栏字体颜色设置
        setTitleTextTextColor(Color.rgb(0, 0, 0));

        // Only these two values set a title; any other value leaves the default.
        if ("spoof".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_spoof_dress));
        } else if ("fashionMaster".equals(pageType)) {
            setPageTitle(mContext.getResources().getString(R.string.title_fashion_channel));
        }
        getChannelStyle();
    }

    @Override
    protected void setListener() {
        indicator.setOnSelectedListener(this);
        lvp.setOnPageChangeListener(this);
    }

    /**
     * 获取频道分类
     */
    private void getChannelStyle() {
        JsonObject jsonObject = new JsonObject();
        String url = null;
        if ("spoof".equals(pageType)) {
            url = AppConfig.DRESSCOLLOCATION_SPOOF;
        } else if ("fashionMaster".equals(pageType)) {
            url = AppConfig.DRESSCOLLOCATION_FASHIONMASTER;
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The TypeToken keeps the generic element type, so JsonUtil can parse the data
                // into a list of FashionDressStyleBean rather than plain objects.
                Type type = new TypeToken<List<FashionDressStyleBean>>() {
                }.getType();
                styles = (List<FashionDressStyleBean>) JsonUtil.parseJson(data, type);
                // Tabs and pages are built only after data arrives; an empty success or a failure
                // leaves the screen without tabs.
                initIndicator();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // Clearing first keeps a repeated call from appending duplicate labels.
        fashionDressTabs.clear();
        for (int i = 0; i < styles.size(); i++) {
            fashionDressTabs.add(styles.get(i).getStyleName());
        }
        indicator.setIndicatorItems(fashionDressTabs);
        // The first tab is selected before initView attaches the adapter; initView then moves the
        // pager to page 0 itself, so both show the first style.
        indicator.getItem(0).performClick();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The adapter receives the same styles list and pageType, which keeps page i matched to
        // tab i.
        pageAdapter = new FashionDressPageAdapter(getSupportFragmentManager(), styles, pageType);
        if (null != pageAdapter) {
            lvp.setAdapter(pageAdapter);
        }
        lvp.setOffscreenPageLimit(1);
        lvp.setCurrentItem(0);
    }

    @Override
    public void onSelected(int position) {
        // Tab choice drives the pager.
        lvp.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Scroll progress is forwarded so the indicator follows the finger during a swipe.
        indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // A settled page selects the matching tab, closing the loop with onSelected.
        indicator.setOnItemSelected(position);
    }
}
