/*
 * Drives the present flow in a chat from both sides: she opens the catalogue from the chat's add
 * panel, is refused without coins, buys once coins are set, then claims a present he sends. Peer
 * acts for him: it sends messages as his app would and keeps the frames he receives, so frame and
 * count check what reached him. StubApp.server seeds the accounts and coins and is read back for
 * her balance and points. The steps share state and must run in order: the chat opened first is
 * the one that later shows his message.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.PresentMallActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.brivonex.marriage.platform.Chats.clickText;
import static com.brivonex.marriage.platform.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PresentTest {

    /**
     * Kept as a field rather than a local so tearDown can close it even when an assertion fails
     * partway; it stays null if the test stops before creating it.
     */
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        // Tears down in reverse of setup: open chats and the sender service first, then his
        // client, and StubApp last.
        Chats.closeAll();
        MessageSender.stopService();
        if (peer != null) {
            peer.close();
        }
        StubApp.stop();
    }

    /**
     * She opens the catalogue from the chat (and from his profile): without coins the recharge
     * dialog with the server's words, with coins the present goes to him as a chat message. The
     * present he sends her she claims with a tap, once, for its points.
     */
    @Test
    public void presentsInTheChat() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        peer = new Peer(he);
        ChatActivity chat = Chats.open(she, he);
        // The present entry is reached through the add panel; the tap records a start of
        // PresentMallActivity, which the test then builds itself from that recorded intent.
        chat.findViewById(R.id.add).performClick();
        chat.findViewById(R.id.present).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(PresentMallActivity.class.getName(), intent.getComponent().getClassName());
        // Building the mall from the chat's own intent gives it whatever extras the chat put
        // there, including who the present is for.
        PresentMallActivity mall = Chats.start(PresentMallActivity.class, intent).get();
        RecyclerView grid = mall.findViewById(R.id.recyclerview);
        // Six catalogue items are expected, and the first one is the 10-coin item bought below.
        assertTrue(StubApp.waitFor(() -> grid.getChildCount() == 6));
        assertNotNull(find(grid.getChildAt(0), "玫瑰花"));
        assertNotNull(find(grid.getChildAt(0), "10 金币"));

        grid.getChildAt(0).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof BuyPresentDialog);
        // She registered without coins here, so confirming is refused: the recharge dialog
        // replaces the buy dialog and quotes the 10-coin price against a balance of 0.
        buy.findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenVipDialog));
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertNotNull(find(recharge.getWindow().getDecorView(), "你的金币余额不足，赠送玫瑰花需要10金币，当前余额0金币"));
        clickText(recharge.getWindow().getDecorView(), "立即充值");
        // Its confirm button starts a WebViewActivity whose url must point at the privilege page
        // with id 99999.
        Intent pay = shadowOf(mall).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("privilege_info.php?id=99999"));

        // With 15 coins the same 10-coin purchase succeeds: 15 - 10 leaves the 5 asserted below,
        // the mall finishes, and he receives a message frame whose media is flower.
        StubApp.server.setCoins(she.id, 15);
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(mall.isFinishing());
        // The frame is looked up a second time because waitFor only uses the lambda's result as a
        // condition.
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "media", "flower") != null));
        JsonObject present = peer.frame("message", "media", "flower");
        assertEquals("玫瑰花", present.get("present_name").getAsString());
        assertEquals(5, StubApp.server.user(she.id).num("currency"));

        // his present to her: bought on the server, sent as his app sends it
        StubApp.server.setCoins(he.id, 20);
        // His purchase goes over plain HTTP with his token; the upid read from result.success is
        // what her app needs in order to claim that exact present.
        String upid;
        try (InputStream in = new URL(StubApp.server.apiUrl() + "present.php?action=buyPresent&pid=2&toid=" + she.id
                + "&token=" + he.token).openStream()) {
            upid = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("result").get("success").getAsString();
        }
        // The upid and name fields tie the chat row to the purchase made just above.
        peer.send(she.id, "flower", "送给你一份礼物：巧克力", "present_upid", upid, "present_name", "巧克力",
                "present_img", "present/chocolate.png");
        ListView list = chat.findViewById(R.id.listview);
        // Two rows: her own present at index 0 and his at index 1.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2));
        // Tapping his present claims it: she is credited 16 points and a thanks message goes back
        // to him.
        list.getChildAt(1).performClick();
        assertTrue(StubApp.waitFor(() -> "+16积分".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(16, StubApp.server.user(she.id).num("point"));
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "content", "我收下了你送的礼物，谢谢你！") != null));
        // A second tap must not claim again: after a 500 ms pause exactly one thanks frame has
        // reached him.
        list.getChildAt(1).performClick();
        StubApp.run(500);
        assertEquals(1, peer.count("message", "content", "我收下了你送的礼物，谢谢你！"));

        // His profile's present tab also opens the mall, with his id as user_id so any present
        // goes to him.
        ProfileActivity profile = Chats.start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileActivity.class).putExtra("user_id", he.id)).get();
        profile.findViewById(R.id.profile_tab_present).performClick();
        intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(PresentMallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(he.id, intent.getStringExtra("user_id"));
    }
}
