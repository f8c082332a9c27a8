/*
 * Draws two bitmaps in turn, one per draw, at a fixed x while y bounces between minY and maxY by a
 * fixed step each draw. configure must run first, since until then onDraw draws nothing. start
 * makes each draw schedule the next about 8 ms later, and stop ends that chain, though the
 * invalidate it issues still draws and moves one more frame.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jayfeng.lesscode.core.DisplayLess;

public class BouncingBitmapView extends View {
	private Bitmap bitmapA;
	private Bitmap bitmapB;
	private int centerY = 0;
	private int x = 0;
	private int y = 0;
	private int minY = 0;
	private int maxY = 0;
	private int amplitude = 0;
	private static final int stepSize = DisplayLess.$dp2px(2.0F);
	private boolean movingUp = true;
	private boolean animating = false;
	private int frameIndex = 1;

	public BouncingBitmapView(Context context) {
		super(context);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmapA == null) {
			return;
		}
		
		// move up/down
		if (movingUp) {
			// The direction flips only after y reaches or passes a bound, so y can overshoot minY
			// or maxY by less than one step.
			y -= getStep(y);

			if (y <= minY) {
				movingUp = false;
			}
		} else {
			y += getStep(y);

			if (y >= maxY) {
				movingUp = true;
			}
		}

		// paint frames alternately
		if (frameIndex == 1) {
			canvas.drawBitmap(bitmapA, x, y, null);
			frameIndex = 2;
		} else {
			canvas.drawBitmap(bitmapB, x, y, null);
			frameIndex = 1;
		}

		if (animating) {
			postInvalidateDelayed(8);
		}
	}

	/*****************************************************************
	 * 
	 * 
	 * Configuration and usage
	 * 
	 * 
	 ******************************************************************/

	/** Set values and configure animation */
	public void configure(Bitmap bitmapA, Bitmap bitmapB, int x, int centerY, int amplitude) {
		this.amplitude = amplitude;
		this.centerY = centerY;

		this.x = x;
		this.y = centerY;
		this.amplitude = amplitude;

		// The bounds are centered on centerY, and the halving truncates: centerY 100 with
		// amplitude 41 gives minY 80 and maxY 120.
		this.minY = centerY - (amplitude / 2);
		this.maxY = centerY + (amplitude / 2);

		this.bitmapA = bitmapA;
		this.bitmapB = bitmapB;

		this.invalidate();
	}

	/** Start animation */
	public void start() {
		animating = true;
		this.invalidate();
	}

	/** Stop animation */
	public void stop() {
		animating = false;
		this.invalidate();
	}

	/** Vertical step per frame */
	private int getStep(final int y) {
		return stepSize;
	}
}
