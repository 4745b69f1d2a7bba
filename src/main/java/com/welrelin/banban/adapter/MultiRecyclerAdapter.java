/*
 * Adapts a mixed list in which each Visitable reports its view type through a TypeFactory. That
 * type number is used directly as the layout resource to inflate, and the factory then builds the
 * matching BaseViewHolder. Binding hands the holder its position, this adapter and the whole list,
 * then the single item.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.banban.factory.ItemTypeFactory;
import com.welrelin.banban.factory.TypeFactory;
import com.welrelin.banban.factory.Visitable;

import java.util.List;

/**
 * 支持多种类型 item 的Adapter
 *
 */
public class MultiRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private static final String TAG = MultiRecyclerAdapter.class.getSimpleName();
    private List<Visitable> booths;
    private TypeFactory typeFactory;
    private Context mContext;

    private String exb_id;

    public MultiRecyclerAdapter(List<Visitable> list, Context context,String exb_id) {

        // Keeps the caller's list by reference, so the caller's later edits show here only after
        // it notifies the adapter.
        booths = list;
        typeFactory = new ItemTypeFactory();
        mContext = context;
        this.exb_id=exb_id;

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout id, so every type returned by a Visitable must be a
        // valid layout resource.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return typeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder gets its position and adapter before either bind call, so both bind methods
        // can use them.
        holder.setPosition(position);
        holder.setAdapter(this);
        holder.bindViewDa(booths, position);
        holder.bindViewData(booths.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Each item chooses its own type by passing the shared factory to its type method.
        return booths.get(position).type(typeFactory);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than throwing.
        return booths != null ? booths.size() : 0;
    }
}
