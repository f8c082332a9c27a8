/*
 * Draws filled circles centred in the view, stepped by a Runnable that reposts itself. start()
 * seeds one radius of 0 and posts the Runnable. Each frame, nextFrame grows every radius by step,
 * drops any past half the shorter side, and adds a new 0 radius once the newest reaches
 * waveInterval. onDraw fades each circle linearly to transparent at the edge. stop(), hiding and
 * detaching all clear the flag, pending frames and radii.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jayfeng.lesscode.core.DisplayLess;

import java.util.ArrayList;
import java.util.List;

/**
 * Concentric circles that grow from the centre and fade out at the edge, while recording.
 * start() begins the waves; they stop when the view is hidden or detached.
 */
public class CircleWaveView extends View {

    /**
     * Milliseconds between frames, about 33 frames a second.
     */
    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> radii = new ArrayList<Float>();
    /** Distance in px between two successive circles. */
    private int waveInterval = DisplayLess.$dp2px(30);
    private final float step = DisplayLess.$dp2px(1);
    private boolean running;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // A frame that runs after stop() returns here without reposting, which ends the loop.
            if (!running) {
                return;
            }
            nextFrame();
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public CircleWaveView(Context context) {
        super(context);
        init();
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /** Spacing between circles, in dp. */
    public void setWaveInterval(int intervalDp) {
        waveInterval = Math.max(1, DisplayLess.$dp2px(intervalDp));
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        radii.clear();
        radii.add(0f);
        // Removing before posting keeps a single frame loop running.
        removeCallbacks(frameRunnable);
        post(frameRunnable);
    }

    public void stop() {
        running = false;
        removeCallbacks(frameRunnable);
        radii.clear();
        invalidate();
    }

    private float maxRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private void nextFrame() {
        float max = maxRadius();
        for (int i = radii.size() - 1; i >= 0; i--) {
            float r = radii.get(i) + step;
            if (r > max) {
                radii.remove(i);
            } else {
                radii.set(i, r);
            }
        }
        // With waveInterval 30px and step 1px, a new circle starts every 30 frames, roughly every
        // 0.9 s. When every circle has passed the edge, an empty list also restarts at 0.
        if (radii.isEmpty() || radii.get(radii.size() - 1) >= waveInterval) {
            radii.add(0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = maxRadius();
        // Before layout the size is 0, so nothing is drawn and r / max below never divides by
        // zero.
        if (max <= 0) {
            return;
        }
        int color = paint.getColor();
        int baseAlpha = Color.alpha(color);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (float r : radii) {
            // Example: base alpha 255, r = 30 and max = 60 give alpha 127.
            paint.setAlpha((int) (baseAlpha * (1f - r / max)));
            canvas.drawCircle(cx, cy, r, paint);
        }
        // Restores the base alpha, so the next frame and getColor() keep the colour given to
        // setWaveColor.
        paint.setAlpha(baseAlpha);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
