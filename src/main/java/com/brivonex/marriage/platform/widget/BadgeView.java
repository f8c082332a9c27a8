/*
 * Draws a red, rounded count badge as a TextView. Given a target that already has a parent, the
 * constructor puts a new FrameLayout in the target's place, moves the target into it to fill it,
 * and adds the badge on top, hidden until show is called. applyPosition turns badgePosition into
 * fresh FrameLayout gravity and margins each time it runs.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;

/**
 * A small red count badge. Built with a target view it wraps the target in a FrameLayout (in the
 * target's place in its parent) and floats over it, hidden until show(). Positions 1-5 are
 * top-left, top-right, bottom-left, bottom-right and centre; 6 is the top edge just right of the
 * horizontal centre, the upper right of a centred tab icon.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    public static final int POSITION_TOP_CENTER_RIGHT = 6;

    /**
     * Null for a badge inflated from XML, which its own layout places; setBadgePosition then only
     * stores the value.
     */
    private View target;
    /**
     * Any value outside 1-6 is laid out like this top-right default.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        this.target = target;
        // A target without a ViewGroup parent is kept but not wrapped, and the badge is then added
        // nowhere.
        if (target != null && target.getParent() instanceof ViewGroup) {
            applyTo(target);
        }
    }

    private void init() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A radius of 9dp is half the 18dp minimum height, so a one-digit badge is round and
        // longer counts become a pill.
        bg.setCornerRadius(DisplayLess.$dp2px(9));
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setMinWidth(DisplayLess.$dp2px(18));
        setMinHeight(DisplayLess.$dp2px(18));
        setPadding(DisplayLess.$dp2px(5), 0, DisplayLess.$dp2px(5), 0);
    }

    private void applyTo(View target) {
        ViewGroup group = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = group.indexOfChild(target);
        FrameLayout container = new FrameLayout(getContext());
        // The target must leave its parent before the container takes its place. The container
        // reuses the target's index and layout params, so the siblings keep their layout.
        group.removeView(target);
        group.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Hidden before it is added, so the count cannot flash before show().
        setVisibility(View.GONE);
        container.addView(this);
        applyPosition();
        group.invalidate();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        if (target != null) {
            applyPosition();
        }
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayLess.$dp2px(5);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(margin, margin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(margin, 0, 0, margin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, margin, margin);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_CENTER_RIGHT:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                // CENTER_HORIZONTAL centres the badge, and the 24dp left margin then shifts it
                // right. For example, an 18dp badge in a 100dp frame has its left edge moved from
                // 41dp to 65dp.
                lp.setMargins(DisplayLess.$dp2px(24), margin, 0, 0);
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, margin, margin, 0);
                break;
        }
        // Replaces any earlier params, so a position change drops the old gravity and margins.
        setLayoutParams(lp);
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        if (animate) {
            // The fade runs from transparent to opaque over 200 ms; the visibility change below
            // shows the badge with or without it.
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
