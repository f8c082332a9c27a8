/*
 * Checks that HelloRecord greetings and likes, and InviteRecord invites, are kept separately for
 * each logged-in id; users are switched by saving a different User to the session. Records made by
 * 10 vanish while 11 is logged in and return when 10 logs in again, and the like added by 11 never
 * shows up in 10's records.
 */
package com.brivonex.marriage.platform.storage;

import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelloRecordTest {

    @Test
    public void greetingsAndInvitesAreKeptPerUser() {
        logIn("10");
        // add makes 20 both greeted and liked; 30 is only invited, and neither record leaks into
        // the other.
        HelloRecord.add("20");
        InviteRecord.markInvited("30");
        assertTrue(HelloRecord.contains("20"));
        assertTrue(HelloRecord.isLiked("20"));
        assertFalse(HelloRecord.contains("30"));
        assertTrue(InviteRecord.isInvited("30"));
        assertFalse(InviteRecord.isInvited("20"));

        logIn("11");
        assertFalse(HelloRecord.contains("20"));
        assertFalse(InviteRecord.isInvited("30"));
        HelloRecord.addLikedUser("21");

        logIn("10");
        assertTrue(HelloRecord.isLikedUser("20"));
        assertFalse(HelloRecord.contains("21"));
        assertTrue(InviteRecord.isInvited("30"));
    }

    private static void logIn(String id) {
        UserSession.saveUser(JsonRequest.GSON.fromJson("{id:'" + id + "'}", User.class));
    }
}
