/*
 * Shows collocation items in a RecyclerView, one row each with a picture, the owner's avatar and
 * name, and a like count. Tapping the avatar opens PersonalDataActivity for that owner.
 * setDataList fills the adapter's own list, and getItemCount and onBindViewHolder both read that
 * list. Each row is inflated from item_fashion_dress, and its views are bound through ButterKnife
 * when the holder is constructed.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.PersonalDataActivity;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class FashionDressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The adapter's own list is never replaced, only cleared and refilled, so changes to a
     * caller's list do not show until setDataList is called again.
     */
    private List<CollocationBean> dataList = new ArrayList<>();

    public FashionDressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Copies the given elements, so the argument must not be null, then redraws every row without
     * per-item animations.
     */
    public void setDataList(List<CollocationBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FashionDressViewHolder(inflater.inflate(R.layout.item_fashion_dress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FashionDressViewHolder) {
            CollocationBean collocationBean = dataList.get(position);

            // A null entry leaves all four views and the click listener as a recycled holder last
            // had them.
            if (collocationBean != null) {
                // Both branches set picIv, so a recycled row never keeps the previous item's
                // picture when this item has no front image.
                if (!StringUtil.isNull(collocationBean.getFrontPic())) {
                    ApiClient.loadOriginalImage(mContext, ((FashionDressViewHolder) holder).picIv, collocationBean.getFrontPic());
                } else {
                    ((FashionDressViewHolder) holder).picIv.setImageResource(R.mipmap.bg_mine);
                }

                // The default avatar is used both as the loader's fallback and directly when there
                // is no icon URL.
                if (!StringUtil.isNull(collocationBean.getOwnerIcon())) {
                    ApiClient.loadCircleImage(mContext, ((FashionDressViewHolder) holder).ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
                } else {
                    ((FashionDressViewHolder) holder).ownerIv.setImageResource(R.mipmap.icon_default_avator);
                }

                ((FashionDressViewHolder) holder).ownerNameIv.setText(!StringUtil.isNull(collocationBean.getOwnerName()) ? collocationBean.getOwnerName() : "");
                ((FashionDressViewHolder) holder).likesTv.setText(!StringUtil.isNull(collocationBean.getLikes() + "") ? collocationBean.getLikes() + "" : "");

                ((FashionDressViewHolder) holder).ownerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the list again at click time, using the position captured at bind
                        // time, rather than the bean fetched during binding.
                        Bundle bundle = new Bundle();
                        QueryCollocationBean queryCollocationBean = new QueryCollocationBean();
                        queryCollocationBean.setId(dataList.get(position).getOwnerId());
                        queryCollocationBean.setName(dataList.get(position).getOwnerName());
                        // The owner's id and name travel to PersonalDataActivity as one
                        // serializable bean under the key queryCollocationBean.
                        bundle.putSerializable("queryCollocationBean", queryCollocationBean);
                        UIHelper.startNewActivity(mContext, PersonalDataActivity.class, bundle);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The fields are not private because the generated binder assigns them directly.
     */
    static class FashionDressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fd_pic_iv)
        ImageView picIv;
        @BindView(R.id.item_fd_owner_iv)
        ImageView ownerIv;
        @BindView(R.id.item_fd_owner_name_tv)
        TextView ownerNameIv;
        @BindView(R.id.item_fd_likes_tv)
        TextView likesTv;

        public FashionDressViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so every view field is set before onBindViewHolder
            // first runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
