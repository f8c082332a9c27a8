// Stand-in for the app's servers (stubs/server): the API (user/config/notice/found/present.php), pay and web
// pages, file hosts, Qiniu upload and IM relay, run in-process by the start and the tests or alone through main.
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;
import com.brivonex.marriage.server.Store.Notice;
import com.brivonex.marriage.server.Store.Photo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1 with path prefixes (api/ pay/ web/ manage/ image/ sound/, uploads
 * POSTed to / or /upload) and the IM WebSocket on a second port. State lives in memory
 * ({@link #store()}); catalogue data comes from stubs/server/data.json, whose users are created as
 * ordinary accounts at start.
 *
 * <pre>
 * StubServer server = new StubServer().start();
 * ApiUrls.apiUrl = server.apiUrl(); ... ApiUrls.imUrl = server.imUrl();
 * server.stop();
 * </pre>
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final int httpPort, wsPort;
    private HttpServer http;
    private ImServer im;
    private ExecutorService pool;
    private Store store;
    private String base;
    /** Prints every request (main turns it on). */
    public volatile boolean verbose;
    /** action -> the raw query of its last API call (tests read it). */
    private final Map<String, String> queries = new ConcurrentHashMap<>();

    /** Ephemeral ports. */
    public StubServer() {
        this(0, 0);
    }

    public StubServer(int httpPort, int wsPort) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            store = new Store(Data.load(webUrl()));
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        seed();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        im = new ImServer(store, wsPort);
        store.im = im;
        im.start();
        try {
            im.awaitStart();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (im != null) {
            try {
                im.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            im = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    /******************** base URLs (ApiUrls) ********************/

    public String apiUrl() {
        return base + "api/";
    }

    public String payUrl() {
        return base + "pay/";
    }

    public String webUrl() {
        return base + "web/";
    }

    public String manageUrl() {
        return base + "manage/";
    }

    public String imageUrl() {
        return base + "image/";
    }

    public String soundUrl() {
        return base + "sound/";
    }

    /** Qiniu's up host: the SDK posts its form to the root of this scheme, host and port. */
    public String uploadUrl() {
        return base;
    }

    public String imUrl() {
        return "ws://127.0.0.1:" + im.getPort();
    }

    /******************** for tests only (no endpoint grants privileges or coins) ********************/

    /** The state; read it inside synchronized (store) { ... }. */
    public Store store() {
        return store;
    }

    public Account user(String id) {
        synchronized (store) {
            return store.byId(id);
        }
    }

    /** The account with this login name (a seed user of data.json, or one bound later). */
    public Account account(String loginName) {
        synchronized (store) {
            return store.byLogin(loginName);
        }
    }

    /** The raw query of the last API call of this action ("null" without one), or null. */
    public String lastQuery(String action) {
        return queries.get(action);
    }

    /** A new account, as userRegist makes it. */
    public Account register(String sex, int age) {
        synchronized (store) {
            return store.createAccount(sex, age);
        }
    }

    /** Replaces the user's privileges (userPowerList) and tells its IM connections (power frame). */
    public void setPrivileges(String userId, int... ids) {
        synchronized (store) {
            Account a = store.byId(userId);
            a.powers.clear();
            for (int id : ids) {
                a.powers.add(id);
            }
            store.notify(userId, "power");
        }
    }

    /** Sets the user's gold (currency) and tells its IM connections (sys frame). */
    public void setCoins(String userId, int coins) {
        synchronized (store) {
            Account a = store.byId(userId);
            store.addCoins(a, coins - a.num("currency"));
        }
    }

    /** Sets any stored field of the user (is_vip, vip_time, msg, point ...) and sends a sys frame. */
    public void setUserField(String userId, String key, String value) {
        synchronized (store) {
            store.byId(userId).fields.put(key, value);
            store.notify(userId, "sys");
        }
    }

    /** The last verification code "sent" to the phone (getMobileAuth). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The last new password "sent" to the phone (findUserPwd). */
    public String sentPassword(String phone) {
        synchronized (store) {
            return store.sentPasswords.get(phone);
        }
    }

    public byte[] file(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    public boolean isOnline(String userId) {
        return im.isOnline(userId);
    }

    /** How long getAdventureUser waits for a partner before answering 501 (default 10 s). */
    public void setAdventureWaitMs(long ms) {
        synchronized (store) {
            store.adventureWaitMs = ms;
        }
    }

    /******************** seed ********************/

    // data.json's users: ordinary accounts (password md5), their avatars and photos drawn as PNGs, their notices
    private void seed() {
        long now = Store.now();
        int n = 0;
        for (JsonElement e : store.data.users()) {
            JsonObject o = e.getAsJsonObject();
            JsonObject fields = o.getAsJsonObject("user");
            Account a = store.createAccount(fields.get("sex").getAsString(), fields.get("age").getAsInt());
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                a.fields.put(f.getKey(), f.getValue().getAsString());
            }
            a.fields.put("login_time", String.valueOf(now - 600L * n++));
            a.account = o.get("account").getAsString();
            a.pwd = Store.md5(o.get("password").getAsString());
            if (o.has("phone")) {
                a.phone = o.get("phone").getAsString();
                a.fields.put("phone_pass", "1");
            }
            drawn(a.get("img"));
            if (o.has("photos")) {
                for (JsonElement p : o.getAsJsonArray("photos")) {
                    a.photos.add(new Photo(String.valueOf(store.nextSeq()), p.getAsString()));
                    drawn(p.getAsString());
                }
            }
            if (o.has("notice")) {
                JsonObject no = o.getAsJsonObject("notice");
                Notice notice = new Notice(a.id);
                notice.user_content = no.get("user_content").getAsString();
                notice.my_advantage = no.get("my_advantage").getAsString();
                notice.like_friend = no.get("like_friend").getAsString();
                notice.img = a.get("img");
                notice.rank = store.nextSeq();
                store.notices.put(a.id, notice);
            }
        }
    }

    private void drawn(String key) {
        if (key != null && !key.isEmpty()) {
            store.files.put(key, Files.png(160, 160, Files.colour(key)));
        }
    }

    /******************** HTTP ********************/

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (verbose) {
                System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                        + (body.length > 0 && body.length < 2000 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
            }
            if ("POST".equals(ex.getRequestMethod()) && ("/".equals(path) || path.startsWith("/upload"))) {
                Files.upload(store, ex, body);
                return;
            }
            String[] seg = path.substring(1).split("/", 2);
            String rest = seg.length > 1 ? seg[1] : "";
            switch (seg[0]) {
                case "api":
                    api(ex, rest, query, body);
                    break;
                case "image":
                case "sound":
                case "manage":
                    Files.serve(store, ex, seg[0], percentDecode(rest));
                    break;
                case "pay":
                case "web":
                    if ("app/latest.json".equals(rest)) {
                        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(ConfigApi.latest(store)).getBytes(StandardCharsets.UTF_8));
                        break;
                    }
                    Files.page(ex, rest, params(query));
                    break;
                case "":
                    send(ex, 200, "text/plain; charset=utf-8", ("stub server\napiUrl " + apiUrl() + "\nimUrl " + imUrl() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // connection gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String file, String query, byte[] body) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        params.putAll(params(query));
        queries.put(String.valueOf(params.get("action")), String.valueOf(query));
        Object result;
        synchronized (store) {
            Req r = new Req(file, params, store.byToken(params.get("token")));
            switch (file) {
                case "user.php":
                    result = UserApi.handle(store, r);
                    break;
                case "config.php":
                    result = ConfigApi.handle(store, r);
                    break;
                case "notice.php":
                    result = NoticeApi.handle(store, r);
                    break;
                case "found.php":
                    result = FoundApi.handle(store, r);
                    break;
                case "present.php":
                    result = PresentApi.handle(store, r);
                    break;
                default:
                    result = Req.unknown(r);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** Query parameters: %XX decoded as UTF-8, '+' kept (the client percent-encodes what a url cannot carry). */
    static Map<String, String> params(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(percentDecode(pair.substring(0, eq)), percentDecode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    m.put(percentDecode(pair), "");
                }
            }
        }
        return m;
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /******************** alone ********************/

    /** java ... StubServer [httpPort [wsPort]]: prints the base URLs and the seed accounts, runs until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        server.verbose = true;
        System.out.println("apiUrl    " + server.apiUrl());
        System.out.println("payUrl    " + server.payUrl());
        System.out.println("webUrl    " + server.webUrl());
        System.out.println("manageUrl " + server.manageUrl());
        System.out.println("imageUrl  " + server.imageUrl());
        System.out.println("soundUrl  " + server.soundUrl());
        System.out.println("uploadUrl " + server.uploadUrl());
        System.out.println("imUrl     " + server.imUrl());
        List<String> seeds = new ArrayList<>();
        synchronized (server.store) {
            for (Account a : server.store.users.values()) {
                seeds.add(a.id + " " + a.account + " (" + ("1".equals(a.get("sex")) ? "男" : "女") + ") token " + a.token);
            }
        }
        System.out.println("seed accounts (passwords in data.json):\n  " + String.join("\n  ", seeds));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
