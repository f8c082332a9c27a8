/*
 * Three-dot pulsing loading indicator. Each dot keeps a pair of {radius, step counter} that
 * advanceSizes updates once per frame. onDraw draws the dots on one row at fixed x positions, then
 * sleeps 60 ms and invalidates itself to request the next frame.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jayfeng.lesscode.core.DisplayLess;

public class DotLoadingView extends View {

    /**
     * The three dots start from different values, so their pulses run out of phase.
     */
    private int[] sizesA = {DisplayLess.$dp2px(6), DisplayLess.$dp2px(6)};
    private int[] sizesB = {DisplayLess.$dp2px(4), DisplayLess.$dp2px(4)};
    private int[] sizesC = {DisplayLess.$dp2px(2), DisplayLess.$dp2px(2)};

    int centerY = DisplayLess.$dp2px(30);
    int x1 = DisplayLess.$dp2px(20);
    int x2 = DisplayLess.$dp2px(45);
    int x3 = DisplayLess.$dp2px(70);

    public DotLoadingView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#f69888"));

        sizesA = advanceSizes(sizesA);
        sizesB = advanceSizes(sizesB);
        sizesC = advanceSizes(sizesC);

        canvas.drawCircle(x1, centerY, sizesA[0], paint);
        canvas.drawCircle(x2, centerY, sizesB[0], paint);
        canvas.drawCircle(x3, centerY, sizesC[0], paint);

        try {
            Thread.sleep(60);
            invalidate();
        } catch (Exception e) {

        }
    }

    /**
     * The counter rises by 1 each frame up to 12dp, then resets to 0. The radius grows by 1 while
     * the counter is below 6dp, shrinks by 1 from 6dp on, and restarts at 1 when the counter is 0.
     * For example, if 1dp were 1px, {2,2} becomes {3,3} and {6,6} becomes {5,7}.
     */
    private int[] advanceSizes(int[] preSize) {
        int[] curSize = new int[2];
        if(preSize[1] == 0) {
            curSize[0] = 1;
        } else if(preSize[1] < DisplayLess.$dp2px(6)) {
            curSize[0] = preSize[0] + 1;
        } else if(preSize[1] >= DisplayLess.$dp2px(6)) {
            curSize[0] = preSize[0] - 1;
        }

        if(preSize[1] < DisplayLess.$dp2px(12)) {
            curSize[1] = preSize[1] + 1;
        } else {
            curSize[1] = 0;
        }

        return curSize;
    }
}
