/*
 * Shows a drawable through an image matrix that only ever holds a uniform scale plus a
 * translation, starting from the fitted, centred placement computed in fitToView. Touches go to a
 * ScaleGestureDetector for pinches and to a GestureDetector for taps, double taps and drags. Each
 * pinch, double-tap zoom or drag edits the shared mMatrix, then checkBounds corrects the
 * translation before the matrix is pushed with setImageMatrix. The fitted scale recorded by
 * fitToView is the lower zoom limit. A scale more than 1% above it counts as zoomed, which allows
 * dragging and tells the parent not to intercept.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放、拖动的ImageView(相册大图)
 * <p/>
 * The picture starts fitted in the view and centred. Pinch or double tap zooms (up to MAX_SCALE
 * times the fitted size); while zoomed the picture can be dragged and the pager around it does not
 * take the gesture, at the fitted size a swipe turns the page. A single tap is a click.
 */
public class MatrixImageView extends ImageView {

    /**
     * Upper zoom limit as a multiple of mFitScale: with a fit of 0.5 the scale never goes past
     * 2.0.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so reading the scale allocates nothing per touch event.
     */
    private final float[] mValues = new float[9];
    /**
     * 适应控件时的缩放比例(最小缩放比例)
     */
    private float mFitScale = 1.0f;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    public MatrixImageView(Context context) {
        super(context);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Calls the superclass directly because the overridden setScaleType ignores every call;
        // the image matrix only takes effect in MATRIX mode.
        super.setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls, taps and
                // double taps for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 放大时还原，否则放大到两倍
                if (getCurrentScale() > mFitScale * 1.01f) {
                    // Returns to the fitted, centred placement, discarding both zoom and drag.
                    fitToView();
                } else {
                    // From the fitted scale this lands on twice the fit, centred on the tap point,
                    // well under the MAX_SCALE clamp in zoomBy.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size drags are ignored here, so the parent, which may intercept in
                // that state, can turn the page; the 1% margin absorbs float error left by the
                // zoom clamping.
                if (getCurrentScale() > mFitScale * 1.01f) {
                    // distanceX/Y are the finger's travel since the last scroll event with the
                    // sign reversed, so negating them moves the picture with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    /**
     * Always MATRIX: the view places the picture itself.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout the width is 0, so fitToView returns without touching the matrix
        // and onSizeChanged does the fitting once the size is known; after that a new drawable
        // resets any zoom.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change resets any zoom and drag to the fitted placement.
        fitToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event so it can notice a second finger; while a pinch is
        // in progress the gesture detector is skipped, so the pinch is not also read as a drag or
        // a tap.
        mScaleGestureDetector.onTouchEvent(event);
        if (!mScaleGestureDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // At the end of a gesture the parent may intercept again, so the next gesture
                // starts from a clean state.
                parent.requestDisallowInterceptTouchEvent(false);
            } else {
                // Keep the pager from taking the gesture while zoomed in or pinching.
                boolean zoomed = getCurrentScale() > mFitScale * 1.01f;
                parent.requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
            }
        }
        // Always consuming the event keeps the whole gesture stream coming to this view.
        return true;
    }

    /**
     * 图片适应控件大小并居中
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // Scale that makes the whole picture fit: for a 1080x1920 content area and a 2000x1000
        // drawable, min(0.54, 1.92) = 0.54, so the picture is drawn 1080x540.
        mFitScale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        // Centres the scaled picture in the padded area; in the example above the vertical offset
        // is (1920 - 540) / 2 = 690 plus the top padding.
        mMatrix.postTranslate((viewWidth - drawableWidth * mFitScale) / 2f + getPaddingLeft(),
                (viewHeight - drawableHeight * mFitScale) / 2f + getPaddingTop());
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        float target = current * factor;
        // Clamps the factor so the result lands exactly on a limit: with fit 0.5, current 1.8 and
        // factor 1.5 the target 2.7 exceeds 2.0, so the factor becomes 2.0 / 1.8 and the scale
        // ends at 2.0.
        if (target < mFitScale) {
            factor = mFitScale / current;
        } else if (target > mFitScale * MAX_SCALE) {
            factor = mFitScale * MAX_SCALE / current;
        }
        // Scaling about the focus point keeps the spot under the fingers or the tap in place
        // before checkBounds shifts it.
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        // MSCALE_X equals the overall scale because the matrix is only ever built from uniform
        // scales and translations, with no rotation or skew.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, and centred where it
     * is smaller.
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's own bounds through the matrix to find where the picture currently
        // lies in view coordinates.
        mMatrix.mapRect(rect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            // Example: a 1000 px wide view and a mapped picture 800 wide at left 50 give dx = 100
            // - 50 = 50, moving the picture to left 100.
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // Wider than the view but leaving a gap on the left: the left edge is pulled back to
            // 0.
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // Only the matrix is updated; callers push it with setImageMatrix afterwards.
        mMatrix.postTranslate(dx, dy);
    }
}
