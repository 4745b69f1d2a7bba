/*
 * Lists report reasons as rows built entirely in code. The reason name fills each row, and a check
 * mark on the right shows whether that CommonEnumBean is checked. The calling page keeps the
 * choice on the beans; this adapter only shows it when the list is redrawn.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因列表Adapter：原因名称 + 选中标记(单选由页面切换)
 */
public class ReportAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommonEnumBean> list = new ArrayList<CommonEnumBean>();

    public ReportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list by reference, so checks toggled on its beans show after
     * notifyDataSetChanged.
     */
    public void setList(List<CommonEnumBean> list) {
        if (list == null) {
            list = new ArrayList<CommonEnumBean>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the list last passed to setList, which is empty at the start.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is built only when there is none to recycle. Its holder is stored as the tag, so a
        // reused row skips the building.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout rowLl = new LinearLayout(mContext);
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            rowLl.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UIHelper.dip2px(mContext, 15.0F);
            // 15dp of padding on the left and right only; the height comes from the minimum set
            // below.
            rowLl.setPadding(padding, 0, padding, 0);
            // A minimum height rather than a fixed one: ListViewUtil measures rows without a parent
            // to size the list, and that measure only sees the view's own minimum.
            rowLl.setMinimumHeight(UIHelper.dip2px(mContext, 44.0F));
            rowLl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.nameTv = new TextView(mContext);
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.nameTv.setTextColor(Color.parseColor("#333333"));
            holder.nameTv.setSingleLine(true);
            // Width 0 with weight 1 gives the name all the space left after the check mark, so the
            // mark stays at the right edge.
            rowLl.addView(holder.nameTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

            holder.checkTv = new TextView(mContext);
            // The mark text is set once, when the row is built; binding only changes its
            // visibility.
            holder.checkTv.setText("\u2713");
            holder.checkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.checkTv.setTextColor(Color.parseColor("#FF5A5F"));
            rowLl.addView(holder.checkTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView = rowLl;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonEnumBean commonEnumBean = list.get(position);
        // A null name shows as empty, so a recycled row does not keep an old name.
        holder.nameTv.setText(commonEnumBean.getName() != null ? commonEnumBean.getName() : "");
        // INVISIBLE rather than GONE keeps the row layout steady when the check moves.
        holder.checkTv.setVisibility(commonEnumBean.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Caches the two text views of a row.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView checkTv;
    }
}
