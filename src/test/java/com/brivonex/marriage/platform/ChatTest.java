/*
 * Tests text chat between two registered accounts under Robolectric against the stub server. The
 * first test walks her through MainActivity: a conversation row from his message, emoji input,
 * sending while he is offline and while the service is stopped, then copying and deleting by long
 * press. The second test checks how many older messages the chat holds after a pull-to-refresh and
 * one new arrival. A Peer stands in for his IM client and records what reaches him, while LitePal
 * queries read her local messages. emojiShown and last read back the bubble's picture spans and
 * the newest stored message.
 */
package com.brivonex.marriage.platform;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.server.Store;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static com.brivonex.marriage.platform.Chats.clickText;
import static com.brivonex.marriage.platform.Chats.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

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

    /** His first message: two emoji of the set and a code that is not one. */
    private static final String GREETING = "[e1][e40][e4]你好";

    /**
     * He writes, she answers from the conversation row with an emoji (pictures in both bubbles); her next message waits for
     * him while he is offline; a send that failed goes out on a tap; copy and delete by long press.
     */
    @Test
    public void textAndEmojiBetweenTwoUsers() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.server.setPrivileges(he.id, 1);
        StubApp.loginAs(she);
        MainActivity main = Chats.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // Her message service must be online at the server before the peer sends, so the greeting
        // is pushed live.
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(she.id)));
        peer = new Peer(he);
        peer.send(she.id, "text", GREETING);
        main.findViewById(R.id.tab_message_btn).performClick();
        StubApp.run(200);
        ListView conversations = main.findViewById(R.id.tab_message_list);
        // Both the adapter count and the drawn row count must be 1 before the row can be clicked.
        assertTrue(StubApp.waitFor(() -> conversations.getCount() == 1 && conversations.getChildCount() == 1));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(he.id, intent.getStringExtra("user_id"));
        StubApp.run(1500); // the home list's pull-to-refresh settles
        ChatActivity chat = Chats.start(ChatActivity.class, intent).get();
        ListView list = chat.findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1));
        assertEquals(GREETING, text(list.getChildAt(0), R.id.message_view));
        assertEquals("[e1][e4]", emojiShown(list.getChildAt(0)));

        chat.findViewById(R.id.emoji).performClick();
        StubApp.run(200);
        // Page 0 of the emoji pager is a grid whose last cell acts as the delete key.
        GridView emojis = (GridView) ((android.support.v4.view.ViewPager) chat.findViewById(R.id.emoji_viewpager)).getChildAt(0);
        EditText edit = chat.findViewById(R.id.edit);
        edit.setText("好]"); // a bracket typed alone: the delete key takes just that
        edit.setSelection(2);
        // With the cursor after "]" and no matching "[", delete removes only that one character,
        // so "好]" becomes "好".
        emojis.performItemClick(null, emojis.getCount() - 1, 0);
        assertEquals("好", edit.getText().toString());
        edit.setText("");
        emojis.performItemClick(null, 0, 0);
        edit.append("你好呀");
        String sent = edit.getText().toString();
        // The first emoji is inserted as a bracketed code, so the text starts with "[" and ends
        // with "]你好呀"; the exact code is not fixed.
        assertTrue(sent, sent.startsWith("[") && sent.endsWith("]你好呀"));
        chat.findViewById(R.id.send).performClick();
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "content", sent) != null));
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2
                && list.getChildAt(1).findViewById(R.id.progress).getVisibility() == View.GONE));
        assertEquals(sent, text(list.getChildAt(1), R.id.message_view));
        // The picture span covers the text up to and including the first "]", which is the single
        // code inserted.
        assertEquals(sent.substring(0, sent.indexOf(']') + 1), emojiShown(list.getChildAt(1)));
        edit.performClick(); // the emoji panel closes

        // he is offline: the message waits on the server until he connects again
        peer.closeBlocking();
        edit.setText("晚安");
        chat.findViewById(R.id.send).performClick();
        // local_status is compared through its string form to "1"; the peer reconnects only after
        // this, so the message is already stored before he returns.
        assertTrue(StubApp.waitFor(() -> "1".equals(last().getLocal_status() + "")));
        peer = new Peer(he);
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "content", "晚安") != null));

        // the IM is down: the send fails, a tap on the mark sends it again
        MessageSender.stopService();
        edit.setText("还在吗");
        chat.findViewById(R.id.send).performClick();
        // Row index 3 is the fourth message: the greeting, the emoji reply, the offline message
        // and this one.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 4
                && list.getChildAt(3).findViewById(R.id.fail_view).getVisibility() == View.VISIBLE));
        MessageSender.start();
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(she.id)));
        list.getChildAt(3).findViewById(R.id.fail_view).performClick();
        assertTrue(StubApp.waitFor(() -> peer.frame("message", "content", "还在吗") != null));
        // A successful resend sets the same row's local_status to 1, which is checked on the
        // newest stored message.
        assertTrue(StubApp.waitFor(() -> last().getLocal_status() == 1));

        // long press: copy, then delete
        list.getChildAt(0).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GREETING, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the greeting leaves three rows; the emoji reply moves up to row 0, and the
        // greeting is removed from the database as well.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 3));
        assertEquals(sent, text(list.getChildAt(0), R.id.message_view));
        assertEquals(0, DataSupport.where("content = ?", GREETING).count(Message.class));
    }

    /** The window of older messages pulled into the chat keeps its size when a new one comes. */
    @Test
    public void olderMessagesStayWhenANewOneComes() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.server.setPrivileges(he.id, 1);
        peer = new Peer(he);
        for (int i = 1; i <= 14; i++) {
            peer.send(she.id, "text", "第" + i + "条");
        }
        ChatActivity chat = Chats.open(she, he);
        ListView list = chat.findViewById(R.id.listview);
        // 14 messages are stored, but the chat first shows 12; the wait also covers all 14
        // arriving.
        assertTrue(StubApp.waitFor(() -> DataSupport.where("content = ?", "第14条").count(Message.class) == 1 && list.getCount() == 12));
        ((PtrFrameLayout) chat.findViewById(R.id.fragment_rotate_header_with_listview_frame)).autoRefresh();
        assertEquals(14, list.getCount());
        peer.send(she.id, "text", "新的");
        assertTrue(StubApp.waitFor(() -> "新的".equals(((Message) list.getItemAtPosition(list.getCount() - 1)).getContent())));
        assertEquals(14, list.getCount());
    }

    /** The codes the bubble shows as pictures, in order; each at the size the input box uses. */
    private static String emojiShown(View row) {
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.message_view)).getText();
        int size = row.getResources().getDimensionPixelSize(R.dimen.emoji_size);
        StringBuilder codes = new StringBuilder();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            assertEquals(size, span.getDrawable().getBounds().width());
            codes.append(text, text.getSpanStart(span), text.getSpanEnd(span));
        }
        return codes.toString();
    }

    private static Message last() {
        // LitePal's findLast returns the stored Message with the highest id, which is the newest
        // one saved.
        return DataSupport.findLast(Message.class);
    }

}
