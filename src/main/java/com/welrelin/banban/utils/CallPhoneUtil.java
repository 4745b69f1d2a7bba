/*
 * Asks for confirmation in a PromptingDialog that shows the number as its content. Only on confirm
 * does it start an ACTION_CALL activity for a tel URI built from that number; cancel does nothing.
 */
package com.welrelin.banban.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.dialog.PromptingDialog;

/**
 * 拨打电话
 */

public class CallPhoneUtil {

    /**
     * @param mContext
     * @param telePhone 电话号码
     * @desc 拨打电话 弹出对话框确认拨打
     */
    public static void callPhone(final Context mContext, final String telePhone) {


        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is appended as given; for example, 123 becomes tel:123. ACTION_CALL
                // dials without opening the dialer, so the CALL_PHONE permission must be granted
                // or startActivity throws SecurityException.
                Uri data = Uri.parse("tel:" + telePhone);
                intent.setData(data);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
        promptingDialog.setTitle("拨打电话");
        promptingDialog.setCancelText("取消");
        promptingDialog.setConfirmText("确定");
        // Both buttons are made visible before show is called, so the dialog appears with cancel
        // and confirm.
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.setContent(telePhone);
        promptingDialog.show();

    }
}
