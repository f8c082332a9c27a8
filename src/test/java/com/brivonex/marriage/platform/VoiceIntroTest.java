/*
 * Drives the voice-intro screen end to end against the local server and app that StubApp starts,
 * with Robolectric shadows taking the place of the media framework. The single test records a take
 * that is too short and then a good take. It plays the good take, records again and uploads. It
 * then checks the server's stored key and bytes, the session's user, the saved-clip player on this
 * screen and the player on the own profile. The record helper finds each new take by listing the
 * audio directory before and after a tap, and registers the take's duration so the app reads the
 * intended length.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MeAudioActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoiceIntroTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a running StubApp; tearDown stops it again.
        StubApp.start();
        // the device's media framework: every clip plays for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * Opened by its intent: a take under 2 s is refused; a longer one plays back, is recorded again
     * and uploaded; the own profile then offers it to play.
     */
    @Test
    public void recordPlayAgainAndUpload() throws Exception {
        // A freshly registered account has no clip yet, so the screen opens in its empty state
        // with audio_none visible.
        Store.Account me = StubApp.server.register("0", 24);
        StubApp.loginAs(me);
        MeAudioActivity audio = MeSteps.start(MeAudioActivity.class, new Intent());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_none).getVisibility());

        // 800 ms is under the 2 s minimum, so the app toasts that the take is too short, stays in
        // the empty state and shows no upload container.
        record(audio, 800);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_none).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.audio_upload_container).getVisibility());

        // A 3000 ms take passes the minimum, and it matches the 3 s that every played clip
        // reports, so playback ends by itself.
        record(audio, 3000);
        assertEquals("录音完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_upload_container).getVisibility());
        audio.findViewById(R.id.audio_record_play).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_record_pause).getVisibility());
        View play = audio.findViewById(R.id.audio_record_play);
        // waitFor turns true once play shows again, which happens only after the 3 s clip has
        // finished and pause has been swapped back.
        assertTrue(StubApp.waitFor(() -> play.getVisibility() == View.VISIBLE)); // played to the end

        // Recording again drops the first good take, so the byte comparison below proves that the
        // upload used the newest file.
        audio.findViewById(R.id.audio_record_again).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_none).getVisibility());
        File take = record(audio, 3000);
        audio.findViewById(R.id.audio_record_upload).performClick();
        assertTrue(StubApp.waitFor(() -> "提交录音成功".equals(ShadowToast.getTextOfLatestToast())));
        String key = StubApp.server.user(me.id).get("audio_url");
        // The key must have the form audio_<number>_<rest>, and the part after the first
        // underscore must be at least 2000, in line with the 2 s minimum; for example,
        // audio_3000_x splits into audio, 3000 and x.
        assertTrue(key, key.matches("audio_\\d+_.+") && Long.parseLong(key.split("_")[1]) >= 2000);
        assertArrayEquals(java.nio.file.Files.readAllBytes(take.toPath()), StubApp.server.file(key));
        assertEquals(key, UserSession.getUser(true).getAudio_url());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_already_container).getVisibility());
        // the saved clip (75 s here) plays: its bar moves and its time reads minutes:seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(75000, 0));
        View savedPlay = audio.findViewById(R.id.audio_play);
        assertTrue(StubApp.waitFor(() -> {
            // The click is repeated on every poll, so it takes effect whenever the app is ready;
            // play turning GONE means playback has begun.
            savedPlay.performClick(); // once the saved clip is downloaded
            return savedPlay.getVisibility() == View.GONE;
        }));
        ProgressBar bar = audio.findViewById(R.id.audio_progress);
        assertTrue(StubApp.waitFor(() -> bar.getProgress() > 0));
        TextView time = audio.findViewById(R.id.audio_time);
        // 75000 ms is 1 minute 15 seconds, hence 1:15; the assertion message shows the text
        // actually displayed if the wait fails.
        assertTrue(time.getText().toString(), StubApp.waitFor(() -> "1:15".equals(time.getText().toString())));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        // The own profile must offer the uploaded clip; pause shows while it plays, and because
        // the clip reports 3 s, both buttons flip back when it ends.
        ProfileActivity profile = MeSteps.ownProfile();
        View profilePlay = profile.findViewById(R.id.audio_play);
        assertTrue(StubApp.waitFor(() -> profilePlay.getVisibility() == View.VISIBLE));
        profilePlay.performClick();
        View pause = profile.findViewById(R.id.audio_pause);
        assertTrue(StubApp.waitFor(() -> pause.getVisibility() == View.VISIBLE));
        assertTrue(StubApp.waitFor(() -> profilePlay.getVisibility() == View.VISIBLE && pause.getVisibility() == View.GONE));
    }

    /** Taps record, lets the app clock run, taps again; the take's file, its length told to the media framework. */
    private static File record(MeAudioActivity audio, long millis) {
        // The directory may not exist before the first take, so the earlier listing is then an
        // empty list.
        File dir = new File(Environment.getExternalStorageDirectory(), UserSession.audioDirName);
        List<File> before = dir.exists() ? Arrays.asList(dir.listFiles()) : new ArrayList<>();
        audio.findViewById(R.id.audio_record).performClick();
        StubApp.run(millis);
        File take = null;
        // The new take is whichever file was not in the earlier listing; if several appeared, the
        // last one listed wins, and if none appeared, take stays null and the next call throws
        // NullPointerException.
        for (File f : dir.listFiles()) {
            take = before.contains(f) ? take : f;
        }
        // The duration is registered before the stopping tap, so any length the app reads from the
        // file when recording stops is millis.
        ShadowMediaMetadataRetriever.addMetadata(take.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(millis));
        audio.findViewById(R.id.audio_record).performClick();
        StubApp.run(1100); // the record button takes taps again after a second
        return take;
    }
}
