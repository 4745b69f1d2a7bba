/*
 * Shows the about-us screen: a title bar with a back icon, the app's outer version, and ten
 * tappable rows. onCreate inflates the layout, binds the annotated fields through ButterKnife,
 * then calls init and setListener in that order, since both use the bound views. The activity
 * itself is the one click listener for every row, and onClick dispatches by view ID.
 */
package com.welrelin.banban.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.UIHelper;

/**
 * Lists the rule pages; each row opens a web page whose address is a constant in AppConfig. The score
 * row opens this app's page in the store.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title-bar views from the shared include layout come first. The rest are the version text and
     * the ten rows. All are assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_tv)
    TextView titleTv;
    @BindView(R.id.about_us_version_tv)
    TextView aboutUsVersionTv;
    @BindView(R.id.about_us_user_agreement_rl)
    RelativeLayout aboutUsUserAgreementRl;
    @BindView(R.id.about_us_travel_brochure_rl)
    RelativeLayout travelBrochureRl;
    @BindView(R.id.about_us_margin_rl)
    RelativeLayout marginRl;
    @BindView(R.id.about_us_accompany_rl)
    RelativeLayout accompanyRl;
    @BindView(R.id.about_us_common_rl)
    RelativeLayout commonRl;
    @BindView(R.id.about_us_online_rl)
    RelativeLayout onlineRl;
    @BindView(R.id.about_us_user_rules_rl)
    RelativeLayout userRulesRl;
    @BindView(R.id.about_us_service_punish_rl)
    RelativeLayout servicePunishRl;
    @BindView(R.id.about_us_demand_punish_rl)
    RelativeLayout demandPunishRl;
    @BindView(R.id.about_us_score_rl)
    RelativeLayout aboutUsScoreRl;
    /**
     * The field initializer captures this activity as the Context used for resources and helper
     * calls.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView, because binding finds views in the inflated layout. It must
        // also come before init and setListener, which dereference the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_about_us));
        // Appends the literal 版本 to whatever AppUtil.getOutterVersion returns; for example, a
        // version string of 1.0 displays as 1.0版本.
        aboutUsVersionTv.setText(AppUtil.getOutterVersion(mContext) + "版本");
    }

    @Override
    protected void setListener() {
        // Every row, including the score row, shares this activity as listener, so onClick needs a
        // case for each ID registered here.
        aboutUsUserAgreementRl.setOnClickListener(this);
        travelBrochureRl.setOnClickListener(this);
        marginRl.setOnClickListener(this);
        accompanyRl.setOnClickListener(this);
        commonRl.setOnClickListener(this);
        onlineRl.setOnClickListener(this);
        userRulesRl.setOnClickListener(this);
        servicePunishRl.setOnClickListener(this);
        demandPunishRl.setOnClickListener(this);
        aboutUsScoreRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored, and an ID with no matching case falls through the switch with no
        // effect.
        if (view != null) {
            switch (view.getId()) {
                // Nine rule rows each open the web view with a different AppConfig constant,
                // passing mContext as the Context.
                case R.id.about_us_user_agreement_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_USERAGREEMENT);
                    break;
                case R.id.about_us_travel_brochure_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_TRAVELBROCHURE);
                    break;
                case R.id.about_us_margin_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_MARGIN);
                    break;
                case R.id.about_us_accompany_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_ACCOMPANYSHOPPING);
                    break;
                case R.id.about_us_common_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_COMMONSHOPPING);
                    break;
                case R.id.about_us_online_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_ONLINECONSULTING);
                    break;
                case R.id.about_us_user_rules_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_USERRULES);
                    break;
                case R.id.about_us_service_punish_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_SERVICEPROVIDERPUNISH);
                    break;
                case R.id.about_us_demand_punish_rl:
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_RULE_DEMANDPUNISH);
                    break;
                case R.id.about_us_score_rl:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
            }
        }
    }
}
