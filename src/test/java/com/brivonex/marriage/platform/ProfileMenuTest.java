/*
 * Exercises the profile's header menu and its upload invitation, checking the results against what
 * the server stores. setUp registers a man and a woman, logs the man in and waits until the server
 * sees him online, so every test acts as him on her profile. profile opens her profile and waits
 * for it to load, menu taps a popup row by its text, and offline joins the frames the server keeps
 * for her. Reading those frames shows whether anything reached her. All store reads take the
 * store's lock.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.ProfileReportActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.brivonex.marriage.platform.AccountTest.next;
import static com.brivonex.marriage.platform.AccountTest.open;
import static com.brivonex.marriage.platform.AccountTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

    /**
     * me is the logged-in viewer; her is the profile every test opens.
     */
    private Store.Account me, her;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        me = StubApp.server.register("1", 30);
        her = StubApp.server.register("0", 26);
        StubApp.loginAs(me);
        MessageSender.start(); // as the main screen does
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));
    }

    @After
    public void tearDown() {
        MessageSender.stopService();
        StubApp.stop();
    }

    /** Menu → report: the text is counted, sent and confirmed; the server holds who reported whom. */
    @Test
    public void reportUser() {
        Activity profile = profile();
        menu(profile, "举报");
        // The report row records a start whose intent carries her id as user_id.
        Intent intent = next(profile);
        assertEquals(her.id, intent.getStringExtra("user_id"));
        Activity report = open(intent);
        assertTrue(report instanceof ProfileReportActivity);
        assertEquals("举报", title(report));
        TextView count = report.findViewById(R.id.count);
        // The counter shows the typed length over the limit of 100: the report text is six
        // characters including its space, which gives 6/100.
        assertEquals("0/100", count.getText().toString());
        ((EditText) report.findViewById(R.id.content)).setText("发广告 骗钱");
        assertEquals("6/100", count.getText().toString());
        report.findViewById(R.id.submit).performClick();
        assertTrue(StubApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one report is stored, with reporter, reported and content as entered.
        synchronized (StubApp.server.store()) {
            List<Store.Report> reports = StubApp.server.store().reports;
            assertEquals(1, reports.size());
            assertEquals(me.id, reports.get(0).reporter);
            assertEquals(her.id, reports.get(0).reported);
            assertEquals("发广告 骗钱", reports.get(0).content);
        }
    }

    /** Menu → block: hello and chat are refused; unblock: the hello reaches her. */
    @Test
    public void blockAndUnblock() {
        Activity profile = profile();
        menu(profile, "拉黑");
        // Blocking is confirmed on the server before the tabs are tried.
        assertTrue(StubApp.waitFor(() -> StubApp.server.store().blocked(me.id, her.id)));
        View hello = profile.findViewById(R.id.profile_tab_hello);
        // While she is blocked, hello is refused with a toast and stays enabled, so the same view
        // works after unblocking.
        hello.performClick();
        assertEquals("你已将对方拉黑，请先解除拉黑", ShadowToast.getTextOfLatestToast());
        assertTrue(hello.isEnabled());

        profile.findViewById(R.id.profile_tab_chat).performClick();
        Activity chat = open(next(profile));
        assertTrue(chat instanceof ChatActivity);
        // Lets the chat finish loading, then clears old toasts so the next assertion sees only the
        // toast from the send.
        StubApp.run(1000);
        ShadowToast.reset();
        ((EditText) chat.findViewById(R.id.edit)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        assertEquals("你已将对方拉黑，请先解除拉黑", ShadowToast.getTextOfLatestToast());
        // No frame was queued for her, so the blocked message went nowhere.
        assertNull(offline(her.id));

        menu(profile, "取消拉黑");
        assertTrue(StubApp.waitFor(() -> !StubApp.server.store().blocked(me.id, her.id)));
        // After unblocking, hello goes through: the tab disables itself, its label changes, and a
        // frame with like media is queued for her.
        hello.performClick();
        assertFalse(hello.isEnabled());
        assertEquals("已打招呼", ((TextView) hello).getText().toString());
        assertTrue(StubApp.waitFor(() -> offline(her.id) != null && offline(her.id).contains("\"media\":\"like\"")));
    }

    /** A user without photos, voice or video is invited to upload them, once. */
    @Test
    public void inviteToUploadPhotos() {
        Activity profile = profile();
        TextView invite = profile.findViewById(R.id.invite_image);
        // Waits for the invite to show; tapping it hides it at once and queues a message for her
        // that asks for photos.
        assertTrue(StubApp.waitFor(() -> invite.getVisibility() == View.VISIBLE));
        assertEquals("邀请ta上传照片", invite.getText().toString());
        invite.performClick();
        assertEquals(View.GONE, invite.getVisibility());
        assertTrue(StubApp.waitFor(() -> offline(her.id) != null));
        assertTrue(offline(her.id).contains("上传几张照片"));

        // Reopening her profile must not show the invite again, and her queue still holds only the
        // single frame from the first tap.
        Activity again = profile();
        StubApp.run(2000);
        assertEquals(View.GONE, again.findViewById(R.id.invite_image).getVisibility());
        assertEquals(1, StubApp.server.store().offline.get(her.id).size());
    }

    private Activity profile() {
        // Passes her id, name, image and age as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("user_id", her.id).putExtra("user_name", her.get("user_name")).putExtra("user_img", her.get("img"))
                .putExtra("user_age", her.get("age"));
        Activity profile = open(intent);
        TextView name = profile.findViewById(R.id.name);
        // Waiting for her name, and then 500 ms more, lets the profile's loads settle so later
        // taps act on loaded state.
        assertTrue(StubApp.waitFor(() -> her.get("user_name").equals(name.getText().toString())));
        StubApp.run(500);
        return profile;
    }

    /** Opens the header's menu and taps the row with this text. */
    private static void menu(Activity profile, String row) {
        // The popup is the application's latest one, and each of its rows is read as a TextView
        // and matched on exact text.
        profile.findViewById(R.id.header).findViewById(R.id.right_image).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (row.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                // A tapped row must close the popup; the 500 ms run then gives the server time to
                // answer before the caller checks the store.
                assertFalse(popup.isShowing());
                StubApp.run(500); // the server's answer
                return;
            }
        }
        throw new AssertionError("no menu row " + row);
    }

    /** The IM frames the server keeps for an offline user, joined. */
    private static String offline(String userId) {
        // Returns null when nothing was ever queued for her, which the tests read as "nothing
        // reached her"; otherwise the frames are joined with newlines so one contains check covers
        // all of them.
        synchronized (StubApp.server.store()) {
            List<String> frames = StubApp.server.store().offline.get(userId);
            return frames == null ? null : String.join("\n", frames);
        }
    }
}
