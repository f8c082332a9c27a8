// Stand-in for the lesscode library class ActivityLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.app.Activity;
import android.os.SystemClock;
import android.view.WindowManager;

/** Activity helpers. */
public final class ActivityLess {

    private static final long EXIT_INTERVAL_MS = 2000;

    private static long lastExitPress = -1;

    private ActivityLess() {
    }

    /** Sets FLAG_FULLSCREEN on the window; call before setContentView. */
    public static void $fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** True if the previous call was less than 2 s ago; otherwise records this call and returns false. */
    public static synchronized boolean $exitTwice() {
        long now = SystemClock.elapsedRealtime();
        if (lastExitPress >= 0 && now - lastExitPress < EXIT_INTERVAL_MS) {
            lastExitPress = -1;
            return true;
        }
        lastExitPress = now;
        return false;
    }
}
