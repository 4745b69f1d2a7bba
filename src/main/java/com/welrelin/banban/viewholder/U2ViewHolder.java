/*
 * Shows a booth as a two-column grid of all its items under a section title. Grid taps are routed
 * to DressSkillsActivity with a bundle whose page type, title and channel depend on the holder's
 * position, the booth style and the tapped cell. Only booths with style "u2List" react to taps.
 */
package com.welrelin.banban.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.activity.DressSkillsActivity;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WrapContentGridView;

import java.util.List;

/**
 * 一行两个的ViewHoler
 */

public class U2ViewHolder extends BaseViewHolder {

	private BoothBean mBoothBean;
	private int boothPosition;
	private final TextView titleTv;
	private final RelativeLayout titleRl;
	private final WrapContentGridView exihiWgv;

	public U2ViewHolder(View itemView) {
		super(itemView);
		titleRl = (RelativeLayout) itemView.findViewById(R.id.booth_title_rl);
		titleTv = (TextView) itemView.findViewById(R.id.booth_title_tv);
		exihiWgv = (WrapContentGridView) itemView.findViewById(R.id.exihi_wgv);

	}

	@Override
	public void bindViewData(Object data) {
		// position is a field inherited from BaseViewHolder, since this class declares none, so
		// boothPosition copies whatever the base last stored.
		boothPosition = position;
		mBoothBean = (BoothBean) data;
		if (mBoothBean != null) {
			titleRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			if (mBoothBean.getSection() != null) {
				titleTv.setText(!StringUtil.isNull(mBoothBean.getSection().getTitle()) ? mBoothBean.getSection().getTitle() : "");
				titleTv.setTextColor(Color.parseColor(!StringUtil.isNull(mBoothBean.getSection().getTitleColor()) ?
						mBoothBean.getSection().getTitleColor() : "#333333"));
			}
			if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null) {
				exihiWgv.setData(mBoothBean.getItem().getBoothItem());
				exihiWgv.setNumColumns(2);
				// Type 2 is used only by this holder; the others pass 0 or 1.
				exihiWgv.setType(2);
				// Each bind sets a new listener. The listener reads mBoothBean and position at tap
				// time, not at bind time.
				exihiWgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
						// When the inherited position is 1, cell 0 opens page type "DressSkills"
						// and cell 1 opens "doctorAnswer", both on ENUM_VALUE_CHANNEL_DRESSTEC.
						// Any other cell does nothing.
						if (position == 1) {
							if ("u2List".equals(mBoothBean.getStyle())) {
								if (pos == 0) {
									Bundle bundle = new Bundle();
									bundle.putString(AppConfig.ENUM_PAGE_TYPE, "DressSkills");
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "穿衣技巧");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC);
									UIHelper.startNewActivity(itemView.getContext(), DressSkillsActivity.class, bundle);
								} else if (pos == 1) {
									Bundle bundle = new Bundle();
									bundle.putString(AppConfig.ENUM_PAGE_TYPE, "doctorAnswer");
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "有药可医");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_DRESSTEC);
									UIHelper.startNewActivity(itemView.getContext(), DressSkillsActivity.class, bundle);
								}
							}
						} else {
							// Every other position uses page type "DressCommon" and picks one of
							// four channels by cell. For example, cell 2 gets
							// ENUM_VALUE_CHANNEL_FASHION.
							if ("u2List".equals(mBoothBean.getStyle())) {
								Bundle bundle = new Bundle();
								bundle.putString(AppConfig.ENUM_PAGE_TYPE, "DressCommon");
								if (pos == 0) {
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "街拍");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_STREET);
								} else if (pos == 1) {
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "明星");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_STAR);
								} else if (pos == 2) {
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "时尚");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_FASHION);
								} else if (pos == 3) {
									bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "疯趣");
									bundle.putString(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_CRAZYFUN);
								}
								// Reached for any cell, so cell 4 or beyond opens the activity
								// with only the page type and no title or channel.
								UIHelper.startNewActivity(itemView.getContext(), DressSkillsActivity.class, bundle);
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void bindViewDa(List booths, int position) {
		// Unlike the other holders, this class sets boothPosition in bindViewData, not here.
		super.bindViewDa(booths, position);
	}
}
