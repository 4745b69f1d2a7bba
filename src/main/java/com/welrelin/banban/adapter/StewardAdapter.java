/*
 * Shows one row per steward category in a RecyclerView and opens that category's folder screen
 * when a row is tapped. setDataList replaces the adapter's own list and refreshes it. Each bind
 * then reads the bean at that position, loads its picture or a default icon, fills the description
 * and count, and attaches a click listener. The view holder gets its views through ButterKnife
 * when it is created, so binding can use its fields directly.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.StewardFolderActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.StewardBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管家适配器
 */

public class StewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: setDataList copies items into it and never keeps the caller's list.
     */
    private List<StewardBean> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public StewardAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Clears, then copies the given items, so later changes to the caller's list have no effect
     * here; a null argument makes addAll throw after the list was already cleared.
     */
    public void setDataList(List<StewardBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StewardViewHolder(inflater.inflate(R.layout.item_steward_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StewardViewHolder) {
            final StewardBean stewardBean = dataList.get(position);

            // A null bean leaves the row's image and texts as they were bound before; only the
            // click listener below is still attached.
            if (stewardBean != null) {
                // With a picture, the thumbnail rule constant is appended to the picture address
                // before loading; otherwise the default icon is set so the row shows some image.
                // The count text gets the unit constant appended, and an absent count or
                // description shows as empty text.
                if (!StringUtil.isNull(stewardBean.getMainPic()))
                    ApiClient.loadOriginalImage(mContext, ((StewardViewHolder) holder).iv, stewardBean.getMainPic() + AppConfig.THUM_RULE_120);
                else
                    ((StewardViewHolder) holder).iv.setImageResource(R.drawable.icon_default);
                ((StewardViewHolder) holder).desTv.setText(!StringUtil.isNull(stewardBean.getClassificationDes()) ? stewardBean.getClassificationDes() : "");
                ((StewardViewHolder) holder).countTv.setText(!StringUtil.isNull(stewardBean.getCount()) ? stewardBean.getCount() + AppConfig.ENUM_UNIT_JIAN : "");
            }

            ((StewardViewHolder) holder).sfLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached even for a null bean, so this guard keeps such a
                    // row from opening the folder screen.
                    if (stewardBean == null) return;
                    // The folder screen receives the category code and its description under the
                    // keys "classification" and "classificationDes".
                    Bundle bundle=new Bundle();
                    bundle.putString("classification",stewardBean.getClassification());
                    bundle.putString("classificationDes",stewardBean.getClassificationDes());
                    UIHelper.startNewActivity(mContext, StewardFolderActivity.class,bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The field names must match the ones the ViewBinder class assigns, because bind writes them
     * directly.
     */
    static class StewardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_steward_fragment_ll)
        LinearLayout sfLl;
        @BindView(R.id.item_steward_fragment_iv)
        ImageView iv;
        @BindView(R.id.item_steward_fragment_classification_des_tv)
        TextView desTv;
        @BindView(R.id.item_steward_fragment_count_tv)
        TextView countTv;

        public StewardViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
