package com.brivonex.marriage.platform.api;

import android.content.Context;
import android.util.Log;

/**
 * Event reporting. The analytics SDKs (umeng MobclickAgent, baidu StatService) only take page
 * resume/pause here, so events are written to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId + " @" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        Log.d(TAG, eventId + " {" + key + "=" + value + "} @" + context.getClass().getSimpleName());
    }

    public static void logEvent(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
