/*
 * Renders BoothItem entries of the adapter's list as grid cells in one of three layouts, picked by
 * mType. getView inflates the layout for the current type only when no view is recycled, and
 * stores a ViewHolder in its tag. Each call then looks the child views up again and fills them
 * from the item at that position. Types 0 and 1 show picture, likes, title, owner avatar and owner
 * name; type 2 shows only the picture, with a fixed height.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.bean.BoothItem;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

public class ExihiGridAdapter extends BaseListAdapter {

	/**
	 * Screen width in pixels, read from the display metrics in the constructor.
	 */
	private int mWidth;
	private LayoutInflater inflater;
	private int mNumColumns;

	public void setNumColumns(int mNumColumns) {
		this.mNumColumns = mNumColumns;
	}
	public int getmNumColumns() {
		return mNumColumns;
	}
	/**
	 * Selects the cell layout: 0, 1 and 2 map to item_booth_exihi_gv1, gv2 and gv3 in getView.
	 */
	private int mType;
	public int getType() {
		return mType;
	}
	public void setType(int value) {
		this.mType = value;
	}
	public ExihiGridAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view is inflated only when the grid has none to recycle; a recycled view keeps the
		// layout it was inflated with.
		if (convertView == null) {
			if (getType() == 0) {
				convertView = inflater.inflate(R.layout.item_booth_exihi_gv1, parent, false);
			} else if (getType() == 1) {
				convertView = inflater.inflate(R.layout.item_booth_exihi_gv2, parent, false);
			} else if (getType() == 2) {
				convertView = inflater.inflate(R.layout.item_booth_exihi_gv3, parent, false);
			}
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Types 0 and 1 use the same child ids in their two layouts, so one block fills both. The
		// holder fields are reassigned by findViewById on every call.
		if (getType() == 0 || getType() == 1) {
			holder.frontPicIv = (ImageView) convertView.findViewById(R.id.item_beg_front_pic_iv);
			holder.likesTv = (TextView) convertView.findViewById(R.id.item_beg_likes_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_beg_title_tv);
			holder.ownerIv = (ImageView) convertView.findViewById(R.id.item_beg_owner_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.item_beg_name_tv);

			BoothItem item = mList.get(position);
			if (item != null) {
				String imgUrl = item.getImage();
				// Only a null image falls back to icon_default. Any other string, even an empty
				// one, goes to loadOriginalImage.
				if (imgUrl != null) {
					ApiClient.loadOriginalImage(mContext, holder.frontPicIv, item.getImage());
				} else {
					holder.frontPicIv.setImageResource(R.drawable.icon_default);
				}

				// Appending "" turns the likes value into text, because TextView.setText with an
				// int treats it as a string resource id.
				holder.likesTv.setText(item.getLikes()+"");
				holder.titleTv.setText(!StringUtil.isNull(item.getTitle()) ?  item.getTitle() : "");
				// When the owner icon is empty by StringUtil.isNull, the default avatar is shown
				// directly. Otherwise the same avatar is passed to loadCircleImage as its
				// fallback.
				if (!StringUtil.isNull(item.getOwnerIcon())) {
					ApiClient.loadCircleImage(mContext, holder.ownerIv, item.getOwnerIcon(), R.mipmap.icon_default_avator);
				} else {
					holder.ownerIv.setImageResource(R.mipmap.icon_default_avator);
				}
				holder.nameTv.setText(!StringUtil.isNull(item.getOwnerName()) ? item.getOwnerName() : "");
			}
		} else if (getType() == 2) {
			holder.frontPicIv = (ImageView) convertView.findViewById(R.id.item_beg_front_pic_iv);
			// The cast requires the picture's parent in the gv3 layout to be a LinearLayout. The
			// height is set from UIHelper.dip2px(mContext, 90) on every call, including for
			// recycled views.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.frontPicIv.getLayoutParams();
			params.height = UIHelper.dip2px(mContext, 90);
			holder.frontPicIv.setLayoutParams(params);

			BoothItem item = mList.get(position);
			// A null item leaves the picture as it was, which on a recycled view means the
			// previous row's image.
			if (item != null) {
				String imgUrl = item.getImage();
				if (imgUrl != null) {
					ApiClient.loadOriginalImage(mContext, holder.frontPicIv, item.getImage());
				} else {
					holder.frontPicIv.setImageResource(R.drawable.icon_default);
				}
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView frontPicIv;
		TextView titleTv;
		TextView likesTv;
		ImageView ownerIv;
		TextView nameTv;
	}
}
