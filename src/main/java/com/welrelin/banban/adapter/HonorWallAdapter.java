/*
 * Shows honor-wall rows, one per string in the given list. Only the list's size is used. The
 * stored page type selects which of two header layouts each row shows. On every bind, each row's
 * horizontal strip is scrolled back to the start and refilled with five album images loaded from a
 * fixed address.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.client.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class HonorWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private String pageType;
    /**
     * The strings themselves are never read. They only set the row count through getItemCount.
     */
    private List<String> dataList = new ArrayList<>();

    public HonorWallAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Stores the list and page type together so one refresh redraws every row with the new header
     * mode.
     */
    public void setData(List<String> list, String pageType) {
        dataList.clear();
        dataList.addAll(list);
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HonorWallViewHolder(inflater.inflate(R.layout.item_honor_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HonorWallViewHolder) {
            // A page type other than popular or active, including null, leaves both headers as the
            // layout or the previous binding left them.
            if ("popular".equals(pageType)) {
                ((HonorWallViewHolder) holder).popularRl.setVisibility(View.VISIBLE);
                ((HonorWallViewHolder) holder).activeRl.setVisibility(View.GONE);
            } else if ("active".equals(pageType)) {
                ((HonorWallViewHolder) holder).popularRl.setVisibility(View.GONE);
                ((HonorWallViewHolder) holder).activeRl.setVisibility(View.VISIBLE);
            }

            ((HonorWallViewHolder) holder).imageHsv.smoothScrollTo(0, 0);
            ((HonorWallViewHolder) holder).imageLl.removeAllViews();

            // 暂用固定的示例图片填充
            for (int i = 0; i < 5; i++) {
                // Each bind inflates five fresh views. The removeAllViews call just above keeps a
                // recycled row at five children instead of adding five more on every bind.
                View view = View.inflate(mContext, R.layout.item_personal_info_album_img, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                ApiClient.loadOriginalImage(mContext, iv, "http://images.example/booth/dressShow/fashion_01.png");
                ((HonorWallViewHolder) holder).imageLl.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the stored strings, so an empty list shows no rows.
        return dataList.size();
    }

    static class HonorWallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_hw_popular_rl)
        RelativeLayout popularRl;
        @BindView(R.id.item_hw_active_rl)
        RelativeLayout activeRl;
        @BindView(R.id.item_hw_image_hsv)
        HorizontalScrollView imageHsv;
        @BindView(R.id.item_hw_image_ll)
        LinearLayout imageLl;


        public HonorWallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
