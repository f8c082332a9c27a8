/*
 * Runs the incoming-message path end to end. MessageSender connects as one account to the server
 * that StubApp starts, and a plain WebSocket client logs in as a second account and sends it a
 * text message. The test expects the message to be posted on the default EventBus on the main
 * thread. It also expects one stored Message row carrying the sender's name with local status 1,
 * and one Conversation row for the pair with one unread message.
 */
package com.brivonex.marriage.platform.messaging;

import android.os.Looper;

import com.brivonex.marriage.platform.StubApp;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.server.StubServer;
import com.brivonex.marriage.server.Store;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    public static class Subscriber {
        final List<Message> received = new CopyOnWriteArrayList<>();

        public void onEvent(Message message) {
            // Only events delivered on the main looper are kept, so a message posted from another
            // thread would leave the list empty and the wait would fail.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                received.add(message);
            }
        }
    }

    private final Subscriber subscriber = new Subscriber();
    private WebSocketClient peer;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        MessageSender.stopService();
        // peer stays null if the test ended before creating it.
        if (peer != null) {
            peer.close();
        }
        StubApp.stop();
    }

    @Test
    public void aReceivedMessageIsStoredCountedAndPosted() throws Exception {
        StubServer server = StubApp.start();
        Store.Account me = server.register("1", 30);
        Store.Account other = server.register("0", 28);
        UserSession.setToken(me.token);
        // The session user is built from the account's fields by a Gson round trip, JSON out and a
        // User back, so the app runs as me with me's token.
        UserSession.saveUser(JsonRequest.GSON.fromJson(JsonRequest.GSON.toJson(me.fields), User.class));
        EventBus.getDefault().register(subscriber);
        MessageSender.start();
        // Waiting until the server lists me as online ensures that the app has connected before
        // the peer sends.
        assertTrue(StubApp.waitFor(() -> server.isOnline(me.id)));

        // The peer ignores every callback from the server; it only needs to send.
        peer = new WebSocketClient(new URI(server.imUrl())) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String text) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking waits for the handshake, so both sends go out on an open socket, with
        // the login first so that the message is sent as other.
        assertTrue(peer.connectBlocking());
        peer.send("{\"type\":\"login\",\"token\":\"" + other.token + "\"}");
        peer.send("{\"type\":\"message\",\"guid\":\"g1\",\"to_client_id\":\"" + me.id + "\",\"content\":\"你好\",\"media\":\"text\"}");

        assertTrue(StubApp.waitFor(() -> !subscriber.received.isEmpty()));
        assertEquals("你好", subscriber.received.get(0).getContent());
        // The sent JSON has no user_name, so the stored name must come from other's account on the
        // server.
        List<Message> rows = DataSupport.where("from_client_id = ?", other.id).find(Message.class);
        assertEquals(1, rows.size());
        Message row = rows.get(0);
        assertEquals(me.id, row.getTo_client_id());
        assertEquals("你好", row.getContent());
        assertEquals(other.get("user_name"), row.getUser_name());
        assertEquals(1, row.getLocal_status());
        // The conversation is keyed by the peer's id together with mine, and it must hold one
        // unread message with the last content and the sender's name.
        List<Conversation> conversations = DataSupport.where("user_id = ? and me_user_id = ?", other.id, me.id).find(Conversation.class);
        assertEquals(1, conversations.size());
        assertEquals(1, conversations.get(0).getUnread_count());
        assertEquals("你好", conversations.get(0).getContent());
        assertEquals(other.get("user_name"), conversations.get(0).getUser_name());
    }
}
