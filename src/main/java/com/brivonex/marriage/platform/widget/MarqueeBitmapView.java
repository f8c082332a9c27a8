/*
 * Scrolls a set of bitmaps leftward across the view, each at its own speed from the speeds array.
 * setFrames supplies the bitmaps with their starting offsets, and start and stop toggle the
 * running flag. Each onDraw moves and draws every bitmap, then reposts itself after 10 ms while
 * running is set.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.api.UserSession;

public class MarqueeBitmapView extends View {

    private Bitmap[] bitmaps;
    private int[] offsetsX;
    private int[] offsetsY;
    private boolean running = false;
    /**
     * Speeds are indexed by the same position as each bitmap, so the arrays passed to setFrames
     * must not be longer than this one.
     */
    private int[] speeds = {DisplayLess.$dp2px(2), DisplayLess.$dp2px(3), DisplayLess.$dp2px(4),
                            DisplayLess.$dp2px(3), DisplayLess.$dp2px(4),
                            DisplayLess.$dp2px(2), DisplayLess.$dp2px(1), DisplayLess.$dp2px(1)};

    public MarqueeBitmapView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmaps != null) {
            for(int i = 0; i < offsetsX.length; i++) {
                offsetsX[i] -= speeds[i];
                // When a bitmap's right edge reaches x = 0 it jumps back to the screen width and
                // re-enters from the right. For example, a 100px-wide bitmap at -98 moved by 2
                // lands at -100 and is reset.
                if(bitmaps[i].getWidth() + offsetsX[i] <= 0) {
                    offsetsX[i] = UserSession.getScreenWidth();
                }

                canvas.drawBitmap(bitmaps[i], offsetsX[i], offsetsY[i], null);
            }

            if(running)
                this.postInvalidateDelayed(10);
        }
    }

    public void setFrames(Bitmap[] bitmaps, int[] offsetsX, int[] offsetsY) {
        this.offsetsX = offsetsX;
        this.offsetsY = offsetsY;
        this.bitmaps = bitmaps;

        this.invalidate();
    }

    public void start() {
        running = true;
        this.invalidate();
    }

    public void stop() {
        running = false;
        this.invalidate();
    }
}
