/*
 * Covers the chat's overflow menu and a block set by the other side, under Robolectric against the
 * stub server. Before the chat opens, the other account blocks her through the server's HTTP API,
 * so her first text is refused. The menu helper opens the popup from the title bar and taps one
 * item; block state and reports are read from the server's store while holding its lock. tearDown
 * closes any open chats, the message service and the peer.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.ProfileReportActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {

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
     * He has blocked her: her message is refused with a toast. From the chat menu she reports him,
     * blocks him (nothing more goes out) and unblocks him; his profile needs VIP.
     */
    @Test
    public void blockReportAndProfileFromTheChatMenu() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        // Both accounts are registered with "0", unlike the other chat tests.
        Store.Account he = StubApp.server.register("0", 30);
        peer = new Peer(he);
        // He blocks her with his own token by calling the API URL directly, so the block is in
        // place before her chat exists.
        try (InputStream in = new URL(StubApp.server.apiUrl() + "user.php?action=setBlackUser&userid=" + he.id + "&blackid="
                + she.id + "&token=" + he.token).openStream()) {
            in.readAllBytes();
        }
        ChatActivity chat = Chats.open(she, he);
        ListView list = chat.findViewById(R.id.listview);
        EditText edit = chat.findViewById(R.id.edit);
        edit.setText("你好");
        chat.findViewById(R.id.send).performClick();
        assertTrue(StubApp.waitFor(() -> "对方拒收了你的消息".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.fail_view).getVisibility() == View.VISIBLE));
        // The refusal happens on the server side: the peer never receives the text, even though
        // the row is shown with a fail mark.
        assertEquals(0, peer.count("message", "content", "你好"));

        menu(chat, R.id.menu_1);
        // menu_1 is the profile entry; for a non-VIP it shows the VIP dialog and starts no
        // activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());

        menu(chat, R.id.menu_3);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileReportActivity.class.getName(), intent.getComponent().getClassName());
        ProfileReportActivity report = Chats.start(ProfileReportActivity.class, intent).get();
        ((EditText) report.findViewById(R.id.content)).setText("发广告");
        report.findViewById(R.id.submit).performClick();
        assertTrue(StubApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // The store is read inside the same lock that blocked uses, since the server may be
        // writing to it meanwhile.
        synchronized (StubApp.server.store()) {
            assertEquals(he.id, StubApp.server.store().reports.get(0).reported);
        }

        // menu_2 toggles the block: this tap blocks him and the later tap unblocks him, each
        // checked against the server.
        menu(chat, R.id.menu_2);
        assertTrue(StubApp.waitFor(() -> blocked(she, he)));
        StubApp.run(500);
        edit.setText("再见");
        chat.findViewById(R.id.send).performClick();
        // Her own block is checked before sending, so the toast appears at once and no message row
        // is saved.
        assertEquals("你已将对方拉黑，请先解除拉黑", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.where("content = ?", "再见").count(Message.class));
        menu(chat, R.id.menu_2);
        assertTrue(StubApp.waitFor(() -> !blocked(she, he)));

        // a VIP opens his profile from the menu
        StubApp.server.setUserField(she.id, "is_vip", "1");
        chat = Chats.open(she, he);
        menu(chat, R.id.menu_1);
        intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(he.id, intent.getStringExtra("user_id"));
        // His profile is opened by user_id with fromChat set to true.
        assertTrue(intent.getBooleanExtra("fromChat", false));
    }

    private static boolean blocked(Store.Account owner, Store.Account other) {
        synchronized (StubApp.server.store()) {
            // Only checks the owner-to-other direction; the reverse block set at the start is a
            // separate entry.
            return StubApp.server.store().blocked(owner.id, other.id);
        }
    }

    private static void menu(ChatActivity chat, int item) {
        chat.findViewById(R.id.right_image).performClick();
        // The menu is a popup window, so the item is looked up in the application's latest popup
        // rather than in the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }
}
