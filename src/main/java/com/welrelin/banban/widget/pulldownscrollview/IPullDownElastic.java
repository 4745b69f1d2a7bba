package com.welrelin.banban.widget.pulldownscrollview;

import android.view.View;
import android.view.animation.Animation;

/**
 * 弹性布局
 */
public interface IPullDownElastic {
    /**
     * These are the state values passed to changeElasticState. Only one applies at a time.
     */
    final static int RELEASE_To_REFRESH = 0;
    final static int PULL_To_REFRESH = 1;
    final static int REFRESHING = 2;
    final static int DONE = 3;

    /**更改状态
     * @param state
     * @param isReverse
     */
    void changeElasticState(int state, boolean isReverse);

    /**箭头图标
     * @param visibility
     */
    void showArrow(int visibility);

    /**进度条
     * @param visibility
     */
    void showProgressBar(int visibility);

    /**最后更新时间
     * @param visibility
     */
    void showLastUpdate(int visibility);

    /**最后更新
     * @param lastTime
     */
    void setLastUpdateText(String lastTime);

    /**提示
     * @param tips
     */
    void setTips(String tips);

    /**
     * These signatures match View's own methods, so a View subclass gets them without extra code.
     */
    void clearAnimation();

    void startAnimation(Animation animation);

    /**
     * 获取弹性布局的高度
     * @return 弹性布局的高度
     */
    int getElasticHeight();

    /**
     * 获取布局
     * @return 弹性布局的布局对象
     */
    View getElasticLayout();
}
