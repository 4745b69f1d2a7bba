/*
 * Builds a centered loading dialog with no title bar, showing a dark rounded box that holds an
 * indeterminate spinner above one line of white text. The constructor builds the box with
 * createContentView, which also stores the text view in messageTv. It then clears the window
 * background so that only the rounded box is drawn.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrelin.banban.utils.UIHelper;

/**
 * 正在加载的dialog
 */
public class LoadingDialog extends Dialog {

    /**
     * Assigned in createContentView while the constructor runs, so it is set for the dialog's
     * whole life; it starts with the text "加载中...".
     */
    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        // getWindow can return null, so the window is styled only when one exists; the transparent
        // background stops the default dialog frame from showing around the rounded box.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        // The back key closes it, a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 深色圆角框：转圈 + 提示文字
     */
    private LinearLayout createContentView(Context context) {
        LinearLayout contentLl = new LinearLayout(context);
        contentLl.setOrientation(LinearLayout.VERTICAL);
        contentLl.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels for this screen's density, and uses it as the padding on all
        // four sides.
        int padding = UIHelper.dip2px(context, 20.0F);
        contentLl.setPadding(padding, padding, padding, padding);
        // Keeps the box at least 110dp wide, so a short message does not shrink it to the width of
        // the text.
        contentLl.setMinimumWidth(UIHelper.dip2px(context, 110.0F));
        GradientDrawable background = new GradientDrawable();
        // ARGB color, a partly transparent black, drawn behind the spinner and text.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(UIHelper.dip2px(context, 8.0F));
        contentLl.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        // Spins without showing a progress value, because the length of the wait is not known.
        progressBar.setIndeterminate(true);
        int size = UIHelper.dip2px(context, 36.0F);
        // The spinner is a fixed 36dp square, not sized from its content.
        contentLl.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        messageTv = new TextView(context);
        messageTv.setText("加载中...");
        messageTv.setTextColor(Color.WHITE);
        // Given in sp, so the size follows the user's font scale.
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 10dp gap between the spinner and the text.
        params.topMargin = UIHelper.dip2px(context, 10.0F);
        contentLl.addView(messageTv, params);
        return contentLl;
    }
}
