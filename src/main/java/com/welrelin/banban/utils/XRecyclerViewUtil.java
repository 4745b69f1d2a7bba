/*
 * Configures an XRecyclerView in one call as a vertical staggered grid with nums columns. It also
 * switches pull-to-refresh and load-more on or off and sets the height of the loading footer.
 */
package com.welrelin.banban.utils;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.utils.ContextUtil;

public class XRecyclerViewUtil {


	/**
	 * 设置XRecyclerView属性
	 */
	public static void setXRecyclerViewAttribute(XRecyclerView mXRecyclerView, int nums, boolean loadEnable,
												 boolean pullRefreshEnabled, int footHight) {
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(nums, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		mXRecyclerView.setLayoutManager(layoutManager);
		mXRecyclerView.setPullRefreshEnabled(pullRefreshEnabled);
		mXRecyclerView.setLoadingMoreEnabled(loadEnable);
		// footHight is taken in dp and turned into pixels, using the context from ContextUtil.
		mXRecyclerView.setLoadingFootHeight(UIHelper.dip2px(ContextUtil.getContext(), footHight));
		mXRecyclerView.setHasFixedSize(false);
		// A null animator turns off item change animations.
		mXRecyclerView.setItemAnimator(null);
	}

}
