/*
 * Records a short video with the device camera, shows its first frame, and lets the user record
 * again, preview it, or upload it. onCreate sizes the preview area and picks a camera facing the
 * device actually has, then initializeRecordingUI builds a fresh output file and VideoRecorder.
 * The record button toggles the recorder, which reports back through the RecordingListener
 * callbacks. When recording stops, checkVideoDuration keeps the clip only if it is longer than 3
 * seconds; otherwise the activity is recreated. The camera choice lives in the static
 * CameraFacing.current, so it survives recreation. After a successful upload, the session user's
 * video URL is updated and an UpdateVideoEvent is posted before the activity closes.
 */
package com.brivonex.marriage.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateVideoEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.UploadCallback;
import com.brivonex.marriage.platform.storage.UploadUtil;
import com.brivonex.marriage.platform.video.VideoFile;
import com.brivonex.marriage.platform.video.VideoSetup;
import com.brivonex.marriage.platform.video.camera.CameraWrapper;
import com.brivonex.marriage.platform.video.configuration.CameraFacing;
import com.brivonex.marriage.platform.video.configuration.CaptureConfiguration;
import com.brivonex.marriage.platform.video.configuration.VideoQuality;
import com.brivonex.marriage.platform.video.configuration.VideoResolution;
import com.brivonex.marriage.platform.video.recorder.RecordingListener;
import com.brivonex.marriage.platform.video.recorder.VideoRecorder;
import com.brivonex.marriage.platform.video.view.VideoCaptureView;
import com.octo.android.robospice.SpiceManager;

import java.util.UUID;

import de.greenrobot.event.EventBus;

import static com.jayfeng.lesscode.core.DisplayLess.$dp2px;
import static com.jayfeng.lesscode.core.DisplayLess.$width;
import static com.jayfeng.lesscode.core.EncodeLess.$md5;
import static com.jayfeng.lesscode.core.LogLess.$d;
import static com.jayfeng.lesscode.core.ViewLess.$;

public class MeVideoCaptureActivity extends BaseActivity implements RecordingListener {

    /**
     * Intent extra key for a Parcelable CaptureConfiguration; when it is absent,
     * initializeRecordingUI falls back to 480p, medium quality, 10, 5.
     */
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    /**
     * Result extra key holding the recorded file's full path, which finishCompleted sets along
     * with RESULT_OK.
     */
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";

    /**
     * Started in onStart and stopped in onStop, but only if it is running by then.
     */
    SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * Replaced by a new VideoFile each time initializeRecordingUI runs, so every retake writes to
     * its own file.
     */
    VideoFile videoFile = null;
    private ViewGroup videoCaptureContainer;
    private ViewGroup videoControlContainer;
    private VideoCaptureView videoCaptureView;
    VideoRecorder videoRecorder;
    private ImageView recordButton;
    private View videoControl;
    private Button videoAgainButton;
    private ImageView videoPreviewButton;
    private Button videoSubmitButton;
    private ImageView thumbnailImageView;
    private CaptureConfiguration captureConfiguration;
    private CameraWrapper cameraWrapper;
    private Handler timeHandler;
    /**
     * Reset in onRecordingStarted; updateHeaderTime measures the elapsed seconds from this moment.
     */
    long timeStart = System.currentTimeMillis();

    /**
     * Set by checkCameraFacing to true only when the device reports more than one camera;
     * onRecordingStopped uses it to decide whether the switch icon comes back.
     */
    private boolean canSwitchCamera = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this and the fullscreen flag
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        VideoSetup.init(this);
        setContentView(R.layout.activity_me_video_capture);
        initHeaderView(getTitle().toString(), true);

        initLoadingDialog();

        timeHandler = new Handler();

        headerView.setBgColor(Color.argb(100, 0, 0, 0));
        headerView.setLeftImage(R.mipmap.me_video_close);
        headerView.setTitleColor(getResources().getColor(R.color.global_primary_bg_color));
        // Flips the static facing between front and back, then recreates the activity so that a
        // new recorder opens the other camera.
        headerView.setRightImage(R.mipmap.me_video_switch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CameraFacing.current == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    CameraFacing.current = Camera.CameraInfo.CAMERA_FACING_BACK;
                } else {
                    CameraFacing.current = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }
                reloadActivity();
            }
        });

        videoCaptureView = findViewById(R.id.videocapture_videocaptureview_vcv);

        // These child views are looked up inside the capture view rather than the activity root.
        videoCaptureContainer = $(videoCaptureView, R.id.video_capture_container);
        videoControlContainer = $(videoCaptureView, R.id.video_control_container);
        thumbnailImageView = $(videoCaptureView, R.id.video_thumbnail);
        recordButton = $(videoCaptureView, R.id.video_record);
        videoControl = $(videoCaptureView, R.id.video_control);
        videoAgainButton = $(videoCaptureView, R.id.video_again);
        videoSubmitButton = $(videoCaptureView, R.id.video_submit);
        videoPreviewButton = $(videoCaptureView, R.id.video_preview);

        if (videoCaptureView != null) {
            // Uses a 4:3 portrait area: for example, a 1080 px wide screen gives 1080 * 4 / 3 =
            // 1440 px, and the container then adds 20 dp to that.
            int videoHeight = $width(this) * 4 / 3;

            videoCaptureContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, videoHeight + $dp2px(20f)
            ));

            // If the preferred facing is not present on the device, the other one is used instead.
            if (!checkCameraFacing(CameraFacing.current)) {
                if (CameraFacing.current == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    CameraFacing.current = Camera.CameraInfo.CAMERA_FACING_BACK;
                } else {
                    CameraFacing.current = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }
            }
            // Listeners are attached only once here, while initializeRecordingUI runs again on
            // each retake and replaces the recorder they use.
            initializeRecordingUI();
            initListener();
        }
    }


    private void initializeRecordingUI() {
        // The name is the user id, a dash, the MD5 of a random UUID, and ".mp4", so each attempt
        // gets a distinct name.
        String saveFileName = UserSession.getUserId() + "-" + $md5(UUID.randomUUID().toString()) + ".mp4";
        videoFile = new VideoFile(saveFileName);
        captureConfiguration = getIntent().getParcelableExtra(EXTRA_CAPTURE_CONFIGURATION);
        if (captureConfiguration == null) {
            captureConfiguration = new CaptureConfiguration(VideoResolution.RES_480P, VideoQuality.MEDIUM, 10, 5);
        }
        cameraWrapper = new CameraWrapper();
        // The recorder binds the configuration, the output file, the camera wrapper, the current
        // facing and the preview surface; the views below are then reset to the record state.
        videoRecorder = new VideoRecorder(this, captureConfiguration, videoFile, cameraWrapper,
                CameraFacing.current, videoCaptureView.getPreviewSurfaceHolder());
        thumbnailImageView.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        videoControl.setVisibility(View.GONE);
    }

    private void initListener() {
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts or stops recording; the result arrives through onRecordingStarted,
                // onRecordingStopped or onRecordingFailed.
                videoRecorder.toggleRecording(MeVideoCaptureActivity.this);
            }
        });
        videoAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializeRecordingUI();
            }
        });
        videoPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeVideoCaptureActivity.this, MeVideoPlayActivity.class);
                // Passes the file path under KEY_PATH; the player activity loops it.
                intent.putExtra(MeVideoPlayActivity.KEY_PATH, videoFile.getFullPath());
                startActivity(intent);
            }
        });
        videoSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the failure callbacks and onMediaUpdateSuccess close this dialog, so it
                // stays up through onTokenSuccess and onMediaUploadSuccess.
                showLoadingDialog("提交中...");
                UploadUtil.uploadVideo(videoFile.getFullPath(), new UploadCallback() {
                    @Override
                    public void onTokenSuccess() {
                    }

                    @Override
                    public void onTokenFailure() {
                        cancelLoadingDialog();
                        toast("提交视频失败");
                    }

                    @Override
                    public void onMediaUploadSuccess() {

                    }

                    @Override
                    public void onMediaUploadFailure() {
                        cancelLoadingDialog();
                        toast("提交视频失败。");
                    }

                    @Override
                    public void onMediaUpdateSuccess(String url) {
                        cancelLoadingDialog();
                        toast("提交成功");
                        // Stores the returned URL on the session user and posts UpdateVideoEvent
                        // on the default EventBus so subscribers can refresh.
                        UserSession.getUser().setVideo_url(url);
                        EventBus.getDefault().post(new UpdateVideoEvent());
                        finish();
                    }

                    @Override
                    public void onMediaUpdateFailure(String url) {
                        cancelLoadingDialog();
                        toast("提交视频失败。");
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Any recording still running is stopped before recorder and camera resources are
        // released, since the activity is leaving the foreground.
        if (videoRecorder != null && videoRecorder.isRecording()) {
            videoRecorder.stopRecording(null);
        }
        releaseAllResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Going back always returns RESULT_CANCELED.
        finishCancelled();
    }

    /**
     * Re-posts itself every 1000 ms and shows elapsed whole seconds as "00:ss", adding a leading
     * zero below 10: for example, 7 s shows "00:07" and 42 s shows "00:42". The chain ends only
     * when timeHandler callbacks are removed in onRecordingStopped or onStop.
     */
    final void updateHeaderTime() {
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long timeCount = (System.currentTimeMillis() - timeStart) / 1000;
                if (timeCount < 10) {
                    headerView.setTitle("00:" + "0" + timeCount);
                } else {
                    headerView.setTitle("00:" + timeCount);
                }

                updateHeaderTime();
            }
        }, 1000);
    }

    /**
     * Hides the switch icon so the camera cannot change mid-recording, marks the record button
     * selected, and restarts the timer from zero.
     */
    @Override
    public void onRecordingStarted() {
        thumbnailImageView.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setSelected(true);
        videoControl.setVisibility(View.GONE);

        headerView.hideRightImage();

        timeStart = System.currentTimeMillis();
        headerView.setTitle("00:00");
        updateHeaderTime();
    }

    @Override
    public void onRecordingStopped(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        // A clip over 3 seconds is kept: the thumbnail replaces the record button, the
        // again/preview/submit controls appear, resources are released and the timer stops. A
        // shorter or unreadable clip triggers reloadActivity, which starts over.
        if (checkVideoDuration()) {
            thumbnailImageView.setImageBitmap(getVideoThumbnail());
            thumbnailImageView.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            videoControl.setVisibility(View.VISIBLE);

            if (canSwitchCamera) {
                headerView.showRightImage();
            } else {
                headerView.hideRightImage();
            }
            releaseAllResources();
            headerView.setTitle("我的视频");

            timeHandler.removeCallbacksAndMessages(null);
        } else {
            reloadActivity();
        }
    }

    @Override
    public void onRecordingSuccess() {
    }

    @Override
    public void onRecordingFailed(String message) {
        finishError(message);
    }

    private void finishCompleted() {
        Intent data = new Intent();
        data.putExtra(EXTRA_OUTPUT_FILENAME, videoFile.getFullPath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void finishCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void finishError(String errorMessage) {

    }


    private void releaseAllResources() {
        if (videoRecorder != null) videoRecorder.releaseAllResources();
    }

    /**
     * Reads the duration metadata in milliseconds. It returns true, and stores the duration on
     * videoFile, only when the value exceeds 3000: for example, 2999 shows a toast and returns
     * false, while 3500 returns true. A missing value or any exception also yields false. The
     * retriever is released in every case.
     */
    public boolean checkVideoDuration() {
        boolean flag = false;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoFile.getFullPath());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                long timeInMill = Long.parseLong(duration);
                if (timeInMill > 3000) {
                    videoFile.setDuration(timeInMill);
                    flag = true;
                } else {
                    toast("时间太短，请重新录制");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception rex) {
                rex.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Takes the frame at 1 microsecond, which is effectively the first frame. It returns null if
     * the path is rejected, and the retriever is released either way.
     */
    public Bitmap getVideoThumbnail() {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            mmr.setDataSource(videoFile.getFullPath());
            //获得第一帧图片
            bitmap = mmr.getFrameAtTime(1L);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception r) {
                r.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * recreate() exists only from API 11, so older devices finish and restart the activity with a
     * new Intent instead.
     */
    final void reloadActivity() {
        if (Build.VERSION.SDK_INT > 10) {
            recreate();
        } else {
            finish();
            startActivity(new Intent(this, MeVideoCaptureActivity.class));
        }
    }

    /**
     * Besides stopping the spice manager, this resets the title and cancels any pending timer
     * ticks so that updateHeaderTime stops.
     */
    @Override protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }

        headerView.setTitle("我的视频");
        timeHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    /**
     * As a side effect, this updates canSwitchCamera and the switch icon. It then returns whether
     * any camera reports the requested facing, and false when there are no cameras.
     */
    private boolean checkCameraFacing(final int facing) {
        int cameraCount = Camera.getNumberOfCameras();
        canSwitchCamera = cameraCount > 1;

        if (canSwitchCamera) {
            headerView.showRightImage();
        } else {
            headerView.hideRightImage();
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0 ; i < cameraCount ; i++) {
            Camera.getCameraInfo(i, info);
            $d("facing:" + facing + ", real f:" + info.facing);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }
}
