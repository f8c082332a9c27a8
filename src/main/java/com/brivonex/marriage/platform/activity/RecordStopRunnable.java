package com.brivonex.marriage.platform.activity;

/** Runs a second after a recording stopped: the record button takes taps again. */
class RecordStopRunnable implements Runnable {

    private final MeAudioActivity activity;

    RecordStopRunnable(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioRecordButton.setOnClickListener(activity);
    }
}
