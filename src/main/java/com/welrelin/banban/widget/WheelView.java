/*
 * Draws a vertical wheel of text rows whose position is one integer, mScrollY, with row i centred
 * when mScrollY is i times the row height. Drags move mScrollY directly, while flings and snaps
 * hand it to a Scroller that computeScroll reads back on each frame. Each scroll end runs
 * onScrollFinished. That method snaps a position that lies between rows to the nearest row, and
 * only on a whole row does it commit the row as mSelected and report a change to the listener.
 * setDefault sets the selection without reporting. In loop mode mScrollY is unbounded and row
 * indices are reduced modulo the data size; otherwise mScrollY is clamped between the first and
 * last rows.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮单选控件：上下滑动选择，中间一行为选中项
 * <p/>
 * Shows VISIBLE_ITEMS rows with the chosen one in the middle between two lines. Drag or fling to
 * scroll; when it stops it snaps to the nearest row, which becomes the selection. A tap on a row
 * above or below scrolls that row to the middle. With setLoop(true) the rows repeat endlessly.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the animated scroll to a row after a slow drag, a cancel or a
     * tap, and of the snap after a fling.
     */
    private static final int SNAP_DURATION = 200;

    private List<String> mData = new ArrayList<String>();
    /**
     * Index of the committed selection; it changes only in setDefault and onScrollFinished, not
     * while the wheel is moving.
     */
    private int mSelected;
    private boolean mLoop;
    private OnSelectListener mOnSelectListener;

    /**
     * Row height in pixels, 40dp; every conversion between scroll offset and row index divides by
     * it.
     */
    private int mItemHeight;
    /**
     * 滚动距离：第 i 项在中间时为 i * mItemHeight
     */
    private int mScrollY;

    private Paint mSelectedPaint;
    private Paint mNormalPaint;
    private Paint mLinePaint;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    /**
     * mDownY is the y of the down event, mLastY the y of the previous move; mDragging turns on
     * once the finger has moved past the touch slop.
     */
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mItemHeight = dp2px(40);

        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(sp2px(18));
        mSelectedPaint.setColor(Color.parseColor("#333333"));

        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setTextSize(sp2px(15));
        mNormalPaint.setColor(Color.parseColor("#999999"));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        // Half a dp for a hairline, but never under 1 px since dp2px truncates.
        mLinePaint.setStrokeWidth(Math.max(1, dp2px(1) / 2));

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据；当前选中位置超出新数据范围时选中最后一项
     */
    public void setData(List<String> data) {
        mData = data != null ? data : new ArrayList<String>();
        // Re-clamps the current index to the new size and realigns mScrollY, so an index still in
        // range is kept.
        setDefault(mSelected);
        // The width follows the longest text.
        requestLayout();
    }

    /**
     * 设置选中项(不回调 OnSelectListener)
     *
     * @param index 位置，超出范围时取最近的一项
     */
    public void setDefault(int index) {
        // Stops a running fling or snap; otherwise its next computeScroll frame would overwrite
        // the new position and commit another row.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // With no data clampIndex gives 0, so mScrollY also becomes 0.
        mSelected = clampIndex(index);
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    /**
     * @return 选中项的位置，没有数据时为 -1
     */
    public int getSelected() {
        return mData.isEmpty() ? -1 : mSelected;
    }

    /**
     * @return 选中项的文字，没有数据时为 ""
     */
    public String getSelectedText() {
        return mData.isEmpty() ? "" : mData.get(mSelected);
    }

    /**
     * 是否循环滚动
     */
    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (int i = 0; i < mData.size(); i++) {
            // Measured with the larger selected-row paint, so the widest text still fits when it
            // is in the middle.
            textWidth = Math.max(textWidth, (int) Math.ceil(mSelectedPaint.measureText(mData.get(i))));
        }
        int width = textWidth + dp2px(20) + getPaddingLeft() + getPaddingRight();
        // Height for exactly VISIBLE_ITEMS rows; resolveSize below lets an exact or limiting spec
        // override both values.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 选中行上下两条线
        canvas.drawLine(getPaddingLeft(), centerY - mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + mItemHeight / 2f, mLinePaint);

        int size = mData.size();
        if (size == 0) {
            return;
        }
        // Rounds the scroll offset to the nearest row; floor keeps this right for the negative
        // offsets loop mode allows, e.g. with 100 px rows an offset of -140 gives floor(-0.9) =
        // -1.
        int centerIndex = (int) Math.floor((mScrollY + mItemHeight / 2f) / mItemHeight);
        // Draws one row beyond the visible half on each side (3 rather than 2), so rows partly
        // scrolled in at the edges are painted too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int dataIndex = i;
            if (mLoop) {
                // Wraps negative indices as well: with 5 items, i = -1 gives 4 and i = 7 gives 2.
                dataIndex = ((i % size) + size) % size;
            } else if (i < 0 || i >= size) {
                continue;
            }
            // Signed offset of this row from the middle line; rows with a positive offset are
            // drawn below it.
            float distance = i * mItemHeight - mScrollY;
            float itemCenterY = centerY + distance;
            // Only the row within half a row of the middle uses the selected style.
            Paint paint = Math.abs(distance) < mItemHeight / 2f ? mSelectedPaint : mNormalPaint;
            // Rows fade out towards the top and bottom edge.
            float ratio = Math.min(1f, Math.abs(distance) / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            // Two rows from the middle the ratio is 2/3, so alpha is 255 * (1 - 0.7 * 2/3) = 136;
            // at three rows or more it drops to 76.
            paint.setAlpha((int) (255 * (1f - 0.7f * ratio)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting the average of ascent and descent puts the text's
            // vertical middle on the row centre.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mData.get(dataIndex), centerX, baseline, paint);
        }
        // Both paints are kept for later frames, so their alpha is reset after the loop.
        mSelectedPaint.setAlpha(255);
        mNormalPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, or when disabled, the view falls back to default touch handling.
        if (mData.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // A down stops a running fling, so touching the wheel catches it where it is.
                    mScroller.forceFinished(true);
                }
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    // Restarts from the current y, so the first drag step does not jump by the
                    // slop distance.
                    mLastY = y;
                }
                if (mDragging) {
                    // Moving the finger down lowers mScrollY, bringing earlier rows towards the
                    // middle.
                    mScrollY -= (int) (y - mLastY);
                    mScrollY = clampScroll(mScrollY);
                    mLastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFlingVelocity) {
                        // The sign is flipped because an upward finger velocity must increase
                        // mScrollY.
                        fling(-velocityY);
                    } else {
                        snapToNearest();
                    }
                } else {
                    // 点击：把点中的行滚到中间
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Rows between the tap and the middle line: with 100 px rows a tap 130 px
                    // below the middle gives round(1.3) = 1, the next row down.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    int target = Math.round((float) mScrollY / mItemHeight) + rows;
                    if (!mLoop) {
                        // Without loop the target is limited to existing rows; with loop any index
                        // is allowed and onScrollFinished wraps it.
                        target = clampIndex(target);
                    }
                    scrollToY(target * mItemHeight);
                    if (rows == 0) {
                        // Only a tap on the middle row counts as a click.
                        performClick();
                    }
                }
                releaseVelocityTracker();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends on a whole row.
                snapToNearest();
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Without loop the position stays within the row range.
            mScrollY = clampScroll(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                // The last frame commits the row or, if the scroll stopped between rows, starts a
                // snap that runs through this method again.
                onScrollFinished();
            }
            // Requests the next frame; drawing calls computeScroll again until the scroller has no
            // more offset to report.
            invalidate();
        }
    }

    private void fling(int velocityY) {
        // Loop mode has no real ends; half the int extremes keeps the scroller's arithmetic clear
        // of overflow.
        int minY = mLoop ? Integer.MIN_VALUE / 2 : 0;
        // Without loop the fling stops between the first row and the last.
        int maxY = mLoop ? Integer.MAX_VALUE / 2 : (mData.size() - 1) * mItemHeight;
        mScroller.fling(0, mScrollY, 0, velocityY, 0, 0, minY, maxY);
        invalidate();
    }

    private void snapToNearest() {
        // Nearest whole row: with 100 px rows an offset of 260 snaps to 300.
        scrollToY(Math.round((float) mScrollY / mItemHeight) * mItemHeight);
    }

    private void scrollToY(int targetY) {
        if (targetY == mScrollY) {
            // No scroll will run, so computeScroll would never reach onScrollFinished; it is
            // called directly to commit the row.
            onScrollFinished();
            invalidate();
            return;
        }
        mScroller.startScroll(0, mScrollY, 0, targetY - mScrollY, SNAP_DURATION);
        invalidate();
    }

    /**
     * A fling may stop between two rows: it is snapped first; once on a row, that row is the
     * selection.
     */
    private void onScrollFinished() {
        // Java's % keeps the sign, so negative loop offsets between rows are caught here too.
        if (mScrollY % mItemHeight != 0) {
            snapToNearest();
            return;
        }
        int index = mScrollY / mItemHeight;
        int size = mData.size();
        if (size == 0) {
            return;
        }
        if (mLoop) {
            // With 5 items, an offset at row -3 becomes index 2.
            index = ((index % size) + size) % size;
            // Brings the scroll position back into the first round.
            mScrollY = index * mItemHeight;
        } else {
            index = clampIndex(index);
        }
        // The listener hears only real changes; landing back on the same row stays silent.
        boolean changed = index != mSelected;
        mSelected = index;
        if (changed && mOnSelectListener != null) {
            mOnSelectListener.onSelect(mSelected, mData.get(mSelected));
        }
    }

    private int clampScroll(int scrollY) {
        // In loop mode, or with no rows, there is no range to clamp to.
        if (mLoop || mData.isEmpty()) {
            return scrollY;
        }
        int max = (mData.size() - 1) * mItemHeight;
        return Math.max(0, Math.min(max, scrollY));
    }

    private int clampIndex(int index) {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mData.size() - 1, index));
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * 选中项改变监听(滚动停止后回调)
     */
    public interface OnSelectListener {
        void onSelect(int index, String text);
    }
}
