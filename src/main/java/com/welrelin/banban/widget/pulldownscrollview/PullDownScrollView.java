/*
 * Lays out its children vertically, with the header from IPullDownElastic first and the scrollable
 * content after it, and keeps the header out of sight with a top margin of minus its height.
 * onInterceptTouchEvent takes a gesture only when it moves down past the touch slop while the
 * content cannot scroll further up. onTouchEvent then turns the pull distance into both the header
 * margin and the state passed to updatePullState. The state goes from DONE to PULL_To_REFRESH to
 * RELEASE_To_REFRESH, and to REFRESHING on release. While REFRESHING, touches go to the content,
 * and only finishRefresh returns the state to DONE and hides the header.
 */
package com.welrelin.banban.widget.pulldownscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件：包住一个可滚动的子View(如 ScrollView)，子View滚到顶部后继续下拉显示弹性头部，
 * 拉过头部高度松手即刷新
 * <p/>
 * The header (from setPullDownElastic) is added as the first child, hidden above the top by a
 * negative margin; pulling lowers it by half the finger's travel. Releasing once it is fully shown
 * calls RefreshListener.onRefresh and keeps it shown until finishRefresh.
 */
public class PullDownScrollView extends LinearLayout {

    /**
     * 下拉阻力：手指移动距离与头部移动距离之比
     */
    private static final float RATIO = 2.0f;

    /**
     * mHeaderView is the layout taken from mPullDownElastic; it is null until setPullDownElastic
     * gets a header, and every touch path checks it first.
     */
    private IPullDownElastic mPullDownElastic;
    private View mHeaderView;
    /**
     * Header height in pixels, also the pull distance at which the state becomes
     * RELEASE_To_REFRESH.
     */
    private int mHeaderHeight;
    private RefreshListener mRefreshListener;

    private int mState = IPullDownElastic.DONE;
    /**
     * Y where the current pull starts; reset when the drag is taken over, so the pull counts from
     * zero.
     */
    private float mStartY;
    private int mTouchSlop;

    public PullDownScrollView(Context context) {
        super(context);
        init(context);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置弹性头部
     */
    public void setPullDownElastic(IPullDownElastic elastic) {
        if (mHeaderView != null) {
            // Removes a previously set header, so there is at most one header in the layout.
            removeView(mHeaderView);
        }
        mPullDownElastic = elastic;
        if (elastic == null) {
            mHeaderView = null;
            return;
        }
        mHeaderView = elastic.getElasticLayout();
        mHeaderHeight = elastic.getElasticHeight();
        // The measured height is fixed in the layout params, and the negative top margin hides
        // exactly that much.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        params.topMargin = -mHeaderHeight;
        // Index 0 puts the header above the content; isContentAtTop skips it to find the content.
        addView(mHeaderView, 0, params);
        mState = IPullDownElastic.DONE;
        elastic.changeElasticState(mState, false);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * 刷新完成，收起头部
     *
     * @param lastUpdateText 最后更新时间的文字，空时不显示
     */
    public void finishRefresh(String lastUpdateText) {
        mState = IPullDownElastic.DONE;
        if (mPullDownElastic != null) {
            mPullDownElastic.setLastUpdateText(lastUpdateText);
            // Measured again because the last-update line may have appeared or disappeared and
            // changed the header's height.
            mHeaderHeight = mPullDownElastic.getElasticHeight();
            // Written into the existing params; the setLayoutParams call inside setHeaderTopMargin
            // below then requests the new layout.
            mHeaderView.getLayoutParams().height = mHeaderHeight;
            mPullDownElastic.changeElasticState(mState, false);
        }
        setHeaderTopMargin(-mHeaderHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mState == IPullDownElastic.REFRESHING) {
            // While refreshing nothing is intercepted, so the content scrolls as usual.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over a downward drag only when the content is already at its top.
                if (ev.getY() - mStartY > mTouchSlop && isContentAtTop()) {
                    // Restarting from here makes the header move out from hidden instead of
                    // jumping by the slop distance.
                    mStartY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHeaderView == null || mState == IPullDownElastic.REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                // Returning true keeps the following moves coming here when no child took the
                // down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halves the finger travel: with a 150 px header, a 320 px drag gives a pull of
                // 160, the state becomes RELEASE_To_REFRESH and the margin is +10, pushing the
                // header slightly past its resting place.
                int pull = (int) ((event.getY() - mStartY) / RATIO);
                if (pull < 0) {
                    // Dragging back above the start only hides the header; it never moves further
                    // up.
                    pull = 0;
                }
                updatePullState(pull);
                setHeaderTopMargin(pull - mHeaderHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == IPullDownElastic.RELEASE_To_REFRESH) {
                    mState = IPullDownElastic.REFRESHING;
                    mPullDownElastic.changeElasticState(mState, false);
                    // Margin 0 keeps the header fully shown during the refresh.
                    setHeaderTopMargin(0);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    mState = IPullDownElastic.DONE;
                    mPullDownElastic.changeElasticState(mState, false);
                    // When released short of the full height, the pull is dropped and the header
                    // is hidden again.
                    setHeaderTopMargin(-mHeaderHeight);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 根据下拉距离切换状态：超过头部高度为“松开刷新”，否则为“下拉刷新”
     */
    private void updatePullState(int pull) {
        int newState;
        if (pull >= mHeaderHeight) {
            newState = IPullDownElastic.RELEASE_To_REFRESH;
        } else if (pull > 0) {
            newState = IPullDownElastic.PULL_To_REFRESH;
        } else {
            newState = IPullDownElastic.DONE;
        }
        // Only real state changes reach the header, so the arrow animation is not restarted on
        // every move event.
        if (newState != mState) {
            // Coming back from "release" turns the arrow down again.
            boolean isReverse = mState == IPullDownElastic.RELEASE_To_REFRESH
                    && newState == IPullDownElastic.PULL_To_REFRESH;
            mState = newState;
            mPullDownElastic.changeElasticState(mState, isReverse);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        if (mHeaderView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    /**
     * 内容是否已滚到顶部(内容为头部之后的第一个子View)
     */
    private boolean isContentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                // canScrollVertically(-1) is false when the child cannot scroll up any more, so it
                // is showing its top.
                return !child.canScrollVertically(-1);
            }
        }
        // With no content child a pull is always allowed.
        return true;
    }

    /**
     * 下拉刷新监听
     */
    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }
}
