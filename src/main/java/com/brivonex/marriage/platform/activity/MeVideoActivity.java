/*
 * Starts a video recording in MeVideoCaptureActivity with a fixed capture configuration and a new
 * output file name. When the capture returns RESULT_OK, a toast shows the saved file path. The
 * SpiceManager follows onStart and onStop, and leaving the screen also stops AudioPlayer playback.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.video.configuration.CaptureConfiguration;
import com.brivonex.marriage.platform.video.configuration.VideoQuality;
import com.brivonex.marriage.platform.video.configuration.VideoResolution;
import com.octo.android.robospice.SpiceManager;

import java.util.UUID;

public class MeVideoActivity extends BaseActivity {
    private SpiceManager                spiceManager    = new SpiceManager(HttpClientSpiceService.class);

    private Button recordButton;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_video);

        // When getCurrentUser returns null the activity is finished.
        if (UserSession.getCurrentUser(true) == null) {
            this.finish();
        }

        recordButton = ViewLess.$(this, R.id.record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });

        initLoadingDialog();
        // The header shows the activity's own title.
        initHeaderView(getTitle().toString(), true);
    }

    final void startRecord() {
        // Every recording uses the same settings: 480p resolution, low quality, and the values 10
        // and 5 as defined by CaptureConfiguration.
        CaptureConfiguration configuration = new CaptureConfiguration(VideoResolution.RES_480P, VideoQuality.LOW, 10, 5);

        // The name is the video directory string, a dash, the MD5 of a fresh random UUID and
        // ".mp4", so each recording gets a new name.
        String fileName = UserSession.getVideoDir() + "-" + EncodeLess.$md5(UUID.randomUUID().toString())+".mp4";

        Intent intent = new Intent(this, MeVideoCaptureActivity.class);
        intent.putExtra(MeVideoCaptureActivity.EXTRA_CAPTURE_CONFIGURATION, configuration);
        intent.putExtra(MeVideoCaptureActivity.EXTRA_OUTPUT_FILENAME, fileName);
        // Request code 8334 is matched in onActivityResult to recognise this capture's result.
        startActivityForResult(intent, 8334);
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        // AudioPlayer playback is stopped whenever the screen stops, alongside the SpiceManager.
        AudioPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The saved path is read back under the same extra key that carried the output file name
        // in startRecord; non-OK results show nothing.
        if (requestCode == 8334) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this,
                        "Video saved to:\n" + data.getStringExtra(MeVideoCaptureActivity.EXTRA_OUTPUT_FILENAME),
                        Toast.LENGTH_LONG).show();

            }
        }
    }
}
