// Stand-in for the app's servers (stubs/server): user.php (accounts, profiles, photos, visits, blacklist, certification).
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;
import com.brivonex.marriage.server.Store.Photo;
import com.brivonex.marriage.server.Store.Report;
import com.brivonex.marriage.server.Store.Visit;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserApi {

    private static final String ANY = "不限";
    private static final String[] PROFILE_FIELDS = {"img", "user_name", "age", "height", "weight", "addr", "edu", "income", "job",
            "marriage", "house", "car", "sign", "nation", "user_blood_type", "body", "want_child", "smoking", "drink", "friend_addr",
            "friend_age", "friend_height", "friend_edu", "friend_income"};

    static Object handle(Store s, Req r) {
        switch (r.action) {
            case "userLogin":
                return login(s, r);
            case "userRegist": {
                Account a = s.createAccount(r.p("sex"), r.i("age", 25));
                s.im.welcome(a);
                return loginResult(s, a);
            }
            case "getUserName":
                return checkName(s, r);
            case "findUserPwd":
                return findPassword(s, r);
            case "getUserInfo": {
                Account a = r.target(s);
                return a == null ? Req.fail("用户不存在") : Req.ok(s.userView(a));
            }
            case "getUserInfos":
                return users(s, r.p("userid"));
            case "getUserInfoByIds":
                return users(s, r.has("ids") ? r.p("ids") : r.has("data") ? r.decoded("data") : r.p("userid"));
            case "getUserImageList": {
                Account a = r.target(s);
                if (a == null) {
                    return Req.fail("用户不存在");
                }
                List<Object> rows = new ArrayList<>();
                for (Photo p : a.photos) {
                    rows.add(Store.photoView(p));
                }
                return Req.ok(Req.pageResult(rows, 1, Math.max(1, rows.size())));
            }
            case "getUserMarriageItem": {
                Account a = r.target(s);
                return a == null ? Req.fail("用户不存在") : Req.ok(s.userView(a));
            }
            case "getRandQa": {
                JsonArray list = s.data.qa("2".equals(r.p("type")));
                return Req.ok(list.get(s.random(list.size())));
            }
            default:
        }
        if (r.user == null) {
            return Req.notLoggedIn();
        }
        Account me = r.user;
        switch (r.action) {
            case "getUserInfoList":
                return r.page(search(s, r, me));
            case "getHotUserList":
                return r.page(hot(s, me));
            case "setUserInfo":
                return setUserInfo(s, r, me);
            case "setUserMarriageItem":
                for (String f : new String[] {"addr", "age", "height", "edu", "income"}) {
                    if (r.has(f)) {
                        me.fields.put("friend_" + f, r.p(f));
                    }
                }
                return Req.ok(s.userView(me));
            case "updateUserBasicInfo":
                me.fields.put("basic_info_status", "1");
                return Req.success("success");
            case "userPowerList": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("powers", new ArrayList<>(me.powers));
                return Req.ok(m);
            }
            case "getUserVisitList":
                return r.page(visitList(s, r, me));
            case "setUserVisit":
                return setVisit(s, r, me);
            case "getUserVisitCount": {
                Set<String> visitors = new LinkedHashSet<>();
                for (Visit v : s.visits) {
                    if (v.to.equals(me.id)) {
                        visitors.add(v.from);
                    }
                }
                int favorite = 0, favorited = 0;
                for (Visit v : s.favorites) {
                    favorite += v.from.equals(me.id) ? 1 : 0;
                    favorited += v.to.equals(me.id) ? 1 : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("favorite", String.valueOf(favorite));
                m.put("favorited", String.valueOf(favorited));
                m.put("visit", String.valueOf(visitors.size()));
                return Req.ok(m);
            }
            case "setUserImage":
                return addPhotos(s, r, me);
            case "deleteUserImage": {
                String id = r.decoded("data");
                for (Photo p : me.photos) {
                    if (p.id.equals(id) || p.img_url.equals(id)) {
                        me.photos.remove(p);
                        return Req.success("success");
                    }
                }
                return Req.fail("图片不存在或已删除");
            }
            case "userReport": {
                Account target = s.byId(r.p("reportId"));
                if (target == null || target == me) {
                    return Req.fail("举报的用户不存在");
                }
                s.reports.add(new Report(me.id, target.id, r.p("content"), Store.now()));
                return Req.success("success");
            }
            case "getBlackUserList": {
                List<Object> rows = new ArrayList<>();
                for (String id : s.blacks.getOrDefault(me.id, Collections.<String>emptySet())) {
                    Account b = s.byId(id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("black_id", id);
                    row.put("user_name", b == null ? "" : b.get("user_name"));
                    row.put("img", b == null ? "" : b.get("img"));
                    rows.add(row);
                }
                return Req.ok(Req.pageResult(rows, 1, Math.max(1, rows.size())));
            }
            case "setBlackUser": {
                Account b = s.byId(r.p("blackid"));
                if (b == null || b == me) {
                    return Req.fail("用户不存在");
                }
                s.blacks.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(b.id);
                return Req.success("success");
            }
            case "deleteBlackUser": {
                Set<String> set = s.blacks.get(me.id);
                if (set != null) {
                    set.remove(r.p("blackid"));
                }
                return Req.success("success");
            }
            case "setUserAuth":
                return setAuth(r, me);
            case "getUserAuthList":
                return authList(me);
            case "getMobileAuth":
                return sendCode(s, r, me);
            case "setUserMobileAuth": {
                if (me.smsCode == null || !me.smsCode.equals(r.p("auth"))) {
                    return Req.fail("验证码错误，请重新输入");
                }
                me.phone = me.smsPhone;
                me.fields.put("phone_pass", "1");
                me.smsCode = null;
                return Req.success("success");
            }
            case "bindUserAccount": {
                String name = r.p("user_name");
                if (name.isEmpty() || !r.has("user_pwd")) {
                    return Req.fail("请输入用户名和密码");
                }
                Account other = s.byAccountName(name);
                if (other != null && other != me) {
                    return Req.fail("该用户名已被使用");
                }
                me.account = name;
                me.pwd = r.p("user_pwd").toLowerCase();
                return Req.success("success");
            }
            case "alterUserPwd": {
                String old = r.p("old_user_pwd");
                if (me.pwd == null) {
                    return Req.fail("请先设置账号和密码");
                }
                if (!me.pwd.equalsIgnoreCase(old) && !me.pwd.equals(Store.md5(old))) {
                    return Req.fail("原密码错误");
                }
                String pwd = r.p("new_user_pwd");
                if (pwd.isEmpty()) {
                    return Req.fail("请输入新密码");
                }
                me.pwd = pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : Store.md5(pwd);
                return Req.success("success");
            }
            case "getUserBindInfo": {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("phone", me.phone == null ? "" : me.phone);
                row.put("user_name", me.account == null ? "" : me.account);
                List<Object> rows = new ArrayList<>();
                rows.add(row);
                return Req.ok(Req.pageResult(rows, 1, 1));
            }
            default:
                return Req.unknown(r);
        }
    }

    /******************** 登录 ********************/

    // Credentials win over a token sent along; without credentials the token's user logs in.
    private static Object login(Store s, Req r) {
        if (r.has("userName") || r.has("userPwd")) {
            Account a = s.byLogin(r.p("userName"));
            if (a == null || a.pwd == null || !a.pwd.equalsIgnoreCase(r.p("userPwd"))) {
                return Req.fail("用户名或密码错误");
            }
            return loginResult(s, a);
        }
        if (r.user == null) {
            return Req.fail("登录已失效，请重新登录");
        }
        return loginResult(s, r.user);
    }

    private static Object loginResult(Store s, Account a) {
        a.fields.put("login_time", String.valueOf(Store.now()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", a.token);
        m.put("user", s.userView(a));
        return Req.ok(m);
    }

    private static Object checkName(Store s, Req r) {
        String name = r.p("name");
        if (name.isEmpty()) {
            return Req.fail("请输入用户名");
        }
        Account other = s.byAccountName(name);
        if (other != null && other != r.user) {
            return Req.fail("该用户名已被使用");
        }
        return Req.success("该用户名可以使用");
    }

    // The account bound to the phone gets a new password, "sent" to the phone (kept in sentPasswords, printed).
    private static Object findPassword(Store s, Req r) {
        String phone = r.p("auth");
        for (Account a : s.users.values()) {
            if (phone.equals(a.phone)) {
                String pwd = s.digits(6);
                a.pwd = Store.md5(pwd);
                s.sentPasswords.put(phone, pwd);
                System.out.println("[stub-server] SMS to " + phone + ": 您的新密码是 " + pwd);
                String msg = "新密码已发送到手机 " + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) + "，请查收";
                return Req.envelope(200, msg, Req.successResult(msg));
            }
        }
        return Req.fail("该手机号没有绑定账号");
    }

    /******************** 资料 ********************/

    private static Object users(Store s, String ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Account a = s.byId(id);
            if (a != null) {
                list.add(s.userView(a));
            }
        }
        return Req.ok(list);
    }

    private static Object setUserInfo(Store s, Req r, Account me) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = e.getKey();
            String value = e.getValue() == null ? "" : e.getValue().trim();
            if (Store.SERVER_FIELDS.contains(key) || key.isEmpty() || ("user_name".equals(key) && value.isEmpty())) {
                continue;
            }
            me.fields.put(key, value);
            if ("img".equals(key)) {
                me.fields.put("img_p", "1");
            }
        }
        return Req.ok(s.userView(me));
    }

    /** getUserInfoList: type 0 search with filters, 1 recommend; the sex filter, else the other sex than mine. */
    private static List<Object> search(Store s, Req r, Account me) {
        String sex = r.has("sex") ? r.p("sex") : opposite(me);
        List<Account> found = new ArrayList<>();
        for (Account a : s.users.values()) {
            if (a == me || s.blocked(me.id, a.id) || s.blocked(a.id, me.id) || (!sex.isEmpty() && !sex.equals(a.get("sex")))) {
                continue;
            }
            if (inRange(a.num("age"), r.p("age")) && inRange(a.num("height"), r.p("height")) && place(a.get("addr"), r.p("addr"))
                    && (place(a.get("position"), r.p("location")) || place(a.get("addr"), r.p("location")))
                    && same(a, "edu", r) && same(a, "income", r) && same(a, "sign", r) && same(a, "house", r) && same(a, "car", r)
                    && (!r.params.containsKey("wechat") || !(a.get("wechat").isEmpty() || "0".equals(a.get("wechat"))))) {
                found.add(a);
            }
        }
        final boolean recommend = r.i("type", 0) == 1;
        Collections.sort(found, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                if (recommend && hasImg(a) != hasImg(b)) {
                    return hasImg(a) ? -1 : 1;
                }
                int c = Long.compare(b.num("login_time"), a.num("login_time"));
                return c != 0 ? c : Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id));
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Account a : found) {
            rows.add(s.userView(a));
        }
        return rows;
    }

    /** The other sex ranked by how much they were visited, favoured and given presents. */
    private static List<Object> hot(Store s, Account me) {
        final Map<String, Integer> heat = new LinkedHashMap<>();
        for (Visit v : s.visits) {
            heat.merge(v.to, 1, Integer::sum);
        }
        for (Visit v : s.favorites) {
            heat.merge(v.to, 2, Integer::sum);
        }
        for (Store.UserPresent up : s.presents) {
            heat.merge(up.to, 3, Integer::sum);
        }
        String sex = opposite(me);
        List<Account> found = new ArrayList<>();
        for (Account a : s.users.values()) {
            if (a != me && (sex.isEmpty() || sex.equals(a.get("sex"))) && !s.blocked(me.id, a.id) && !s.blocked(a.id, me.id)) {
                found.add(a);
            }
        }
        Collections.sort(found, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                int c = Integer.compare(heat.getOrDefault(b.id, 0), heat.getOrDefault(a.id, 0));
                return c != 0 ? c : Long.compare(b.num("login_time"), a.num("login_time"));
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Account a : found) {
            rows.add(s.userView(a));
        }
        return rows;
    }

    static String opposite(Account a) {
        String sex = a == null ? "" : a.get("sex");
        return "1".equals(sex) ? "0" : "0".equals(sex) ? "1" : "";
    }

    private static boolean hasImg(Account a) {
        String img = a.get("img");
        return !img.isEmpty() && !"0".equals(img) && !"null".equals(img);
    }

    // "min-max" or one value; an unset filter passes everyone
    private static boolean inRange(int value, String filter) {
        if (filter.isEmpty() || ANY.equals(filter)) {
            return true;
        }
        String[] parts = filter.split("-");
        try {
            int min = Integer.parseInt(parts[0].replaceAll("\\D", ""));
            int max = parts.length > 1 && !parts[1].replaceAll("\\D", "").isEmpty()
                    ? Integer.parseInt(parts[1].replaceAll("\\D", "")) : (filter.contains("-") ? Integer.MAX_VALUE : min);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // "广东深圳" finds "广东深圳" and "广东深圳南山"; a province alone finds its cities
    private static boolean place(String value, String filter) {
        if (filter.isEmpty() || ANY.equals(filter)) {
            return true;
        }
        return !value.isEmpty() && (value.startsWith(filter) || filter.startsWith(value));
    }

    private static boolean same(Account a, String key, Req r) {
        String filter = r.p(key);
        return filter.isEmpty() || ANY.equals(filter) || filter.equals(a.get(key));
    }

    /******************** 收藏 访问 ********************/

    // type 0 the users I favour (visitid: only that one), 1 who visited me (latest visit each), 2 who favour me
    private static List<Object> visitList(Store s, Req r, Account me) {
        int type = r.i("type", 0);
        List<Visit> source = type == 1 ? s.visits : s.favorites;
        Set<String> seen = new LinkedHashSet<>();
        List<Object> rows = new ArrayList<>();
        for (int i = source.size() - 1; i >= 0; i--) {
            Visit v = source.get(i);
            String other;
            if (type == 0) {
                if (!v.from.equals(me.id) || (r.has("visitid") && !v.to.equals(r.p("visitid")))) {
                    continue;
                }
                other = v.to;
            } else {
                if (!v.to.equals(me.id)) {
                    continue;
                }
                other = v.from;
            }
            if (seen.add(other) && s.byId(other) != null) {
                rows.add(s.favoriteView(other, v.time));
            }
        }
        return rows;
    }

    // type 0: I (de)favour visitid; type 1: I visited userid
    private static Object setVisit(Store s, Req r, Account me) {
        if (r.i("type", 0) == 1) {
            Account viewed = s.byId(r.p("userid"));
            if (viewed == null || viewed == me) {
                return Req.fail("用户不存在");
            }
            s.visits.add(new Visit(me.id, viewed.id, Store.now()));
            return Req.success("1");
        }
        Account target = s.byId(r.p("visitid"));
        if (target == null || target == me) {
            return Req.fail("用户不存在");
        }
        Visit existing = null;
        for (Visit v : s.favorites) {
            if (v.from.equals(me.id) && v.to.equals(target.id)) {
                existing = v;
            }
        }
        if ("1".equals(r.p("del"))) {
            if (existing != null) {
                s.favorites.remove(existing);
            }
        } else if (existing == null) {
            s.favorites.add(new Visit(me.id, target.id, Store.now()));
        }
        return Req.success("1");
    }

    /******************** 相册 ********************/

    // keys from img / img_url, or the Base64 data field; several keys comma separated
    private static Object addPhotos(Store s, Req r, Account me) {
        String keys = r.has("img") ? r.p("img") : r.has("img_url") ? r.p("img_url") : r.decoded("data");
        List<String> ids = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (!key.trim().isEmpty()) {
                Photo p = new Photo(String.valueOf(s.nextSeq()), key.trim());
                me.photos.add(p);
                ids.add(p.id);
            }
        }
        if (ids.isEmpty()) {
            return Req.fail("请先上传照片");
        }
        List<Object> rows = new ArrayList<>();
        for (Photo p : me.photos) {
            rows.add(Store.photoView(p));
        }
        Map<String, Object> result = Req.pageResult(rows, 1, Math.max(1, rows.size()));
        result.put("success", String.join(",", ids));
        return Req.ok(result);
    }

    /******************** 认证 ********************/

    private static Object setAuth(Req r, Account me) {
        if (r.has("img")) {
            if (me.num("img_pass") != 0) {
                return Req.fail("头像认证已提交");
            }
            me.authImg = r.p("img");
            me.fields.put("img_pass", "2");
            return Req.success("success");
        }
        if (!r.p("idCard").matches("\\d{17}[\\dXx]|\\d{15}")) {
            return Req.fail("身份证号码格式不正确");
        }
        if (!r.has("real_name")) {
            return Req.fail("请填写真实姓名");
        }
        me.idCard = r.p("idCard");
        me.realName = r.p("real_name");
        me.fields.put("is_idcard_audit", "1");
        return Req.success("success");
    }

    private static Object authList(Account me) {
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            String v = me.get(f);
            filled += v.isEmpty() || "0".equals(v) ? 0 : 1;
        }
        int info = filled * 100 / PROFILE_FIELDS.length;
        int phone = me.num("phone_pass"), img = me.num("img_pass");
        JsonObject o = new JsonObject();
        o.addProperty("credit_level", (float) ((phone == 1 ? 1 : 0) + (img == 1 ? 2 : 0) + (info >= 80 ? 2 : 0)));
        o.addProperty("phone_pass", phone);
        o.addProperty("img_pass", img);
        o.addProperty("info", info);
        return Req.ok(o);
    }

    // a 6-digit code "sent" to the phone: kept on the account and in smsCodes, printed
    private static Object sendCode(Store s, Req r, Account me) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            return Req.fail("请输入正确的手机号码");
        }
        for (Account a : s.users.values()) {
            if (a != me && phone.equals(a.phone)) {
                return Req.fail("该手机号已绑定其他账号");
            }
        }
        me.smsPhone = phone;
        me.smsCode = s.digits(6);
        s.smsCodes.put(phone, me.smsCode);
        System.out.println("[stub-server] SMS to " + phone + ": 验证码 " + me.smsCode);
        return Req.envelope(200, "验证码已发送", Req.successResult("验证码已发送"));
    }
}
