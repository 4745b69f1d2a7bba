/*
 * Shows a help screen with a white title bar and a single row that opens a web page. onCreate
 * binds the views, and init styles the title bar in black on white and sets the help-center title.
 * setListener attaches the row's click, which onClick turns into a UIHelper.startWebViewActivity
 * call with AppConfig.DRESSCOLLOCATION_TEST.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

/**
 * @Description:帮助中心页面
 */
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.help_center_do_rl)
    RelativeLayout doRl;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        // ForgotPasswordActivity styles the same title ids with white text and icon_back, so each
        // screen sets its own title look in init.
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_help_center));
    }

    @Override
    protected void setListener() {
        doRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.help_center_do_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_TEST);
                    break;
            }
        }
    }
}
