/*
 * Renders an exclusive-style booth: a section title with its color, a title row that opens
 * HonorWallActivity, and a horizontal LinearLayout with one inflated card per booth item. Each
 * card shows a circular owner avatar, the owner name and the item title. The cards are rebuilt on
 * every bind, so the layout matches the latest item list.
 */
package com.welrelin.banban.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.HonorWallActivity;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.bean.BoothItem;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.List;

/**
 * 专属ViewHolder
 */

public class ExclusiveViewHolder extends BaseViewHolder {
    private BoothBean mBoothBean;
    private int boothPosition;
    private final TextView titleTv;
    private final RelativeLayout titleRl;
    /**
     * A field initializer runs after super(itemView), so itemView is already set when this
     * inflater is created.
     */
    private final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
    private LinearLayout itemBrvll;

    public ExclusiveViewHolder(View itemView) {
        super(itemView);
        titleRl = (RelativeLayout) itemView.findViewById(R.id.booth_title_rl);
        titleTv = (TextView) itemView.findViewById(R.id.booth_title_tv);
        itemBrvll = (LinearLayout) itemView.findViewById(R.id.item_brv_ll);
    }

    @Override
    public void bindViewDa(List booths, int position) {
        super.bindViewDa(booths, position);
        boothPosition = position;
    }

    @Override
    public void bindViewData(Object data) {
        mBoothBean = (BoothBean) data;
        if (mBoothBean != null) {
            // The listener is set again on each bind and uses only the holder's context, not the
            // booth data.
            titleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.startNewActivity(itemView.getContext(), HonorWallActivity.class);
                }
            });
            if (mBoothBean.getSection() != null) {
                titleTv.setText(!StringUtil.isNull(mBoothBean.getSection().getTitle()) ? mBoothBean.getSection().getTitle() : "");
                // Falls back to #333333 when no color is given; a value that Color.parseColor
                // cannot read throws IllegalArgumentException.
                titleTv.setTextColor(Color.parseColor(!StringUtil.isNull(mBoothBean.getSection().getTitleColor()) ?
                        mBoothBean.getSection().getTitleColor() : "#333333"));
            }
            if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null) {
                // Clearing first stops a recycled holder from stacking new cards on top of those
                // from its earlier booth.
                itemBrvll.removeAllViews();
                List<BoothItem> boothItems = mBoothBean.getItem().getBoothItem();
                for (int i = 0; i<boothItems.size();i++){
                    // Inflated with no parent, so the XML root's layout params are dropped and the
                    // card gets the container's default params unless they are set below.
                    View view = inflater.inflate(R.layout.item_booth_exclusive_roll_view,null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.item_rv_avator_iv);
                    TextView nameTv = (TextView) view.findViewById(R.id.item_rv_name_tv);
                    // This local shadows the titleTv field inside the loop.
                    TextView titleTv = (TextView) view.findViewById(R.id.item_rv_title_tv);
                    // Only the first card has no left margin; each later card gets 30 raw pixels,
                    // not dp. For example, three items get margins of 0, 30 and 30.
                    if(i == 0){
                        itemBrvll.addView(view);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(30,0,0,0);
                        view.setLayoutParams(lp);
                        itemBrvll.addView(view);
                    }
                    BoothItem boothItem = boothItems.get(i);
                    // The avatar and texts are filled after the card is added; a missing name or
                    // title becomes an empty string.
                    ApiClient.loadCircleImage(itemView.getContext(),imageView,boothItem.getOwnerIcon(),R.mipmap.icon_default_avator);
                    nameTv.setText(!StringUtil.isNull(boothItem.getOwnerName())?boothItem.getOwnerName():"");
                    titleTv.setText(!StringUtil.isNull(boothItem.getTitle())?boothItem.getTitle():"");
                }
            }
        }
    }

}
