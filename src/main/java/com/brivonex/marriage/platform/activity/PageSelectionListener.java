/*
 * Keeps the activity's currentPageIndex in step with the page the ViewPager selects. The scrolling
 * and scroll-state callbacks are left empty.
 */
package com.brivonex.marriage.platform.activity;

import android.support.v4.view.ViewPager;

class PageSelectionListener implements ViewPager.OnPageChangeListener {

    final ChatActivity activity;

    PageSelectionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Receives the index of the newly selected page, which the activity reads from this field
        // later.
        activity.currentPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
