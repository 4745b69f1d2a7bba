/* Stand-in for the AndroidTagView library (co.lujun.androidtagview), written for this app: only the members the app calls. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout of rounded tag TextViews: tags are placed left to right and wrap to a new row
 * when the width runs out. Colours come from the theme (ColorFactory), or with theme NONE from
 * setTagBackgroundColor/border/text colour, or per tag from setTags(tags, colors).
 */
public class TagContainerLayout extends ViewGroup {

    private final List<String> mTags = new ArrayList<String>();
    private int mTheme = ColorFactory.PURE_CYAN;
    private int mTagBackgroundColor = Color.parseColor("#33F44336");
    private int mTagBorderColor = Color.parseColor("#88F44336");
    private int mTagTextColor = Color.parseColor("#FF666666");
    private final int mHorizontalInterval;
    private final int mVerticalInterval;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalInterval = dp(5);
        mVerticalInterval = dp(5);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }

    public void setTagBackgroundColor(int color) {
        mTagBackgroundColor = color;
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /** Replaces the tags; colors, when given, holds one {background, border, text} per tag. */
    public void setTags(List<String> tags, List<int[]> colors) {
        mTags.clear();
        removeAllViews();
        if (tags == null) {
            return;
        }
        if (colors != null && colors.size() != tags.size()) {
            throw new RuntimeException("Illegal argument. tags and colors size must be equal");
        }
        mTags.addAll(tags);
        for (int i = 0; i < tags.size(); i++) {
            int[] color = colors != null ? colors.get(i) : themeColors();
            addView(newTagView(tags.get(i), color));
        }
    }

    public List<String> getTags() {
        return new ArrayList<String>(mTags);
    }

    private int[] themeColors() {
        if (mTheme == ColorFactory.RANDOM) {
            return ColorFactory.onRandomBuild();
        } else if (mTheme == ColorFactory.PURE_CYAN || mTheme == ColorFactory.PURE_TEAL) {
            return ColorFactory.onPureBuild(mTheme);
        }
        return new int[] {mTagBackgroundColor, mTagBorderColor, mTagTextColor};
    }

    /**
     * Each tag in this stub is a plain TextView with no click, long-click or cross-icon handling,
     * unlike the library, whose tags are its own TagView class with those options.
     */
    private TextView newTagView(String text, int[] color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(color[2]);
        tv.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(15));
        bg.setColor(color[0]);
        bg.setStroke(Math.max(1, dp(0.5f)), color[1]);
        tv.setBackground(bg);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mHorizontalInterval + w > maxWidth) {
                totalHeight += lineHeight + mVerticalInterval;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalInterval : 0) + w;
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
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalInterval;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalInterval;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
