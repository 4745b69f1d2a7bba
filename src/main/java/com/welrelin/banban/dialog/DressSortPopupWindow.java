/*
 * Shows a drop-down popup of sort options and reports the chosen option's code to a listener. The
 * constructor finds the initially checked entry, builds the popup and binds its buttons. Each
 * showPopupWindow call rebinds the list adapter and then opens or closes the popup. Item clicks
 * rewrite the checked flags in the caller's list and set sortPosition, which confirm later reads
 * to build a DressQueryBean. Closing the popup, whether by confirm, cancel or an outside tap, also
 * reaches the listener's dismiss callback.
 */
package com.welrelin.banban.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BusinessCircleWindowAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.DressQueryBean;
import com.welrelin.banban.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名字：com.welrelin.banban.dialog
 * <p/>
 * 功能描述：礼服管理筛选写出
 */
public class DressSortPopupWindow {
    private Context mContext;
    private PopupWindow popupWindow;
    private CustomListView sortClv;
    private TextView confirm, cancel;
    private View view;
    private DressSortPopupWindowListener dressSortPopupWindowListener;
    private List<CommonEnumBean> sortList = new ArrayList<>();
    /**
     * Created on the first showPopupWindow call and reused by every later call.
     */
    private BusinessCircleWindowAdapter sortAdapter;
    /**
     * 记录选中的状态
     */
    private int sortPosition = 0;

    /**
     * Keeps the caller's list itself, so checked flags changed on item click are seen by the
     * caller too. The list must hold at least one entry before confirm is tapped, since
     * it reads an entry from it.
     */
    public DressSortPopupWindow(Context context, List dataList, DressSortPopupWindowListener dressSortPopupWindowListener) {
        mContext = context;
        sortList = dataList;
        this.dressSortPopupWindowListener = dressSortPopupWindowListener;
        // sortPosition is set before any tap, so confirming straight away reports the entry
        // already checked in the caller's list.
        initSortPosition();
        initPopupWindow();
        initView();
    }

    /**
     * Picks the last entry whose flag is checked: for flags false, true, true sortPosition becomes
     * 2. With no checked entry, or an empty or null list, it stays 0.
     */
    private void initSortPosition() {
        if (sortList != null && sortList.size() > 0) {
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).isChecked()) {
                    sortPosition = i;
                }
            }
        }
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            // The content view is inflated once here, and initView looks up its children, so
            // initPopupWindow must run before initView.
            view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_dress_sort, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);
            // Width is the screen width minus 100 pixels (1080 becomes 980), which replaces the
            // MATCH_PARENT width given to the constructor.
            int width = ScreenUtil.getInstance(mContext).getScreenWidth() - 100;
            popupWindow.setWidth(width);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A fully transparent background is set together with outside-touchable so that a tap
            // outside the popup closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
            //设置popy消失的监听事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, so the listener's dismiss() is reached after
                    // confirm and cancel as well as after outside taps.
                    dressSortPopupWindowListener.dismiss();
                }
            });
        }
    }


    private void initView() {
        sortClv = (CustomListView) view.findViewById(R.id.popup_window_dress_sort_clv);
        confirm = (TextView) view.findViewById(R.id.popup_window_dress_sort_operate_confirm_tv);
        cancel = (TextView) view.findViewById(R.id.popup_window_dress_sort_operate_cancel_tv);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DressQueryBean dressQueryBean = new DressQueryBean();
                // The query carries only the sort code of the entry at sortPosition; its other
                // fields stay at their defaults.
                dressQueryBean.setSort(sortList.get(sortPosition).getCode());
                dressSortPopupWindowListener.confirm(dressQueryBean);
                popupWindow.dismiss();
            }
        });
        // Cancel resets to the first entry and reports cancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Only the index is reset here; the checked flags left by earlier taps stay in
                // sortList.
                sortPosition = 0;
                dressSortPopupWindowListener.cancel();
            }
        });
    }

    public void showPopupWindow(int resourId, int xoff, int yoff) {
        setStyleInfo();
        // Acts as a toggle: a call while the popup is open closes it instead. mContext must be an
        // Activity, and resourId must be a view in its layout for the drop-down to anchor to.
        if (!popupWindow.isShowing()) {
            // 以下拉方式显示popwindow
            popupWindow.showAsDropDown(((Activity) mContext).findViewById(resourId), xoff, yoff);
            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    private void setStyleInfo() {
        // Divider sizes, adapter binding and the item-click listener are applied again on every
        // show, and the adapter is given the current sortList each time.
        sortClv.setDividerHeight(30);
        sortClv.setDividerWidth(30);
        if (sortAdapter == null) {
            sortAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        sortClv.setAdapter(sortAdapter);
        sortAdapter.setDataList(sortList);
        sortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clears every flag, then checks only the tapped entry, so exactly one entry is
                // checked and sortPosition matches it; tapping index 1 of three leaves false,
                // true, false.
                for (int i = 0; i < sortList.size(); i++) {
                    sortList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                sortList.get(position).setChecked(AppConfig.ENUM_TRUE);
                sortPosition = position;
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface DressSortPopupWindowListener {
        void onItemClick(int position);

        void confirm(DressQueryBean dressQueryBean);

        void cancel();

        void dismiss();
    }
}
