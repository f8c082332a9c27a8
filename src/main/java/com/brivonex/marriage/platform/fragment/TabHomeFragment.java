/*
 * Keeps a ViewPager of home pages and two radio buttons in step: checking a button moves the pager
 * to its page, and swiping to a page checks the matching button, which calls onCheckedChanged back
 * with the page the pager already shows. Views are looked up in onCreateView, while the adapter,
 * page listener and filter click listener are attached in onActivityCreated, so the view fields
 * must already be set when that runs. The filter image logs an event and opens the search screen.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.SearchActivity;
import com.brivonex.marriage.platform.adapter.HomePagerAdapter;

public class TabHomeFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Page indices in the adapter; onPageSelected and onCheckedChanged both use them.
	 */
	public final static int TAB_POS_RECOMMEND = 0;
	public final static int TAB_POS_NEARBY    = 1;

	private HomePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	RadioButton nearbyTabBtn, recommendTabBtn;
	private ImageView filterView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
		viewPager = ViewLess.$(view, R.id.viewpager);
		recommendTabBtn = ViewLess.$(view, R.id.home_recommend_btn);
		nearbyTabBtn = ViewLess.$(view, R.id.home_nearby_btn);
		filterView = ViewLess.$(view, R.id.filter);
		
		// Both buttons share this fragment as listener; onCheckedChanged tells them apart by view
		// id.
		recommendTabBtn.setOnCheckedChangeListener(this);
		nearbyTabBtn.setOnCheckedChangeListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child fragment manager is used because the adapter's pages are fragments nested
		// inside this one.
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
		// Retains up to 10 pages on each side of the current one, so switching tabs keeps page
		// views instead of rebuilding them.
		viewPager.setOffscreenPageLimit(10);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position,
					final float positionOffset, final int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				// Any position other than the two tab constants logs nothing and checks no button.
				if (position == TAB_POS_RECOMMEND) {
					event("home_tab_recommend");
					recommendTabBtn.setChecked(true);
				} else if (position == TAB_POS_NEARBY) {
					event("home_tab_nearby");
					nearbyTabBtn.setChecked(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});
		
		//筛选按钮
		filterView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(final View v) {
                event("home_screen");

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);

            }
        });
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the newly checked button moves the
		// pager.
		if (isChecked) {
			int id = buttonView.getId();
			if (id == R.id.home_recommend_btn) {
				viewPager.setCurrentItem(TAB_POS_RECOMMEND);				
			} else if (id == R.id.home_nearby_btn) {
				viewPager.setCurrentItem(TAB_POS_NEARBY);			
			} 
		}
	}

}
