/*
 * Ends a recording for the activity reached through a RecordingProgressThread: it stops the
 * recorder, shows the finished take with its upload panel and toasts the maximum-time message.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;

class RecordingLimitRunnable implements Runnable {

    final RecordingProgressThread thread;

    RecordingLimitRunnable(RecordingProgressThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.activity.audioRecordWaveView.setVisibility(View.GONE);
        thread.activity.audioRecordTextView.setText(thread.activity.getStringByIds(R.string.click_butn, R.string.can_record_again));
        // mp3Recorder must already be set, which is the case once a recording has started.
        thread.activity.mp3Recorder.stop();
        thread.activity.showRecorded();
        thread.activity.audioUploadContainer.setVisibility(View.VISIBLE);
        thread.activity.toast(thread.activity.getStringByIds(R.string.max_sound_time));
    }
}
