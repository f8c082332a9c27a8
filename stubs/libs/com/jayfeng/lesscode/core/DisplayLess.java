// Stand-in for the lesscode library class DisplayLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Display sizes and unit conversion. */
public final class DisplayLess {

    private DisplayLess() {
    }

    /** dp to px with the system display density, rounded to the nearest pixel. */
    public static int $dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Screen width in px. */
    public static int $width(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
