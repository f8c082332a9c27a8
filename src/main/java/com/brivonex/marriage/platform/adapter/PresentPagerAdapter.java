/*
 * Creates a PresentListFragment for each of MePresentActivity's two tabs. Each fragment is told
 * through its "state" argument which presents to list.
 */
package com.brivonex.marriage.platform.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivonex.marriage.platform.activity.MePresentActivity;
import com.brivonex.marriage.platform.fragment.PresentListFragment;

/**
 * MePresentActivity's pages: unreceived presents, then received ones.
 */
public class PresentPagerAdapter extends FragmentPagerAdapter {

    public PresentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Only TAB_RECIEVE maps to STATE_RECIEVED, and every other position lists unreceived
        // presents. The state goes into the arguments bundle, which survives the fragment being
        // recreated.
        args.putInt("state", position == MePresentActivity.TAB_RECIEVE
                ? PresentListFragment.STATE_RECIEVED : PresentListFragment.STATE_UNRECIEVED);
        Fragment fragment = new PresentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
