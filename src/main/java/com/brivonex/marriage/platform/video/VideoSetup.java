package com.brivonex.marriage.platform.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/** The capture screen's window, set before its content: portrait (as the camera code assumes), screen kept on. */
public class VideoSetup {

    public static void init(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
