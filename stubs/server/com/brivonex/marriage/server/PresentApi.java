// Stand-in for the app's servers (stubs/server): present.php (present shop, gifts, points).
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;
import com.brivonex.marriage.server.Store.UserPresent;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PresentApi {

    static Object handle(Store s, Req r) {
        if ("presentMallList".equals(r.action)) {
            List<Object> rows = new ArrayList<>();
            for (JsonElement p : s.data.presents()) {
                rows.add(p);
            }
            return r.page(rows);
        }
        Account me = r.user;
        if (me == null) {
            return Req.notLoggedIn();
        }
        switch (r.action) {
            case "buyPresent":
                return buy(s, r, me);
            case "receivePresent": {
                UserPresent up = find(s, r.p("upid"));
                if (up == null || !up.to.equals(me.id)) {
                    return Req.fail("礼物不存在");
                }
                if ("1".equals(up.state)) {
                    return Req.fail("礼物已经领取过了");
                }
                up.state = "1";
                Map<String, Object> present = s.data.present(up.pid);
                int point = present == null ? 0 : Integer.parseInt((String) present.get("point"));
                s.addPoints(me, point);
                return Req.success(String.valueOf(point));
            }
            case "getUserPresentCount": {
                int n = 0;
                for (UserPresent up : s.presents) {
                    n += up.to.equals(me.id) && "0".equals(up.state) ? 1 : 0;
                }
                return Req.success(n == 0 ? "" : "你收到了" + n + "份礼物，快去领取吧");
            }
            case "getUserReceivePresentList": {
                Account a = r.target(s);
                if (a == null) {
                    return Req.fail("用户不存在");
                }
                String state = r.p("state");
                if (a != me || !(state.isEmpty() || "0".equals(state) || "1".equals(state))) {
                    // another user's presents, or no single state: one row per present kind with num
                    return r.page(s.presentGroups(a.id));
                }
                List<Object> rows = new ArrayList<>();
                for (int i = s.presents.size() - 1; i >= 0; i--) {
                    UserPresent up = s.presents.get(i);
                    if (up.to.equals(me.id) && (state.isEmpty() || state.equals(up.state))) {
                        rows.add(s.userPresentView(up));
                    }
                }
                return r.page(rows);
            }
            default:
                return Req.unknown(r);
        }
    }

    // 200 with result.success = upid; 201 when the gold does not cover the price
    private static Object buy(Store s, Req r, Account me) {
        Map<String, Object> present = s.data.present(r.p("pid"));
        if (present == null) {
            return Req.fail("礼物不存在");
        }
        Account to = s.byId(r.p("toid"));
        if (to == null || to == me) {
            return Req.fail("不能给自己送礼物");
        }
        if (s.blocked(to.id, me.id)) {
            return Req.fail("对方拒收了你的礼物");
        }
        int gold = Integer.parseInt((String) present.get("gold"));
        if (me.num("currency") < gold) {
            return Req.fail(201, "你的金币余额不足，赠送" + present.get("present_name") + "需要" + gold + "金币，当前余额"
                    + me.num("currency") + "金币");
        }
        s.addCoins(me, -gold);
        UserPresent up = new UserPresent(String.valueOf(s.nextSeq()), r.p("pid"), me.id, to.id, Store.now());
        s.presents.add(up);
        return Req.success(up.upid);
    }

    private static UserPresent find(Store s, String upid) {
        for (UserPresent up : s.presents) {
            if (up.upid.equals(upid)) {
                return up;
            }
        }
        return null;
    }
}
