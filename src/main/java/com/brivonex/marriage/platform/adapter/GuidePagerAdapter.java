/*
 * Feeds UserGuideActivity's pager one UserGuideFragment per image resource in PAGES, telling each
 * fragment whether it is the final page.
 */
package com.brivonex.marriage.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.fragment.UserGuideFragment;

/**
 * UserGuideActivity's pages, one guide image each; the last page carries the enter button.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private static final int[] PAGES = {R.mipmap.userguide_page_2};

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // PAGES holds a single entry, so position 0 equals PAGES.length - 1 and the only page is
        // also the one with the button.
        return UserGuideFragment.newInstance(PAGES[position], position == PAGES.length - 1);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
