/*
 * When a menu creator is present, the adapter that is set gets wrapped in SwipeMenuAdapter, and it
 * is wrapped again if the creator is set after the adapter. Swipes are recognised in
 * dispatchTouchEvent before the ListView sees them: each gesture is classed as a sideways swipe, a
 * vertical scroll or a blocked gesture, and the touched row's offset is set directly from there.
 * openRow remembers the row opened last, so a later touch anywhere else closes it and is
 * swallowed. Menu taps come back from SwipeMenuLayout through onMenuItemClick.
 */
package com.brivonex.marriage.platform.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows reveal a menu when swiped left, once setMenuCreator has given one. A swipe
 * past half the menu's width leaves it open; a touch anywhere but on the open menu closes it. Without
 * a creator it is a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    /**
     * NONE until the gesture is decided, X while the row follows the finger, Y while the list
     * scrolls as usual, and BLOCK for a gesture eaten after closing an open menu.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;
    private static final int STATE_BLOCK = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private ListAdapter rawAdapter;

    private int touchSlop;
    private int state = STATE_NONE;
    private float downX, downY;
    private int startOffset;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        if (rawAdapter != null) {
            setAdapter(rawAdapter);
        }
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The plain adapter is kept so setMenuCreator can wrap it later.
        rawAdapter = adapter;
        super.setAdapter(menuCreator != null && adapter != null ? new SwipeMenuAdapter(this, adapter) : adapter);
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean handled = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.getMenu(), index);
        if (!handled) {
            row.smoothClose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                state = STATE_NONE;
                downX = x;
                downY = y;
                // pointToPosition gives -1 off any row, and getChildAt returns null for that
                // out-of-range index, leaving touchRow null.
                View child = getChildAt(pointToPosition((int) x, (int) y) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // The getParent check skips a remembered row that is no longer in the list.
                if (openRow != null && openRow.isOpen() && openRow.getParent() == this) {
                    // Only the part of the menu now showing counts: with the row's right edge at
                    // 1080 and offset 210, that is x from 870 on.
                    boolean onMenu = touchRow == openRow && x >= openRow.getRight() - openRow.getOffset();
                    if (!onMenu) {
                        openRow.smoothClose();
                        openRow = null;
                        state = STATE_BLOCK;
                        // Returning without calling super keeps the whole gesture from the
                        // ListView, so there is no click, no press and no scroll.
                        return true;
                    }
                }
                startOffset = touchRow != null ? touchRow.getOffset() : 0;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_BLOCK) {
                    return true;
                }
                if (state == STATE_NONE && touchRow != null && touchRow.getMenuWidth() > 0) {
                    float dx = x - downX, dy = y - downY;
                    // Vertical movement past the slop is checked first and hands the rest of the
                    // gesture to list scrolling.
                    if (Math.abs(dy) > touchSlop) {
                        state = STATE_Y;
                    } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (dx < 0 || touchRow.isOpen())) {
                        state = STATE_X;
                        // A copy turned into ACTION_CANCEL makes the ListView drop its pressed
                        // state and pending click; the parent is then asked not to intercept, so
                        // it cannot take the swipe.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (state == STATE_X) {
                    // The offset follows the finger from where the row began: startOffset 0, downX
                    // 500 and x 380 give 120, which setOffset clamps.
                    touchRow.setOffset(startOffset + (int) (downX - x));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_BLOCK) {
                    state = STATE_NONE;
                    return true;
                }
                if (state == STATE_X) {
                    state = STATE_NONE;
                    // Past half the menu width the row opens, otherwise it closes: with a 210 px
                    // menu, 120 opens and 100 closes.
                    if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothOpen();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothClose();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
