/*
 * Restores the idle audio controls once playback completes: the loading and pause views are hidden
 * and the play view is shown. It reaches the activity through listener, thread and runnable.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class AudioCompletionUiRunnable implements Runnable {

    final AudioCompletionListener listener;

    AudioCompletionUiRunnable(AudioCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.thread.runnable.activity.audioLoadingView.setVisibility(View.GONE);
        listener.thread.runnable.activity.audioPlayView.setVisibility(View.VISIBLE);
        listener.thread.runnable.activity.audioPauseView.setVisibility(View.GONE);
    }
}
