/*
 * Shows a drop-down popup with a grid of EnumBean entries and reports which cell the user taps.
 * The caller supplies entries through setDataList and then calls showPopupWindow, which binds the
 * adapter, sizes the grid and shows or closes the window under an anchor view. Tapping a cell
 * reports its position and closes the window, and every dismissal reaches the listener's dismiss
 * callback.
 */
package com.welrelin.banban.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CustomPopupWindowAdapter;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.utils.ListViewUtil;
import com.welrelin.banban.utils.ScreenUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.List;

/**
 * describe:通用弹框
 */

public class CustomPopupWindow {

    private Context mContext;
    private PopupWindow popupWindow;
    private View view;
    private GridView gv;
    private CustomPopupWindowAdapter adapter;
    private CustomPopupWindowListener customPopupWindowListener;
    /**
     * Handed to the adapter only inside showPopupWindow, so a new list set while the window is
     * open shows up on the next call.
     */
    private List<EnumBean> dataList;

    public CustomPopupWindow(Context mContext, CustomPopupWindowListener customPopupWindowListener) {

        this.mContext = mContext;
        this.customPopupWindowListener = customPopupWindowListener;

        // initPopupWindow must run before initView, which searches the view inflated there.
        initPopupWindow();

        initView();
    }

    private void initPopupWindow() {

        if (popupWindow == null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_custom, null);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setContentView(view);

            int width = ScreenUtil.getInstance(mContext).getScreenWidth();
            // Only the width is overridden; the height stays WRAP_CONTENT from the constructor.
            popupWindow.setWidth(width);

            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            // Transparent background, which also lets outside touches dismiss the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    customPopupWindowListener.dismiss();
                }
            });
        }
    }

    private void initView() {

        gv = (GridView) view.findViewById(R.id.popup_window_custom_gv);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to dataList as bound at the last show; dismissing then fires
                // the dismiss callback as well.
                customPopupWindowListener.onItemClick(position);
                popupWindow.dismiss();
            }
        });
    }

    public void showPopupWindow(int resourId, int xoff, int yoff) {

        if (adapter == null) {
            adapter = new CustomPopupWindowAdapter(mContext);
        }
        // The adapter is created once and reused, and only its data is replaced on each call.
        adapter.setDataList(dataList);
        gv.setAdapter(adapter);
        // Called after setAdapter so the height is worked out against the data just bound.
        ListViewUtil.setGridViewHeightBasedOnChildren(gv, 4, UIHelper.dip2px(mContext, 35.0F));
        // A second call while open closes the window instead; mContext must be an Activity to find
        // the anchor view.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(((Activity) mContext).findViewById(resourId), xoff, yoff);
            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    public void setDataList(List<EnumBean> dataList) {
        this.dataList = dataList;
    }

    public interface CustomPopupWindowListener {
        void onItemClick(int position);
        void dismiss();
    }
}
