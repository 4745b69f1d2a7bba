/*
 * Shows one of two sections of a pay-settings screen, chosen by a page type passed in the
 * launching intent, and opens the password screen from the two password rows. onCreate binds the
 * views and reads the title and page type from the "bun_key" bundle. It then calls init, which
 * styles the title bar and picks the section, and setListener, which routes both password rows to
 * onClick.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.welrelin.banban.utils.UIHelper;

public class PayAccountManagerActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.pam_modify_pwd_rl)
    RelativeLayout modifyPwdRl;
    @BindView(R.id.pam_forget_pwd_rl)
    RelativeLayout forgetPwdRl;

    @BindView(R.id.pam_pwd_manager_ll)
    LinearLayout pwdManagerLl;
    @BindView(R.id.pam_account_manager_ll)
    LinearLayout accountManagerLl;

    /**
     * This refers to the activity itself and is used for resources and for starting the next
     * screen.
     */
    private Context mContext = PayAccountManagerActivity.this;

    private String title;

    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account_manager);
        // Binding must happen before init and setListener, because both use the bound views.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bun_key");
        // Without the bundle, title and pageType stay null, and init then treats the page type as
        // unknown.
        if (bundle != null){
            title = bundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
            pageType = bundle.getString(AppConfig.ENUM_PAGE_TYPE);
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
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(title);

        // Switching on a null String would throw, so null becomes the empty string. The empty
        // string matches no case and leaves both sections with the visibility the layout gives
        // them.
        switch (pageType == null ? "" : pageType){
            case "payPwdManager":
                pwdManagerLl.setVisibility(View.VISIBLE);
                accountManagerLl.setVisibility(View.GONE);
                break;
            case "accountManager":
                pwdManagerLl.setVisibility(View.GONE);
                accountManagerLl.setVisibility(View.VISIBLE);
                // Only the account section gets text in the right-hand title slot. In the password
                // section that slot keeps whatever the layout defines.
                titleRightTv.setText(mContext.getResources().getString(R.string.feedback_commit_tv));
                titleRightTv.setTextColor(Color.rgb(0, 0, 0));
                break;
        }

    }

    @Override
    protected void setListener() {
        modifyPwdRl.setOnClickListener(this);
        forgetPwdRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Both rows start the same ModifyPayPwdActivity. They differ only in the title and in the
        // page type they pass: "modifyPwd" or "forgetPwd".
        switch (view.getId()){
            case R.id.pam_modify_pwd_rl:
                bundle = new Bundle();
                bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.title_modify_pay_pwd));
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "modifyPwd");
                UIHelper.startNewActivity(mContext, ModifyPayPwdActivity.class, bundle);
                break;
            case R.id.pam_forget_pwd_rl:
                bundle = new Bundle();
                bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, mContext.getResources().getString(R.string.title_forget_pay_pwd));
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "forgetPwd");
                UIHelper.startNewActivity(mContext, ModifyPayPwdActivity.class, bundle);
                break;
        }
    }
}
