/*
 * Records, previews and submits an intro video through the capture screens against the in-process
 * server, then checks the stored upload and the user's profile. Setup gives the device one front
 * camera and grants the camera and microphone permissions. No recorder writes anything here:
 * record() writes CLIP itself to the path the capture screen chose and registers a duration for
 * that path with the metadata shadow. The upload key and the length the profile shows both follow
 * from those two values. MeSteps carries the flow from each screen's started intent to the next
 * screen.
 */
package com.brivonex.marriage.platform;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivonex.marriage.platform.activity.MeVideoActivity;
import com.brivonex.marriage.platform.activity.MeVideoCaptureActivity;
import com.brivonex.marriage.platform.activity.MeVideoPlayActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.video.VideoFile;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoIntroTest {

    /**
     * Written as the recorded file; the server's stored file must equal these bytes exactly.
     */
    private static final byte[] CLIP = "ftypmp42 recorded clip".getBytes();

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        // the device: one front camera, camera and microphone allowed
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The camera is registered under id 0, facing front, with a sensor orientation of 270
        // degrees.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        // Granted on the application's shadow, so the app's permission checks find both
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * Opened by its intent: a clip is recorded, previewed and submitted; the user's video_url holds
     * it and the own profile shows its mark, length and player.
     */
    @Test
    public void recordPreviewAndSubmit() throws Exception {
        Store.Account me = StubApp.server.register("0", 27);
        StubApp.loginAs(me);
        MeVideoActivity video = MeSteps.start(MeVideoActivity.class, new Intent());
        video.findViewById(R.id.record).performClick();
        Intent captureIntent = MeSteps.next(video);
        assertEquals(MeVideoCaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        ActivityController<MeVideoCaptureActivity> controller = MeSteps.open(captureIntent);

        MeVideoCaptureActivity capture = controller.get();
        // A reported duration of 5200 ms: the key checked below starts with video_5200_, and the
        // profile shows 5'' for it in whole seconds.
        String path = record(capture, 5200);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.video_control).getVisibility());
        assertEquals("我的视频", ((TextView) capture.findViewById(R.id.title)).getText().toString());
        capture.findViewById(R.id.video_preview).performClick();
        Intent preview = MeSteps.next(capture);
        assertEquals(path, preview.getStringExtra(MeVideoPlayActivity.KEY_PATH));
        MeVideoPlayActivity player = MeSteps.<MeVideoPlayActivity>open(preview).get();
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        capture.findViewById(R.id.video_submit).performClick();
        // The submit uploads and then finishes the screen; waitFor runs the looper until
        // isFinishing turns true.
        assertTrue(StubApp.waitFor(capture::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // video_url holds the upload key, and the file stored under that key must equal CLIP byte
        // for byte.
        String key = StubApp.server.user(me.id).get("video_url");
        assertTrue(key, key.startsWith("video_5200_"));
        assertArrayEquals(CLIP, StubApp.server.file(key));

        ProfileActivity profile = MeSteps.ownProfile();
        View play = profile.findViewById(R.id.vedio_play);
        // The profile loads asynchronously, and the play button only becomes visible once that
        // load is done.
        assertTrue(StubApp.waitFor(() -> play.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.auth_mark_video).getVisibility());
        assertEquals("5''", ((TextView) profile.findViewById(R.id.vedio_lenght)).getText().toString());
        play.performClick();
        Intent remote = MeSteps.next(profile);
        assertEquals(MeVideoPlayActivity.class.getName(), remote.getComponent().getClassName());
        // The remote path is the sound base URL plus the key, the same base StubApp.start gave to
        // ApiUrls.soundUrl.
        assertEquals(StubApp.server.soundUrl() + key, remote.getStringExtra(MeVideoPlayActivity.KEY_PATH));
    }

    /** Taps record; the camera writes the clip, whose length the media framework tells; taps stop. */
    private static String record(MeVideoCaptureActivity capture, long millis) throws Exception {
        capture.findViewById(R.id.video_record).performClick();
        assertEquals("00:00", ((TextView) capture.findViewById(R.id.title)).getText().toString());
        // Lets the recording run for one second of app time before the file is written.
        StubApp.run(1000);
        // where the capture screen told the recorder to write
        String path = ReflectionHelpers.<VideoFile>getField(capture, "videoFile").getFullPath();
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(CLIP);
        }
        // The duration is registered for this exact path as a string of milliseconds; any other
        // path gets no duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // A second tap on the same button stops the recording.
        capture.findViewById(R.id.video_record).performClick();
        return path;
    }
}
