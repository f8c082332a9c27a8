// Stand-in for the app's servers (stubs/server): one API call (its parameters and acting user) and the answer envelope.
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of a form body and of the query (the query wins), and the acting user: the owner of
 * the token parameter. Answers are the envelope {code, message, result}.
 */
class Req {

    final String file;                    // user.php, config.php ...
    final String action;
    final Map<String, String> params;
    final Account user;

    Req(String file, Map<String, String> params, Account user) {
        this.file = file;
        this.params = params;
        this.action = params.get("action") == null ? "" : params.get("action");
        this.user = user;
    }

    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    boolean has(String key) {
        return !p(key).isEmpty();
    }

    /** The user named by userid, the acting user when it is empty or "null". */
    Account target(Store s) {
        String id = p("userid");
        return id.isEmpty() || "null".equals(id) ? user : s.byId(id);
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The POST field data: standard Base64 of UTF-8 (UserSession.encodeData), else taken as is. */
    String decoded(String key) {
        String v = p(key);
        try {
            String s = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
            if (!s.isEmpty() && !s.contains("\uFFFD")) {
                return s;
            }
        } catch (IllegalArgumentException e) {
            // not Base64
        }
        return v;
    }

    /******************** envelopes ********************/

    static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message == null ? "" : message);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> ok(Object result) {
        return envelope(200, "success", result);
    }

    /** A refusal the user sees (501) or a silent one (any other code). */
    static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, null);
    }

    static Map<String, Object> fail(String message) {
        return fail(501, message);
    }

    /** result.success = value (StringJson). */
    static Map<String, Object> success(String value) {
        return ok(successResult(value));
    }

    static Map<String, Object> successResult(String value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", value);
        return r;
    }

    static Map<String, Object> notLoggedIn() {
        return fail(401, "请先登录");
    }

    /** One page (1-based) of rows: result = {data: [...], page: {pager: {pageLastNum}}}. */
    Map<String, Object> page(List<?> rows) {
        return ok(pageResult(rows, Math.max(1, i("page", 1)), Math.max(1, i("limit", 12))));
    }

    static Map<String, Object> pageResult(List<?> rows, int page, int limit) {
        int from = Math.min(rows.size(), (page - 1) * limit);
        int to = Math.min(rows.size(), from + limit);
        Map<String, Object> pager = new LinkedHashMap<>();
        pager.put("pageLastNum", Math.max(1, (rows.size() + limit - 1) / limit));
        pager.put("page", page);
        pager.put("total", rows.size());
        Map<String, Object> pageJson = new LinkedHashMap<>();
        pageJson.put("pager", pager);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("data", new ArrayList<Object>(rows.subList(from, to)));
        r.put("page", pageJson);
        return r;
    }

    static Map<String, Object> unknown(Req r) {
        return fail(404, "未知接口: " + r.file + "?action=" + r.action);
    }
}
