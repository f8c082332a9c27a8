/*
 * Switches the controls to the playing state, with only the pause view visible, then starts an
 * AudioPlaybackThread so the player call runs off the thread that ran this runnable.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class AudioPlayRunnable implements Runnable {

    final ProfileActivity activity;

    AudioPlayRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioLoadingView.setVisibility(View.GONE);
        activity.audioPlayView.setVisibility(View.GONE);
        activity.audioPauseView.setVisibility(View.VISIBLE);

        new AudioPlaybackThread(this).start();
    }
}
