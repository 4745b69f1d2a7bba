/* Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview, the fork with setLoadingFoot*), written for this app: only the members the app calls. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView with a pull-to-refresh header and a load-more footer. The adapter given to
 * setAdapter is wrapped: position 0 is the refresh header, the last position is the footer, and the
 * app's adapter sees its own positions (header excluded). Pulling down at the top past the header
 * height, or calling refresh(), calls LoadingListener.onRefresh; scrolling the footer into view
 * calls LoadingListener.onLoadMore. refreshComplete / loadMoreComplete end those states.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final float DRAG_RATE = 3f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private int refreshState = STATE_NORMAL;
    private float mLastY = -1;

    private final FrameLayout headerView;
    private final LinearLayout headerContent;
    private final TextView headerText;
    private final int refreshingHeight;
    private int headerHeight = 0;

    private final FrameLayout footerView;
    private final LinearLayout footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private int footHeight;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshingHeight = dp(60);
        footHeight = dp(44);

        // The header here is only a small progress spinner and one status text, unlike the real
        // library's refresh header, which also shows an arrow and the last refresh time.
        headerView = new FrameLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        ProgressBar headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerContent.addView(headerProgress);
        headerText = newText(context);
        headerContent.addView(headerText);
        headerView.addView(headerContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footerView = new FrameLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerContent.addView(footerProgress);
        footerText = newText(context);
        footerContent.addView(footerText);
        footerView.addView(footerContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footHeight));
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateHeader();
        updateFooter();
    }

    private TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(dp(8), 0, 0, 0);
        return tv;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && refreshState != STATE_REFRESHING) {
            setHeaderHeight(0);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFooter();
    }

    /** Height of the load-more footer in px; 0 hides it. */
    public void setLoadingFootHeight(int height) {
        footHeight = Math.max(0, height);
        updateFooter();
    }

    public void setLoadingFootBackGroundColor(int color) {
        footerView.setBackgroundColor(color);
    }

    /** Shows the refreshing header at the top and calls onRefresh, as a completed pull would. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && refreshState != STATE_REFRESHING) {
            scrollToPosition(0);
            startRefreshing();
        }
    }

    /** Ends the refreshing state started by a pull or by refresh(). */
    public void refreshComplete() {
        // The header collapses at once in this stub. The real library's header first shows a
        // finished state and collapses after a short delay.
        refreshState = STATE_NORMAL;
        setHeaderHeight(0);
        updateHeader();
    }

    /** Ends the loading state started when the footer came into view. */
    public void loadMoreComplete() {
        isLoadingData = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void startRefreshing() {
        refreshState = STATE_REFRESHING;
        setHeaderHeight(refreshingHeight);
        updateHeader();
        mLoadingListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = headerHeight;
        headerContent.setLayoutParams(lp);
    }

    private void updateHeader() {
        if (refreshState == STATE_REFRESHING) {
            headerText.setText("正在刷新...");
        } else if (refreshState == STATE_RELEASE_TO_REFRESH) {
            headerText.setText("释放立即刷新");
        } else {
            headerText.setText("下拉刷新");
        }
    }

    private void updateFooter() {
        // While loading more is enabled, the footer stays visible between loads and shows its idle
        // text. The real library's footer is gone after a load completes and shows only while
        // loading or after no-more is set.
        boolean show = loadingMoreEnabled && footHeight > 0;
        ViewGroup.LayoutParams lp = footerContent.getLayoutParams();
        lp.height = show ? footHeight : 0;
        footerContent.setLayoutParams(lp);
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(isLoadingData ? View.VISIBLE : View.GONE);
        footerText.setText(isLoadingData ? "正在加载..." : "上拉加载更多");
    }

    /** True while the header row (position 0) is laid out, i.e. the list is at its top. */
    private boolean isOnTop() {
        return headerView.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && isOnTop() && (deltaY > 0 || headerHeight > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / DRAG_RATE));
                    refreshState = headerHeight > refreshingHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
                    updateHeader();
                    if (headerHeight > 0) {
                        // The pull moves the header, not the list.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && headerHeight > 0) {
                    if (refreshState == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        // A pull needs a listener set here, so without one the header never moves. The real
        // library lets the header be pulled and released without a listener and only skips the
        // onRefresh call.
        return pullRefreshEnabled && mLoadingListener != null && refreshState != STATE_REFRESHING;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Load-more is also checked while scrolling down, so it can fire mid-fling. The real
        // library checks only when the scroll state becomes idle.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** Calls onLoadMore once when the footer is in view and no refresh or load is running. */
    private void checkLoadMore() {
        if (mLoadingListener == null || isLoadingData || !loadingMoreEnabled || refreshState == STATE_REFRESHING
                || mWrapAdapter == null || mWrapAdapter.adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : into) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        // This fires even when every row fits on screen. The real library also requires more items
        // than laid-out children, and that no-more has not been set.
        if (lastVisible >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    /** Puts the header before and the footer after the app's adapter, forwarding its changes. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves of several items are reported as a full change, like RecyclerView does.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        @SuppressWarnings("unchecked")
        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        boolean isSpecial(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_REFRESH_HEADER ? headerView : footerView;
                setFullSpan(view);
                return new SimpleViewHolder(view);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isSpecial(holder.getItemViewType())) {
                setFullSpan(holder.itemView);
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        private void setFullSpan(View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (getLayoutManager() instanceof StaggeredGridLayoutManager
                    && !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isSpecial(getItemViewType(position))) {
                            return gridManager.getSpanCount();
                        }
                        return old != null ? old.getSpanSize(position - 1) : 1;
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isSpecial(holder.getItemViewType())) {
                setFullSpan(holder.itemView);
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (isSpecial(holder.getItemViewType())) {
                return false;
            }
            return adapter.onFailedToRecycleView(holder);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
