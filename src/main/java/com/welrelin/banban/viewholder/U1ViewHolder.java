/*
 * Shows a booth as a header image over one row of cells. Item 0 goes to the image, and the
 * remaining items are laid out side by side in a WrapContentGridView. The grid's width and column
 * count are computed from the item count so that all the cells fit in a single row. The title text
 * and color come from the section.
 */
package com.welrelin.banban.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.widget.WrapContentGridView;

import java.util.List;

/**
 * 一行一个的ViewHolder
 */

public class U1ViewHolder extends BaseViewHolder {

	private BoothBean mBoothBean;
	private int boothPosition;
	private final TextView titleTv;
	private final ImageView imageIv;
	private final WrapContentGridView exihiWgv;

	public U1ViewHolder(View itemView) {
		super(itemView);
		titleTv = (TextView) itemView.findViewById(R.id.booth_title_tv);
		imageIv = (ImageView) itemView.findViewById(R.id.booth_title_image_iv);
		exihiWgv = (WrapContentGridView) itemView.findViewById(R.id.exihi_wgv);
	}

	@Override
	public void bindViewData(Object data) {
		mBoothBean = (BoothBean) data;
		if (mBoothBean != null) {
			if (mBoothBean.getSection() != null) {
				titleTv.setText(!StringUtil.isNull(mBoothBean.getSection().getTitle()) ? mBoothBean.getSection().getTitle() : "");
				titleTv.setTextColor(Color.parseColor(!StringUtil.isNull(mBoothBean.getSection().getTitleColor()) ?
						mBoothBean.getSection().getTitleColor() : "#333333"));
			}
			if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null
					&& !mBoothBean.getItem().getBoothItem().isEmpty()) {
				// A null first item or a null image URL shows icon_default instead of calling the
				// loader.
				if (mBoothBean.getItem().getBoothItem().get(0) != null && mBoothBean.getItem().getBoothItem().get(0).getImage() != null) {
					ApiClient.loadOriginalImage(itemView.getContext(), imageIv, mBoothBean.getItem().getBoothItem().get(0).getImage());
				} else {
					imageIv.setImageResource(R.drawable.icon_default);
				}

				float density = itemView.getContext().getResources().getDisplayMetrics().density;
				int itemWidth = (int) (100 * density);
				// The widths are in pixels: 110 dp per item across all items, minus 100 dp for the
				// item that went to the header. With density 2 and 4 items, itemWidth is 200 and
				// gridviewWidth is 880 - 200 = 680.
				int gridviewWidth = (int) (110 * mBoothBean.getItem().getBoothItem().size() * density) - itemWidth;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				exihiWgv.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
				exihiWgv.setColumnWidth(itemWidth); // 设置列表项宽
				// NO_STRETCH keeps every column at itemWidth instead of widening the columns to
				// fill the grid's full width.
				exihiWgv.setStretchMode(GridView.NO_STRETCH);
				// One column per remaining item puts all of them in one row. A booth with a single
				// item gets 0 columns, an empty list and a width of 10 dp.
				exihiWgv.setNumColumns(mBoothBean.getItem().getBoothItem().size() - 1);
				exihiWgv.setData(mBoothBean.getItem().getBoothItem().subList(1, mBoothBean.getItem().getBoothItem().size()));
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
