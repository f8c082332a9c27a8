/*
 * Keeps one shared chat WebSocket per process, counted by start() and stop(), and heartBeat()
 * reopens it when it is closed or has been silent for over 60 s. An outgoing message is saved
 * locally with status 0 and turned into a frame. The frame waits in a guid-keyed pending map until
 * the login is accepted, and an ack, a 10 s timer or a missing connection then settles the row at
 * 1 or -1. Incoming frames are handled on one daemon worker thread, which stores received
 * messages, updates conversation rows and raises notifications when that chat is not on screen.
 * Every result reaches the UI as an EventBus post on the main thread.
 */
package com.brivonex.marriage.platform.messaging;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.BlackToastEvent;
import com.brivonex.marriage.platform.event.UpdateSysEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.manager.ChatSessionManager;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.storage.ChatTimeHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.litepal.crud.DataSupport;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * IM client: JSON text frames over one WebSocket at ApiUrls.imUrl.
 *
 * Client -> server
 *   {"type":"login","token":"<UserSession.getToken()>"}                 first frame after the socket opens
 *   {"type":"ping"}                                                     heartbeat (heartBeat(), every 20 s)
 *   {"type":"message","guid":"<uuid>","from_client_id":"<me>","to_client_id":"<peer>",
 *    "content":"..","media":"..","time":"<epoch s>"
 *    [,"options":"A|B|C"][,"duration":".."][,"rating":".."]
 *    [,"present_upid":"..","present_name":"..","present_img":".."]}
 *   Sent only after the login was accepted. A retry carries a new guid.
 *
 * Server -> client
 *   {"type":"login","code":200}                                         login accepted (any other code: refused,
 *                                                                       the client closes and retries on heartbeat)
 *   {"type":"pong"}                                                     heartbeat answer
 *   {"type":"ack","guid":"..","code":200,"message_id":"..","time":"<epoch s>"}
 *                                                                       message stored / delivered
 *   {"type":"ack","guid":"..","code":403,"content":"<reason>"}          receiver blocked the sender: not delivered
 *   {"type":"ack","guid":"..","code":202,"content":"<prompt>","message_id":"..","time":".."}
 *                                                                       letter-package rule: the receiver gets a
 *                                                                       locked copy; content = the prompt shown to
 *                                                                       the sender (open the letter package)
 *   {"type":"ack","guid":"..","code":<other>[,"content":".."]}          refused: the message shows as failed
 *   {"type":"message", every field of the client frame, plus, stamped by the server:
 *    "from_client_id","user_name","img","is_vip" (all of the SENDER),"time":"<epoch s>","message_id":".."
 *    [,"code":"202","alert":"<real text>"]}                             code 202: content is a placeholder
 *                                                                       ("system_chat_img_unlock.png" for images)
 *   {"type":"power"}                                                    the user's privileges changed
 *   {"type":"sys"}                                                      the user's account state (coins, VIP) changed
 *   Messages for a user who is offline are kept by the server and sent after the next login.
 *   The server may drop a connection that sent nothing for 60 s.
 *
 * Local rows: Message.local_status 0 sending, 1 sent, -1 failed (no ack within 10 s, not connected, refused).
 */
public class MessageSender {

    private static final String TAG = "MessageSender";
    /**
     * The timer starts when send() queues the message, not when the frame is written, so time
     * spent waiting for the login counts toward the 10 s.
     */
    private static final long ACK_TIMEOUT_MS = 10000;
    /**
     * heartBeat compares this against lastReceived; with a 20 s heartbeat, a silent socket is
     * replaced on the first beat more than 60 s after its last frame.
     */
    private static final long IDLE_TIMEOUT_MS = 60000;
    /**
     * A tap on a notification opens this activity by class name, with the extra to_conversation
     * set.
     */
    private static final String START_ACTIVITY = "com.brivonex.marriage.platform.activity.StartActivity";
    /**
     * On API 26+ a channel's sound cannot be changed after it is created, so notifyMessage picks
     * one of two fixed channels from the sound setting.
     */
    private static final String CHANNEL_SOUND = "im_message";
    private static final String CHANNEL_SILENT = "im_message_silent";
    /**
     * Only these keys of the serialized Message go into an outgoing frame; img, user_name, is_vip,
     * id and every local_* column stay on the device.
     */
    private static final String[] FRAME_FIELDS = {"guid", "from_client_id", "to_client_id", "content", "media", "time",
            "options", "duration", "rating", "present_upid", "present_name", "present_img"};

    /**
     * Guards client, holders, pending, connect and close, and also serializes updateConversation's
     * read-modify-save.
     */
    private static final Object LOCK = new Object();
    /**
     * Separate from LOCK, so stopService can shut the worker down after releasing LOCK.
     */
    private static final Object WORKER_LOCK = new Object();
    private static final Gson GSON = new Gson();

    /**
     * Volatile because socket callbacks compare this == client without LOCK; late callbacks from a
     * replaced socket fail that test and are ignored.
     */
    private static volatile ImClient client;
    /**
     * start() calls not yet matched by stop(): one socket, closed when the last holder stops. A MainActivity
     * recreated with CLEAR_TOP starts before the old one's onDestroy stops.
     */
    private static int holders;
    /**
     * Set only by an accepted login, and cleared by connect, close and the current socket's
     * onClose; message frames are written only while it is true.
     */
    private static volatile boolean loggedIn;
    /**
     * Epoch ms of the last frame, open or connect attempt; 0 means unknown, and heartBeat then
     * skips the idle check.
     */
    private static volatile long lastReceived;
    /** guid -> frame of a message waiting for its ack; sent marks frames already written to the socket. */
    private static final Map<String, Pending> pending = new LinkedHashMap<>();
    /**
     * A single thread handles frames in arrival order and also runs the ack timers; worker()
     * recreates it after stopService.
     */
    private static ScheduledExecutorService worker;
    private static Handler mainHandler;
    private static boolean lifecycleRegistered;
    /**
     * The weak reference does not keep a finished activity alive; the lifecycle callbacks in
     * registerLifecycle set it.
     */
    private static volatile WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    /**
     * sent stays false when the frame was queued before login or the write threw; onLogin writes
     * every such frame.
     */
    private static class Pending {
        final String frame;
        boolean sent;

        Pending(String frame) {
            this.frame = frame;
        }
    }

    /******************** 连接 ********************/

    public static void start() {
        // Each call takes one hold; a socket is opened only when none is usable, so later holders
        // share the existing one.
        synchronized (LOCK) {
            holders++;
            registerLifecycle();
            if (client == null || client.isClosed() || client.isClosing()) {
                connect();
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            // The guard keeps holders at zero when stop() is called more often than start(); the
            // socket closes when the count reaches zero.
            if (holders > 0) {
                holders--;
            }
            if (holders == 0) {
                close();
            }
        }
    }

    /**
     * Full teardown: it drops every hold and the socket, fails every queued message and kills the
     * worker, which cancels pending timers and queued frames.
     */
    public static void stopService() {
        List<String> guids;
        synchronized (LOCK) {
            holders = 0;
            close();
            guids = new ArrayList<>(pending.keySet());
            pending.clear();
            lastReceived = 0;
        }
        synchronized (WORKER_LOCK) {
            if (worker != null) {
                worker.shutdownNow();
                worker = null;
            }
        }
        // This runs on the caller's thread; markFailed only touches rows still at status 0, so
        // rows that were already acked keep their state.
        for (String guid : guids) {
            markFailed(guid);
        }
    }

    /** Keep-alive; reconnects a dropped or silent socket. */
    public static void heartBeat() {
        // With no holder it does nothing; otherwise it opens a missing socket, replaces one idle
        // for over 60 s (last frame 70 s ago: close, then connect), or pings once logged in.
        synchronized (LOCK) {
            if (holders == 0) {
                return;
            }
            if (client == null || client.isClosed() || client.isClosing()) {
                connect();
                return;
            }
            if (lastReceived > 0 && System.currentTimeMillis() - lastReceived > IDLE_TIMEOUT_MS) {
                close();
                connect();
                return;
            }
            if (loggedIn) {
                transmit(client, "{\"type\":\"ping\"}");
            }
        }
    }

    // LOCK held
    private static void connect() {
        // Without a token no socket is made and client keeps its prior value, which is null after
        // close(); the next heartBeat or send tries again.
        loggedIn = false;
        if (TextUtils.isEmpty(UserSession.getToken())) {
            return;
        }
        try {
            client = new ImClient(new URI(ApiUrls.imUrl));
            // Stamped before the handshake, so a handshake that never completes is replaced by
            // heartBeat after 60 s.
            lastReceived = System.currentTimeMillis();
            // Java-WebSocket's connect() returns at once and runs the socket on its own thread;
            // onOpen sends the login later.
            client.connect();
        } catch (Exception e) {
            Log.w(TAG, "connect failed", e);
            // Cleared so that start, heartBeat and send all see no socket and retry.
            client = null;
        }
    }

    // LOCK held
    private static void close() {
        // client is nulled at once, so callbacks of the closing socket fail their this == client
        // checks.
        loggedIn = false;
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /**
     * A failed write is logged and reported as false instead of thrown, so callers record sent =
     * false and the frame is written again after the next login.
     */
    private static boolean transmit(ImClient c, String frame) {
        try {
            c.send(frame);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "send failed", e);
            return false;
        }
    }

    // The callbacks run on the socket's threads and never take LOCK: code holding LOCK may call into the
    // socket (close, send), which can wait for those threads.
    private static class ImClient extends WebSocketClient {

        ImClient(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Only the current socket sends the login; a socket replaced during its handshake
            // stays silent.
            JsonObject login = new JsonObject();
            login.addProperty("type", "login");
            login.addProperty("token", UserSession.getToken());
            if (this == client) {
                lastReceived = System.currentTimeMillis();
                transmit(this, login.toString());
            }
        }

        @Override
        public void onMessage(final String text) {
            // Frames from a replaced socket are dropped before they refresh lastReceived.
            if (this != client) {
                return;
            }
            lastReceived = System.currentTimeMillis();
            // Handling moves to the worker because handlers write to the database and take LOCK,
            // which socket threads must not take; a frame that fails to parse or handle is logged
            // and skipped.
            worker().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleFrame(ImClient.this, JsonParser.parseString(text).getAsJsonObject());
                    } catch (Exception e) {
                        Log.w(TAG, "bad frame: " + text, e);
                    }
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Only the login state is cleared; reconnecting is left to heartBeat or send, and
            // queued messages stay pending until their timers fail them.
            if (this == client) {
                loggedIn = false;
            }
        }

        @Override
        public void onError(Exception e) {
            Log.w(TAG, "socket error", e);
        }
    }

    /******************** 收到的帧 (worker 线程) ********************/

    static void handleFrame(ImClient from, JsonObject frame) {
        String type = string(frame, "type");
        if ("login".equals(type)) {
            onLogin(from, intValue(frame, "code"));
        } else if ("ack".equals(type)) {
            onAck(frame);
        } else if ("message".equals(type)) {
            onReceive(frame);
        } else if ("power".equals(type)) {
            postOnMain(new UpdateUserPowerEvent(false));
        } else if ("sys".equals(type)) {
            postOnMain(new UpdateSysEvent());
        }
    }

    /**
     * A login answer from a socket replaced since is ignored. On 200, unsent frames go out in
     * queue order; on any other code, the socket closes and every queued message is marked failed
     * after LOCK is released.
     */
    private static void onLogin(ImClient from, int code) {
        List<String> failed = new ArrayList<>();
        synchronized (LOCK) {
            if (from != client) {
                return;
            }
            if (code == 200) {
                loggedIn = true;
                for (Map.Entry<String, Pending> entry : pending.entrySet()) {
                    if (!entry.getValue().sent) {
                        entry.getValue().sent = transmit(client, entry.getValue().frame);
                    }
                }
            } else {
                Log.w(TAG, "login refused: " + code);
                close();
                failed.addAll(pending.keySet());
                pending.clear();
            }
        }
        for (String guid : failed) {
            markFailed(guid);
        }
    }

    /**
     * The guid is removed first, so the 10 s timer finds nothing and does not also fail the row;
     * an ack for a deleted row, for example after clearMessages, is ignored.
     */
    private static void onAck(JsonObject frame) {
        String guid = string(frame, "guid");
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        synchronized (LOCK) {
            pending.remove(guid);
        }
        Message row = DataSupport.where("guid = ?", guid).findFirst(Message.class);
        if (row == null) {
            return;
        }
        // A missing or non-numeric code reads as 0 and takes the failure branch.
        int code = intValue(frame, "code");
        String content = string(frame, "content");
        ContentValues values = new ContentValues();
        // The row is updated by id with no status check, so an ack that comes after the timer
        // already set -1 still moves it to 1 or back to -1.
        if (code == 200 || code == 202) {
            values.put("local_status", 1);
            if (!TextUtils.isEmpty(string(frame, "message_id"))) {
                values.put("message_id", string(frame, "message_id"));
            }
            if (!TextUtils.isEmpty(string(frame, "time"))) {
                values.put("time", string(frame, "time"));
            }
            // On 202 the sender's own text moves to alert and content becomes the server's prompt,
            // the same layout as a received 202 message.
            if (code == 202) {
                values.put("code", "202");
                values.put("alert", row.getContent());
                if (!TextUtils.isEmpty(content)) {
                    values.put("content", content);
                }
            }
        } else {
            values.put("local_status", -1);
            // When the server gives no reason, the default text is shown; the event carries the
            // peer id.
            if (code == 403) {
                postOnMain(new BlackToastEvent(row.getTo_client_id(),
                        TextUtils.isEmpty(content) ? "对方拒收了你的消息" : content));
            }
        }
        DataSupport.update(Message.class, values, row.getId());
        // The row is read again so the event carries the updated columns, falling back to the row
        // as it was before the update.
        Message updated = DataSupport.find(Message.class, row.getId());
        postOnMain(updated != null ? updated : row);
    }

    private static void onReceive(JsonObject frame) {
        // Frames without a sender, echoes of the user's own id, and frames arriving when no user
        // is logged in are dropped.
        String me = UserSession.getUserId();
        String peer = string(frame, "from_client_id");
        if (me == null || TextUtils.isEmpty(peer) || me.equals(peer)) {
            return;
        }
        // Checked before saving: it decides read, the unread increment and whether a notification
        // is raised.
        boolean showing = isChatShowing(peer);
        // server fields only; the local columns are set here
        for (String key : new String[] {"id", "local_status", "local_message", "local_img", "local_audio",
                "local_audio_size", "local_show_time", "read"}) {
            frame.remove(key);
        }
        frame.addProperty("type", "message");
        // The receiver is forced to the current user, so the row matches this user's conversation
        // and showTime queries.
        frame.addProperty("to_client_id", me);
        frame.addProperty("local_status", 1);
        frame.addProperty("read", showing ? 1 : 0);
        // Computed before save(), so the new message is judged against up to 12 earlier ones.
        frame.addProperty("local_show_time", showTime(peer) ? 1 : 0);
        if (TextUtils.isEmpty(string(frame, "time"))) {
            frame.addProperty("time", now());
        }
        Message message = GSON.fromJson(frame, Message.class);
        message.save();

        ChatSessionManager.getInstance().resetSession(peer);
        // agreeText() returns null when the string is missing, and then no message marks the
        // consent.
        if (message.getContent() != null && message.getContent().equals(agreeText())) {
            ChatSessionManager.getInstance().markPrivateAccepted(peer);
        }

        // like and notice messages leave conversation rows alone and only set the notice flag;
        // they also use their own notification id.
        boolean notice = "like".equals(message.getMedia()) || "notice".equals(message.getMedia());
        if (notice) {
            // shown in the "系统提示" row built from the messages themselves
            UserSession.setNoticeFlag("1");
        } else {
            // Unread goes up by 1 unless this chat is on screen.
            updateConversation(peer, message, showing ? 0 : 1, true);
        }
        postOnMain(message);
        if (!showing) {
            notifyMessage(message, notice);
        }
    }

    /******************** 发送 ********************/

    public static void send(Message message) {
        send(message, false);
    }

    /** stored: the row is already saved (retry, or after an upload); it gets a new guid and is sent again. */
    public static void send(Message message, boolean stored) {
        String me = UserSession.getUserId();
        if (message == null || me == null) {
            return;
        }
        message.setType("message");
        message.setFrom_client_id(me);
        message.setGuid(UUID.randomUUID().toString());
        message.setLocal_status(0);
        if (TextUtils.isEmpty(message.getTime()) || !stored) {
            message.setTime(now());
        }
        // A "stored" message without an id is handled as new: it is saved and the conversation is
        // updated.
        if (!stored || message.getId() <= 0) {
            message.save();
            updateConversation(message.getTo_client_id(), message, 0, false);
        } else {
            // only these columns: the caller may have blanked local_img / local_audio on this object
            ContentValues values = new ContentValues();
            values.put("type", "message");
            values.put("from_client_id", me);
            values.put("guid", message.getGuid());
            values.put("time", message.getTime());
            values.put("local_status", 0);
            DataSupport.update(Message.class, values, message.getId());
        }
        // Posted before any network step, so the UI shows the row as sending.
        postOnMain(message);

        // Gson leaves out null fields, and the loop also skips explicit JSON nulls.
        JsonObject all = GSON.toJsonTree(message).getAsJsonObject();
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "message");
        for (String key : FRAME_FIELDS) {
            JsonElement value = all.get(key);
            if (value != null && !value.isJsonNull()) {
                frame.add(key, value);
            }
        }

        final String guid = message.getGuid();
        boolean failNow = false;
        synchronized (LOCK) {
            // With no socket the message fails at once, but a connect is started if anyone holds
            // the connection, so a later retry can go through. With a socket that is not logged in
            // yet, the frame is queued and onLogin writes it.
            if (client == null || client.isClosed() || client.isClosing()) {
                failNow = true;
                if (holders > 0) {
                    connect();
                }
            } else {
                Pending p = new Pending(frame.toString());
                pending.put(guid, p);
                if (loggedIn) {
                    p.sent = transmit(client, p.frame);
                }
            }
        }
        if (failNow) {
            // The row was already posted with status 0 above; markFailed then posts it again with
            // -1, on the worker.
            worker().execute(new Runnable() {
                @Override
                public void run() {
                    markFailed(guid);
                }
            });
            return;
        }
        // Example: queued at t with its ack at t+3 s; onAck removed the guid, so at t+10 s
        // remove() returns null and nothing happens. Without an ack the row becomes -1.
        worker().schedule(new Runnable() {
            @Override
            public void run() {
                boolean waiting;
                synchronized (LOCK) {
                    waiting = pending.remove(guid) != null;
                }
                if (waiting) {
                    markFailed(guid);
                }
            }
        }, ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** A short hello to the giver after claiming a present. */
    public static void send(String toId, String img, String name) {
        // img and name are only used on the local row and on a new conversation row; FRAME_FIELDS
        // keeps them out of the frame.
        send(build(toId, img, name, "text", "你好，很高兴认识你！"));
    }

    public static void sendPresentReceived(String toId, String img, String name) {
        send(build(toId, img, name, "text", "我收下了你送的礼物，谢谢你！"));
    }

    public static void sendPresentMessage(String presentImg, String upid, String presentName, String toId, String toImg, String toName) {
        // The present fields are in FRAME_FIELDS, so they travel to the peer with the message.
        Message message = build(toId, toImg, toName, "flower", "送给你一份礼物：" + presentName);
        message.setPresent_upid(upid);
        message.setPresent_name(presentName);
        message.setPresent_img(presentImg);
        send(message);
    }

    /**
     * Asks the peer's consent to private truth-or-dare: content truth_dare_private_agree, options yes|no
     * (ChatActivity shows them as choices; the peer's choice comes back as an "answer" message). A reply
     * equal to truth_dare_private_agree_yes marks the consent (onReceive).
     */
    public static void sendPrivateRequest(String toId, String img, String name, boolean showTime) {
        Context ctx = UserSession.getContext();
        // The options use the A|B|C form of the frame, and the explicit showTime replaces the
        // value that build() computed.
        Message message = build(toId, img, name, "private", ctx.getString(R.string.truth_dare_private_agree));
        message.setOptions(ctx.getString(R.string.truth_dare_private_agree_yes) + "|"
                + ctx.getString(R.string.truth_dare_private_agree_no));
        message.setLocal_show_time(showTime ? 1 : 0);
        send(message);
    }

    /** Invites the peer to upload photos. */
    public static void SayHello3(String toId, String img, String name) {
        send(build(toId, img, name, "text", "你好，看不到你的照片呢，上传几张照片让我更了解你吧~"));
    }

    /** Deletes every stored message of the logged-in user. */
    public static void clearMessages() {
        // Rows in both directions go; conversation rows stay, and later acks for deleted rows find
        // nothing in onAck.
        String me = UserSession.getUserId();
        if (me != null) {
            DataSupport.deleteAll(Message.class, "from_client_id = ? or to_client_id = ?", me, me);
        }
    }

    /**
     * img and name describe the peer, the same as in received messages, so updateConversation can
     * fill in a new conversation row with them.
     */
    private static Message build(String toId, String img, String name, String media, String content) {
        Message message = new Message();
        message.setType("message");
        message.setTo_client_id(toId);
        message.setImg(img);
        message.setUser_name(name);
        message.setMedia(media);
        message.setContent(content);
        // Computed from the history before this message is saved.
        message.setLocal_show_time(showTime(toId) ? 1 : 0);
        return message;
    }

    /******************** 本地存储 ********************/

    private static void markFailed(String guid) {
        ContentValues values = new ContentValues();
        values.put("local_status", -1);
        if (DataSupport.updateAll(Message.class, values, "guid = ? and local_status = 0", guid) > 0) {
            Message row = DataSupport.where("guid = ?", guid).findFirst(Message.class);
            if (row != null) {
                postOnMain(row);
            }
        }
    }

    /**
     * Sent (received false): as ChatActivity.updateConversation — existing rows get time, content and
     * media; a new row also the non-empty vip, image and name. Received: the sender's name, image and
     * vip are refreshed as well, and unread is added to unread_count.
     */
    private static void updateConversation(String peer, Message message, int unread, boolean received) {
        // LOCK serializes callers from the sending thread and from the worker. When no row exists,
        // one is created and received is forced true, so the peer's vip, image and name are copied
        // even for a sent message. Example: unread_count 3, a message received with the chat
        // closed, gives 4.
        String me = UserSession.getUserId();
        synchronized (LOCK) {
            List<Conversation> conversations = DataSupport.where("user_id = ? and me_user_id = ?", peer, me).find(Conversation.class);
            if (conversations.isEmpty()) {
                Conversation conversation = new Conversation();
                conversation.setUser_id(peer);
                conversation.setMe_user_id(me);
                conversations.add(conversation);
                received = true;
            }
            for (Conversation conversation : conversations) {
                conversation.setTime(message.getTime());
                conversation.setContent(message.getContent());
                conversation.setMedia(message.getMedia());
                if (received) {
                    if (!TextUtils.isEmpty(message.getIs_vip())) {
                        conversation.setIs_vip(message.getIs_vip());
                    }
                    if (!TextUtils.isEmpty(message.getImg())) {
                        conversation.setImg(message.getImg());
                    }
                    if (!TextUtils.isEmpty(message.getUser_name())) {
                        conversation.setUser_name(message.getUser_name());
                    }
                }
                conversation.setUnread_count(conversation.getUnread_count() + unread);
                conversation.save();
            }
        }
    }

    /**
     * Loads up to 12 messages with the peer, newest first by id, then reverses them to
     * oldest-first before ChatTimeHelper decides; with no user or peer the list is empty.
     */
    private static boolean showTime(String peer) {
        String me = UserSession.getUserId();
        List<Message> recent = new ArrayList<>();
        if (me != null && peer != null) {
            recent = DataSupport.where("(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)",
                    me, peer, me, peer).order("id desc").limit(12).find(Message.class);
            java.util.Collections.reverse(recent);
        }
        return ChatTimeHelper.shouldShowTime(recent);
    }

    /******************** 通知 ********************/

    private static void registerLifecycle() {
        // Registers at most once per process; if the context is not the Application,
        // resumedActivity stays empty, so every received message counts as unread and raises a
        // notification.
        Context ctx = UserSession.getContext();
        if (lifecycleRegistered || !(ctx instanceof Application)) {
            return;
        }
        lifecycleRegistered = true;
        ((Application) ctx).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the recorded activity clears the slot, so a pause reported after another
                // activity resumed does not erase the newer one.
                if (resumedActivity.get() == activity) {
                    resumedActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while the chat with peer is the resumed screen. */
    private static boolean isChatShowing(String peer) {
        // The chat is matched by a class-name suffix plus the user_id extra of its intent.
        Activity activity = resumedActivity.get();
        return activity != null && activity.getClass().getName().endsWith(".ChatActivity")
                && activity.getIntent() != null && peer.equals(activity.getIntent().getStringExtra("user_id"));
    }

    private static void notifyMessage(Message message, boolean notice) {
        Context ctx = UserSession.getContext();
        if (ctx == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        boolean sound = "1".equals(UserSession.getSoundSetting());
        String channel = sound ? CHANNEL_SOUND : CHANNEL_SILENT;
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channel) == null) {
            NotificationChannel c = new NotificationChannel(channel, sound ? "新消息" : "新消息（静音）",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                c.setSound(null, null);
            }
            manager.createNotificationChannel(c);
        }

        String name = TextUtils.isEmpty(message.getUser_name()) ? ctx.getString(R.string.app_name) : message.getUser_name();
        String text;
        // 202 messages hide their text, since content is only a placeholder.
        if ("202".equals(message.getCode())) {
            text = "给你发来一条消息";
        } else if ("like".equals(message.getMedia())) {
            text = "向你打了招呼";
        } else if ("image".equals(message.getMedia())) {
            text = "[图片]";
        } else if ("audio".equals(message.getMedia())) {
            text = "[语音]";
        } else if ("flower".equals(message.getMedia())) {
            text = "[礼物]";
        } else {
            text = message.getContent();
        }

        Intent intent = new Intent();
        intent.setClassName(ctx, START_ACTIVITY);
        intent.putExtra("to_conversation", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE only exists from API 23 on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(name)
                .setContentText(text)
                .setTicker(name + "：" + text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (sound) {
            // Sets the sound for API levels below 26, where channels do not apply.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        // Two fixed ids: each new chat message replaces the previous chat notification, and each
        // notice replaces the previous notice.
        manager.notify(notice ? R.string.app_name + 1 : R.string.app_name, builder.build());
    }

    /******************** 工具 ********************/

    private static void postOnMain(final Object event) {
        synchronized (WORKER_LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * A daemon thread does not keep the process alive, and after stopService the next call starts
     * a fresh executor.
     */
    private static ScheduledExecutorService worker() {
        synchronized (WORKER_LOCK) {
            if (worker == null) {
                worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "im-worker");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
            return worker;
        }
    }

    /**
     * A missing string becomes null, so onReceive's equals check fails instead of throwing.
     */
    private static String agreeText() {
        try {
            return UserSession.getContext().getString(R.string.truth_dare_private_agree_yes);
        } catch (Exception e) {
            Log.w(TAG, "string truth_dare_private_agree_yes missing", e);
            return null;
        }
    }

    /**
     * Epoch seconds as text, the unit of time in frames; for example 5999 ms gives "5".
     */
    private static String now() {
        return "" + System.currentTimeMillis() / 1000;
    }

    /**
     * Missing keys and JSON nulls give null; a number gives its text; an object or array throws,
     * which onMessage's catch logs.
     */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * "200" gives 200; a missing key or "abc" gives 0, which the callers treat as a refusal.
     */
    private static int intValue(JsonObject o, String key) {
        try {
            return Integer.parseInt(string(o, key));
        } catch (Exception e) {
            return 0;
        }
    }
}
