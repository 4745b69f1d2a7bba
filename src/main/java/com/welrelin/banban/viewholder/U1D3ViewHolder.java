/*
 * Shows a booth as a header image over a three-column grid. Item 0 of the booth's item list feeds
 * the image, and every later item goes to the WrapContentGridView. The section supplies the title
 * text and color, and tapping the title row opens FashionDressActivity with pageType "spoof".
 * Nothing from the item list is drawn when that list is null or empty.
 */
package com.welrelin.banban.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.FashionDressActivity;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WrapContentGridView;

import java.util.List;

/**
 * 一行三个的ViewHoler
 */

public class U1D3ViewHolder extends BaseViewHolder {

    private BoothBean mBoothBean;
    private int boothPosition;
    private final TextView titleTv;
    private final RelativeLayout titleRl;
    private final ImageView imageIv;
    private final WrapContentGridView exihiWgv;

    public U1D3ViewHolder(View itemView) {
        super(itemView);
        titleRl = (RelativeLayout) itemView.findViewById(R.id.booth_title_rl);
        titleTv = (TextView) itemView.findViewById(R.id.booth_title_tv);
        imageIv = (ImageView) itemView.findViewById(R.id.booth_title_image_iv);
        exihiWgv = (WrapContentGridView) itemView.findViewById(R.id.exihi_wgv);

    }

    @Override
    public void bindViewData(Object data) {
        mBoothBean = (BoothBean) data;
        if (mBoothBean != null) {
            // The listener is set again on each bind and uses only the holder's context, not the
            // bean.
            titleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pageType", "spoof");
                    UIHelper.startNewActivity(itemView.getContext(), FashionDressActivity.class, bundle);
                }
            });
            if (mBoothBean.getSection() != null) {
                titleTv.setText(!StringUtil.isNull(mBoothBean.getSection().getTitle()) ? mBoothBean.getSection().getTitle() : "");
                titleTv.setTextColor(Color.parseColor(!StringUtil.isNull(mBoothBean.getSection().getTitleColor()) ?
                        mBoothBean.getSection().getTitleColor() : "#333333"));
            }
            // The non-empty check guards both get(0) and subList(1, size) below.
            if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null
                    && !mBoothBean.getItem().getBoothItem().isEmpty()) {
                // Item 0 feeds the header image. A null item or image shows the default drawable; an
                // empty string still goes to the loader.
                if (mBoothBean.getItem().getBoothItem().get(0) != null && mBoothBean.getItem().getBoothItem().get(0).getImage() != null) {
                    ApiClient.loadOriginalImage(itemView.getContext(), imageIv, mBoothBean.getItem().getBoothItem().get(0).getImage());
                } else {
                    imageIv.setImageResource(R.drawable.icon_default);
                }

                // subList(1, size) is a view onto the bean's own list without its first item. Five
                // items give four grid cells, and a single item gives an empty list.
                exihiWgv.setData(mBoothBean.getItem().getBoothItem().subList(1, mBoothBean.getItem().getBoothItem().size()));
                // With four cells and 3 columns, the grid shows one row of 3 and one row of 1.
                exihiWgv.setNumColumns(3);
                // Type 0 is passed to the grid as is; U1 and U2A pass 1, and U2 passes 2.
                exihiWgv.setType(0);
            }
        }
    }

    @Override
    public void bindViewDa(List booths, int position) {
        super.bindViewDa(booths, position);
        boothPosition = position;
    }

}
