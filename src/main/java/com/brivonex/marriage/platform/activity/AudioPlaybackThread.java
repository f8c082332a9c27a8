/*
 * Resumes AudioPlayer if it reports being paused; otherwise it plays the activity's audioUrl with
 * an AudioCompletionListener that resets the controls when playback ends.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.audio.AudioPlayer;

class AudioPlaybackThread extends Thread {

    final AudioPlayRunnable runnable;

    AudioPlaybackThread(AudioPlayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (AudioPlayer.isPaused()) {
            AudioPlayer.resume();
        } else {
            AudioPlayer.play(runnable.activity.audioUrl, new AudioCompletionListener(this));
        }
    }
}
