/*
 * Shows a booth as an auto-rotating image banner. The constructor sets the indicator, the 3000 ms
 * rotation delay and the page click. Each bindViewData call collects the booth items' image URLs
 * and hands them to the banner, which builds its pages with the inner BannerViewData. The bound
 * bean is kept in a field so the click listener can check that data has arrived.
 */
package com.welrelin.banban.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.bean.BoothItem;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告视图
 */
public class BannerViewHolder extends BaseViewHolder {

	private MZBannerView mMZBanner;
	private BoothBean mBoothBean;
	/**
	 * Reused across binds and cleared each time, so a recycled holder never keeps the images of an
	 * earlier booth.
	 */
	private List<String> imgUrlList = new ArrayList<>();
	private int boothPosition;

	public BannerViewHolder(View itemView) {
		super(itemView);
		mMZBanner = (MZBannerView) itemView.findViewById(R.id.banner);
		mMZBanner.setIndicatorVisible(true);
		// 设置两次轮播的间距时间
		mMZBanner.setDelayedTime(3000);
		// 设置点击监听
		mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
			@Override
			public void onPageClick(View view, int position) {
				if (mBoothBean != null) {

					// Every page click calls UIHelper.goHome with 2, whatever page position was
					// clicked.
					UIHelper.goHome(itemView.getContext(), 2);
				}
			}
		});
	}

	@Override
	public void bindViewData(Object data) {
		mBoothBean = (BoothBean) data;
		if (mBoothBean != null) {
			imgUrlList.clear();
			if (mBoothBean.getItem() != null && mBoothBean.getItem().getBoothItem() != null) {
				for (int i = 0; i < mBoothBean.getItem().getBoothItem().size(); i++) {
					BoothItem boothItem = mBoothBean.getItem().getBoothItem().get(i);
					// Items whose image StringUtil.isNull rejects are skipped, so the page count
					// can be lower than the item count.
					if (!StringUtil.isNull(boothItem.getImage())) {
						imgUrlList.add(boothItem.getImage());
					}
				}
			}
			mMZBanner.setPages(imgUrlList, new MZHolderCreator() {
				@Override
				public MZViewHolder createViewHolder() {
					return new BannerViewData();
				}
			});
		}
		// Called even when data is null; setPages is skipped in that case.
		mMZBanner.start();
	}

	@Override
	public void bindViewDa(List booths, int position) {
		super.bindViewDa(booths, position);
		boothPosition = position;
	}

	public class BannerViewData implements MZViewHolder<String> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.item_booth_banner_roll_view, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void onBind(Context context, int position, String data) {
			// Each page loads its URL into its own ImageView, passing R.drawable.icon_default
			// along as the default drawable.
			ApiClient.loadOriginalImage(context, mImageView, data, R.drawable.icon_default);
		}
	}

}
