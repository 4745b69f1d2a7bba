/*
 * Feeds a grid of EnumBean labels. Each cell is built in code as a centred, single-line TextView
 * on a white, rounded, grey-bordered background, and recycled cells only get new text.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:通用弹框(GridView)的Adapter，每格显示 EnumBean 的 label
 */
public class CustomPopupWindowAdapter extends BaseAdapter {

    private Context mContext;
    private List<EnumBean> dataList = new ArrayList<EnumBean>();

    public CustomPopupWindowAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show after
     * notifyDataSetChanged; null becomes an empty grid.
     */
    public void setDataList(List<EnumBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<EnumBean>();
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView labelTv;
        if (convertView == null) {
            labelTv = new TextView(mContext);
            // 35dp high, the row height CustomPopupWindow uses to size the grid.
            labelTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UIHelper.dip2px(mContext, 35.0F)));
            // Also set as a minimum, so the cell stays at least 35dp tall even when it is measured
            // without its layout params.
            labelTv.setMinHeight(UIHelper.dip2px(mContext, 35.0F));
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setSingleLine(true);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            labelTv.setTextColor(Color.parseColor("#333333"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // The stroke width is 1 raw pixel, while the corner radius below is converted from dp.
            background.setStroke(1, Color.parseColor("#DDDDDD"));
            background.setCornerRadius(UIHelper.dip2px(mContext, 3.0F));
            labelTv.setBackgroundDrawable(background);
            convertView = labelTv;
        } else {
            // Recycled cells are always TextViews made above, so the cast holds.
            labelTv = (TextView) convertView;
        }
        EnumBean enumBean = dataList.get(position);
        // A null label shows as empty text, so a recycled cell does not keep an old label.
        labelTv.setText(enumBean.getLabel() != null ? enumBean.getLabel() : "");
        return convertView;
    }
}
