/*
 * Pages through fragments the caller has already built, returning them from the list in list
 * order.
 */
package com.welrelin.banban.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelin.banban.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料页的Fragment Adapter，页面由调用方创建好后传入
 */
public class PersonalDataFragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public PersonalDataFragmentPageAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        // A null list keeps the empty default, so the pager has no pages.
        if (list != null) {
            fragments = list;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance comes back for a position every time it is asked for.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
