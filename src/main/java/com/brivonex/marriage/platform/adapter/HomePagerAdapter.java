/*
 * Supplies the two fragments of TabHomeFragment's pager. A new fragment is created whenever
 * FragmentPagerAdapter asks for a position.
 */
package com.brivonex.marriage.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivonex.marriage.platform.fragment.HomeHotFragment;
import com.brivonex.marriage.platform.fragment.HomeRecommendFragment;
import com.brivonex.marriage.platform.fragment.TabHomeFragment;

/**
 * Home pages in TabHomeFragment's TAB_POS order: recommend, then nearby.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only TAB_POS_NEARBY maps to HomeHotFragment. Every other position gets
        // HomeRecommendFragment, including any index beyond the two counted by getCount.
        if (position == TabHomeFragment.TAB_POS_NEARBY) {
            return new HomeHotFragment();
        }
        return new HomeRecommendFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
