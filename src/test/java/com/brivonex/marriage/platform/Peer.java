package com.brivonex.marriage.platform;

import com.brivonex.marriage.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The other user of a chat job: a plain IM client logged in with that user's token. */
final class Peer extends WebSocketClient {

    final Store.Account account;
    final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    private int guid;

    Peer(Store.Account account) throws Exception {
        super(new URI(StubApp.server.imUrl()));
        this.account = account;
        connectBlocking();
        send("{\"type\":\"login\",\"token\":\"" + account.token + "\"}");
    }

    /** A message frame to the user, as the app sends it, with more fields given as name, value. */
    void send(String to, String media, String content, String... more) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "message");
        m.addProperty("guid", "peer-" + ++guid);
        m.addProperty("to_client_id", to);
        m.addProperty("media", media);
        m.addProperty("content", content);
        for (int i = 0; i < more.length; i += 2) {
            m.addProperty(more[i], more[i + 1]);
        }
        send(m.toString());
    }

    /** How many frames of this type whose field has the value were received. */
    long count(String type, String field, String value) {
        return frames.stream().filter(f -> type.equals(f.get("type").getAsString()) && f.has(field)
                && value.equals(f.get(field).getAsString())).count();
    }

    /** The first frame received of this type whose field has the value, or null. */
    JsonObject frame(String type, String field, String value) {
        return frames.stream().filter(f -> type.equals(f.get("type").getAsString()) && f.has(field)
                && value.equals(f.get(field).getAsString())).findFirst().orElse(null);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String text) {
        frames.add(JsonParser.parseString(text).getAsJsonObject());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception e) {
    }
}
