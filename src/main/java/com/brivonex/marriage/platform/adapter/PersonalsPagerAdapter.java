/*
 * Builds one PersonalsSortFragment for each of PersonalsSortActivity's two tabs, passing it the
 * sex code whose ranking it shows.
 */
package com.brivonex.marriage.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivonex.marriage.platform.activity.PersonalsSortActivity;
import com.brivonex.marriage.platform.fragment.PersonalsSortFragment;

/**
 * PersonalsSortActivity's ranking pages: boys ("1"), then girls ("0").
 */
public class PersonalsPagerAdapter extends FragmentPagerAdapter {

    public PersonalsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // TAB_GIRLS gets "0". Any other position, the boys' tab among them, gets "1".
        return PersonalsSortFragment.newInstance(position == PersonalsSortActivity.TAB_GIRLS ? "0" : "1");
    }

    @Override
    public int getCount() {
        return 2;
    }
}
