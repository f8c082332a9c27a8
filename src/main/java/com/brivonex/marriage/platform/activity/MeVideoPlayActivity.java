/*
 * Plays the video file whose path arrives in the KEY_PATH extra, looping it from the start when it
 * ends. A loading dialog shows on resume until the player is prepared; a playback error shows a
 * toast and closes the activity.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.brivonex.marriage.platform.R;

import static com.jayfeng.lesscode.core.ViewLess.$;

public class MeVideoPlayActivity extends BaseActivity {

    public static final String KEY_PATH = "path";

    private VideoView videoView;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_video_play);

        initLoadingDialog();

        // The path is set on the view here, while playback starts in onResume.
        videoPath = getIntent().getStringExtra(KEY_PATH);
        videoView = $(this, R.id.video_view);

        videoView.setVideoPath(videoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called again on every resume, so playback restarts after the activity returns to the
        // foreground.
        videoView.start();
        showLoadingDialog("正在加载");

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                cancelLoadingDialog();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toast("视频播放失败");
                cancelLoadingDialog();
                finish();
                // Handled here, so the player does not also call the completion listener.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Seeking to 0 and starting again makes playback loop indefinitely.
                videoView.seekTo(0);
                videoView.start();
            }
        });
    }
}
