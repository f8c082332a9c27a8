/*
 * Scroller with a fixed 120 ms duration, installed into a ViewPager by reflection so that page
 * changes run at that speed.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 改变viewpager切换的速度
 */
public class ViewPagerScroller extends Scroller {
    private int scrollDuration=120;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored, and every scroll uses scrollDuration.
        super.startScroll(startX, startY, dx, dy,scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy,scrollDuration);
    }

    public void injectInto(ViewPager viewPager) {

        // 通过反射替换ViewPager的mScroller
        try{
            // Replaces ViewPager's private mScroller field by name. If the lookup or the set
            // fails, the exception is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
