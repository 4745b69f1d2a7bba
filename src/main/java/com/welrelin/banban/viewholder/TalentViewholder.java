/*
 * A holder whose bindViewData does nothing, so only the base class's bindViewDa handling of the
 * list and position runs.
 */
package com.welrelin.banban.viewholder;

import android.view.View;

import com.welrelin.banban.adapter.BaseViewHolder;

import java.util.List;

/**
 * 人才示例视图
 */

public class TalentViewholder extends BaseViewHolder {
	public TalentViewholder(View itemView) {
		super(itemView);
	}

	@Override
	public void bindViewData(Object data) {

	}

	@Override
	public void bindViewDa(List booths, int position) {
		super.bindViewDa(booths, position);
	}
}
