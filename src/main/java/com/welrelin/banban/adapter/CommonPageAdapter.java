/*
 * Supplies a fixed number of pager fragments, chosen by a page-type string. The constructor builds
 * all of them up front through getItemFragment and keeps them in a list. getItem then returns
 * those same instances by position, and getCount reports the count passed in.
 */
package com.welrelin.banban.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrelin.banban.fragment.CommonFragment;
import com.welrelin.banban.fragment.HonorWallFragment;
import com.welrelin.banban.fragment.IMConversationListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter {

    private int size;
    private List<Fragment> fragments = new ArrayList<>();
    private String pageType;

    /**
     * pageType is assigned before the loop because getItemFragment reads it. With cout 3,
     * positions 0, 1 and 2 are built immediately, and cout 0 leaves the list empty.
     */
    public CommonPageAdapter(FragmentManager fm, int cout, String type) {
        super(fm);
        size = cout;
        pageType = type;
        for (int i = 0; i < cout; i++) {
            fragments.add(getItemFragment(i));
        }
    }

    /**
     * The seven listed types all map to CommonFragment with the position and type. For any type
     * not tested here, the result is null.
     */
    public Fragment getItemFragment(int position) {
        Fragment fragment = null;
        if ("HonorWall".equals(pageType)) {
            fragment = HonorWallFragment.newInstance(position);
        } else if ("MyCollocation".equals(pageType) || "MyCircle".equals(pageType) || "historyOrder".equals(pageType)
                || "discountCard".equals(pageType) || "dress".equals(pageType) || "assetsReport".equals(pageType) ||
                "extractRecord".equals(pageType)) {
            fragment = CommonFragment.newInstance(position, pageType);
        } else if ("message".equals(pageType)) {
            // For "message", position 0 is the conversation list. With a count of 3, positions 1
            // and 2 become CommonFragment.newInstance(1, "message") and newInstance(2, "message").
            if (position == 0) {
                fragment = IMConversationListFragment.newInstance();
            } else {
                fragment = CommonFragment.newInstance(position, pageType);
            }
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor, so a position must lie within 0 to size
        // minus 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This is the constructor's count, which matches the list size because the loop adds one
        // entry per position.
        return size;
    }
}
