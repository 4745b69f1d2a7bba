package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.welrelin.banban.R;
import com.welrelin.banban.bean.CommonEnumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:商圈/风格等单选标签的Adapter
 * <p/>
 * Item clicks come through setOnItemClickListener inherited from CustomAdapter (or the one set on
 * the CustomListView).
 */
public class BusinessCircleWindowAdapter extends CustomAdapter {

    private LayoutInflater inflater;
    private List<CommonEnumBean> dataList = new ArrayList<CommonEnumBean>();
    private Context mContext;

    public BusinessCircleWindowAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, not a copy: the popups clear and refill that list (circles
     * of the chosen city) and then only call notifyDataSetChanged.
     */
    public void setDataList(List<CommonEnumBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<CommonEnumBean>();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_tag, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_comment_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonEnumBean commonEnumBean = dataList.get(position);
        holder.nameTv.setText(commonEnumBean.getName() != null ? commonEnumBean.getName() : "");

        // 选中：实底白字；未选中：描边灰字 (the same tag look as CommentTagsAdapter). Both branches
        // set both, since a view may be reused.
        if (commonEnumBean.isChecked()) {
            holder.nameTv.setBackgroundResource(R.drawable.tv_bg1);
            holder.nameTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.nameTv.setBackgroundResource(R.drawable.tv_bg2);
            holder.nameTv.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
    }
}
