// Stand-in for the app's servers (stubs/server): the in-memory state every endpoint works on.
package com.brivonex.marriage.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Accounts and everything the users did. Callers hold the Store's monitor (synchronized (store))
 * while they read or change it; the fields are public so that tests can read what the server holds.
 */
public class Store {

    /** The scalar fields of the client's User, in its order. */
    static final String[] USER_FIELDS = {"id", "user_name", "sex", "age", "height", "weight", "addr", "income", "edu", "job",
            "marriage", "house", "car", "sign", "nation", "user_blood_type", "body", "far_love", "friend_char", "intimacy",
            "parents_live", "want_child", "smoking", "drink", "friend_addr", "friend_age", "friend_height", "friend_edu",
            "friend_income", "img", "img_p", "img_pass", "phone_pass", "is_idcard_audit", "is_vip", "vip_time", "msg", "msg_time",
            "currency", "point", "wechat", "audio_url", "video_url", "login_time", "jpush_id", "basic_info_status"};
    /** Fields only the server sets (payments, certification, identity): setUserInfo ignores them. */
    static final Set<String> SERVER_FIELDS = new LinkedHashSet<>(Arrays.asList("id", "sex", "img_p", "img_pass", "phone_pass",
            "is_idcard_audit", "is_vip", "vip_time", "msg", "msg_time", "currency", "point", "login_time", "basic_info_status",
            "token", "action", "image_list", "present_list"));

    public static class Account {
        public final String id;
        public String account;      // login name (bindUserAccount); null until bound
        public String pwd;          // md5 hex of the password
        public String phone;        // verified phone
        public String token;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Set<Integer> powers = new TreeSet<>();
        public final List<Photo> photos = new ArrayList<>();
        public String idCard, realName, authImg;
        public String smsPhone, smsCode;

        Account(String id) {
            this.id = id;
        }

        public String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        public int num(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class Photo {
        public final String id, img_url;

        Photo(String id, String imgUrl) {
            this.id = id;
            this.img_url = imgUrl;
        }
    }

    /** type 0 favourite (from favours to) or a visit (from visited to). */
    public static class Visit {
        public final String from, to;
        public final long time;

        Visit(String from, String to, long time) {
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    public static class Notice {
        public final String owner;
        public String user_content, my_advantage, like_friend, img;
        public long rank;                       // higher = nearer the top
        public int views;
        public final Set<String> likes = new LinkedHashSet<>();
        public String pending;                  // "top" / "keep": what a brushList right after setUserNotice does, free
        public long pendingTime;

        Notice(String owner) {
            this.owner = owner;
        }
    }

    public static class UserPresent {
        public final String upid, pid, from, to;
        public final long time;
        public String state = "0";              // "1" received

        UserPresent(String upid, String pid, String from, String to, long time) {
            this.upid = upid;
            this.pid = pid;
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    public static class Report {
        public final String reporter, reported, content;
        public final long time;

        Report(String reporter, String reported, String content, long time) {
            this.reporter = reporter;
            this.reported = reported;
            this.content = content;
            this.time = time;
        }
    }

    public final Data data;
    public final Map<String, Account> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final List<Visit> favorites = new ArrayList<>();
    public final List<Visit> visits = new ArrayList<>();
    public final Map<String, Set<String>> blacks = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<String, Notice> notices = new LinkedHashMap<>();
    public final List<UserPresent> presents = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** phone -> the last text "sent" to it: verification code / new password. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> sentPasswords = new HashMap<>();
    /** user id -> IM frames kept until the user logs in. */
    public final Map<String, List<String>> offline = new HashMap<>();

    /** Adventure matching: users waiting for a partner, and the partner found for a waiting user. */
    public final List<String> adventureQueue = new ArrayList<>();
    public final Map<String, String> adventureMatches = new HashMap<>();
    long adventureWaitMs = 10000;

    ImServer im;
    private int nextUserId = 100001;
    private long seq = 1;
    private final SecureRandom random = new SecureRandom();

    Store(Data data) {
        this.data = data;
    }

    long nextSeq() {
        return seq++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String nickname(String sex) {
        return data.nickname(sex, random);
    }

    int random(int bound) {
        return random.nextInt(bound);
    }

    /******************** accounts ********************/

    /** A new account as userRegist makes it: no privileges, no coins, a generated nickname and a token. */
    public Account createAccount(String sex, int age) {
        Account a = new Account(String.valueOf(nextUserId++));
        for (String f : USER_FIELDS) {
            a.fields.put(f, "");
        }
        for (String f : new String[] {"height", "weight", "img_pass", "phone_pass", "is_idcard_audit", "is_vip", "vip_time", "msg",
                "msg_time", "currency", "point", "wechat", "basic_info_status"}) {
            a.fields.put(f, "0");
        }
        a.fields.put("id", a.id);
        a.fields.put("sex", "0".equals(sex) ? "0" : "1");
        a.fields.put("age", String.valueOf(age));
        a.fields.put("img_p", "1");
        a.fields.put("user_name", nickname(a.get("sex")));
        a.fields.put("login_time", String.valueOf(now()));
        a.token = md5(a.id + ":" + System.nanoTime() + ":" + random.nextLong());
        users.put(a.id, a);
        tokens.put(a.token, a.id);
        return a;
    }

    public Account byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public Account byId(String id) {
        return id == null ? null : users.get(id.trim());
    }

    /** Login name: the bound account name, the verified phone or the user id. */
    Account byLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : users.values()) {
            if (name.equals(a.account) || name.equals(a.phone)) {
                return a;
            }
        }
        return users.get(name);
    }

    Account byAccountName(String name) {
        for (Account a : users.values()) {
            if (name.equalsIgnoreCase(a.account == null ? "" : a.account)) {
                return a;
            }
        }
        return null;
    }

    /** owner has put other on the blacklist. */
    public boolean blocked(String owner, String other) {
        Set<String> set = blacks.get(owner);
        return set != null && set.contains(other);
    }

    /** Changes gold (currency) by delta and tells the user's IM connections. */
    void addCoins(Account a, int delta) {
        a.fields.put("currency", String.valueOf(a.num("currency") + delta));
        notify(a.id, "sys");
    }

    void addPoints(Account a, int delta) {
        a.fields.put("point", String.valueOf(a.num("point") + delta));
        notify(a.id, "sys");
    }

    void notify(String userId, String type) {
        if (im != null) {
            im.sendTo(userId, "{\"type\":\"" + type + "\"}");
        }
    }

    /******************** views (the JSON the client reads) ********************/

    /** The client's User: its scalar fields as strings, the album and the received presents (other stored keys stay here). */
    Map<String, Object> userView(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : USER_FIELDS) {
            m.put(f, a.get(f));
        }
        List<Object> album = new ArrayList<>();
        for (Photo p : a.photos) {
            album.add(photoView(p));
        }
        m.put("image_list", album);
        m.put("present_list", presentGroups(a.id));
        return m;
    }

    static Map<String, Object> photoView(Photo p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("img_url", p.img_url);
        return m;
    }

    /** Received presents of a user, one row per present kind with num = how many. */
    List<Object> presentGroups(String userId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = presents.size() - 1; i >= 0; i--) {
            UserPresent up = presents.get(i);
            if (up.to.equals(userId)) {
                counts.merge(up.pid, 1, Integer::sum);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> row = data.present(e.getKey());
            if (row != null) {
                row.put("num", String.valueOf(e.getValue()));
                rows.add(row);
            }
        }
        return rows;
    }

    Map<String, Object> userPresentView(UserPresent up) {
        Map<String, Object> row = data.present(up.pid);
        if (row == null) {
            row = new LinkedHashMap<>();
        }
        Account from = byId(up.from);
        row.put("id", up.upid);
        row.put("num", "1");
        row.put("state", up.state);
        row.put("create_time", String.valueOf(up.time));
        row.put("from_id", up.from);
        row.put("from_user_name", from == null ? "" : from.get("user_name"));
        row.put("from_user_img", from == null ? "" : from.get("img"));
        return row;
    }

    /** Notices ranked: the last moved to the top first. */
    List<Notice> rankedNotices() {
        List<Notice> list = new ArrayList<>(notices.values());
        Collections.sort(list, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return Long.compare(b.rank, a.rank);
            }
        });
        return list;
    }

    /** Place of the notice among the notices of its owner's sex, from 1. */
    int rankOf(Notice n) {
        String sex = byId(n.owner).get("sex");
        int r = 0;
        for (Notice o : rankedNotices()) {
            if (sex.equals(byId(o.owner).get("sex"))) {
                r++;
                if (o == n) {
                    return r;
                }
            }
        }
        return r;
    }

    Map<String, Object> personalsView(Notice n) {
        Account a = byId(n.owner);
        Map<String, Object> m = personalsUser(a);
        if (n.img != null && !n.img.isEmpty()) {
            m.put("img", n.img);
        }
        m.put("user_content", n.user_content);
        m.put("my_advantage", n.my_advantage);
        m.put("like_friend", n.like_friend);
        m.put("number", String.valueOf(rankOf(n)));
        m.put("view_num", String.valueOf(n.views));
        m.put("like_num", String.valueOf(n.likes.size()));
        return m;
    }

    /** A Personals row that only names a user (likes lists): id is the user id. */
    static Map<String, Object> personalsUser(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[] {"id", "user_name", "img", "age", "height", "addr", "sex"}) {
            m.put(f, a.get(f));
        }
        return m;
    }

    /** A Favorite row naming the other user of a favourite or visit. */
    Map<String, Object> favoriteView(String otherId, long time) {
        Account o = byId(otherId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("another_userId", otherId);
        m.put("another_userName", o == null ? "" : o.get("user_name"));
        m.put("another_userImg", o == null ? "" : o.get("img"));
        m.put("another_age", o == null ? "" : o.get("age"));
        m.put("another_height", o == null ? "" : o.get("height"));
        m.put("another_income", o == null ? "" : o.get("income"));
        m.put("create_time", String.valueOf(time));
        return m;
    }
}
