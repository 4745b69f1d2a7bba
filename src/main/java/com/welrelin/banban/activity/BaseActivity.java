/*
 * Serves as the common parent of the app's activities: onCreate registers each instance with
 * AppManager and sets up Umeng analytics, and onDestroy dismisses any loading dialog and asks
 * AppManager to finish it. Between onResume and onPause it listens for the push-click broadcast,
 * and on resume it also calls PushHandlerUtil.checkPush with the subclass's simple name when an
 * app token is held. The back key and the shared title bar's left area both go through isFinish,
 * which may open the home screen first. Helpers look up the shared title and empty-data views by
 * id once and cache them in protected fields; subclasses supply init and setListener.
 */
package com.welrelin.banban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppManager;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.dialog.LoadingDialog;
import com.welrelin.banban.utils.PushHandlerUtil;
import com.welrelin.banban.utils.StatusBar.StatusBarUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 实现 各个activity 的父类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created on the first resume and reused afterwards; it is registered in onResume and
     * unregistered in onPause, so it only receives while the activity is in the foreground.
     */
    private ALiPushMessageReceiver aLiPushMessageReceiver;

    protected RelativeLayout titleLeftRl;
    protected TextView titleView;
    protected ImageView emptyDataIv;
    protected TextView emptyDataTv;
    protected LinearLayout emptyDataLl;

    /**
     * Created by showLoadingDialog and set back to null by dismissLoadingDialog, so the next show
     * builds a fresh dialog.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // Automatic duration tracking is off because onResume and onPause report page start and
        // end themselves, keyed by the class's simple name.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch data rather
        // than the one the activity was created with.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束Activity&从栈中移除该Activity
        dismissLoadingDialog();

        AppManager.getInstance().finishActivity(this);
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // Balances the registerReceiver call made in initAliPushMessageReceiver on every resume.
        unregisterReceiver(aLiPushMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // 前台页面监听推送通知的点击
        initAliPushMessageReceiver();
        // Pending push handling is checked only when StringUtil.isNull reports the app token as
        // present.
        if (!StringUtil.isNull(DresselpApp.getInstance().getAppToken())) {
            String claName = getClass().getSimpleName();
            PushHandlerUtil.checkPush(claName, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to isFinish instead of the default handling; for every other
        // key the method returns false without calling super, reporting the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish();
            return true;
        }
        return false;
    }

    /**
     * 关闭activity
     */
    private void isFinish() {
        // When AppManager.getStackToMain returns true for this activity and it is not the launch
        // screen, UIHelper.goHome opens the home screen before this activity finishes; otherwise
        // it only finishes.
        if (AppManager.getInstance().getStackToMain(this) && !(this instanceof LaunchActivity)) {
            UIHelper.goHome(this, 0);
        }
        finish();
    }

    /**
     * 显示 正在加载的dialog
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 关闭 正在加载的dialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Below API 19 (KITKAT) the title bar height is reset instead; from API 19 the status bar is
     * made translucent, and its text color is changed only when isDarkThem is true.
     */
    public void setTranslucentStatus(boolean isDarkThem) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTitleViewHeight();
        } else {
            StatusBarUtil.setTranslucentStatus(this, true);
            if (isDarkThem) {
                StatusBarUtil.setStatusBarTextColor(this, isDarkThem);
            }
        }
    }

    /**
     * 4.4 以下版本重置标题栏高度
     */
    public void setTitleViewHeight() {
        // Clears the title bar padding and fixes its height at 44 dp, converted by
        // UIHelper.dip2px; nothing happens when the layout lacks include_title_ll.
        LinearLayout rl = (LinearLayout) findViewById(R.id.include_title_ll);
        if (rl != null) {
            rl.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            int height = UIHelper.dip2px(this, 44.0F);
            mLayoutParams.height = height;
            rl.setLayoutParams(mLayoutParams);
        }
    }

    public void setBackFinishActivity() {
        // The view is looked up once and cached, so the layout must contain include_title_left_rl
        // before this is called.
        if (titleLeftRl == null) {
            titleLeftRl = (RelativeLayout) findViewById(R.id.include_title_left_rl);
        }
        titleLeftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setPageTitle(String title) {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.include_title_tv);
        }
        titleView.setText(title);
    }

    public void setTitleTextTextColor(int colorId) {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.include_title_tv);
        }
        // colorId goes straight to setTextColor, so it must be a color value such as Color.rgb(0,
        // 0, 0), not a resource id.
        titleView.setTextColor(colorId);
    }

    private void goGome() {
        UIHelper.goHome(this, 0);
    }

    public void findEmptyDataView() {
        if (emptyDataIv == null) {
            emptyDataIv = (ImageView) findViewById(R.id.include_empty_data_iv);
        }
        if (emptyDataTv == null) {
            emptyDataTv = (TextView) findViewById(R.id.include_empty_data_tv);
        }
        if (emptyDataLl == null) {
            emptyDataLl = (LinearLayout) findViewById(R.id.include_empty_data_ll);
        }
    }

    public void setEmptyDataOnSuccess(String hint, int resource) {
        findEmptyDataView();
        emptyDataLl.setVisibility(View.VISIBLE);
        emptyDataIv.setImageResource(resource);
        emptyDataTv.setText(hint);
    }

    /**
     * result is not used: the failure state always shows the default avatar image and the
     * request-error string.
     */
    public void setEmptyDataOnFail(String result) {
        findEmptyDataView();
        emptyDataLl.setVisibility(View.VISIBLE);
        emptyDataIv.setImageResource(R.mipmap.icon_default_avator);
        emptyDataTv.setText(getResources().getString(R.string.http_request_error));
    }

    @Override
    public Resources getResources() {
        // Each call resets the Resources to a default Configuration, so the font scale returns to
        // 1 and the system font size setting does not change text sizes.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        /**
         * 使用默认配置，不受系统字体大小设置影响
         */
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected abstract void init();

    protected abstract void setListener();

    private void initAliPushMessageReceiver() {
        if (aLiPushMessageReceiver == null) {
            aLiPushMessageReceiver = new ALiPushMessageReceiver();
        }
        IntentFilter mFilter = new IntentFilter();
        // This action string must match the one checked in ALiPushMessageReceiver.onReceive.
        mFilter.addAction("com.welrelin.banban.push.message.click.action");
        registerReceiver(aLiPushMessageReceiver, mFilter);
    }

    /**
     * 阿里推送：通知
     */
    private class ALiPushMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the concrete subclass's simple name, the same key onResume passes to checkPush.
            String claName = BaseActivity.this.getClass().getSimpleName();
            if (intent != null) {
                if ("com.welrelin.banban.push.message.click.action".equals(intent.getAction())) {
                    PushHandlerUtil.checkPush(claName, BaseActivity.this);
                }
            }
        }
    }
}
