// Stand-in for the app's servers (stubs/server): the catalogue data they hand out, read from data.json.
package com.brivonex.marriage.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * data.json beside the server's sources (stubs/server/data.json): found through the system property
 * stub.server.data, else by looking for stubs/server/data.json from the working directory upwards.
 */
public class Data {

    public final JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load(String webUrl) throws IOException {
        String text = new String(read(), StandardCharsets.UTF_8).replace("{web}", webUrl);
        return new Data(JsonParser.parseString(text).getAsJsonObject());
    }

    private static byte[] read() throws IOException {
        String prop = System.getProperty("stub.server.data");
        if (prop != null) {
            return Files.readAllBytes(new File(prop).toPath());
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        InputStream in = Data.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("stubs/server/data.json not found (set -Dstub.server.data=<path>)");
        }
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    JsonElement dict() {
        return root.get("dict");
    }

    /** The registration questions for a sex ("0" / "1"). */
    JsonArray registQuestions(String sex) {
        JsonObject regist = root.getAsJsonObject("regist");
        return regist.getAsJsonArray("0".equals(sex) ? "0" : "1").deepCopy();
    }

    String nickname(String sex, Random random) {
        JsonObject n = root.getAsJsonObject("nicknames");
        JsonArray prefix = n.getAsJsonArray("prefix");
        JsonArray nouns = n.getAsJsonArray("0".equals(sex) ? "0" : "1");
        return prefix.get(random.nextInt(prefix.size())).getAsString() + nouns.get(random.nextInt(nouns.size())).getAsString();
    }

    JsonArray presents() {
        return root.getAsJsonArray("presents");
    }

    /** A present of the catalogue as a mutable row, or null. */
    Map<String, Object> present(String pid) {
        for (JsonElement e : presents()) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(pid)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : p.entrySet()) {
                    row.put(f.getKey(), f.getValue().getAsString());
                }
                return row;
            }
        }
        return null;
    }

    /** {boy: [{title}], girl: [{title}]} */
    JsonObject noticeTags() {
        JsonObject out = new JsonObject();
        JsonObject tags = root.getAsJsonObject("noticeTags");
        for (String key : new String[] {"boy", "girl"}) {
            JsonArray list = new JsonArray();
            for (JsonElement t : tags.getAsJsonArray(key)) {
                JsonObject o = new JsonObject();
                o.add("title", t);
                list.add(o);
            }
            out.add(key, list);
        }
        return out;
    }

    JsonArray recommend(String id) {
        JsonArray a = root.getAsJsonObject("recommend").getAsJsonArray(id);
        return a == null ? new JsonArray() : a;
    }

    JsonArray update(String channel) {
        JsonArray a = root.getAsJsonObject("update").getAsJsonArray(channel);
        return a == null ? new JsonArray() : a;
    }

    JsonArray qa(boolean isPrivate) {
        return root.getAsJsonObject("qa").getAsJsonArray(isPrivate ? "private" : "public");
    }

    JsonArray users() {
        return root.getAsJsonArray("users");
    }

    /** Image keys the catalogue names under manageUrl (presents, start images, banners, discover rows). */
    Set<String> catalogueImages() {
        Set<String> keys = new LinkedHashSet<>();
        for (JsonElement p : presents()) {
            keys.add(p.getAsJsonObject().get("img_url").getAsString());
        }
        for (Map.Entry<String, JsonElement> slot : root.getAsJsonObject("recommend").entrySet()) {
            for (JsonElement row : slot.getValue().getAsJsonArray()) {
                JsonElement img = row.getAsJsonObject().get("img");
                if (img != null) {
                    keys.add(img.getAsString());
                }
            }
        }
        return keys;
    }
}
