/*
 * Lets the signed-in user hear their saved voice clip, record a new MP3 take, play it back and
 * upload it. onCreate picks the starting view from whether the user has an audio URL, then takes
 * the saved clip from AudioCache or downloads it, and checkAudioFile reads its duration. The
 * record button toggles one MP3Recorder: a stop either rejects a short take or shows the upload
 * panel. A successful upload stores the new URL on the user, posts UpdateAudioEvent and fetches
 * the clip again. Playback of both clips goes through the static AudioPlayer, and the SpiceManager
 * runs between onStart and onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioListener;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.event.UpdateAudioEvent;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.UploadCallback;
import com.brivonex.marriage.platform.widget.CircleWaveView;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;

public class MeAudioActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The newest take. Each start of recording replaces it with a new file, and the record-play
     * and upload buttons use it.
     */
    private File mp3File;
    /**
     * Local copy of the already uploaded clip from AudioCache. It stays null until the cache has
     * the file, and while it is null the play button does nothing.
     */
    File meMp3File;

    MP3Recorder mp3Recorder;

    private View audioAlreadyContainer;
    ImageView audioPlayView;
    ImageView audioPauseView;
    TextView audioTimeView;
    ProgressBar audioProgressView;
    private TextView audioNoneView;
    private TextView audioRecordingView;
    private TextView audioRecordedView;
    private View audioRecordContainer;
    ImageButton audioRecordButton;
    TextView audioRecordTextView;
    CircleWaveView audioRecordWaveView;
    View audioUploadContainer;
    private TextView audioRecordAgainView;
    TextView audioRecordPlayView;
    TextView audioRecordPauseView;
    private Button audioRecordUploadView;

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * While true, PlayingProgressThread keeps polling. The completion listener clears it.
     */
    boolean playingFlag = false;
    int playingProgress = 0;
    /**
     * Both are reset when recording starts and stops. A recordingDuration below 2000 at stop
     * rejects the take.
     */
    boolean recordingFlag = false;
    long recordingDuration = 0;
    /**
     * Metadata duration string of meMp3File, "0" until read. showRecording(true) shows it again.
     */
    String audioTime = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_audio);
        // Leaves before anything else, because the rest of onCreate reads the user without null
        // checks.
        if (UserSession.getUser(true) == null) {
            finish();
            return;
        }

        initLoadingDialog();
        initHeaderView(getTitle().toString(), true);

        audioAlreadyContainer = ViewLess.$(this, R.id.audio_already_container);
        audioPlayView = ViewLess.$(this, R.id.audio_play);
        audioPauseView = ViewLess.$(this, R.id.audio_pause);
        audioTimeView = ViewLess.$(this, R.id.audio_time);
        audioProgressView = ViewLess.$(this, R.id.audio_progress);
        audioNoneView = ViewLess.$(this, R.id.audio_none);
        audioRecordingView = ViewLess.$(this, R.id.audio_recording);
        audioRecordedView = ViewLess.$(this, R.id.audio_recorded);
        audioRecordContainer = ViewLess.$(this, R.id.audio_record_container);
        audioRecordButton = ViewLess.$(this, R.id.audio_record);
        audioRecordTextView = ViewLess.$(this, R.id.audio_record_text);
        audioRecordWaveView = ViewLess.$(this, R.id.audio_record_wave);
        audioUploadContainer = ViewLess.$(this, R.id.audio_upload_container);
        audioRecordAgainView = ViewLess.$(this, R.id.audio_record_again);
        audioRecordPlayView = ViewLess.$(this, R.id.audio_record_play);
        audioRecordPauseView = ViewLess.$(this, R.id.audio_record_pause);
        audioRecordUploadView = ViewLess.$(this, R.id.audio_record_upload);

        // The progress bar runs from 0 to 100, and the poller caps its value at 100.
        audioProgressView.setMax(100);
        audioRecordWaveView.setWaveInterval(45);
        audioRecordWaveView.setWaveColor(Color.parseColor("#ffbe53"));

        // An empty audio URL means nothing has been uploaded yet. Otherwise the saved clip is
        // shown, the upload panel is hidden and the duration comes from the cache or after a
        // download.
        if (TextUtils.isEmpty(UserSession.getUser(true).getAudio_url())) {
            audioRecordTextView.setText(getStringByIds(R.string.click_butn, R.string.star_record));
            showNoneRecorded();
        } else {
            audioRecordTextView.setText(getStringByIds(R.string.click_butn, R.string.can_record_again));
            showAlreadyRecorded();
            audioUploadContainer.setVisibility(View.GONE);
            // The cache key is soundUrl plus the audio URL. downloadMeAudio and the upload success
            // path build the same key.
            meMp3File = AudioCache.getCachedFile(ApiUrls.soundUrl + UserSession.getCurrentUser().getAudio_url());
            if (meMp3File != null) {
                checkAudioFile();
            } else {
                downloadMeAudio();
            }
        }

        initListener();
    }

    private void initListener() {
        audioPlayView.setOnClickListener(this);
        audioPauseView.setOnClickListener(this);
        audioRecordButton.setOnClickListener(this);
        audioRecordPlayView.setOnClickListener(this);
        audioRecordPauseView.setOnClickListener(this);
        audioRecordUploadView.setOnClickListener(this);
        audioRecordAgainView.setOnClickListener(this);
    }

    /**
     * This method and the two below each make one of the status views visible: the saved clip, the
     * none label, the recording label or the recorded label.
     */
    final void showAlreadyRecorded() {
        audioAlreadyContainer.setVisibility(View.VISIBLE);

        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.GONE);
    }

    private void showNoneRecorded() {
        audioAlreadyContainer.setVisibility(View.GONE);

        audioNoneView.setVisibility(View.VISIBLE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.GONE);
    }

    /**
     * With back false, only visibility changes. With back true, it also resets both play controls
     * to play, shows audioTime, stops an active recorder and the player, and falls back to the
     * none or saved view based on the current audio URL, hiding the recording label again.
     */
    final void showRecording(boolean back) {
        audioAlreadyContainer.setVisibility(View.GONE);

        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.VISIBLE);
        audioRecordedView.setVisibility(View.GONE);
        audioRecordContainer.setVisibility(View.VISIBLE);
        audioUploadContainer.setVisibility(View.GONE);

        if (back) {
            audioProgressView.setProgress(0);
            audioTimeView.setText(formatDuration(audioTime));

            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);

            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                mp3Recorder.stop();
            }

            if (TextUtils.isEmpty(UserSession.getCurrentUser().getAudio_url())) {
                showNoneRecorded();
            } else {
                showAlreadyRecorded();
            }

            AudioPlayer.stop();
        }
    }

    /**
     * A finished take replaces the record controls with the upload panel.
     */
    final void showRecorded() {
        audioAlreadyContainer.setVisibility(View.GONE);

        audioNoneView.setVisibility(View.GONE);
        audioRecordingView.setVisibility(View.GONE);
        audioRecordedView.setVisibility(View.VISIBLE);
        audioRecordContainer.setVisibility(View.GONE);
        audioUploadContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_play) {
            // Nothing happens until meMp3File exists. An active player is resumed; otherwise
            // playback starts with a completion listener that resets the controls. Either way a
            // new progress poller starts.
            if (meMp3File != null) {
                if (AudioPlayer.isActive()) {
                    AudioPlayer.resume();

                    audioPlayView.setVisibility(View.GONE);
                    audioPauseView.setVisibility(View.VISIBLE);

                    playingFlag = true;
                    (new PlayingProgressThread(this)).start();
                } else {
                    audioPlayView.setVisibility(View.GONE);
                    audioPauseView.setVisibility(View.VISIBLE);

                    AudioPlayer.play(meMp3File.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            audioPlayView.setVisibility(View.VISIBLE);
                            audioPauseView.setVisibility(View.GONE);
                            audioProgressView.setProgress(0);
                            audioTimeView.setText(formatDuration(mp.getDuration()));

                            // Clearing the flag ends the poller's loop.
                            playingFlag = false;
                        }
                    }, new PlayErrorListener(this));

                    playingFlag = true;
                    (new PlayingProgressThread(this)).start();
                }

            }
        } else if (id == R.id.audio_pause) {
            // playingFlag is left set. Pressing play again resumes and starts a fresh poller.
            AudioPlayer.pause();

            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
        } else if (id == R.id.audio_record) {
            // Any playback is stopped before recording is toggled.
            AudioPlayer.stop();

            // A tap while recording stops it.
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                audioRecordWaveView.setVisibility(View.GONE);
                mp3Recorder.stop();
                // Clearing the listener makes further taps on the record button do nothing until
                // it is set again. RecordStopRunnable is posted for one second later.
                audioRecordButton.setOnClickListener(null);
                audioRecordButton.postDelayed(new RecordStopRunnable(this), 1000);
                recordingFlag = false;

                // A too-short take goes back to the saved or none view. checkAudioFile then
                // refreshes the time label; if meMp3File is null, its catch shows
                // formatDuration("0"), which is "0:00".
                if (recordingDuration < 2000) {
                    audioRecordTextView.setText(getStringByIds(R.string.click_butn, R.string.can_record_again));
                    toast(getStringByIds(R.string.sound_time_to_short));
                    recordingDuration = 0;

                    if (TextUtils.isEmpty(UserSession.getUser(true).getAudio_url())) {
                        showNoneRecorded();
                    } else {
                        showAlreadyRecorded();
                    }

                    audioPlayView.setVisibility(View.VISIBLE);
                    audioPauseView.setVisibility(View.GONE);
                    audioProgressView.setProgress(0);
                    checkAudioFile();
                } else {
                    recordingDuration = 0;
                    // A missing or zero-length file means nothing was captured, so the upload
                    // panel is not shown.
                    if (mp3File != null && mp3File.length() != 0) {
                        audioRecordTextView.setText(getStringByIds(R.string.click_butn, R.string.can_record_again));
                        showRecorded();
                        audioUploadContainer.setVisibility(View.VISIBLE);
                        toast(getStringByIds(R.string.sound_complete));
                    } else {
                        toast("请打开录音权限");
                    }
                }
            } else {
                // Starting: the wave view appears and WaveStartRunnable is posted 100 later.
                event("regist_record_start");
                audioRecordWaveView.setVisibility(View.VISIBLE);
                audioRecordTextView.setText(getStringByIds(R.string.sound_time));
                audioRecordWaveView.postDelayed(new WaveStartRunnable(this), 100);

                try {

                    // The directory under external storage is named by UserSession.audioDirName
                    // and is created when missing.
                    File sdCardDir = new File(Environment.getExternalStorageDirectory(), UserSession.audioDirName);
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdirs();
                    }

                    // The name is the MD5 of a random UUID plus ".mp3", so each take gets a new
                    // file.
                    mp3File = new File(sdCardDir, EncodeLess.$md5(UUID.randomUUID().toString()) + ".mp3");
                    if (!mp3File.exists()) {
                        mp3File.createNewFile();
                    }

                    mp3Recorder = new MP3Recorder(mp3File);
                    toast(getStringByIds(R.string.sound_start));
                    // A failure to start is handled below like a failure to create the file.
                    try {
                        mp3Recorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new IOException(e);
                    }

                    showRecording(false);
                    recordingFlag = true;
                    recordingDuration = 0;
                    (new RecordingProgressThread(this)).start();

                } catch (IOException e) {
                    e.printStackTrace();
                    audioRecordWaveView.setVisibility(View.GONE);
                    audioRecordTextView.setText(getStringByIds(R.string.click_butn, R.string.can_record_again));
                    toast(getStringByIds(R.string.record, R.string.faiture));
                }
            }
        } else if (id == R.id.audio_record_again) {
            showRecording(true);
        } else if (id == R.id.audio_record_play) {
            audioRecordPlayView.setVisibility(View.GONE);
            audioRecordPauseView.setVisibility(View.VISIBLE);
            // Both play buttons share AudioPlayer, so an active player, paused or not, is resumed
            // instead of mp3File being played.
            if (AudioPlayer.isActive()) {
                AudioPlayer.resume();
            } else {
                AudioPlayer.play(mp3File.getAbsolutePath(), new PlayCompletionListener(this));
            }
        } else if (id == R.id.audio_record_pause) {
            AudioPlayer.pause();
            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);
        } else if (id == R.id.audio_record_upload) {
            // Playback stops and both play controls reset before the upload starts.
            AudioPlayer.stop();
            audioPlayView.setVisibility(View.VISIBLE);
            audioPauseView.setVisibility(View.GONE);
            audioProgressView.setProgress(0);
            audioRecordPlayView.setVisibility(View.VISIBLE);
            audioRecordPauseView.setVisibility(View.GONE);
            requestTokenAndUploadForAudio(mp3File.getAbsolutePath());
        }
    }

    /**
     * Reads the take's duration with AudioFiles and passes it, with the type value 1, to
     * AvatarUploader. Every failure callback shows the same toast and closes the loading dialog,
     * and the token and media-upload success callbacks do nothing, so the dialog stays open until
     * an update callback or a failure.
     */
    private void requestTokenAndUploadForAudio(String mediaPath) {
        event("regist_record_submit");
        showLoadingDialog(getStringByIds(R.string.submiting, R.string.record));

        long duration = AudioFiles.getDuration(mediaPath);

        com.brivonex.marriage.platform.storage.AvatarUploader.upload(spiceManager, mediaPath, 1, duration, new UploadCallback() {
            @Override
            public void onTokenSuccess() {

            }

            @Override
            public void onTokenFailure() {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.submit, R.string.record, R.string.faiture));
                cancelLoadingDialog();
            }

            @Override
            public void onMediaUploadSuccess() {

            }

            @Override
            public void onMediaUploadFailure() {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.submit, R.string.record, R.string.faiture));
                cancelLoadingDialog();
            }

            @Override
            public void onMediaUpdateSuccess(String mediaUrl) {
                cancelLoadingDialog();
                toast(getStringByIds(R.string.submit, R.string.record, R.string.success));
                // The URL is stored first because showRecording(true) and the cache lookup below
                // read it.
                UserSession.getCurrentUser().setAudio_url(mediaUrl);
                showAlreadyRecorded();
                audioUploadContainer.setVisibility(View.VISIBLE);
                showRecording(true);
                meMp3File = AudioCache.getCachedFile(ApiUrls.soundUrl + UserSession.getUser(true).getAudio_url());
                // Tells other EventBus subscribers that the user's audio changed.
                EventBus.getDefault().post(new UpdateAudioEvent());
                if (meMp3File != null) {
                    checkAudioFile();
                } else {
                    downloadMeAudio();
                }
            }

            @Override
            public void onMediaUpdateFailure(String reason) {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.submit, R.string.record, R.string.faiture));
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Downloads the saved clip into AudioCache. onFinished picks up the cached file and reads its
     * duration. Errors are only logged, so meMp3File stays null and play does nothing.
     */
    final void downloadMeAudio() {
        AudioCache.download(ApiUrls.soundUrl + UserSession.getUser(true).getAudio_url(), new AudioListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading(int progress) {
                runOnUiThread(new DownloadProgressRunnable(this));
            }

            @Override
            public void onFinished() {
                meMp3File = AudioCache.getCachedFile(ApiUrls.soundUrl + UserSession.getUser(true).getAudio_url());
                if (meMp3File != null) {
                    checkAudioFile();
                }
            }

            @Override
            public void onError(String error) {
                LogLess.$e(error);
            }
        });
    }

    /**
     * Runs on the UI thread because it is also called from download callbacks. Any exception, such
     * as a null meMp3File or a missing duration that can't be parsed, shows "0:00".
     */
    final void checkAudioFile() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(meMp3File.getAbsolutePath());
                    audioTime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retr.release();
                    audioTimeView.setText(formatDuration(audioTime));
                } catch (Exception e) {
                    audioTimeView.setText(formatDuration("0"));
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Expects integer milliseconds as text. Anything else throws NumberFormatException.
     */
    private String formatDuration(String duration) {
        return formatDuration(Integer.parseInt(duration));
    }

    /**
     * Seconds are padded to two digits but minutes are not: 600000 becomes "10:00".
     */
    private String formatDuration(int duration) {
        // Minutes and seconds of the milliseconds. For example, 75000 becomes "1:15".
        return duration / 60000 + ":" + new DecimalFormat("00").format(duration / 1000 % 60);
    }

    /**
     * Polls AudioPlayer about every 200 while it is playing and playingFlag is set. Each pass
     * posts a progress and time update to the UI thread. A new thread starts on every play press.
     */
    static class PlayingProgressThread extends Thread {
        private final MeAudioActivity activity;

        PlayingProgressThread(MeAudioActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            while (AudioPlayer.isPlaying() && activity.playingFlag) {
                activity.playingProgress = AudioPlayer.getCurrentPosition();
                activity.playingProgress += 10;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Capped at the bar's max of 100.
                        if (activity.playingProgress >= 100) {
                            activity.playingProgress = 100;
                        }
                        activity.audioProgressView.setProgress(activity.playingProgress);
                        try {
                            // The time label changes only while playing. Exceptions from
                            // AudioPlayer are swallowed.
                            if (AudioPlayer.isPlaying()) {
                                activity.audioTimeView.setText(activity.formatDuration(AudioPlayer.getDuration()));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // The service is stopped and playback ends whenever the screen leaves view. onStart starts
        // the service again.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();//停止service
        }
        AudioPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);//开启service
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        AudioPlayer.stop();
        // The recorder is released only if recording was ever started, and the shared player is
        // released too.
        if (mp3Recorder != null) {
            mp3Recorder.release();
        }
        AudioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While recording, leaving is deferred: StopRecordingBackRunnable runs after 200 instead
        // of the default back action.
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            (new Handler()).postDelayed(new StopRecordingBackRunnable(this), 200);
        } else {
            super.onBackPressed();
        }
    }
}
