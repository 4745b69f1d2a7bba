/*
 * Shows a drop-down popup where the user picks a city and then one of that city's business
 * circles, both built from a caller-supplied list of BusinessCircleBean. Each showPopupWindow call
 * rebuilds the city and circle entries from dataList through setData, rebinds both adapters, and
 * then either shows the window under an anchor view or, if it is already open, closes it. A city
 * click refills the circle entries for that city. A circle click reports both indices to the
 * listener and closes the window, and every dismissal also reaches the listener's dismiss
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
import android.widget.PopupWindow;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BusinessCircleWindowAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.BusinessCircleBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:商圈弹框
 */

public class BusinessCircleWindow {

    /**
     * City entries, one per dataList element and in the same order, so a clicked position here
     * also indexes dataList.
     */
    private List<CommonEnumBean> citys = new ArrayList<CommonEnumBean>();
    /**
     * Refilled in place rather than replaced, because this same list object is what
     * showPopupWindow hands to circleAdapter.
     */
    private List<CommonEnumBean> circles = new ArrayList<CommonEnumBean>();

    private Context mContext;
    private PopupWindow popupWindow;
    private View view;
    private CustomListView cityClv;
    private CustomListView circleClv;

    /**
     * Raw list whose elements are cast to BusinessCircleBean, so any other element type throws
     * ClassCastException in setData or on a city click.
     */
    private List dataList;

    private BusinessCircleWindowListener businessCircleWindowListener;

    private BusinessCircleWindowAdapter cityAdapter;
    private BusinessCircleWindowAdapter circleAdapter;

    /**
     * Index into dataList of the selected city. It keeps its previous value (initially 0) when
     * setData finds no checked bean.
     */
    private int cityPosition;

    public BusinessCircleWindow(Context mContext, List dataList, BusinessCircleWindowListener businessCircleWindowListener) {

        this.mContext = mContext;
        this.dataList = dataList;
        this.businessCircleWindowListener = businessCircleWindowListener;

        // initPopupWindow must run first, because initView searches the view that it inflates.
        initPopupWindow();

        initView();

    }

    private void initPopupWindow() {

        if (popupWindow == null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_business_circle, null);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setContentView(view);

            int width = ScreenUtil.getInstance(mContext).getScreenWidth();
            // 60% of the screen height, e.g. a 1920 px screen gives 1152.
            int height = (int) ((double) ScreenUtil.getInstance(mContext).getScreenHeight() * 0.6);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);

            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            // Transparent background; a background drawable is what lets a touch outside the
            // window dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal: outside touch, circle click or a repeated show
                    // call.
                    businessCircleWindowListener.dismiss();
                }
            });
        }
    }

    private void initView() {

        cityClv = (CustomListView) view.findViewById(R.id.popup_window_bc_city_clv);

        circleClv = (CustomListView) view.findViewById(R.id.popup_window_bc_circle_clv);

    }

    public void showPopupWindow(int resourId, int xoff, int yoff) {

        // Checks made by earlier clicks live only on the old citys copies, so each call reverts to
        // the beans' own checked flags.
        setData();

        cityClv.setDividerHeight(30);
        cityClv.setDividerWidth(30);
        if (cityAdapter == null) {
            cityAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        cityClv.setAdapter(cityAdapter);
        cityAdapter.setDataList(citys);
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: clear every city's check before marking the clicked one.
                for (int i = 0; i < citys.size(); i++) {
                    citys.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                cityPosition = position;
                citys.get(position).setChecked(AppConfig.ENUM_TRUE);
                BusinessCircleBean businessCircleBean = (BusinessCircleBean) dataList.get(position);
                // circles is emptied even when the clicked city has none, which leaves the circle
                // list blank; entries are copied in as unchecked.
                circles.clear();
                if (businessCircleBean.getBusinessCircle() != null && businessCircleBean.getBusinessCircle().size() > 0) {
                    for (int i = 0; i < businessCircleBean.getBusinessCircle().size(); i++) {
                        CommonEnumBean commonEnumBean = businessCircleBean.getBusinessCircle().get(i);
                        circles.add(new CommonEnumBean(commonEnumBean.getCode(), commonEnumBean.getName(), AppConfig.ENUM_FALSE));
                    }
                }
                cityAdapter.notifyDataSetChanged();
                // circleAdapter is created further down in this method, so it already exists by
                // the time a click can arrive.
                circleAdapter.notifyDataSetChanged();
            }
        });

        circleClv.setDividerHeight(30);
        circleClv.setDividerWidth(30);
        if (circleAdapter == null) {
            circleAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        circleClv.setAdapter(circleAdapter);
        circleAdapter.setDataList(circles);
        circleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing afterwards also fires the dismiss callback, so the listener gets
                // onItemClick followed by dismiss.
                businessCircleWindowListener.onItemClick(cityPosition, position);
                popupWindow.dismiss();
            }
        });

        // A call while the window is open closes it; the data and adapters above are still rebuilt
        // first.
        if (!popupWindow.isShowing()) {
            // mContext must be an Activity, since the anchor view is looked up through it.
            popupWindow.showAsDropDown(((Activity) mContext).findViewById(resourId), xoff, yoff);
            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    public void setData() {
        citys.clear();
        circles.clear();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                BusinessCircleBean businessCircleBean = (BusinessCircleBean) dataList.get(i);
                citys.add(new CommonEnumBean(businessCircleBean.getCode(), businessCircleBean.getName(), businessCircleBean.isChecked()));
                // If several beans are checked, cityPosition ends on the last one and circles
                // gathers the circles of every checked bean in order; these are the bean's own
                // objects, not unchecked copies as on a click.
                if (businessCircleBean.isChecked()) {
                    cityPosition = i;
                    if (businessCircleBean.getBusinessCircle() != null && businessCircleBean.getBusinessCircle().size() > 0) {
                        for (int j = 0; j < businessCircleBean.getBusinessCircle().size(); j++) {
                            circles.add(businessCircleBean.getBusinessCircle().get(j));
                        }
                    }
                }
            }
        }
    }

    public interface BusinessCircleWindowListener {
        void onItemClick(int cityPosition, int circlePosition);

        void dismiss();
    }
}
