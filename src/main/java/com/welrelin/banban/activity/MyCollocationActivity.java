/*
 * Shows the signed-in user's avatar and nickname above two tabs whose pages live in a
 * LazyViewPager. init fills the tab list, hands it to the indicator, then builds a
 * CommonPageAdapter sized from that list. setListener links indicator and pager both ways:
 * choosing a tab moves the pager, and paging moves or selects the indicator. Back closes the
 * screen. Publish opens a web page. Query goes home with 2 and closes this screen.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyCollocationActivity extends BaseActivity implements
        MyIndicator.OnSelectedListener,
        LazyViewPager.OnPageChangeListener,View.OnClickListener {

    private Context mContext = MyCollocationActivity.this;
    @BindView(R.id.my_collocation_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.my_collocation_back_rl)
    RelativeLayout backRl;
    @BindView(R.id.my_collocation_avator_iv)
    ImageView avatorIv;
    @BindView(R.id.my_collocation_name_tv)
    TextView nameTv;
    @BindView(R.id.my_collocation_publish_log_tv)
    TextView publishLogTv;
    @BindView(R.id.my_collocation_query_tv)
    TextView queryTv;
    @BindView(R.id.my_collocation_indicator)
    MyIndicator indicator;
    @BindView(R.id.my_collocation_lvp)
    LazyViewPager lvp;

    /**
     * initIndicator fills this list and initView reads its size, so init must call them in that
     * order. Reversed, the adapter would be built with zero pages.
     */
    private List<String> tabs = new ArrayList<>();
    private CommonPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collocation);

        ButterKnife.bind(this);

        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        if (Build.VERSION.SDK_INT < 19) {
            setTitleViewHeight();
        }

        initIndicator();
        initView();

        // When there is no user info, the avatar and name keep their layout defaults.
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        if(userInfoBean !=null){
            if(!StringUtil.isNull(userInfoBean.getIcon())){
                // An empty icon skips loading. When loading does happen, icon_default_avator is
                // passed as the fallback image.
                ApiClient.loadCircleImage(mContext,avatorIv,userInfoBean.getIcon(),R.mipmap.icon_default_avator);
            }
            // An empty nickname shows "暂无" instead.
            nameTv.setText(StringUtil.isNull(userInfoBean.getNickname())?"暂无":userInfoBean.getNickname());
        }
    }

    /**
     * This drops the title bar's padding and fixes its height at 44dp converted to pixels. The
     * cast requires titleLl's parent to give it LinearLayout.LayoutParams. The null check covers a
     * call made before the views are bound.
     */
    public void setViewHeight() {
        if (titleLl != null) {
            titleLl.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams padP = (LinearLayout.LayoutParams) titleLl
                    .getLayoutParams();
            padP.height = UIHelper.dip2px(this, 44);
            titleLl.setLayoutParams(padP);
        }
    }


    @Override
    protected void setListener() {
        indicator.setOnSelectedListener(this);
        lvp.setOnPageChangeListener(this);

        backRl.setOnClickListener(this);
        publishLogTv.setOnClickListener(this);
        queryTv.setOnClickListener(this);
    }

    /**
     * 初始化indicator
     */

    private void initIndicator() {
        //添加选项卡
        tabs.clear();
        tabs.add("搭配");
        tabs.add("收藏");

        indicator.setIndicatorItems(tabs);
        // setListener runs after init, so this click happens before the activity registers as the
        // indicator's listener. initView sets the pager to page 0 on its own.
        indicator.getItem(0).performClick();
    }

    /**
     * 初始化lvp
     */
    private void initView() {
        // Two tabs give two pages, and "MyCollocation" tells the shared adapter which set of pages
        // to build.
        pageAdapter = new CommonPageAdapter(getSupportFragmentManager(), tabs.size(),"MyCollocation");
        //填充我的页面
        if (pageAdapter != null) {
            lvp.setAdapter(pageAdapter);
        }
        lvp.setOffscreenPageLimit(1);
        lvp.setCurrentItem(0);
    }

    /**
     * @param position 选中位置
     */
    @Override
    public void onSelected(int position) {
        // A tab chosen in the indicator moves the pager to the same index.
        lvp.setCurrentItem(position);

    }

    /**
     * @param position             当前位置
     * @param positionOffset       移动百分比
     * @param positionOffsetPixels 移动像素
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The scroll offset is passed on so the indicator can follow a swipe in progress.
        indicator.onPageScrolled(position, positionOffset);

    }

    /**
     * @param position 选中position
     */
    @Override
    public void onPageSelected(int position) {
        // Once a page settles, the indicator marks the matching tab as selected.
        indicator.setOnItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each case closes the screen, opens another one, or does both.
        if (v != null) {
            switch (v.getId()) {
                case R.id.my_collocation_back_rl:
                    finish();
                    break;
                case R.id.my_collocation_publish_log_tv:
                    //发布搭配日志
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_APPEDIT);
                    break;
                case R.id.my_collocation_query_tv:
                    //查询
                    UIHelper.goHome(mContext, 2);
                    finish();
                    break;

            }
        }
    }
}
