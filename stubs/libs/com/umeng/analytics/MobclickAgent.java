// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent, written from the app's callers.
// It sends nothing anywhere; with debug mode on it logs the calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static boolean debug;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig", context);
    }

    public static void onResume(Context context) {
        log("onResume", context);
    }

    public static void onPause(Context context) {
        log("onPause", context);
    }

    private static void log(String call, Context context) {
        if (debug) {
            Log.d(TAG, call + " " + context.getClass().getSimpleName());
        }
    }
}
