package com.brivonex.marriage.platform.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.brivonex.marriage.platform.api.UserSession;

import java.io.File;

/** Records chat voice from the microphone as AAC in an MPEG-4 file in the cache folder "voice". */
public class AudioRecorder {

    private static AudioRecorder instance;

    private MediaRecorder recorder;
    private String currentFilePath;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /** Starts a new file; a running recording is ended first. */
    public synchronized void startRecording() {
        release();
        File dir = new File(UserSession.getContext().getCacheDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, "aac_" + System.currentTimeMillis() + ".m4a");
        currentFilePath = file.getAbsolutePath();
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(file.getAbsolutePath());
            mr.prepare();
            mr.start();
            recorder = mr;
        } catch (Exception e) {
            Log.w("AudioRecorder", "cannot record", e);
            mr.release();
        }
    }

    public synchronized boolean isOpen() {
        return recorder != null;
    }

    public boolean isRecording() {
        return isOpen();
    }

    /** The input level, 1 (silence) to max. */
    public synchronized int getVoiceLevel(int max) {
        if (recorder == null) {
            return 1;
        }
        try {
            return Math.min(max, max * recorder.getMaxAmplitude() / 32768 + 1);
        } catch (Exception e) {
            return 1;
        }
    }

    /** Ends the recording and frees the recorder; the file stays. */
    public synchronized void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any data arrived: the file holds nothing playable
                Log.w("AudioRecorder", "empty recording");
            }
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        release();
    }

    /** The file of the last recording started. */
    public synchronized String getCurrentFilePath() {
        return currentFilePath;
    }

    public synchronized File getRecordFile() {
        return currentFilePath == null ? null : new File(currentFilePath);
    }
}
