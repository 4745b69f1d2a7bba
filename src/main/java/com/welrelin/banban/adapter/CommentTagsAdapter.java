/*
 * Supplies tag views to a CustomAdapter-based list from EnumBean entries kept in the adapter's own
 * list. setDataList replaces those entries and calls notifyDataSetChanged, after which getCount,
 * getItem and getView read the new list by position. getView inflates item_comment_tag only for a
 * fresh view, keeps its TextView in a ViewHolder stored as the view's tag, then sets the label and
 * picks one of two styles from the entry's value.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.EnumBean;

import java.util.ArrayList;
import java.util.List;

public class CommentTagsAdapter extends CustomAdapter {



    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before any setDataList call.
     */
    private List<EnumBean> dataList=new ArrayList<>();
    private Context mContext;

    public CommentTagsAdapter(Context mContext){
        this.inflater=LayoutInflater.from(mContext);
        this.mContext=mContext;
    }


    /**
     * Clears, then copies the given entries, so later edits to the caller's list don't show until
     * this is called again.
     */
    public void setDataList(List<EnumBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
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
    public long getItemId(int posit) {
        // The position doubles as the id, so an id follows the slot, not the entry, across
        // setDataList calls.
        return posit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_comment_tag,parent,false);
            holder=new ViewHolder();
            convertView.setTag(holder);
            holder.tagTv=convertView.findViewById(R.id.item_comment_tag_tv);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        EnumBean enumBean=dataList.get(position);
        holder.tagTv.setText(enumBean.getLabel());

        // A value equal to AppConfig.ENUM_VALUE_TRUE gets tv_bg1 with white text, and any other
        // value gets tv_bg2 with grey text. Both branches set background and colour because a
        // recycled view still carries the previous entry's style.
        if(AppConfig.ENUM_VALUE_TRUE.equals(enumBean.getValue())){
            holder.tagTv.setBackgroundResource(R.drawable.tv_bg1);
            holder.tagTv.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.tagTv.setBackgroundResource(R.drawable.tv_bg2);
            holder.tagTv.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tagTv;

    }
}
