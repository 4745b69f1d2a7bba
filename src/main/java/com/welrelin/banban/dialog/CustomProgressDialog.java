/*
 * Modal dialog that shows upload progress as a horizontal bar above a percentage line, with its
 * whole layout built in code. The constructor sets up the window and content once. After that,
 * setProgress may be called from any thread: it clamps the value, stores it, and refreshes the
 * views on the main thread, either directly or through a posted task.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrelin.banban.utils.UIHelper;

/**
 * 上传进度dialog：进度条 + 百分比
 */
public class CustomProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView progressTv;
    private int progress;
    /**
     * Bound to the main looper, so posted refreshes run on the UI thread whichever thread calls
     * setProgress.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public CustomProgressDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves the rounded dark panel from createContentView
            // as the only visible frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        // An upload cannot be left half way from here: neither the back key nor an outside touch
        // closes it. Whoever shows it dismisses it when the upload ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private LinearLayout createContentView(Context context) {
        LinearLayout contentLl = new LinearLayout(context);
        contentLl.setOrientation(LinearLayout.VERTICAL);
        contentLl.setGravity(Gravity.CENTER);
        int padding = UIHelper.dip2px(context, 20.0F);
        contentLl.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(UIHelper.dip2px(context, 8.0F));
        contentLl.setBackgroundDrawable(background);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        // With a maximum of 100, the stored percent maps one to one onto the bar.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        contentLl.addView(progressBar, new LinearLayout.LayoutParams(UIHelper.dip2px(context, 180.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressTv = new TextView(context);
        progressTv.setTextColor(Color.WHITE);
        progressTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        progressTv.setText(getProgressText(0));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UIHelper.dip2px(context, 10.0F);
        contentLl.addView(progressTv, params);
        return contentLl;
    }

    /**
     * 设置进度
     *
     * @param percent 0-100; values outside are clamped
     */
    public void setProgress(int percent) {
        // Example: 130 becomes 100 and -5 becomes 0, so the bar and the text both stay within 0 to
        // 100.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // Stored before any refresh, so a posted task shows the newest value when it runs, even
        // when several calls arrive close together.
        progress = percent;
        // Upload progress may be reported from the upload thread; views are only touched on the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateProgressView();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressView();
                }
            });
        }
    }

    private void updateProgressView() {
        // Reads the field rather than a parameter; the views exist because the constructor built
        // them.
        progressBar.setProgress(progress);
        progressTv.setText(getProgressText(progress));
    }

    private String getProgressText(int percent) {
        // Example: 42 gives 正在上传 42%.
        return "正在上传 " + percent + "%";
    }
}
