/*
 * Shows a swipeable gallery of images, one page per ImagePickerBean, and reports a tap on an image
 * to a registered listener along with that page's position. The inner adapter builds each page
 * from item_album_pager. It loads a remote original when the bean's path contains "http" and the
 * bean's local file otherwise. The pager keeps one neighbour on each side in memory and stops
 * intercepting touches while mChildIsBeingDragged is set.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrelin.banban.R;
import com.welrelin.banban.bean.ImagePickerBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;

import java.util.List;

public class AlbumViewPager extends ViewPager {
	public static final String TAG = "AlbumViewPager";

	private OnPicClickListener mOnPicClickListener;
	private boolean mChildIsBeingDragged = false;
	private Context mContext;

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Keeps one page on each side of the current one alive, so a swipe to a neighbour shows an
		// image that is already loaded.
		setOffscreenPageLimit(1);
	}

	public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
		this.mOnPicClickListener = onPicClickListener;
	}

	public static interface OnPicClickListener {
		void onClick(View view, int position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While mChildIsBeingDragged is true the pager declines every touch, so the child keeps
		// the gesture and no page turn starts.
		return mChildIsBeingDragged ? false : super.onInterceptTouchEvent(ev);
	}

	public class LocalViewPagerAdapter extends PagerAdapter {
		private boolean isLocal = true;
		private List<ImagePickerBean> paths;

		public LocalViewPagerAdapter(List<ImagePickerBean> paths) {
			this.paths = paths;
		}

		public LocalViewPagerAdapter(List<ImagePickerBean> paths, boolean isLocal) {
			this.paths = paths;
			this.isLocal = isLocal;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup viewGroup, final int position) {
			View imageLayout = View.inflate(getContext(), R.layout.item_album_pager, null);
			viewGroup.addView(imageLayout);
			assert imageLayout != null;
			final MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.image);
			ImagePickerBean path = paths.get(position);
			// The loader is chosen by the path text: a path containing "http" goes to
			// loadOriginalImage, while an empty path or one without "http" falls back to the
			// bean's localPath.
			if (!StringUtil.isNull(path.getPath()) && path.getPath().contains("http")) {
				ApiClient.loadOriginalImage(mContext, imageView, path.getPath());
			} else {
				ApiClient.loadFileImage(mContext, imageView, path.getLocalPath());
			}
			imageView.setVisibility(View.VISIBLE);
			// Raises the image to the top of its parent's child order within the inflated layout.
			imageView.getParent().bringChildToFront(imageView);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnPicClickListener != null) {
						// position is the captured page index, so the listener learns which image
						// was tapped without asking the pager.
						mOnPicClickListener.onClick(v, position);
					}
				}
			});
			return imageLayout;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and
			// rebuild all pages, so a changed list is always redrawn.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
