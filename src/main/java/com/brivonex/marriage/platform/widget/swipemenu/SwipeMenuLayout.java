/*
 * Builds a horizontal row of TextView buttons from the menu items once, in the constructor, and
 * keeps the adapter's row view under it as contentView. All movement goes through setOffset, which
 * clamps the offset to 0..menuWidth and applies it as translations; smoothOpen, smoothClose and
 * closeNow end there, and SwipeMenuListView calls it directly while dragging. A button tap is
 * passed to the list view together with the button's index.
 */
package com.brivonex.marriage.platform.widget.swipemenu;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's row view over its menu. The menu waits just past
 * the right edge; an offset of n px moves the row view n px left and brings n px of the menu in.
 */
class SwipeMenuLayout extends FrameLayout {

    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int menuWidth;
    private int offset;
    private ValueAnimator animator;

    /** Adapter position of the row now shown. */
    int position;

    SwipeMenuLayout(SwipeMenuListView listView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            itemView.setText(item.getTitle());
            itemView.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the index is fixed here; the list view reads position from this layout
                    // at click time, because a recycled layout shows other rows.
                    SwipeMenuLayout.this.listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            // menuWidth is the sum of the item widths, e.g. 90 and 120 px give 210, the furthest
            // the row can slide.
            menuWidth += item.getWidth();
        }
        addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        // Offset 0 shifts the end-aligned menu right by its whole width, just past the edge, so
        // the row starts closed.
        setOffset(0);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // The caller's adapter may hand back the view it was given to recycle; that view is
        // already attached, so nothing is removed or added.
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive height from the row view's own params is kept; anything else becomes
        // wrap content, and the width always matches the row.
        int height = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The new view starts with no translation, so the current offset is applied to it again.
        setOffset(offset);
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset > 0;
    }

    void setOffset(int x) {
        // With menuWidth 210, setOffset(105) moves the row view 105 px left and the menu 105 px in
        // from its rest, so half of the menu shows; 300 clamps to 210 and -20 to 0.
        offset = Math.max(0, Math.min(x, menuWidth));
        if (contentView != null) {
            contentView.setTranslationX(-offset);
        }
        menuView.setTranslationX(menuWidth - offset);
    }

    void smoothOpen() {
        animateTo(menuWidth);
    }

    void smoothClose() {
        animateTo(0);
    }

    void closeNow() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        // The running animation is cancelled first, so two animators never set the offset in turn;
        // closeNow does the same before its reset.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
