/*
 * ScrollView that passes every onScrollChanged, after the superclass has handled it, to one stored
 * listener. The listener gets this view plus the new and old x and y offsets. Setting a listener
 * replaces the previous one, and null stops the calls.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to one listener.
 */
public class PositionScrollView extends ScrollView {

    public interface ScrollViewListener extends OnScrollChangedListener {
    }

    private OnScrollChangedListener listener;

    public PositionScrollView(Context context) {
        super(context);
    }

    public PositionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * ScrollViewListener only names a subtype of OnScrollChangedListener, so this setter works the
     * same as setOnScrollChangedListener.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        setOnScrollChangedListener(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
