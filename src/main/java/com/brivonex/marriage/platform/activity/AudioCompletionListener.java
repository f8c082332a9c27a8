/*
 * Reaches the activity through the playback thread's AudioPlayRunnable and posts an
 * AudioCompletionUiRunnable with runOnUiThread, so the views are reset on the UI thread.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlaybackThread thread;

    AudioCompletionListener(AudioPlaybackThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        thread.runnable.activity.runOnUiThread(new AudioCompletionUiRunnable(this));
    }
}
