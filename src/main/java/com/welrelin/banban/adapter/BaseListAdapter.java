package com.welrelin.banban.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.welrelin.banban.bean.BoothItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 展位 GridView 的Adapter父类，子类只需实现 getView
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<BoothItem> mList = new ArrayList<BoothItem>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the shown items with the given list (kept by reference) and refreshes. A null list
     * shows nothing.
     */
    public void setList(List<BoothItem> list) {
        if (list == null) {
            list = new ArrayList<BoothItem>();
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
