// Stand-in for the app's servers (stubs/server): found.php ("真心话" adventure matching).
package com.brivonex.marriage.server;

import com.brivonex.marriage.server.Store.Account;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getAdventureUser joins the queue: a waiting user of the other sex is matched at once (and gets
 * this user as its answer), else the call waits up to adventureWaitMs for one to come. Runs while
 * the caller holds the Store's monitor; waiting releases it.
 */
class FoundApi {

    static Object handle(Store s, Req r) throws InterruptedException {
        Account me = r.user;
        if (me == null) {
            return Req.notLoggedIn();
        }
        switch (r.action) {
            case "getAdventureUser":
                return search(s, me);
            case "cancelAdventure":
            case "leaveAdventure":
                s.adventureQueue.remove(me.id);
                s.adventureMatches.remove(me.id);
                s.notifyAll();
                return Req.success("success");
            default:
                return Req.unknown(r);
        }
    }

    private static Object search(Store s, Account me) throws InterruptedException {
        s.adventureQueue.remove(me.id);
        s.adventureMatches.remove(me.id);
        s.notifyAll();
        String sex = UserApi.opposite(me);
        for (String id : s.adventureQueue) {
            Account a = s.byId(id);
            if (a != null && (sex.isEmpty() || sex.equals(a.get("sex"))) && !s.blocked(me.id, a.id) && !s.blocked(a.id, me.id)) {
                s.adventureQueue.remove(id);
                s.adventureMatches.put(id, me.id);
                s.notifyAll();
                return Req.ok(view(a));
            }
        }
        s.adventureQueue.add(me.id);
        long end = System.currentTimeMillis() + s.adventureWaitMs;
        while (true) {
            String partner = s.adventureMatches.remove(me.id);
            if (partner != null) {
                return Req.ok(view(s.byId(partner)));
            }
            if (!s.adventureQueue.contains(me.id)) {
                return Req.fail("已取消匹配");
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            s.wait(left);
        }
        s.adventureQueue.remove(me.id);
        return Req.fail("排队的人太多，请稍后再试");
    }

    private static Map<String, Object> view(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", a.id);
        m.put("userName", a.get("user_name"));
        m.put("userImg", a.get("img"));
        return m;
    }
}
