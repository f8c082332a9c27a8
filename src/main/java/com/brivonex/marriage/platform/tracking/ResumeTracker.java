package com.brivonex.marriage.platform.tracking;

import android.app.Activity;

import com.brivonex.marriage.platform.api.Analytics;

/** Reports that the main screen came to the front. */
public class ResumeTracker {

    public static void track(Activity activity) {
        Analytics.track(activity, "app_resume");
    }
}
