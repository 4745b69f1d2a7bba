/*
 * Shows a small drop-down popup with three text rows whose labels come from the caller's list, and
 * reports taps to a ReportPopupWindowListener. The constructor builds the PopupWindow first and
 * only then binds the rows, because initView reads the inflated view that initPopupWindow stores.
 * The first two rows report index 0 or 1 and close the popup, while the third only closes it.
 * Every close, by any path, ends in the listener's dismiss callback.
 */
package com.welrelin.banban.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportPopupWindow {

    private Context mContext;
    private TextView shieldTv;
    private TextView reportTv;
    private TextView cancelTv;
    private PopupWindow popupWindow;
    private View view;
    private List<String> dataList = new ArrayList<>();
    /**
     * Must be non-null, since it is called on every row tap and on every dismissal.
     */
    private ReportPopupWindowListener reportPopupWindowListener;


    public ReportPopupWindow(Context context, List<String> dataList,ReportPopupWindowListener reportPopupWindowListener) {
        mContext = context;
        this.dataList = dataList;
        this.reportPopupWindowListener = reportPopupWindowListener;
        initPopupWindow();
        initView();
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_report, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);


            // These fixed sizes, 100 by 130 dp, replace the MATCH_PARENT and WRAP_CONTENT given to
            // the constructor just above.
            int width = UIHelper.dip2px(mContext, 100);
            int height = UIHelper.dip2px(mContext, 130);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);

            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A fully transparent background, together with outside touches enabled, lets a tap
            // outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    reportPopupWindowListener.dismiss();
                }
            });
        }
    }

    private void initView() {
        shieldTv = (TextView) view.findViewById(R.id.pwr_shield_tv);
        reportTv = (TextView) view.findViewById(R.id.pwr_report_tv);
        cancelTv = (TextView) view.findViewById(R.id.pwr_cancel_tv);

        // dataList needs at least three entries; a shorter list throws IndexOutOfBoundsException
        // here, during construction.
        shieldTv.setText(dataList.get(0));
        reportTv.setText(dataList.get(1));
        cancelTv.setText(dataList.get(2));

        shieldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPopupWindowListener.onItemClick(0);
                popupWindow.dismiss();
            }
        });
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPopupWindowListener.onItemClick(1);
                popupWindow.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 弹出PopupWindow
     */
    public void showPopupWindow( int resourId,int xoff, int yoff) {
        // Toggles the popup: it opens below the view with id resourId in the hosting Activity,
        // offset by xoff and yoff pixels, or closes if it is already open. The context must be an
        // Activity, or the cast throws ClassCastException.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(((Activity) mContext).findViewById(resourId), xoff, yoff );
            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    public interface ReportPopupWindowListener{
        void onItemClick(int position);
        void dismiss();
    }

}
