/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends over that icon. Focus and text callbacks both
 * drive setClearIconVisible. The view registers itself as its own focus listener and forwards each
 * focus change to a listener set from outside. A drawn ClearDrawable is the fallback when no right
 * drawable is given.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带一键清除按钮的输入框：有焦点且有内容时在右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    /**
     * Holds the listener passed to setOnFocusChangeListener, because the view's real focus slot is
     * taken by this view.
     */
    private OnFocusChangeListener outFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能在XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after the superclass has read the XML, so any drawableRight is already in
        // getCompoundDrawables.
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight，假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // Converts 18dp to pixels with rounding: at density 2.0, 36.5 becomes 36.
            int size = (int) (getResources().getDisplayMetrics().density * 18 + 0.5f);
            mClearDrawable = new ClearDrawable(size);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set
        // before the icon is first shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // super is required here because this class's override only stores an outside listener.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * A listener set from outside still gets focus changes; this view needs them itself too.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        outFocusChangeListener = l;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Hits between width - totalPaddingRight and width - paddingRight count; for
                // example, width 400, paddingRight 10 and a 36px icon with no drawable padding
                // accept x in (354, 390). The check is skipped while the icon is hidden, because
                // the slot is then null.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon; the event still goes to
                    // super for normal editing.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (outFocusChangeListener != null) {
            outFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The other three drawables are passed back unchanged, so only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus, the icon stays hidden even when text is set in code.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 默认的清除图标：灰色圆底白色叉
     */
    private static class ClearDrawable extends Drawable {

        private final int size;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable(int size) {
            this.size = size;
            circlePaint.setColor(Color.parseColor("#CCCCCC"));
            crossPaint.setColor(Color.WHITE);
            // The stroke is a ninth of the size but at least 2px, so 36px gives 4.
            crossPaint.setStrokeWidth(Math.max(2, size / 9f));
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(cx, cy, radius, circlePaint);
            // Each arm reaches 40% of the radius from the centre along both diagonals; a radius of
            // 18 gives 7.2px.
            float arm = radius * 0.4f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
