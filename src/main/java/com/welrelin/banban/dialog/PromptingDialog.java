/*
 * Centered message dialog that cannot be cancelled, with optional confirm and cancel buttons. The
 * setters only store title, content, labels and button flags. show() copies them onto the views
 * and then opens the dialog, or closes it if it is already open. Each button dismisses the dialog
 * and then calls its listener method.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.utils.ScreenUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

/**
 * 文件名字：com.welrelin.banban.dialog
 * <p/>
 * 功能描述：信息提示对话框
 */
public class PromptingDialog {
    private Dialog promptingDialog;
    private TextView titleTv, contentTv, confirmTv, cancelTv;
    private View dividerLine;
    private Context mContext;
    private String title, content, confirmText, cancelText;
    /**
     * Both flags start false, so a caller must turn on at least one of them for the dialog to show
     * any button.
     */
    private boolean isShowConfirm, isShowCancel;

    private PromptingOnClickListener promptingOnClickListener;

    public PromptingDialog(Context context, PromptingOnClickListener promptingOnClickListener) {
        this.mContext = context;
        this.promptingOnClickListener = promptingOnClickListener;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (promptingDialog == null) {
            promptingDialog = new Dialog(mContext, R.style.custom_dialog_style);
            // Back presses and outside taps do not close it, which leaves the buttons, or a second
            // show() call, to close it.
            promptingDialog.setCancelable(false);
            promptingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promptingDialog.setContentView(R.layout.dialog_prompting);
            Window window = promptingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width less 100dp in pixels: at density 3 on a 1080-pixel screen
            // that is 1080 - 300 = 780.
            int width = ScreenUtil.getInstance(mContext).getScreenWidth() - UIHelper.dip2px(mContext, 100.0F);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        titleTv = (TextView) promptingDialog.findViewById(R.id.dialog_prompting_title_tv);
        contentTv = (TextView) promptingDialog.findViewById(R.id.dialog_prompting_content_tv);
        confirmTv = (TextView) promptingDialog.findViewById(R.id.dialog_prompting_confirm_tv);
        cancelTv = (TextView) promptingDialog.findViewById(R.id.dialog_prompting_cancel_tv);
        dividerLine = promptingDialog.findViewById(R.id.dialog_prompting_divider_line);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is requested before the listener runs, so the listener never sees this
                // dialog as still in use.
                promptingDialog.dismiss();
                promptingOnClickListener.confirm();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptingDialog.dismiss();
                promptingOnClickListener.cancel();
            }
        });
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setShowConfirm(boolean showConfirm) {
        isShowConfirm = showConfirm;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }


    public void show() {
        titleTv.setText(title);
        contentTv.setText(content);
        // A label is replaced only when StringUtil.isNull reports a value; otherwise the layout's
        // text, or a label from an earlier show, stays.
        if (!StringUtil.isNull(confirmText)) {
            confirmTv.setText(confirmText);
        }
        if (!StringUtil.isNull(cancelText)) {
            cancelTv.setText(cancelText);
        }

        // The divider between the buttons is shown only when both buttons are visible.
        if (isShowConfirm && isShowCancel) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        if (isShowConfirm) {
            confirmTv.setVisibility(View.VISIBLE);
        } else {
            confirmTv.setVisibility(View.GONE);
        }
        if (isShowCancel) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        // A call while the dialog is open closes it without reshowing, so two show() calls in a
        // row leave it closed.
        if (!promptingDialog.isShowing()) {
            promptingDialog.show();
        } else {
            promptingDialog.dismiss();
        }
    }


    public interface PromptingOnClickListener {
        void confirm();

        void cancel();
    }
}
