/* Stand-in for the CustomListView flow-layout library (com.custom.vg.list), written for this app: only the members the app calls. */
package com.custom.vg.list;

import android.widget.BaseAdapter;

/**
 * Adapter of a CustomListView: a BaseAdapter (getCount/getItem/getItemId/getView and
 * notifyDataSetChanged) that may also carry the item click listener of the list showing it.
 */
public abstract class CustomAdapter extends BaseAdapter {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
