package com.brivonex.marriage.platform.activity;

import android.os.SystemClock;

/**
 * Measures the length of the take on the app clock while recordingFlag is set. At the maximum
 * length it ends the recording on the UI thread through RecordingLimitRunnable.
 */
class RecordingProgressThread extends Thread {

    // 最长录音时间 (毫秒)
    static final long MAX_DURATION = 60000;
    private static final long STEP = 100;

    final MeAudioActivity activity;

    RecordingProgressThread(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = SystemClock.elapsedRealtime();
        while (activity.recordingFlag) {
            try {
                sleep(STEP);
            } catch (InterruptedException e) {
                return;
            }
            if (!activity.recordingFlag) {
                return;
            }
            activity.recordingDuration = SystemClock.elapsedRealtime() - start;
            if (activity.recordingDuration >= MAX_DURATION) {
                activity.recordingFlag = false;
                activity.runOnUiThread(new RecordingLimitRunnable(this));
            }
        }
    }
}
