package com.welrelin.banban.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的ImageView(点击反馈)
 */
public class FilterImageView extends ImageView {

    /**
     * Grey multiplied over the image while pressed, darkening it by about a third.
     */
    private static final int PRESSED_FILTER_COLOR = Color.rgb(170, 170, 170);

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Follows the pressed state instead of raw touches, so clicks, long clicks and a touch
     * dragged off the view all end with the filter removed.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_FILTER_COLOR, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
