/*
 * Bridges AudioPlayer download callbacks to the activity's audio controls. onStart shows only the
 * loading view, progress goes to that view on the UI thread, completion starts playback through
 * playAudio, and an error calls pauseAudio.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.audio.AudioListener;

class ProfileAudioListener implements AudioListener {

    final ProfileActivity activity;

    ProfileAudioListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.audioLoadingView.setVisibility(View.VISIBLE);
        activity.audioPlayView.setVisibility(View.GONE);
        activity.audioPauseView.setVisibility(View.GONE);
    }

    @Override
    public void onDownloading(int percent) {
        // Each progress value is wrapped in its own runnable and posted with runOnUiThread.
        activity.runOnUiThread(new ProfileAudioProgressRunnable(this, percent));
    }

    @Override
    public void onFinished() {
        activity.playAudio();
    }

    @Override
    public void onError(String error) {
        activity.pauseAudio();
    }
}
