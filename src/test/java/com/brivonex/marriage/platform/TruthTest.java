/*
 * Drives one chat between two newly registered accounts through the truth-question feature,
 * checking both the frames the other side receives and the rows the app shows. Each test starts
 * the in-process server through StubApp. The peer plays the other account: assertions read the
 * frames it saw, and its replies are pushed back into the chat. Every wait goes through
 * StubApp.waitFor, which runs the main looper until the condition holds or gives up. Teardown
 * closes the app side before StubApp.stop drops the server.
 */
package com.brivonex.marriage.platform;

import android.widget.ListView;

import com.brivonex.marriage.platform.activity.ChatActivity;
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
import org.robolectric.shadows.ShadowToast;

import static com.brivonex.marriage.platform.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TruthTest {

    /**
     * The other account's side of the chat; it stays null if the test fails before creating it,
     * which is why teardown checks it before closing.
     */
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
     * She asks him a public question with its options; a private one first needs the privilege, then
     * his consent; three questions without his reply are the limit. She answers his question once.
     */
    @Test
    public void truthQuestions() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        peer = new Peer(he);
        ChatActivity chat = Chats.open(she, he);
        ListView list = chat.findViewById(R.id.listview);
        chat.findViewById(R.id.add).performClick();

        chat.findViewById(R.id.truth_dare).performClick();
        // peer.frame gives null until a matching frame has arrived, so the wait ends as soon as a
        // message with qa media is seen.
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "media", "qa") != null));
        JsonObject qa = peer.frame("message", "media", "qa");
        assertTrue(qa.get("content").getAsString().startsWith("我们来玩真心话吧："));
        // The options travel as one string separated by pipes; the pipe is escaped because split
        // takes a regular expression, where a bare pipe matches the empty string and would cut
        // between every character.
        String[] options = qa.get("options").getAsString().split("\\|");
        assertTrue(options.length > 1);
        // The adapter count alone is not enough: the nested option list can only be read once the
        // row's view is laid out as a child.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1)); // the row laid out
        // The question row holds its own list, one entry for each option that was sent.
        assertEquals(options.length, ((ListView) list.getChildAt(0).findViewById(R.id.listview)).getCount());

        chat.findViewById(R.id.truth_dare_private).performClick();
        // Without the privilege, the private button opens the VIP dialog instead of sending; the
        // dialog is dismissed before the test goes on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通VIP服务即可与异性玩私密真心话"));
        ShadowDialog.getLatestDialog().dismiss();

        // The privilege changes on the server and reaches the app asynchronously, hence the wait
        // on UserSession before the button is tapped again.
        StubApp.server.setPrivileges(she.id, 22);
        assertTrue(StubApp.waitFor(() -> UserSession.hasPrivilege(22)));
        chat.findViewById(R.id.truth_dare_private).performClick();
        // With privilege 22, the first private tap only asks for his consent: a toast shows, and
        // the frame he gets carries the two answer options.
        assertEquals("等待对方同意后才能发送私密话", ShadowToast.getTextOfLatestToast());
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "media", "private") != null));
        assertEquals("同意|拒绝", peer.frame("message", "media", "private").get("options").getAsString());

        chat.findViewById(R.id.truth_dare).performClick();
        assertTrue(StubApp.waitFor(() -> peer.count("message", "media", "qa") == 2));
        // Three questions are now out without a reply (two public, one private request), so this
        // tap only shows a toast and sends nothing.
        chat.findViewById(R.id.truth_dare).performClick();
        assertEquals("你已经问了好几个真心话，等对方回复了再问吧", ShadowToast.getTextOfLatestToast());

        // he agrees: the private question goes out, without options
        peer.send(she.id, "answer", "同意");
        // Four rows: the first question, the private request, the second question and his reply.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 4));
        chat.findViewById(R.id.truth_dare_private).performClick();
        assertTrue(StubApp.waitFor(() -> peer.count("message", "media", "private") == 2));

        // his question: answered by a tap, once
        peer.send(she.id, "qa", "我们来玩真心话吧：你喜欢猫还是狗？", "options", "猫|狗");
        // His question is row index 5. getView builds that row afresh, outside the list, so the
        // taps below go to a view of their own.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 6));
        ListView choices = list.getAdapter().getView(5, null, list).findViewById(R.id.listview);
        // Position 1 is the second option; the answer reaches the peer as a message whose content
        // is that option.
        choices.performItemClick(null, 1, 1);
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "content", "狗") != null));
        choices.performItemClick(null, 1, 1);
        assertEquals("你已经回答过该问题", ShadowToast.getTextOfLatestToast());
        // Gives any second send time to arrive before counting, so the count of 1 shows the
        // repeated tap sent nothing.
        StubApp.run(500);
        assertEquals(1, peer.count("message", "content", "狗"));
    }
}
