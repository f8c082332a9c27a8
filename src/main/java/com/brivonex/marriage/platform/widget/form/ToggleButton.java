/*
 * Draws a pill-shaped on/off switch itself and flips its state from performClick, which the
 * platform calls on a tap because the view is made clickable. turnOn and turnOff only change the
 * state and redraw; toggleOff and the private toggleOn also pass the new state to the single
 * listener. The on colour comes from the app's primary colour resource, and all sizes scale with
 * the screen density read in the constructor.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivonex.marriage.platform.R;

/**
 * An on/off switch drawn as a rounded track with a round knob: coloured track and knob on the right
 * when on, grey track and knob on the left when off. A tap switches it and tells the listener.
 */
public class ToggleButton extends View {

    private static final int OFF_COLOR = 0xFFE0E0E0;

    private boolean on = false;
    private OnToggleChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final float density;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onColor = getResources().getColor(R.color.global_primary_color);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the state to on without telling the listener. */
    public void turnOn() {
        on = true;
        invalidate();
    }

    /** Sets the state to off without telling the listener. */
    public void turnOff() {
        on = false;
        invalidate();
    }

    /** Switches off and tells the listener. */
    public void toggleOff() {
        turnOff();
        notifyToggle();
    }

    private void toggleOn() {
        turnOn();
        notifyToggle();
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    public boolean performClick() {
        // The state is flipped before super.performClick, so the toggle listener hears first and a
        // listener set with setOnClickListener already sees the new state.
        if (on) {
            toggleOff();
        } else {
            toggleOn();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 x 30 dp plus padding, e.g. 100 x 60 px at density 2; resolveSize keeps that
        // unless the parent's exact size or smaller at-most limit overrides it.
        int width = (int) (50 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (30 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The track's ends are half circles of half its height, e.g. 30 px for a 60 px tall track.
        float radius = (bottom - top) / 2;
        track.set(left, top, right, bottom);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? onColor : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob sits in one end cap, 2 dp smaller than the cap, leaving a rim of track colour:
        // a 30 px cap at density 2 gives a 26 px knob.
        float knobRadius = radius - 2 * density;
        float cx = on ? right - radius : left + radius;
        float cy = top + radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        // When off, a 1 dp light grey outline keeps the white knob visible against the light grey
        // track.
        if (!on) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(0xFFCCCCCC);
            canvas.drawCircle(cx, cy, knobRadius, paint);
        }
    }
}
