/*
 * Records a voice introduction to an mp3 file in the cache directory, plays it back and uploads
 * it, then finishes registration through the inherited submitUserInfo. startRecording and
 * stopRecording share mp3Recorder, recordStart and duration. While recording, a Handler runnable
 * reposts itself every 500 ms to show the elapsed seconds, and it calls stopRecording at 60 s. A
 * take under 2 s or an empty file is rejected; otherwise the upload controls appear. upload passes
 * the file and duration to AvatarUploader and submits only after the media update succeeds.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.storage.AvatarUploader;
import com.brivonex.marriage.platform.storage.UploadCallback;

import java.io.File;
import java.io.IOException;

/**
 * The voice step that ends a woman's registration: record a short introduction, listen to it,
 * upload it as her audio_url, or skip. It is the question screen's subclass for its ending:
 * submitUserInfo (the answers, then MainActivity with main=1), also run by Back. The view of
 * the last question, built by super.onCreate, is replaced by this screen's layout.
 */
public class RegisterAudioActivity extends BoyRegisterActivity implements View.OnClickListener {

    /**
     * Both limits are in milliseconds on the elapsedRealtime clock: takes under 2000 are rejected,
     * and the progress runnable stops recording at 60000.
     */
    private static final int MIN_DURATION = 2000;
    private static final int MAX_DURATION = 60000;

    private final Handler handler = new Handler();
    private TextView recordTextView;
    private View uploadContainer;
    /**
     * One fixed file name is used, so each new take overwrites the previous one.
     */
    private File mp3File;
    private MP3Recorder mp3Recorder;
    private long recordStart;
    private long duration;

    // shows the seconds recorded; stops at MAX_DURATION
    private final Runnable recordingProgress = new Runnable() {
        @Override
        public void run() {
            long time = SystemClock.elapsedRealtime() - recordStart;
            if (time >= MAX_DURATION) {
                toast(getString(R.string.max_sound_time));
                stopRecording();
            } else {
                // Integer division drops the fraction, so 3700 ms shows 3".
                recordTextView.setText(time / 1000 + "\"");
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read from the header built by super.onCreate before setContentView replaces
        // that layout, then set on this screen's header.
        String title = ((TextView) ViewLess.$(headerView, R.id.title)).getText().toString();
        setContentView(R.layout.activity_register_audio);
        initHeaderView(title, false);
        // Skip calls submitUserInfo directly, without recording or uploading.
        headerView.setRightButton("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUserInfo();
            }
        });

        recordTextView = ViewLess.$(this, R.id.audio_record_text);
        uploadContainer = ViewLess.$(this, R.id.audio_upload_container);
        recordTextView.setText(getStringByIds(R.string.click_butn, R.string.star_record));
        ViewLess.$(this, R.id.audio_record).setOnClickListener(this);
        ViewLess.$(this, R.id.audio_record_play).setOnClickListener(this);
        ViewLess.$(this, R.id.audio_record_upload).setOnClickListener(this);
        // When the external cache directory is unavailable (null), the internal cache is used
        // instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        mp3File = new File(dir, "register_audio.mp3");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_record) {
            // The same button toggles. While the recorder reports it is recording, a tap stops it;
            // otherwise a new MP3Recorder starts a fresh take.
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                stopRecording();
            } else {
                startRecording();
            }
        } else if (id == R.id.audio_record_play) {
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
            } else {
                AudioPlayer.play(mp3File.getAbsolutePath(), null, null);
            }
        } else if (id == R.id.audio_record_upload) {
            // Playback is stopped before the same file is uploaded.
            AudioPlayer.stop();
            upload();
        }
    }

    private void startRecording() {
        // Playback stops and the upload controls hide before the new take rewrites the file.
        AudioPlayer.stop();
        uploadContainer.setVisibility(View.GONE);
        mp3Recorder = new MP3Recorder(mp3File);
        try {
            mp3Recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            toast("请打开录音权限");
            return;
        }
        recordStart = SystemClock.elapsedRealtime();
        handler.post(recordingProgress);
    }

    /**
     * Called from the record button or from the progress runnable at the limit. Both paths follow
     * a successful startRecording, so mp3Recorder is set.
     */
    final void stopRecording() {
        handler.removeCallbacks(recordingProgress);
        mp3Recorder.stop();
        // duration uses the same clock as recordStart and is later passed to the uploader; for
        // example, 12500 ms.
        duration = SystemClock.elapsedRealtime() - recordStart;
        if (duration < MIN_DURATION) {
            toast(getString(R.string.sound_time_to_short));
            recordTextView.setText(getStringByIds(R.string.click_butn, R.string.star_record));
        } else if (mp3File.length() == 0) {
            toast("请打开录音权限");
            recordTextView.setText(getStringByIds(R.string.click_butn, R.string.star_record));
        } else {
            recordTextView.setText(getStringByIds(R.string.click_butn, R.string.can_record_again));
            uploadContainer.setVisibility(View.VISIBLE);
        }
    }

    private void upload() {
        showLoadingDialog(getStringByIds(R.string.submiting, R.string.record));
        // no SpiceManager: the uploader runs the requests on a thread of its own
        AvatarUploader.upload(null, mp3File.getAbsolutePath(), 1, duration, new UploadCallback() {
            @Override
            public void onTokenSuccess() {
            }

            @Override
            public void onTokenFailure() {
                uploadFailed();
            }

            @Override
            public void onMediaUploadSuccess() {
            }

            @Override
            public void onMediaUploadFailure() {
                uploadFailed();
            }

            @Override
            public void onMediaUpdateSuccess(String mediaUrl) {
                // submitUserInfo runs only if the activity is not finishing. The loading dialog is
                // not closed on this path.
                if (!isFinishing()) {
                    submitUserInfo();
                }
            }

            @Override
            public void onMediaUpdateFailure(String reason) {
                uploadFailed();
            }
        });
    }

    /**
     * Every failing stage (token, media upload or media update) closes the dialog and shows the
     * same message.
     */
    private void uploadFailed() {
        cancelLoadingDialog();
        toast(getStringByIds(R.string.submit, R.string.record, R.string.faiture));
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen stops.
        AudioPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable keeps it from touching views or the recorder after destroy, and
        // the recorder is released only if a take was ever started.
        handler.removeCallbacks(recordingProgress);
        if (mp3Recorder != null) {
            mp3Recorder.release();
        }
        super.onDestroy();
    }
}
