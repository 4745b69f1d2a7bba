/*
 * Shows an intro pager of full images with a row of page dots and an enter button. init builds one
 * ImageView per entry in pics and hands them to a GuideAdapter on the ViewPager. It then adds one
 * dot per entry to guideDotLl, with the first one marked selected. As pages change, onPageSelected
 * moves the selected dot and shows the enter button only on the last page; tapping it calls
 * UIHelper.goHome and closes this screen. pics sets the page count, so pages, dots and the
 * last-page test all follow its length.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.GuideAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:引导图页面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context mContext = this;
    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.guide_enter_bt)
    Button guideEnterBt;
    @BindView(R.id.guide_dot_ll)
    LinearLayout guideDotLl;
    // 引导图片资源
    private static final int[] pics = {R.mipmap.login_bg, R.mipmap.login_bg, R.mipmap.login_bg, R.mipmap.login_bg};
    private GuideAdapter guideAdapter;
    /**
     * Filled once by initImageView; entry i is the page for pics[i].
     */
    private List<View> views = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        initImageView();
        initDots();
    }

    /**
     * @Description:初始化图片
     */
    private void initImageView() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }
        // The adapter is created only on the first call, and it receives the views list filled
        // just above.
        if (guideAdapter == null) {
            guideAdapter = new GuideAdapter(mContext, views);
        }
        guideVp.setAdapter(guideAdapter);
        guideVp.setCurrentItem(0);
    }

    /**
     * @Description:初始化圆点
     */
    private void initDots() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.dip2px(mContext, 10), UIHelper.dip2px(mContext, 10));
        for (int i = 0; i < pics.length; i++) {
            ImageView dotIv = new ImageView(mContext);
            // Dot 0 starts selected to match setCurrentItem(0) in initImageView, which runs before
            // this in init.
            if (i == 0) {
                dotIv.setBackgroundResource(R.drawable.dot_select_image);
            } else {
                dotIv.setBackgroundResource(R.drawable.dot_unselect_image);
            }
            params.setMargins(0, 0, UIHelper.dip2px(mContext, 15), 0);
            dotIv.setLayoutParams(params);
            guideDotLl.addView(dotIv);
        }
    }

    @Override
    protected void setListener() {
        guideVp.addOnPageChangeListener(this);
        guideEnterBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.guide_enter_bt:
                    UIHelper.goHome(mContext, 0);
                    // finish removes the guide from the back stack, so going back from the home
                    // screen does not return here.
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on guideDotLl holding exactly pics.length children in page order, as initDots
        // adds them.
        for (int i = 0; i < pics.length; i++) {
            if (i == position) {
                guideDotLl.getChildAt(i).setBackgroundResource(R.drawable.dot_select_image);
            } else {
                guideDotLl.getChildAt(i).setBackgroundResource(R.drawable.dot_unselect_image);
            }
        }
        // With four images the last index is 3: selecting page 3 shows the button, and swiping
        // back to page 2 hides it again.
        if (position == pics.length - 1) {
            guideEnterBt.setVisibility(View.VISIBLE);
        } else {
            guideEnterBt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
