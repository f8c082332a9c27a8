// Stand-in for the app's servers (stubs/server): config.php (catalogue, registration questions, upload tokens, updates).
package com.brivonex.marriage.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class ConfigApi {

    /**
     * Fixed keys: tokens are signed with these constants, so only this stub's verifyToken accepts
     * them, whereas Qiniu checks a token against the account's own key pair.
     */
    static final String ACCESS_KEY = "stub-access-key";
    private static final String SECRET_KEY = "stub-secret-key";

    static Object handle(Store s, Req r) {
        switch (r.action) {
            case "getRecommendCon":
                return Req.ok(s.data.recommend(r.p("recommendid")));
            case "getReconmendConfig":
                return Req.ok(s.data.dict());
            case "getRegistCon": {
                String sex = "0".equals(r.p("sex")) ? "0" : "1";
                Map<String, Object> m = new LinkedHashMap<>();
                // men confirm a nickname (their own, else a new one) as one more step; women get none
                m.put("nickname", "0".equals(sex) ? "" : r.user != null ? r.user.get("user_name") : s.nickname(sex));
                m.put("index", 0);
                m.put("list", s.data.registQuestions(sex));
                return Req.ok(m);
            }
            case "qiniuUploadToken":
                if (!r.has("bucket")) {
                    return Req.fail("缺少 bucket");
                }
                if (r.user == null) {
                    return Req.notLoggedIn();
                }
                return Req.success(uploadToken(r.p("bucket")));
            case "checkUpdateConfig": {
                List<Object> rows = new ArrayList<>();
                for (JsonElement e : s.data.update(r.p("channeltype"))) {
                    rows.add(e);
                }
                return Req.ok(Req.pageResult(rows, 1, Math.max(1, rows.size())));
            }
            default:
                return Req.unknown(r);
        }
    }

    /** The debug build's update file (ApiUrls.debugUpdateUrl): the newest version among the catalogue's updates. */
    static Map<String, Object> latest(Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (s) {
            for (Map.Entry<String, JsonElement> channel : s.data.root.getAsJsonObject("update").entrySet()) {
                for (JsonElement e : channel.getValue().getAsJsonArray()) {
                    JsonObject u = e.getAsJsonObject();
                    if (!m.containsKey("vercode") || u.get("versioncode").getAsInt() > (Integer) m.get("vercode")) {
                        m.put("vercode", u.get("versioncode").getAsInt());
                        m.put("vername", u.get("number").getAsString());
                        m.put("download", u.get("path").getAsString());
                        m.put("log", u.get("intro").getAsString());
                    }
                }
            }
        }
        return m;
    }

    /** A Qiniu upload token: ak:urlsafe-base64(hmac-sha1(encodedPolicy)):encodedPolicy, valid one hour. */
    static String uploadToken(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", Store.now() + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** The bucket of a token this server signed and that has not expired, else null. */
    static String verifyToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return null;
        }
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return policy.get("deadline").getAsLong() >= Store.now() ? policy.get("scope").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
