/*
 * Pages a ViewPager through a fixed list of views built beforehand. Each view is added to the
 * container when its page is needed and removed when the pager drops it.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Adapter，每页一个已创建好的View
 */
public class GuideAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> views = new ArrayList<View>();

    public GuideAdapter(Context context, List<View> views) {
        this.mContext = context;
        // A null list keeps the empty default, giving zero pages.
        if (views != null) {
            this.views = views;
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same view objects are reused, so a page destroyed earlier must be detached before
        // it is added again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal leaves the view in the list, ready to be added again.
        container.removeView((View) object);
    }
}
