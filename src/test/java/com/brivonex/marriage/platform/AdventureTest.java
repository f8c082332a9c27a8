/*
 * Exercises the truth game screen against the server replacement, with other users' searches made
 * as raw HTTP requests on background threads. queued() reads the store's adventure queue under the
 * store's lock to see who is waiting. search() returns only after the other user is queued, so the
 * screen under test finds them there. setAdventureWaitMs sets how long the server holds a search,
 * and StubApp.run is used where the screen's own timers must expire.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.AdventureActivity;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.service.LeaveAdventureService;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.UpdateAvatarDialog;
import com.brivonex.marriage.server.Store;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdventureTest {

    /**
     * The server replacement's store, kept so the tests can read its queue; every read locks on
     * it, as queued() does.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StubApp.start().store();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * Without an avatar the game asks for one; with only men waiting the search times out; exit
     * leaves the queue; a waiting woman is matched and her chat opens after the animation's
     * minimum time; after the day's free plays the VIP dialog stops the search.
     */
    @Test
    public void truthGameMatchesAWaitingWoman() throws Exception {
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.loginAs(he);
        // The controller is kept so that this first screen can later be taken through pause, stop
        // and destroy.
        ActivityController<AdventureActivity> first = Robolectric.buildActivity(AdventureActivity.class).setup();
        AdventureActivity game = first.get();
        Button start = game.findViewById(R.id.heart);
        TextView tip = game.findViewById(R.id.tip);
        // A user without an avatar gets the avatar dialog instead of a search. Confirming opens
        // the photo screen, and nobody is queued.
        start.performClick();
        Dialog avatar = ShadowDialog.getLatestDialog();
        assertTrue(avatar instanceof UpdateAvatarDialog);
        assertEquals("上传头像后即可玩真心话游戏", ((TextView) avatar.findViewById(R.id.text)).getText().toString());
        avatar.findViewById(R.id.confim).performClick();
        assertEquals(MeImageActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertFalse(queued(he));

        // the avatar uploaded, the screen reads the user again
        StubApp.server.setUserField(he.id, "img", "avatar/he.png");
        // Posting the event makes the screen read the user again, after which the session's image
        // is the new key.
        EventBus.getDefault().post(new UpdateUserEvent());
        assertTrue(StubApp.waitFor(() -> "avatar/he.png".equals(UserSession.getUser().getImg())));

        // only another man waits: no partner within the timeout
        StubApp.server.setAdventureWaitMs(1500);
        Store.Account rival = StubApp.server.register("1", 28);
        CompletableFuture<String> rivalSearch = search(rival);
        start.performClick();
        assertEquals("正在为你配对中...", tip.getText().toString());
        assertEquals("结束", start.getText().toString());
        assertTrue(StubApp.waitFor(() -> queued(he)));
        assertTrue(StubApp.waitFor(() -> "排队的人太多，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("开始", start.getText().toString()); // the failed search ends at once
        StubApp.run(15000);
        assertEquals(View.GONE, tip.getVisibility()); // its timeout is dropped
        assertEquals("开始", start.getText().toString());
        assertTrue(rivalSearch.get().contains("\"code\":501"));

        // exit while searching leaves the queue and the screen
        StubApp.server.setAdventureWaitMs(20000);
        start.performClick();
        assertTrue(StubApp.waitFor(() -> queued(he)));
        game.findViewById(R.id.more).performClick();
        // The more button shows a popup, and the exit item is its first child.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("退出真心话", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        assertTrue(StubApp.waitFor(game::isFinishing));
        assertTrue(ShadowToast.showedToast("退出真心话成功"));
        assertFalse(queued(he));
        first.pause().stop().destroy(); // the finished screen hears no more of its search

        // the main screen closing starts the service that leaves the queue
        game = Robolectric.buildActivity(AdventureActivity.class).setup().get();
        game.findViewById(R.id.heart).performClick();
        assertTrue(StubApp.waitFor(() -> queued(he)));
        ShadowToast.reset(); // the exited screen's search ended with the same words
        // The service is created and given one start command, as when the main screen closes. It
        // cancels the search and shows the cancel toast.
        Robolectric.buildService(LeaveAdventureService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(StubApp.waitFor(() -> "已取消匹配".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(queued(he));

        // three free plays a day, each a match with a waiting woman
        for (int play = 0; play < 3; play++) {
            game = Robolectric.buildActivity(AdventureActivity.class).setup().get();
            // Each round registers a new woman and queues her through search() before the click,
            // so the click matches him with her.
            Store.Account she = StubApp.server.register("0", 25);
            CompletableFuture<String> hers = search(she);
            // Timed from the click: the chat must start at least 5000 ms later, the animation's
            // minimum.
            long started = SystemClock.uptimeMillis();
            game.findViewById(R.id.heart).performClick();
            AdventureActivity playing = game;
            assertTrue(StubApp.waitFor(() -> shadowOf(playing).peekNextStartedActivity() != null));
            assertTrue(SystemClock.uptimeMillis() - started >= 5000);
            // Her own search response names him as her partner.
            assertTrue(hers.get().contains("\"user_id\":\"" + he.id + "\""));
            Intent chat = shadowOf(game).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(she.id, chat.getStringExtra("user_id"));
            assertEquals(she.get("user_name"), chat.getStringExtra("user_name"));
            // The chat intent carries her id, her name and the adventure flag, and the game screen
            // finishes itself.
            assertTrue(chat.getBooleanExtra("adventure", false));
            assertTrue(game.isFinishing());
            if (play == 2) {
                // Only in the last round is the chat screen built, to check that her name is its
                // title.
                ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
                assertEquals(she.get("user_name"), ((TextView) chatScreen.findViewById(R.id.header).findViewById(R.id.title)).getText().toString());
            }
        }
        // A fourth play is stopped by the VIP dialog, and 500 ms later he still has not been
        // queued.
        game = Robolectric.buildActivity(AdventureActivity.class).setup().get();
        game.findViewById(R.id.heart).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof OpenVipDialog);
        assertEquals("开通VIP服务即可不限次数玩真心话游戏", ((TextView) vip.findViewById(R.id.text)).getText().toString());
        StubApp.run(500);
        assertFalse(queued(he));
    }

    /** With no partner in time, the search ends with the queue tip. */
    @Test
    public void aSearchWithNoPartnerTimesOut() throws Exception {
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.server.setUserField(he.id, "img", "avatar/he.png");
        StubApp.loginAs(he);
        AdventureActivity game = Robolectric.buildActivity(AdventureActivity.class).setup().get();
        Button start = game.findViewById(R.id.heart);
        StubApp.server.setAdventureWaitMs(20000);
        start.performClick();
        // Because the server would hold the search for 20 s, running 15 s lets the screen's own
        // timeout end it first, which shows the two-line tip and resets the button.
        assertTrue(StubApp.waitFor(() -> queued(he)));
        StubApp.run(15000);
        assertEquals("开始", start.getText().toString());
        assertEquals("当前排队的男性用户过多\n你可以选择重新开始", ((TextView) game.findViewById(R.id.tip)).getText().toString());
    }

    private boolean queued(Store.Account a) {
        // The store is shared with the server while requests are served, so its queue is read
        // under the store's monitor.
        synchronized (store) {
            return store.adventureQueue.contains(a.id);
        }
    }

    /** Another user's own search, waiting in the queue. */
    private CompletableFuture<String> search(Store.Account a) {
        // The request runs on the common pool because its response comes only when that user's
        // search ends, as rivalSearch.get() and hers.get() show.
        CompletableFuture<String> result = CompletableFuture.supplyAsync(() -> {
            try (InputStream in = new URL(StubApp.server.apiUrl() + "found.php?action=getAdventureUser&token=" + a.token).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Failures are wrapped, so get() reports them as an ExecutionException.
                throw new IllegalStateException(e);
            }
        });
        // Returns only once she is queued, so the screen's search that follows finds her waiting;
        // the result of waitFor is not checked here.
        StubApp.waitFor(() -> queued(a));
        return result;
    }
}
