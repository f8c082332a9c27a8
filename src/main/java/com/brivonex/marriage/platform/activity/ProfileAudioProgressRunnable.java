/*
 * Writes a download percentage into the loading view, for example a progress of 42 shows as 42%.
 */
package com.brivonex.marriage.platform.activity;

class ProfileAudioProgressRunnable implements Runnable {

    final ProfileAudioListener listener;
    final int progress;

    ProfileAudioProgressRunnable(ProfileAudioListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.activity.audioLoadingView.setText(progress + "%");
    }
}
