/*
 * A panel whose only action is closing: tapping af_close_ll finishes the activity. onCreate binds
 * the view, then init sets the translucent status. Below KitKat only, init also clears the close
 * bar's padding and fixes its height.
 */
package com.welrelin.banban.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.utils.UIHelper;

public class ApplyForActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.af_close_ll)
    LinearLayout closeLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        // Runs only below KitKat (API 19). At or above it, the close bar keeps the padding and
        // height from its layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setCloseViewHeight();
        }
    }

    public void setCloseViewHeight() {
        // Looks the view up again rather than using closeLl, though both refer to af_close_ll.
        LinearLayout rl = (LinearLayout) findViewById(R.id.af_close_ll);
        rl.setPadding(0, 0, 0, 0);
        // The cast requires the close bar's parent to be a LinearLayout, whose layout params it
        // then carries.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // The height becomes whatever UIHelper.dip2px returns for 44.0F on this activity.
        params.height = UIHelper.dip2px(this, 44.0F);
        rl.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        closeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.af_close_ll:
                    finish();
                    break;
            }
        }
    }
}
