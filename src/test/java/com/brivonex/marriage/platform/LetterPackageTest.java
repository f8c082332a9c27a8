/*
 * Checks the anti-cheat tip and the letter package in ChatActivity, with a Peer connected over IM
 * as the other account. Chats.open logs in as one account, connects IM and opens the chat with the
 * other; the peer sends letters in or captures the frames the app sends out. Halfway through, the
 * device switches to the other account: the peer is reopened as her and the messaging service is
 * stopped, so Chats.open can start it again as him. tearDown destroys the screens, stops the
 * service, closes any peer still open and then stops the app.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brivonex.marriage.platform.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LetterPackageTest {

    /**
     * Shown in place of a letter the reader cannot open without the package, and carried as the
     * content of a locked letter sent out.
     */
    private static final String LOCKED = "对方给你写了一封信，开通写信包月服务即可查看";

    /**
     * The other side's IM connection; tearDown closes it if a test leaves one open.
     */
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        // Screens go first so that none keeps handling IM events while the service and the peer
        // shut down.
        Chats.closeAll();
        MessageSender.stopService();
        if (peer != null) {
            peer.close();
        }
        StubApp.stop();
    }

    /**
     * He is a VIP without the letter package. She, not a VIP, sees the anti-cheat tip; his letter
     * reaches her locked and opens once she has the package. His own letter to her brings up the
     * package's dialog.
     */
    @Test
    public void antiCheatTipAndLetterPackage() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.server.setUserField(he.id, "is_vip", "1");
        // The peer connects as him so his letter can reach her.
        peer = new Peer(he);
        ChatActivity chat = Chats.open(she, he);
        View tip = chat.findViewById(R.id.tip);
        // Runs the app for 5 s before checking, giving a delayed tip time to show.
        StubApp.run(5000);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("app/help/antiCheat.html"));

        // She has no letter package, so his text must arrive locked.
        peer.send(she.id, "text", "在吗");
        ListView list = chat.findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1));
        assertEquals(LOCKED, text(list.getChildAt(0), R.id.message_view));
        list.getChildAt(0).performClick();
        // Clicking a locked letter offers the package in an OpenVipDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        StubApp.server.setPrivileges(she.id, 1);
        // The wait makes sure her session has picked up privilege 1 before the letter is clicked
        // again.
        assertTrue(StubApp.waitFor(() -> UserSession.hasPrivilege(1)));
        list.getChildAt(0).performClick();
        // With the privilege, the click replaces the locked text with his words.
        assertTrue(StubApp.waitFor(() -> "在吗".equals(text(list.getChildAt(0), R.id.message_view))));

        // the device as his: his letter goes out locked, he is offered the package
        peer.close();
        peer = new Peer(she);
        MessageSender.stopService();
        chat = Chats.open(he, she);
        ((EditText) chat.findViewById(R.id.edit)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenVipDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Chats.find(dialog.getWindow().getDecorView(), "开通写信包月服务"));
        assertNotNull(Chats.find(dialog.getWindow().getDecorView(), "对方暂时看不到你的消息内容，开通写信包月服务后即可畅所欲言"));
        // The dialog's confirm opens the page for privilege id 2.
        dialog.findViewById(R.id.confim).performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").contains("privilege_info.php?id=2"));
        // The peer still receives the letter, but its content is replaced by LOCKED and it carries
        // code 202.
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "alert", "你好") != null));
        JsonObject letter = peer.frame("message", "alert", "你好");
        assertEquals(LOCKED, letter.get("content").getAsString());
        assertEquals("202", letter.get("code").getAsString());
    }
}
