package com.brivonex.marriage.platform.activity;

/**
 * Starts the recording wave once the view has been shown and laid out.
 */
class WaveStartRunnable implements Runnable {

    final MeAudioActivity activity;

    WaveStartRunnable(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioRecordWaveView.start();
    }
}
