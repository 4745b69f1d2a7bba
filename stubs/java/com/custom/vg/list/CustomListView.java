/* Stand-in for the CustomListView flow-layout library (com.custom.vg.list), written for this app: only the members the app calls. */
package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout fed by a CustomAdapter: one child per adapter item, placed left to right and
 * wrapped to a new row when the width runs out, with dividerWidth between items of a row and
 * dividerHeight between rows. notifyDataSetChanged rebuilds the children (reusing the previous
 * views as convertView). A click on an item calls the list's OnItemClickListener, and the one set
 * on the adapter.
 */
public class CustomListView extends ViewGroup {

    private CustomAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mDividerWidth;
    private int mDividerHeight;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindChildren();
        }

        @Override
        public void onInvalidated() {
            bindChildren();
        }
    };

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Horizontal gap between items of a row, in px. */
    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    /** Vertical gap between rows, in px. */
    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
    }

    public void setAdapter(CustomAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        removeAllViews();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        bindChildren();
    }

    public CustomAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void bindChildren() {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View child = mAdapter.getView(i, convertView, this);
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position);
                }
            });
            addView(child);
        }
    }

    /** Calls the click listeners for the item at position; true when one was called. */
    public boolean performItemClick(View view, int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return false;
        }
        long id = mAdapter.getItemId(position);
        boolean handled = false;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, view, position, id);
            handled = true;
        }
        OnItemClickListener adapterListener = mAdapter != null ? mAdapter.getOnItemClickListener() : null;
        if (adapterListener != null && adapterListener != mOnItemClickListener) {
            adapterListener.onItemClick(null, view, position, id);
            handled = true;
        }
        return handled;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + mDividerWidth + w > maxWidth) {
                totalHeight += lineHeight + mDividerHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mDividerWidth : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mDividerHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w + mDividerWidth;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
