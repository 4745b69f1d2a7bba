package com.welrelin.banban.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * MultiRecyclerAdapter 各类型 item 的ViewHolder父类
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter position of the item last bound, set by setPosition before both bind calls.
     */
    protected int position;

    protected MultiRecyclerAdapter adapter;

    /**
     * The whole list last passed to bindViewDa, so a holder can look at its neighbours.
     */
    protected List booths;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdapter(MultiRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 绑定整个列表数据，在 bindViewData 之前调用
     *
     * @param booths   列表数据
     * @param position 当前位置
     */
    public void bindViewDa(List booths, int position) {
        this.booths = booths;
        this.position = position;
    }

    /**
     * 绑定当前 item 的数据
     *
     * @param data 当前 item 的数据
     */
    public abstract void bindViewData(Object data);
}
