/*
 * Shows a drop-down filter popup with four single-choice lists (style, sex, near, online) and
 * turns the chosen entries into a DressQueryBean. The constructor stores the caller's lists and
 * records which index of each is checked. It then inflates the layout and wires the confirm and
 * cancel buttons. Each showPopupWindow call rebinds all four lists and shows or closes the window
 * under an anchor view. A click on an entry moves the check in place on the caller's entries and
 * updates that list's position. Confirm reads the code at each position into the query, cancel
 * resets the positions, and every dismissal also reaches the listener's dismiss callback.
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
 * describe:着装弹框
 */

public class DressPopupWindow {

    /**
     * The constructor replaces these empty lists with the caller's own, so clicks change the
     * checked flags of the caller's entries.
     */
    private List<CommonEnumBean> styleList = new ArrayList<CommonEnumBean>();
    private List<CommonEnumBean> sexList = new ArrayList<CommonEnumBean>();
    private List<CommonEnumBean> nearList = new ArrayList<CommonEnumBean>();
    private List<CommonEnumBean> onlineList = new ArrayList<CommonEnumBean>();

    private Context mContext;
    private PopupWindow popupWindow;
    private View view;
    private CustomListView styleClv;
    private CustomListView sexClv;
    private CustomListView nearClv;
    private CustomListView onlineClv;
    private TextView confirm;
    private TextView cancel;

    private DressPopupWindowListener dressPopupWindowListener;

    private BusinessCircleWindowAdapter styleAdapter;
    private BusinessCircleWindowAdapter sexAdapter;
    private BusinessCircleWindowAdapter nearAdapter;
    private BusinessCircleWindowAdapter onlineAdapter;

    /**
     * Selected index in each list. Confirm uses these to index the lists directly when
     * building the query.
     */
    private int stylePosition = 0;
    private int sexPosition = 0;
    private int nearPosition = 0;
    private int onlinePosition = 0;

    /**
     * All four lists must be non-null and non-empty, since confirm reads one element
     * from each. The context must be an Activity for showPopupWindow.
     */
    public DressPopupWindow(Context mContext, List styleList, List sexList, List nearList, List onlineList,
                            DressPopupWindowListener dressPopupWindowListener) {

        this.mContext = mContext;
        this.styleList = styleList;
        this.sexList = sexList;
        this.nearList = nearList;
        this.onlineList = onlineList;
        this.dressPopupWindowListener = dressPopupWindowListener;

        // Positions are read from the checked flags before any view exists; initPopupWindow must
        // precede initView, which searches the inflated view.
        setSelectInfo();

        initPopupWindow();

        initView();

    }

    /**
     * Takes the index of the last checked entry in each list; checks at 1 and 3 give 3. A null or
     * empty list, or one with nothing checked, keeps its position at 0.
     */
    private void setSelectInfo() {

        if (styleList != null && styleList.size() > 0) {
            for (int i = 0; i < styleList.size(); i++) {
                if (styleList.get(i).isChecked()) {
                    stylePosition = i;
                }
            }
        }

        if (sexList != null && sexList.size() > 0) {
            for (int i = 0; i < sexList.size(); i++) {
                if (sexList.get(i).isChecked()) {
                    sexPosition = i;
                }
            }
        }

        if (nearList != null && nearList.size() > 0) {
            for (int i = 0; i < nearList.size(); i++) {
                if (nearList.get(i).isChecked()) {
                    nearPosition = i;
                }
            }
        }

        if (onlineList != null && onlineList.size() > 0) {
            for (int i = 0; i < onlineList.size(); i++) {
                if (onlineList.get(i).isChecked()) {
                    onlinePosition = i;
                }
            }
        }

    }

    private void initPopupWindow() {

        if (popupWindow == null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_dress, null);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setContentView(view);

            // 100 px narrower than the screen, e.g. 1080 gives 980; the height stays WRAP_CONTENT.
            int width = ScreenUtil.getInstance(mContext).getScreenWidth() - 100;
            popupWindow.setWidth(width);

            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            // Transparent background, which also lets outside touches dismiss the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including those caused by confirm and cancel, so
                    // the listener hears dismiss besides confirm or cancel.
                    dressPopupWindowListener.dismiss();
                }
            });
        }
    }

    private void initView() {

        styleClv = (CustomListView) view.findViewById(R.id.popup_window_dress_style_clv);

        sexClv = (CustomListView) view.findViewById(R.id.popup_window_dress_sex_clv);

        nearClv = (CustomListView) view.findViewById(R.id.popup_window_dress_near_clv);

        onlineClv = (CustomListView) view.findViewById(R.id.popup_window_dress_online_clv);

        confirm = (TextView) view.findViewById(R.id.popup_window_dress_operate_confirm_tv);

        cancel = (TextView) view.findViewById(R.id.popup_window_dress_operate_cancel_tv);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DressQueryBean dressQueryBean = new DressQueryBean();
                // Each field takes the code of the entry at its position; with stylePosition 2 the
                // style is the code of styleList element 2.
                dressQueryBean.setStyle(styleList.get(stylePosition).getCode());
                dressQueryBean.setSex(sexList.get(sexPosition).getCode());
                dressQueryBean.setNear(nearList.get(nearPosition).getCode());
                dressQueryBean.setOnline(onlineList.get(onlinePosition).getCode());
                // The listener gets the query before the window closes; closing then fires the
                // dismiss callback too.
                dressPopupWindowListener.confirm(dressQueryBean);
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Cancel resets every position to the first entry and reports cancel.
                stylePosition = 0;
                sexPosition = 0;
                nearPosition = 0;
                onlinePosition = 0;
                // Reported after the window is closed and the positions reset; the checked flags
                // on the entries are left unchanged.
                dressPopupWindowListener.cancel();
            }
        });
    }

    public void showPopupWindow(int resourId, int xoff, int yoff) {

        // All four lists are rebound on every call, including one that only closes an open window.
        setStyleInfo();

        setSexInfo();

        setNearInfo();

        setOnlineInfo();

        // A call while open closes the window; mContext must be an Activity, since the anchor view
        // is looked up through it.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(((Activity) mContext).findViewById(resourId), xoff, yoff);
            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Binds the style list and creates its adapter on first use; the three methods below do the
     * same for their own list, adapter and position.
     */
    private void setStyleInfo() {
        styleClv.setDividerHeight(30);
        styleClv.setDividerWidth(30);
        if (styleAdapter == null) {
            styleAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        styleClv.setAdapter(styleAdapter);
        styleAdapter.setDataList(styleList);
        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: uncheck every entry, then check the clicked one and store its
                // index for confirm.
                for (int i = 0; i < styleList.size(); i++) {
                    styleList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                styleList.get(position).setChecked(AppConfig.ENUM_TRUE);
                stylePosition = position;
                styleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setSexInfo() {
        sexClv.setDividerHeight(30);
        sexClv.setDividerWidth(30);
        if (sexAdapter == null) {
            sexAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        sexClv.setAdapter(sexAdapter);
        sexAdapter.setDataList(sexList);
        sexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice update as the style list, storing sexPosition.
                for (int i = 0; i < sexList.size(); i++) {
                    sexList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                sexList.get(position).setChecked(AppConfig.ENUM_TRUE);
                sexPosition = position;
                sexAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setNearInfo() {
        nearClv.setDividerHeight(30);
        nearClv.setDividerWidth(30);
        if (nearAdapter == null) {
            nearAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        nearClv.setAdapter(nearAdapter);
        nearAdapter.setDataList(nearList);
        nearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice update as the style list, storing nearPosition.
                for (int i = 0; i < nearList.size(); i++) {
                    nearList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                nearList.get(position).setChecked(AppConfig.ENUM_TRUE);
                nearPosition = position;
                nearAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setOnlineInfo() {
        onlineClv.setDividerHeight(30);
        onlineClv.setDividerWidth(30);
        if (onlineAdapter == null) {
            onlineAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        onlineClv.setAdapter(onlineAdapter);
        onlineAdapter.setDataList(onlineList);
        onlineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice update as the style list, storing onlinePosition.
                for (int i = 0; i < onlineList.size(); i++) {
                    onlineList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                onlineList.get(position).setChecked(AppConfig.ENUM_TRUE);
                onlinePosition = position;
                onlineAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface DressPopupWindowListener {
        void onItemClick(int position);

        void dismiss();

        void confirm(DressQueryBean dressQueryBean);

        void cancel();
    }
}
