/*
 * Pauses AudioPlayer and returns the controls to the idle state, showing only the play view.
 * Because the next AudioPlaybackThread checks AudioPlayer.isPaused(), it can resume rather than
 * play again.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.audio.AudioPlayer;

class AudioStopRunnable implements Runnable {

    final ProfileActivity activity;

    AudioStopRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioPlayer.pause();

        activity.audioLoadingView.setVisibility(View.GONE);
        activity.audioPlayView.setVisibility(View.VISIBLE);
        activity.audioPauseView.setVisibility(View.GONE);
    }
}
