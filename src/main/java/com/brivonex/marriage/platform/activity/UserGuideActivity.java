/*
 * Shows a full-screen, paged guide whose pages come from GuidePagerAdapter in a ViewPager, with a
 * circle indicator bound to that pager. It also records the current version name under the same
 * key that StartActivity writes.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jayfeng.lesscode.core.ActivityLess;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.GuidePagerAdapter;
import com.brivonex.marriage.platform.api.UserSession;
import com.viewpagerindicator.CirclePageIndicator;

public class UserGuideActivity extends BaseActivity {

    private GuidePagerAdapter pageAdapter = null;
    private ViewPager pager = null;
    private CirclePageIndicator indicator = null;

    /**
     * StartActivity puts one of these under the "user_guide" extra to choose where the guide
     * leads.
     */
    public static final int  TO_LOGIN = 0;
    public static final int  TO_MAIN = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLess.$fullScreen(this);
        setContentView(R.layout.activity_user_guide);

        pageAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        pager = ViewLess.$(this, R.id.pager);
        pager.setAdapter(pageAdapter);
        indicator = ViewLess.$(this, R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setRadius(DisplayLess.$dp2px(3));
        // These are ARGB colours: unselected dots are semi-transparent white (alpha 0x88) and the
        // selected dot is opaque white.
        indicator.setPageColor(0x88FFFFFF);
        indicator.setFillColor(0xFFFFFFFF);
        // A stroke width of zero draws the dots with no outline.
        indicator.setStrokeWidth(DisplayLess.$dp2px(0));
        SharedPreferenceLess.$put(this, UserSession.VERSION_KEY, AppLess.$vername(this));
    }

}
