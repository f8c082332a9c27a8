/*
 * Keeps a current index plus an offset of under one item height, and turns every movement, whether
 * a drag, a Scroller run during a fling or snap, or a tap, into doScroll deltas that move the
 * offset and change the current item as whole items pass. justify starts a short Scroller run to
 * the nearest item; computeScroll feeds the Scroller's progress to doScroll each frame and snaps
 * again when it ends. Row height is the laid-out height divided by five. Listeners are called only
 * from changeCurrentItem.
 */
package com.brivonex.marriage.platform.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle band, the items around it fade out. It is
 * dragged or flung and always comes to rest on an item. Every change of the current item, including
 * setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    private String postText = "";
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

    private int itemHeight;
    /**
     * Used only to measure the wanted height; onSizeChanged replaces itemHeight with the real row
     * height.
     */
    private final int defaultItemHeight;
    /** Pixels the items are moved down from the rest position of currentItem, less than one item. */
    private int offset = 0;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private Drawable backgroundDrawable;
    private Drawable centerDrawable;

    private final Scroller scroller;
    /**
     * Scroller Y already passed to doScroll, so each frame applies only the new part.
     */
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    /**
     * Becomes true once the finger moves past the touch slop; until then the gesture is treated as
     * a tap.
     */
    private boolean dragged;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        itemHeight = defaultItemHeight;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        linePaint.setColor(getResources().getColor(R.color.wheel_line_border));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        backgroundDrawable = getResources().getDrawable(R.drawable.wheel_bg);
        centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * The current item is kept, or moved to the last item when the new list is shorter, without
     * telling the listeners.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A running fling or snap is stopped and the offset cleared, so the new list starts at
        // rest. Example: current 10 with a new list of 5 items gives 4; an empty list gives 0.
        scroller.forceFinished(true);
        offset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is clamped to the nearest one. The listeners are told when the
     * current item changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        offset = 0;
        changeCurrentItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Shown after every item, e.g. "岁" or "cm". Null shows nothing.
     */
    public void setPostText(String postText) {
        this.postText = postText == null ? "" : postText;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // A copy is walked, so a listener can add or remove listeners during its callback.
        for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Moves the items down by delta pixels (up when negative), passing items on the way. Returns
     * false when an end of the list stopped the move.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        offset += delta;
        // Each full item height of offset passes one item, and a positive offset moves toward
        // lower indices. Division truncates toward zero, so what is left stays under one item:
        // with itemHeight 80 and currentItem 5, offset 100 gives target 4 and offset 20, while
        // offset -100 gives target 6 and offset -20.
        int target = currentItem - offset / itemHeight;
        boolean free = true;
        if (target < 0) {
            target = 0;
        } else if (target > count - 1) {
            target = count - 1;
        }
        offset -= (currentItem - target) * itemHeight;
        // Nothing may show before the first item or after the last, so the offset is dropped and
        // false ends a fling there. Example: 3 items, current 1, offset 300 clamps target to 0,
        // and the 220 px left over becomes 0.
        if ((target == 0 && offset > 0) || (target == count - 1 && offset < 0)) {
            offset = 0;
            free = false;
        }
        changeCurrentItem(target);
        invalidate();
        return free;
    }

    /** Scrolls to the nearest item. */
    private void justify() {
        if (offset == 0) {
            return;
        }
        int distance = -offset;
        // With itemHeight 80, offset 30 scrolls back by 30; offset 50 is past half, so it scrolls
        // 30 further, which doScroll turns into the next item at offset 0.
        if (offset > itemHeight / 2) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2) {
            distance = -itemHeight - offset;
        }
        // The Scroller starts at y 0, so lastScrollerY is reset to match.
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean free = doScroll(y - lastScrollerY);
        lastScrollerY = y;
        if (!free) {
            // Stopping at an end makes isFinished true below, so the same frame starts the snap.
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            // With the offset already 0 justify returns without starting a scroll, which ends the
            // frame loop.
            justify();
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = lastTouchY;
                dragged = false;
                if (getParent() != null) {
                    // A scrolling parent is kept from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    int delta = (int) (event.getY() - lastTouchY);
                    // Only the whole pixels applied are added, so the leftover fraction carries
                    // into the next move instead of being lost.
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        // The bounds are so wide that only an end of the list or the fling slowing
                        // to a stop ends it; computeScroll then snaps.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                } else {
                    // A tap on an item above or below the middle band scrolls that item into it.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Example: height 400, itemHeight 80, tap at y 290 gives (290 - 200) / 80 =
                    // 1.125, which rounds to 1, and a scroll of -80 - offset brings the next item
                    // into the band; a tap inside the band gives 0 and just snaps.
                    if (rows != 0) {
                        lastScrollerY = 0;
                        scroller.startScroll(0, 0, 0, -rows * itemHeight - offset, 200);
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                    performClick();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still settles on an item.
                justify();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the widest item text with the post text, plus padding; height is five default
        // rows plus padding.
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = adapter.getItemText(i);
            if (text != null) {
                width = Math.max(width, (int) textPaint.measureText(text + postText) + getPaddingLeft() + getPaddingRight());
            }
        }
        int height = defaultItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows share the inner height, e.g. 400 px with no padding gives 80 px each; the
        // minimum of 1 keeps doScroll from dividing by zero.
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
        int bandTop = centerY - itemHeight / 2;
        int bandBottom = bandTop + itemHeight;

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, bandTop, width, bandBottom);
            centerDrawable.draw(canvas);
        }
        canvas.drawLine(0, bandTop, width, bandTop, linePaint);
        canvas.drawLine(0, bandBottom, width, bandBottom, linePaint);

        int count = getItemsCount();
        // half is 3, so seven rows are drawn: the five visible ones and one beyond each edge,
        // which slides into view while the offset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the text vertically on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Alpha drops 35% per item of distance, with a floor of 15%: 255 in the band, 165 one
            // item away, 76 two away and 38 from about 2.43 on.
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance * 0.35f));
            textPaint.setAlpha(alpha);
            canvas.drawText(text + postText, centerX, y + baseline, textPaint);
        }
    }
}
