package com.welrelin.banban.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 懒加载的ViewPager：默认只预加载当前页两侧各一页(ViewPager 能做到的最少)，页面切换通过
 * LazyViewPager.OnPageChangeListener 回调
 * <p/>
 * The pages themselves load their data lazily (CommonFragment waits for setUserVisibleHint);
 * this pager keeps the number of live neighbour pages at what the caller asked for.
 */
public class LazyViewPager extends ViewPager {

    /**
     * ViewPager keeps at least one page on each side of the current one alive.
     */
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    private OnPageChangeListener mOnPageChangeListener;
    private ViewPager.OnPageChangeListener mInnerListener;

    public LazyViewPager(Context context) {
        super(context);
        init();
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOffscreenPageLimit(DEFAULT_OFFSCREEN_PAGES);
        mInnerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        addOnPageChangeListener(mInnerListener);
    }

    /**
     * 设置当前页两侧保留的页数；小于 1 时按 1 处理
     */
    @Override
    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        super.setOffscreenPageLimit(limit);
    }

    /**
     * 设置页面切换监听；只保留一个，后设置的替换先设置的，传 null 取消
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 页面切换监听，回调与 ViewPager.OnPageChangeListener 相同
     */
    public interface OnPageChangeListener {

        /**
         * @param position             当前显示的第一页
         * @param positionOffset       向下一页滑动的比例 [0, 1)
         * @param positionOffsetPixels 向下一页滑动的像素
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * @param position 新选中的页
         */
        void onPageSelected(int position);

        /**
         * @param state SCROLL_STATE_IDLE / SCROLL_STATE_DRAGGING / SCROLL_STATE_SETTLING
         */
        void onPageScrollStateChanged(int state);
    }
}
