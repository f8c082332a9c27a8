/*
 * Shows two present pages in a ViewPager, with two radio buttons as tabs kept in step in both
 * directions. Checking a button moves the pager to that page. Selecting a page, by swiping or
 * otherwise, checks the matching button. The two constants serve as page positions for both
 * directions.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.PresentPagerAdapter;

public class MePresentActivity extends BaseActivity {
    /**
     * Page positions used both to move the pager from a button and to map a selected page back to
     * its button.
     */
    public static final int TAB_UNRECIEVE  = 0;
    public static final int TAB_RECIEVE  = 1;

    private ImageView left;
    
    ViewPager          viewPager;
    
    RadioButton receive_btn;
    
    RadioButton unreceive_btn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_present);
        
        left = ViewLess.$(this, R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
            
        });
        
        unreceive_btn = ViewLess.$(this, R.id.unreceive_btn);
        // viewPager is assigned further down; the listener reads it only when the button's check
        // changes.
        unreceive_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the call that checks the button moves the pager; the call with false is
                // ignored.
                if (isChecked) {
                    viewPager.setCurrentItem(TAB_UNRECIEVE);
                }
            }
        });
        
        receive_btn = ViewLess.$(this, R.id.receive_btn);
        receive_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPager.setCurrentItem(TAB_RECIEVE);
                }
            }
        }); 
        
        viewPager = ViewLess.$(this, R.id.viewpager);
        viewPager.setAdapter(new PresentPagerAdapter(getSupportFragmentManager()));
        // Swiping checks the matching button, which in turn calls setCurrentItem with the page
        // already selected; positions other than 0 and 1 leave both buttons unchanged.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            public void onPageSelected(int position) {
                
                if (position == TAB_RECIEVE) {
                    receive_btn.setChecked(true);
                } else if (position == TAB_UNRECIEVE) {
                    unreceive_btn.setChecked(true);
                }
            }
            
            // Scroll progress and state are not needed; only the selected page drives the buttons.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            public void onPageScrollStateChanged(int state) {
            }
        });
        
    }
}
