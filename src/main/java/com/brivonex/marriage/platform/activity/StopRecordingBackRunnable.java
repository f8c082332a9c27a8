package com.brivonex.marriage.platform.activity;

/** Back was pressed while recording: the take is stopped and the screen closes. */
class StopRecordingBackRunnable implements Runnable {

    private final MeAudioActivity activity;

    StopRecordingBackRunnable(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordingFlag = false;
        if (activity.mp3Recorder != null && activity.mp3Recorder.isRecording()) {
            activity.mp3Recorder.stop();
        }
        activity.finish();
    }
}
