/*
 * Draws an upload-progress overlay on top of the image. Callers report progress through
 * setProgress and end the upload with isSuccess or isFailed. Each call stores state in progress,
 * total and isFailed, then schedules a redraw. onDraw reads that state: while uploading, it
 * darkens the part not yet done and shows a percentage. In the failed state it covers the whole
 * view and shows a retry prompt. Tapping the prompt, when the network is usable, clears the
 * failure, calls the re-upload listener and disables the view.
 */
package com.welrelin.banban.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welrelin.banban.utils.NetWorkUtil;
import com.welrelin.banban.utils.ToastUtil;

public class ProcessImageView extends ImageView{
    private Paint mPaint;
    private int width = 0;
    private int height = 0;
    private Context context = null;
    /**
     * Bytes or units uploaded so far. They are only used as a ratio against total, so any unit
     * works if both match.
     */
    private long progress = 0;
    private long total = 0;
    private boolean isFailed = false;
    private OnReUploadListener onReUploadListener;

    public ProcessImageView(Context context) {
        super(context);
        this.context = context;
        mPaint = new Paint();
    }

    public OnReUploadListener getOnReUploadListener() {
        return onReUploadListener;
    }

    public void setOnReUploadListener(OnReUploadListener onReUploadListener) {
        this.onReUploadListener = onReUploadListener;
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mPaint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // The failed state takes priority over progress, so a stale progress value is not drawn
        // over a failed upload.
        if (isFailed) {
            mPaint.setColor(Color.parseColor("#aa000000"));
            canvas.drawRect(0, 0, getWidth(),getHeight(),mPaint);
            mPaint.setTextSize(40);
            mPaint.setColor(Color.parseColor("#fe564c"));
            mPaint.setStrokeWidth(2f);
            Rect bounds = new Rect();
            mPaint.getTextBounds("点击重传", 0, "点击重传".length(), bounds);
            // The y value is the text baseline, so the prompt sits slightly above the vertical
            // centre.
            canvas.drawText("点击重传", getWidth()/2 - bounds.width() / 2, getHeight() / 2, mPaint);
            // A new click listener replaces the old one on every draw while failed. Clicks only
            // reach it once isFailed has enabled the view.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!NetWorkUtil.networkCanUse(context)){
                        ToastUtil.showToast(context, "无网络");
                        return;
                    }
                    isFailed = false;
                    onReUploadListener.onReUpload();
                    // Stays disabled until a later isFailed call enables it again.
                    ProcessImageView.this.setEnabled(false);
                }
            });
        } else {
            mPaint.setColor(Color.parseColor("#aa000000"));
            // The dark part runs from the top down to height times (1 - progress/total). For
            // example, height 200 and 30 of 120 gives a dark area from 0 to 150. The float cast
            // keeps the ratio from being cut to zero by integer division.
            canvas.drawRect(0, 0, getWidth(), getHeight() - (float) getHeight() * progress/total, mPaint);

            // A fully transparent fill, so the finished lower part shows the image unchanged.
            mPaint.setColor(Color.parseColor("#00000000"));
            canvas.drawRect(0, getHeight() - (float) getHeight() * progress/total, getWidth(),getHeight(), mPaint);

            mPaint.setTextSize(35);
            mPaint.setColor(Color.parseColor("#fe564c"));
            mPaint.setStrokeWidth(2f);
            Rect bounds = new Rect();
            // Measures "100%" rather than the real label, so the text starts at a fixed x offset
            // whatever the number is.
            mPaint.getTextBounds("100%", 0, "100%".length(), bounds);
            // For example, 30 of 120 gives 25, and the cast drops any fraction.
            int percent = (int)(progress * 100f / total);
            canvas.drawText(percent + "%", getWidth()/2 - bounds.width() / 2, getHeight() / 2, mPaint);
        }
    }

    public void setProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
        // postInvalidate can be called off the UI thread, for example from an upload callback.
        this.postInvalidate();
    }

    /**
     * Hides the view once the upload has finished. Being disabled also ignores any stale retry
     * click.
     */
    public void isSuccess() {
        this.setVisibility(View.GONE);
        isFailed = false;
        this.setEnabled(false);
        this.postInvalidate();
    }

    public void isFailed() {
        this.setVisibility(View.VISIBLE);
        isFailed = true;
        this.setEnabled(true);
        this.postInvalidate();
    }

    public interface OnReUploadListener{
        public void onReUpload();
    }

}
