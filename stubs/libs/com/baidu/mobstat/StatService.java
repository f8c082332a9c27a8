// Stand-in for Baidu mobile statistics' com.baidu.mobstat.StatService, written from the app's
// callers. It sends nothing anywhere; with debug on it logs the calls.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

    private static final String TAG = "StatService";
    private static boolean debug;
    private static String channel;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
        log("setAppChannel " + appChannel, context);
    }

    public static void onResume(Context context) {
        log("onResume", context);
    }

    public static void onPause(Context context) {
        log("onPause", context);
    }

    private static void log(String call, Context context) {
        if (debug) {
            Log.d(TAG, call + " " + context.getClass().getSimpleName() + " channel=" + channel);
        }
    }
}
