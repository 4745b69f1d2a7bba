package com.welrelin.banban.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 列表项间距
 * <p/>
 * One column: only a gap below each item. Several columns: a gap below each item and equal gaps
 * between and beside the columns, split so every column stays the same width. Items spanning the
 * full width (XRecyclerView's refresh header and load-more footer) get no gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    /**
     * @param space     间距(px)
     * @param spanCount 列数
     */
    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount < 1 ? 1 : spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanIndex;
        boolean fullSpan = false;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            spanIndex = params.getSpanIndex();
            fullSpan = params.isFullSpan();
        } else if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;
            spanIndex = params.getSpanIndex();
            fullSpan = params.getSpanSize() >= spanCount;
        } else {
            spanIndex = parent.getChildAdapterPosition(view) % spanCount;
        }

        if (fullSpan && spanCount > 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        outRect.bottom = space;
        if (spanCount > 1 && spanIndex >= 0) {
            // Each column gets (spanCount + 1) * space / spanCount in total, so the outer edges
            // and the gaps between columns are all `space` wide.
            outRect.left = space - spanIndex * space / spanCount;
            outRect.right = (spanIndex + 1) * space / spanCount;
        }
    }
}
