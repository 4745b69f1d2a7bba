/*
 * Builds the refresh header entirely in code: a centred horizontal row with an arrow and an
 * indeterminate progress bar in the same 24dp slot, next to a column with the tip text and an
 * initially hidden last-update line. changeElasticState turns each refresh state into which of
 * arrow and progress bar is visible, how the arrow is rotated and which tip is shown.
 * getElasticLayout and getElasticHeight hand the view and its natural height to the container that
 * moves it. The two rotation animations are created once and reused for every turn of the arrow.
 */
package com.welrelin.banban.widget.pulldownscrollview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrelin.banban.utils.UIHelper;

/**
 * 下拉刷新的头部(弹性布局)：箭头/进度圈 + 提示文字 + 最后更新时间
 */
public class PullDownElasticImp implements IPullDownElastic {

    private Context mContext;
    private LinearLayout headerLl;
    private TextView arrowTv;
    private ProgressBar progressBar;
    private TextView tipsTv;
    private TextView lastUpdateTv;

    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    public PullDownElasticImp(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        headerLl = new LinearLayout(mContext);
        headerLl.setOrientation(LinearLayout.HORIZONTAL);
        headerLl.setGravity(Gravity.CENTER);
        int padding = UIHelper.dip2px(mContext, 12.0F);
        headerLl.setPadding(0, padding, 0, padding);
        headerLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 箭头和进度圈占同一个位置
        int iconSize = UIHelper.dip2px(mContext, 24.0F);
        arrowTv = new TextView(mContext);
        arrowTv.setText("\u2193");
        arrowTv.setGravity(Gravity.CENTER);
        arrowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrowTv.setTextColor(Color.parseColor("#999999"));
        // Arrow and progress bar get the same square size, and each state shows only one of them,
        // so the texts beside them do not shift when they swap.
        headerLl.addView(arrowTv, new LinearLayout.LayoutParams(iconSize, iconSize));

        progressBar = new ProgressBar(mContext);
        progressBar.setIndeterminate(true);
        // Hidden until the REFRESHING state shows it.
        progressBar.setVisibility(View.GONE);
        headerLl.addView(progressBar, new LinearLayout.LayoutParams(iconSize, iconSize));

        LinearLayout textLl = new LinearLayout(mContext);
        textLl.setOrientation(LinearLayout.VERTICAL);
        textLl.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the icon slot and the texts.
        textParams.leftMargin = UIHelper.dip2px(mContext, 10.0F);
        headerLl.addView(textLl, textParams);

        tipsTv = new TextView(mContext);
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsTv.setTextColor(Color.parseColor("#666666"));
        tipsTv.setText("下拉刷新");
        textLl.addView(tipsTv);

        lastUpdateTv = new TextView(mContext);
        lastUpdateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdateTv.setTextColor(Color.parseColor("#999999"));
        // Stays hidden until setLastUpdateText gets a non-empty text.
        lastUpdateTv.setVisibility(View.GONE);
        textLl.addView(lastUpdateTv);

        // 箭头翻转动画
        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        // setFillAfter keeps the arrow turned after the animation ends, until it is cleared or the
        // reverse animation runs.
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        // Starts from -180 to match where the first animation left the arrow, turning it back to
        // its unrotated position.
        reverseAnimation.setFillAfter(true);
    }

    /**
     * @param isReverse for PULL_To_REFRESH: the pull came back from RELEASE_To_REFRESH, so the
     *                  arrow turns down again
     */
    @Override
    public void changeElasticState(int state, boolean isReverse) {
        switch (state) {
            case RELEASE_To_REFRESH:
                showArrow(View.VISIBLE);
                showProgressBar(View.GONE);
                // Clearing first makes the turn always start from the unrotated arrow.
                clearAnimation();
                startAnimation(animation);
                setTips("松开刷新");
                break;
            case PULL_To_REFRESH:
                showArrow(View.VISIBLE);
                showProgressBar(View.GONE);
                // Clearing alone resets the arrow to its unrotated position with no animation, as
                // when the pull comes from DONE; the animated turn back plays only when coming
                // from RELEASE_To_REFRESH.
                clearAnimation();
                if (isReverse) {
                    startAnimation(reverseAnimation);
                }
                setTips("下拉刷新");
                break;
            case REFRESHING:
                // The rotation is cleared before the arrow is hidden, so it reappears unrotated.
                clearAnimation();
                showArrow(View.GONE);
                showProgressBar(View.VISIBLE);
                setTips("正在刷新...");
                break;
            case DONE:
                clearAnimation();
                showArrow(View.VISIBLE);
                showProgressBar(View.GONE);
                setTips("下拉刷新");
                break;
            default:
                break;
        }
    }

    @Override
    public void showArrow(int visibility) {
        arrowTv.setVisibility(visibility);
    }

    @Override
    public void showProgressBar(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void showLastUpdate(int visibility) {
        lastUpdateTv.setVisibility(visibility);
    }

    /**
     * 空文字时隐藏最后更新一行
     */
    @Override
    public void setLastUpdateText(String lastTime) {
        lastUpdateTv.setText(lastTime);
        // Changing this visibility changes the header's height, which getElasticHeight picks up on
        // its next call.
        showLastUpdate(TextUtils.isEmpty(lastTime) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTips(String tips) {
        tipsTv.setText(tips);
    }

    /**
     * 箭头的动画
     */
    @Override
    public void clearAnimation() {
        arrowTv.clearAnimation();
    }

    @Override
    public void startAnimation(Animation animation) {
        arrowTv.startAnimation(animation);
    }

    /**
     * Measured on each call, so it is known before the header has ever been laid out and follows
     * the last-update row being shown or hidden.
     */
    @Override
    public int getElasticHeight() {
        headerLl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Includes the top and bottom padding set in init.
        return headerLl.getMeasuredHeight();
    }

    @Override
    public View getElasticLayout() {
        return headerLl;
    }
}
