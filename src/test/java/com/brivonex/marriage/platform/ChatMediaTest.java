/*
 * Tests photo and voice messages in ChatActivity under Robolectric against the stub server.
 * Chats.open logs one account in and opens a chat with the other. A Peer connected as the other
 * account records the frames that reach him, and the tests assert on those frames and on the
 * messages stored locally through LitePal. The peer field is shared with tearDown so that a peer
 * still open after a failure is closed, after the chats and the message service are shut down.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.activity.MeAlbumGalleryActivity;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.audio.AudioRecorder;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    private Peer peer;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        Chats.closeAll();
        MessageSender.stopService();
        if (peer != null) {
            peer.close();
        }
        StubApp.stop();
    }

    /**
     * A photo chosen in the picker while the network is down is marked failed; on a tap it is uploaded, shown in her
     * chat and sent to him; a tap shows it full screen.
     */
    @Test
    public void photoFromThePicker() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        // A single 40x40 PNG is written into DCIM on external storage, so the picker grid should
        // list exactly one image.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        peer = new Peer(he);
        ChatActivity chat = Chats.open(she, he);
        chat.findViewById(R.id.add).performClick();
        chat.findViewById(R.id.album).performClick();
        // The chat starts the picker for a result; the test launches the picker itself and later
        // hands the picker's result intent back to the chat.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = Chats.start(MultiImageSelectorActivity.class, pick).get();
        GridView grid = (GridView) Chats.find(picker.getWindow().getDecorView(), GridView.class);
        assertTrue(StubApp.waitFor(() -> grid.getCount() == 1));
        // Selecting grid item 0 makes the picker build its result intent; that intent is delivered
        // below, after the API address has been broken.
        grid.performItemClick(null, 0, 0);
        String api = ApiUrls.apiUrl;
        ApiUrls.apiUrl = "http://127.0.0.1:1/"; // the network is down: no upload token, the retry mark
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ListView list = chat.findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.fail_view).getVisibility() == View.VISIBLE));
        // The real address is restored before the tap on the fail mark, so the retry can get its
        // upload token.
        ApiUrls.apiUrl = api;
        list.getChildAt(0).findViewById(R.id.fail_view).performClick();

        assertTrue(StubApp.waitFor(() -> peer.frame("message", "media", "image") != null));
        // The image frame carries a download URL in content; fetching it and comparing bytes shows
        // the photo was uploaded unchanged.
        String url = peer.frame("message", "media", "image").get("content").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE));
        // The progress view has gone by this point, so the row should show the image view and then
        // the loaded bitmap.
        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(StubApp.waitFor(() -> image.getDrawable() != null));

        list.getChildAt(0).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(MeAlbumGalleryActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen gallery gets the same URL as the first entry of album_list, and "chat"
        // as album_from.
        assertEquals(url, full.getStringArrayListExtra("album_list").get(0));
        assertEquals("chat", full.getStringExtra("album_from"));
        Chats.start(MeAlbumGalleryActivity.class, full);
    }

    /**
     * Held too shortly the record button sends nothing; held two seconds the voice is uploaded and
     * sent; a cancelled press stops recording; he, logged in later on the device, gets it and plays it.
     */
    @Test
    public void voiceMessage() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        ChatActivity chat = Chats.open(she, he);
        chat.findViewById(R.id.audio).performClick();
        View record = chat.findViewById(R.id.record);
        // Moves the clock to the next whole second: elapsedRealtime 12345 ms advances by 655 ms to
        // 13000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000 - SystemClock.elapsedRealtime() % 1000));
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        // Releasing straight after pressing produces the too-short toast, and no audio message is
        // stored.
        StubApp.run(1600);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.where("media = ?", "audio").count(Message.class));

        // a phone up for 194 days: the clock's seconds no longer fit a float exactly
        ShadowSystemClock.advanceBy(Duration.ofMillis(((1L << 24) + 3) * 1000 - SystemClock.elapsedRealtime()));
        touch(record, MotionEvent.ACTION_DOWN);
        byte[] voice = {1, 2, 3, 4, 5, 6, 7, 8};
        // The recorder has already opened its file on ACTION_DOWN; these eight bytes are later
        // matched against the server file under the message's content key.
        Files.write(new File(AudioRecorder.getInstance().getCurrentFilePath()).toPath(), voice); // the microphone's part
        StubApp.run(2000);
        touch(record, MotionEvent.ACTION_UP);
        // The message content becomes the upload's storage key, and local_status 1 is awaited
        // before that key is read.
        assertTrue(StubApp.waitFor(() -> DataSupport.where("media = ? and local_status = 1", "audio").count(Message.class) == 1));
        String key = DataSupport.where("media = ?", "audio").findFirst(Message.class).getContent();
        assertArrayEquals(voice, StubApp.server.file(key));

        // a press the system cancels ends the recording and sends nothing
        touch(record, MotionEvent.ACTION_DOWN);
        StubApp.run(1500);
        touch(record, MotionEvent.ACTION_CANCEL);
        StubApp.run(600);
        // After ACTION_CANCEL the recorder is closed, and the audio count stays at 1 from the
        // previous send.
        assertFalse(AudioRecorder.getInstance().isOpen());
        assertEquals(1, DataSupport.where("media = ?", "audio").count(Message.class));

        chat.finish();
        MessageSender.stopService();
        // Every media source is reported as 2000 ms long with no preparation delay, so the shadow
        // player can start playing his download.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ChatActivity his = Chats.open(he, she);
        ListView list = his.findViewById(R.id.listview);
        // the device keeps her copy too: his, the last row, is downloaded and played
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        assertTrue(StubApp.waitFor(AudioPlayer::isPlaying));
    }

    /**
     * Uses the current uptime as both down time and event time, at point (10,10) with no meta
     * state, and dispatches straight to the view, bypassing the window.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
