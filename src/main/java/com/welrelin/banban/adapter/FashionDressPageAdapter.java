/*
 * Builds one FashionDressFragment per style when constructed and hands them to a pager by index.
 * Each fragment receives its index, the shared page type and its own style string as arguments.
 */
package com.welrelin.banban.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelin.banban.bean.FashionDressStyleBean;
import com.welrelin.banban.fragment.FashionDressFragment;

import java.util.ArrayList;
import java.util.List;

public class FashionDressPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<FashionDressStyleBean> styles = new ArrayList<>();
    private String pageType;

    public FashionDressPageAdapter(FragmentManager fm, List<FashionDressStyleBean> list, String pageType) {
        super(fm);
        styles.clear();
        styles.addAll(list);
        this.pageType = pageType;

        // One fragment per style, so fragments and styles have equal length and getCount agrees
        // with getItem. For example, three styles give fragments at indexes 0 to 2.
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = getItemFragment(i, pageType, list.get(i).getStyle());
            fragments.add(fragment);
        }
    }

    /**
     * Creates a new fragment on each call, and the constructor stores the result. Later calls do
     * not change what the pager shows.
     */
    public Fragment getItemFragment(int position, String pageType, String style) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("pageType", pageType);
        args.putString("style", style);
        Fragment fragment = new FashionDressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance. An index at or beyond the style count throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return styles.size();
    }
}
