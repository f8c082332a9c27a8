// Stand-in for the app's servers (stubs/server): the IM relay, JSON text frames over a WebSocket (frames as MessageSender defines them).
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * login {token} -> login {code}; ping -> pong; message -> stamped with the sender (id, user_name,
 * img, is_vip), time and message_id, delivered to to_client_id or kept until it logs in, acked by
 * guid (200; 403 when the receiver blocked the sender; 202 letter package). The server sends power /
 * sys frames when a user's privileges or balance change, and a new user the official account's (10000)
 * welcome.
 */
class ImServer extends WebSocketServer {

    /** The letter package: men without this privilege send text and images locked (code 202). */
    static final int LETTER_PRIVILEGE = 1;
    static final String OFFICIAL = "10000";
    static final String OFFICIAL_NAME = "官方小秘书";
    static final String WELCOME = "欢迎来到这里！上传头像、完善资料，更容易遇到有缘人。";
    static final String LOCKED_IMAGE = "system_chat_img_unlock.png";
    static final String LOCKED_TEXT = "对方给你写了一封信，开通写信包月服务即可查看";
    static final String LOCKED_PROMPT = "对方暂时看不到你的消息内容，开通写信包月服务后即可畅所欲言";
    private static final Set<String> LETTER_MEDIA = new HashSet<>(Arrays.asList("", "text", "image"));
    // stamped by the server, never taken from the client's frame
    private static final Set<String> STAMPED = new HashSet<>(Arrays.asList("type", "from_client_id", "user_name", "img", "is_vip",
            "time", "message_id", "code", "alert", "token", "id", "local_status", "local_message", "local_img", "local_audio",
            "local_audio_size", "local_show_time", "read"));

    private final Store store;
    private final Map<String, Set<WebSocket>> online = new HashMap<>();   // guarded by store
    private final CountDownLatch started = new CountDownLatch(1);

    ImServer(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
        setDaemon(true);
    }

    void awaitStart() throws InterruptedException {
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("IM server did not start");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // the client logs in with its first frame
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String userId = conn.getAttachment();
        if (userId != null) {
            synchronized (store) {
                Set<WebSocket> set = online.get(userId);
                if (set != null) {
                    set.remove(conn);
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[stub-server] IM error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = str(frame, "type");
        synchronized (store) {
            if ("login".equals(type)) {
                login(conn, str(frame, "token"));
            } else if ("ping".equals(type)) {
                conn.send("{\"type\":\"pong\"}");
            } else if ("message".equals(type)) {
                message(conn, frame);
            }
        }
    }

    private void login(WebSocket conn, String token) {
        Account a = store.byToken(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "login");
        if (a == null) {
            answer.addProperty("code", 401);
            answer.addProperty("message", "登录已失效，请重新登录");
            conn.send(answer.toString());
            return;
        }
        String previous = conn.getAttachment();
        if (previous != null && online.containsKey(previous)) {
            online.get(previous).remove(conn);
        }
        conn.setAttachment(a.id);
        online.computeIfAbsent(a.id, k -> new LinkedHashSet<>()).add(conn);
        a.fields.put("login_time", String.valueOf(Store.now()));
        answer.addProperty("code", 200);
        conn.send(answer.toString());
        List<String> kept = store.offline.remove(a.id);
        if (kept != null) {
            for (String f : kept) {
                conn.send(f);
            }
        }
    }

    private void message(WebSocket conn, JsonObject frame) {
        String guid = str(frame, "guid");
        String me = conn.getAttachment();
        Account from = store.byId(me);
        if (from == null) {
            conn.send(ack(guid, 401, "请先登录", null, null));
            return;
        }
        Account to = store.byId(str(frame, "to_client_id"));
        if (to == null || to == from) {
            conn.send(ack(guid, 404, "用户不存在", null, null));
            return;
        }
        if (store.blocked(to.id, from.id)) {
            conn.send(ack(guid, 403, "对方拒收了你的消息", null, null));
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", "message");
        for (Map.Entry<String, JsonElement> e : frame.entrySet()) {
            if (!STAMPED.contains(e.getKey())) {
                out.add(e.getKey(), e.getValue());
            }
        }
        String messageId = String.valueOf(store.nextSeq());
        String time = String.valueOf(Store.now());
        out.addProperty("from_client_id", from.id);
        out.addProperty("to_client_id", to.id);
        out.addProperty("user_name", from.get("user_name"));
        out.addProperty("img", from.get("img"));
        out.addProperty("is_vip", from.get("is_vip"));
        out.addProperty("time", time);
        out.addProperty("message_id", messageId);
        String media = str(frame, "media") == null ? "" : str(frame, "media");
        boolean locked = "1".equals(from.get("sex")) && !from.powers.contains(LETTER_PRIVILEGE) && LETTER_MEDIA.contains(media);
        if (locked) {
            out.addProperty("code", "202");
            out.addProperty("alert", str(frame, "content") == null ? "" : str(frame, "content"));
            out.addProperty("content", "image".equals(media) ? LOCKED_IMAGE : LOCKED_TEXT);
        }
        deliver(to.id, out.toString());
        conn.send(locked ? ack(guid, 202, LOCKED_PROMPT, messageId, time) : ack(guid, 200, null, messageId, time));
    }

    /** To the user's open connections, else kept until its next login. */
    private void deliver(String userId, String frame) {
        Set<WebSocket> set = online.get(userId);
        boolean sent = false;
        if (set != null) {
            for (WebSocket c : new ArrayList<>(set)) {
                if (c.isOpen()) {
                    c.send(frame);
                    sent = true;
                }
            }
        }
        if (!sent) {
            store.offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(frame);
        }
    }

    /** The official account's first messages to a new user: the prompt to upload an avatar, a welcome. */
    void welcome(Account a) {
        for (String[] m : new String[][] {{"avatar_upload", ""}, {"text", WELCOME}}) {
            JsonObject out = new JsonObject();
            out.addProperty("type", "message");
            out.addProperty("from_client_id", OFFICIAL);
            out.addProperty("user_name", OFFICIAL_NAME);
            out.addProperty("to_client_id", a.id);
            out.addProperty("media", m[0]);
            out.addProperty("content", m[1]);
            out.addProperty("time", String.valueOf(Store.now()));
            out.addProperty("message_id", String.valueOf(store.nextSeq()));
            deliver(a.id, out.toString());
        }
    }

    /** A frame to the user's open connections, if any (power / sys notices). */
    void sendTo(String userId, String frame) {
        synchronized (store) {
            Set<WebSocket> set = online.get(userId);
            if (set != null) {
                for (WebSocket c : set) {
                    if (c.isOpen()) {
                        c.send(frame);
                    }
                }
            }
        }
    }

    boolean isOnline(String userId) {
        synchronized (store) {
            Set<WebSocket> set = online.get(userId);
            if (set != null) {
                for (WebSocket c : set) {
                    if (c.isOpen()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static String ack(String guid, int code, String content, String messageId, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "ack");
        o.addProperty("guid", guid);
        o.addProperty("code", code);
        if (content != null) {
            o.addProperty("content", content);
        }
        if (messageId != null) {
            o.addProperty("message_id", messageId);
            o.addProperty("time", time);
        }
        return o.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
