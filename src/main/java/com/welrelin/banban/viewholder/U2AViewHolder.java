/*
 * Shows a booth as a two-column grid of all its items under a section title, with no header image.
 * The title takes its text and color from the section, with #333333 as the default color. Tapping
 * the title row opens FashionDressActivity with pageType "fashionMaster".
 */
package com.welrelin.banban.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.FashionDressActivity;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WrapContentGridView;

import java.util.List;

/**
 * 一行两个的ViewHoler
 */

public class U2AViewHolder extends BaseViewHolder {

	private BoothBean mBoothBean;
	private int boothPosition;
	private final TextView titleTv;
	private final RelativeLayout titleRl;
	private final WrapContentGridView exihiWgv;

	public U2AViewHolder(View itemView) {
		super(itemView);
		titleTv = (TextView) itemView.findViewById(R.id.booth_title_tv);
		titleRl = (RelativeLayout) itemView.findViewById(R.id.booth_title_rl);
		exihiWgv = (WrapContentGridView) itemView.findViewById(R.id.exihi_wgv);

	}

	@Override
	public void bindViewData(Object data) {
		mBoothBean = (BoothBean) data;
		if (mBoothBean != null) {
			// The listener is set again on every bindViewData and depends only on the holder's
			// context.
			titleRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("pageType", "fashionMaster");
					UIHelper.startNewActivity(itemView.getContext(), FashionDressActivity.class, bundle);
				}
			});
			if (mBoothBean.getSection() != null) {
				titleTv.setText(!StringUtil.isNull(mBoothBean.getSection().getTitle()) ? mBoothBean.getSection().getTitle() : "");
				titleTv.setTextColor(Color.parseColor(!StringUtil.isNull(mBoothBean.getSection().getTitleColor()) ?
						mBoothBean.getSection().getTitleColor() : "#333333"));
			}
			// Unlike the U1 holders, the whole list goes to the grid with item 0 included, so
			// there is no get(0) and no empty check.
			if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null) {

				exihiWgv.setData(mBoothBean.getItem().getBoothItem());
				exihiWgv.setNumColumns(2);
				// Type 1 is the same value U1ViewHolder passes; U1D3 passes 0 and U2 passes 2.
				exihiWgv.setType(1);
			}
		}
	}

	@Override
	public void bindViewDa(List booths, int position) {
		super.bindViewDa(booths, position);
		boothPosition = position;
	}

}
