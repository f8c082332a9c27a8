/*
 * Records camera video with sound to the VideoFile through MediaRecorder, with the camera preview
 * shown on the SurfaceHolder. The camera is opened once the surface exists, either at construction
 * or from surfaceCreated, and startRecording tries again if that did not happen. startRecording
 * unlocks the camera and hands it to a fresh MediaRecorder, while stopRecording and
 * releaseRecorder reset and release that recorder and lock the camera again. The listener hears of
 * start, success, stop and each failure, and the recording flag decides whether a stop has
 * anything to do.
 */
package com.brivonex.marriage.platform.video.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;

import com.brivonex.marriage.platform.video.VideoFile;
import com.brivonex.marriage.platform.video.camera.CameraWrapper;
import com.brivonex.marriage.platform.video.configuration.CaptureConfiguration;

import java.io.File;

/**
 * Records the camera with sound into the VideoFile (MPEG-4, H.264 + AAC) within the
 * configuration's limits, previewing on the SurfaceHolder from its creation on.
 */
public class VideoRecorder implements SurfaceHolder.Callback {

    /**
     * Both must be granted before toggleRecording starts or stops anything.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final RecordingListener listener;
    private final CaptureConfiguration configuration;
    private final VideoFile videoFile;
    private final CameraWrapper cameraWrapper;
    private final int facing;
    private final SurfaceHolder holder;
    private MediaRecorder recorder;
    private boolean recording;

    public VideoRecorder(RecordingListener listener, CaptureConfiguration configuration, VideoFile videoFile,
                         CameraWrapper cameraWrapper, int facing, SurfaceHolder holder) {
        this.listener = listener;
        this.configuration = configuration;
        this.videoFile = videoFile;
        this.cameraWrapper = cameraWrapper;
        this.facing = facing;
        this.holder = holder;
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            // A surface that is already valid is not announced again through surfaceCreated, so
            // the camera is opened here instead.
            openCamera();
        }
    }

    /** Starts or stops; first asks for the camera and microphone when they are not granted. */
    public void toggleRecording(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The result of the request is not handled here. This call only returns, and a
                // later toggle records once both permissions are granted.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
                return;
            }
        }
        if (recording) {
            stopRecording(null);
        } else {
            startRecording();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private void startRecording() {
        // Covers an open that failed or never ran at surface creation; openCamera has already told
        // the listener of a failure.
        if (cameraWrapper.getCamera() == null && !openCamera()) {
            return;
        }
        try {
            Camera camera = cameraWrapper.getCamera();
            // MediaRecorder can only use a camera the app has unlocked; releaseRecorder locks it
            // again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // sizes, then prepare and start. Another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            int[] size = cameraWrapper.getSupportedSize(configuration.getVideoWidth(), configuration.getVideoHeight());
            // The returned array is read as width, then height.
            recorder.setVideoSize(size[0], size[1]);
            recorder.setVideoEncodingBitRate(configuration.getVideoBitrate());
            recorder.setOrientationHint(cameraWrapper.getOrientationHint());
            recorder.setMaxDuration(configuration.getMaxCaptureDuration());
            recorder.setMaxFileSize(configuration.getMaxCaptureFileSize());
            recorder.setOutputFile(videoFile.getFullPath());
            recorder.setPreviewDisplay(holder.getSurface());
            // The callback passes stopRecording a message that tells which limit ended the
            // recording.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording("已达到最长录制时间");
                    } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        stopRecording("已达到最大文件大小");
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so a failed start leaves stopRecording doing nothing.
            recording = true;
            listener.onRecordingStarted();
        } catch (Exception e) {
            Log.w("VideoRecorder", "cannot record", e);
            // Frees the half-built recorder and locks the camera back for the preview.
            releaseRecorder();
            listener.onRecordingFailed("无法开始录制");
        }
    }

    /** Ends the recording; message goes to onRecordingStopped. */
    public void stopRecording(String message) {
        if (!recording) {
            return;
        }
        // Cleared before stopping, so a second call, such as a limit and a tap together, returns
        // at once.
        recording = false;
        try {
            // stop throws a RuntimeException when no valid data was recorded, and
            // onRecordingSuccess is then skipped.
            recorder.stop();
            listener.onRecordingSuccess();
        } catch (RuntimeException e) {
            // nothing recorded yet: the file is unusable
            new File(videoFile.getFullPath()).delete();
        }
        releaseRecorder();
        // Called after the recorder is gone, whether or not stop succeeded.
        listener.onRecordingStopped(message);
    }

    public void releaseAllResources() {
        // The recorder goes first, which relocks the camera. The callback is then removed so that
        // surfaceCreated cannot reopen the camera after it is released.
        releaseRecorder();
        holder.removeCallback(this);
        cameraWrapper.release();
    }

    private boolean openCamera() {
        try {
            cameraWrapper.openCamera(facing);
            cameraWrapper.startPreview(holder);
            return true;
        } catch (Exception e) {
            Log.w("VideoRecorder", "cannot open camera", e);
            // Releases whatever part of the camera was opened, so the next attempt starts from
            // nothing.
            cameraWrapper.release();
            listener.onRecordingFailed("无法打开摄像头");
            return false;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // The null lets startRecording build a new recorder and makes repeat calls do nothing.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (cameraWrapper.getCamera() != null) {
                cameraWrapper.getCamera().lock();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when no camera is held, so a new surface does not open a second one.
        if (cameraWrapper.getCamera() == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
