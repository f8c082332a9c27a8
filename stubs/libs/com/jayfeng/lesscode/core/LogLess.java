// Stand-in for the lesscode library class LogLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.util.Log;

/** Logging that is silent until $.getInstance().log(true, tag).build() turns it on. */
public final class LogLess {

    private LogLess() {
    }

    public static void $d(String msg) {
        if ($.logEnabled()) {
            Log.d($.logTag(), String.valueOf(msg));
        }
    }

    public static void $i(String msg) {
        if ($.logEnabled()) {
            Log.i($.logTag(), String.valueOf(msg));
        }
    }

    public static void $e(String msg) {
        if ($.logEnabled()) {
            Log.e($.logTag(), String.valueOf(msg));
        }
    }
}
