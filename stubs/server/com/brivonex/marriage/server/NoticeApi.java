// Stand-in for the app's servers (stubs/server): notice.php (personals notices, ranking, likes).
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;
import com.brivonex.marriage.server.Store.Notice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class NoticeApi {

    static final int PUBLISH_COST = 2;
    static final int BRUSH_COST = 20;
    private static final long PENDING_SECONDS = 120;

    static Object handle(Store s, Req r) {
        Account me = r.user;
        switch (r.action) {
            case "getNoticeTagLsit":
                return Req.ok(s.data.noticeTags());
            case "getNoticeList":
                return r.page(list(s, r, me));
            case "getUserNotice": {
                Account a = r.target(s);
                Notice n = a == null ? null : s.notices.get(a.id);
                return Req.ok(n == null ? null : s.personalsView(n));
            }
            case "isUserRersonals": {
                Notice n = s.notices.get(r.p("notice_id"));
                String liker = me != null ? me.id : r.p("current_id");
                return n != null && n.likes.contains(liker) ? Req.success("1") : Req.fail(404, "还没有喜欢");
            }
            default:
        }
        if (me == null) {
            return Req.notLoggedIn();
        }
        Notice mine = s.notices.get(me.id);
        switch (r.action) {
            case "setUserNotice":
                return publish(s, r, me, mine);
            case "brushList":
                return brush(s, me, mine);
            case "deletetUserNotice":
                if (mine == null) {
                    return Req.fail("你还没有发布征友启事");
                }
                s.notices.remove(me.id);
                return Req.success("success");
            case "updataUserRersonals":
                return update(s, r, me);
            case "getUserRersonalsList": {
                List<Object> rows = new ArrayList<>();
                if (r.i("type", 1) == 1) {
                    // users who liked my notice, the latest first
                    List<String> likers = mine == null ? new ArrayList<String>() : new ArrayList<>(mine.likes);
                    for (int i = likers.size() - 1; i >= 0; i--) {
                        Account a = s.byId(likers.get(i));
                        if (a != null) {
                            rows.add(Store.personalsUser(a));
                        }
                    }
                } else {
                    // notices I liked
                    for (Notice n : s.rankedNotices()) {
                        if (n.likes.contains(me.id)) {
                            rows.add(s.personalsView(n));
                        }
                    }
                }
                return r.page(rows);
            }
            default:
                return Req.unknown(r);
        }
    }

    // sex 101: the whole ranking (both sexes); 0 / 1: that sex; none: the other sex than mine, without my own
    private static List<Object> list(Store s, Req r, Account me) {
        String sex = r.p("sex");
        String other = UserApi.opposite(me);
        List<Object> rows = new ArrayList<>();
        for (Notice n : s.rankedNotices()) {
            Account owner = s.byId(n.owner);
            boolean show;
            if ("101".equals(sex)) {
                show = true;
            } else if ("0".equals(sex) || "1".equals(sex)) {
                show = sex.equals(owner.get("sex"));
            } else {
                show = owner != me && (other.isEmpty() || other.equals(owner.get("sex")));
            }
            if (show && (me == null || (!s.blocked(me.id, owner.id) && !s.blocked(owner.id, me.id)))) {
                rows.add(s.personalsView(n));
            }
        }
        return rows;
    }

    // type 0 publish (2 gold), 2 save and move up (2 gold), 1 save an edit (free); the client calls brushList next
    private static Object publish(Store s, Req r, Account me, Notice n) {
        int type = r.i("type", 0);
        if (type == 1 && n == null) {
            return Req.fail("请先发布征友启事");
        }
        if (!r.has("my_advantage") || !r.has("like_friend")) {
            return Req.fail("请选择标签");
        }
        if (r.p("user_content").length() > 300) {
            return Req.fail("内容不能超过300个字");
        }
        if (!r.has("img") && (n == null || n.img == null || n.img.isEmpty())) {
            return Req.fail("请上传照片");
        }
        if (type != 1) {
            if (me.num("currency") < PUBLISH_COST) {
                return Req.fail("金币不足，发布需要" + PUBLISH_COST + "金币");
            }
            s.addCoins(me, -PUBLISH_COST);
        }
        if (n == null) {
            n = new Notice(me.id);
            n.rank = s.nextSeq();
            s.notices.put(me.id, n);
        }
        n.my_advantage = r.p("my_advantage");
        n.like_friend = r.p("like_friend");
        n.user_content = r.p("user_content");
        if (r.has("img")) {
            n.img = r.p("img");
        }
        n.pending = type == 1 ? "keep" : "top";
        n.pendingTime = Store.now();
        return Req.success("success");
    }

    // Right after setUserNotice: what it paid for (top) or nothing (keep). Else 20 gold to move to the top.
    private static Object brush(Store s, Account me, Notice n) {
        if (n == null) {
            return Req.fail("你还没有发布征友启事");
        }
        String pending = n.pending != null && Store.now() - n.pendingTime <= PENDING_SECONDS ? n.pending : null;
        n.pending = null;
        if ("keep".equals(pending)) {
            return Req.success("success");
        }
        if (pending == null) {
            if (me.num("currency") < BRUSH_COST) {
                return Req.fail("金币不足，刷榜需要" + BRUSH_COST + "金币");
            }
            s.addCoins(me, -BRUSH_COST);
        }
        n.rank = s.nextSeq();
        return Req.success("success");
    }

    // data={"type":"0","ids":"1,2"}: notices viewed (view_num + 1); type 1: I like notice ids
    private static Object update(Store s, Req r, Account me) {
        JsonObject data;
        try {
            data = JsonParser.parseString(r.p("data").startsWith("{") ? r.p("data") : r.decoded("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Req.fail(400, "参数错误");
        }
        String type = data.has("type") ? data.get("type").getAsString().trim() : "";
        String ids = data.has("ids") ? data.get("ids").getAsString() : "";
        if ("0".equals(type)) {
            for (String id : ids.split(",")) {
                Notice n = s.notices.get(id.trim());
                if (n != null && !n.owner.equals(me.id)) {
                    n.views++;
                }
            }
            return Req.success("success");
        }
        if ("1".equals(type)) {
            Notice n = s.notices.get(ids.trim());
            if (n == null) {
                return Req.fail("该征友启事已删除");
            }
            if (n.owner.equals(me.id)) {
                return Req.fail("不能喜欢自己的征友启事");
            }
            n.likes.add(me.id);
            return Req.success("success");
        }
        return Req.fail(400, "参数错误");
    }
}
