package com.brivonex.marriage.platform.video.recorder;

/** What a VideoRecorder reports, on the main thread. */
public interface RecordingListener {

    void onRecordingStarted();

    // message: why it stopped (a limit reached), or null
    void onRecordingStopped(String message);

    void onRecordingSuccess();

    void onRecordingFailed(String message);
}
