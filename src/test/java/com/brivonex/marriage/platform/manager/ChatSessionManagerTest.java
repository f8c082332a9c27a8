/*
 * Checks the per-peer rules that ChatSessionManager applies to truth questions, using Message rows
 * saved to the local database while user 10 is logged in. The question limit depends on which
 * messages have gone to a peer since that peer last wrote. The private-truth and answered marks
 * are kept separately for each logged-in user.
 */
package com.brivonex.marriage.platform.manager;

import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionManagerTest {

    private final ChatSessionManager manager = ChatSessionManager.getInstance();

    @Before
    public void logIn() {
        // Both tests run as user 10 with a token set; the messages stored below are from or to
        // that id.
        UserSession.setToken("t");
        UserSession.saveUser(JsonRequest.GSON.fromJson("{id:'10'}", User.class));
    }

    @Test
    public void truthQuestionsStopAtTheLimitUntilThePeerReplies() {
        store("10", "20", "qa");
        store("10", "20", "text");
        store("10", "20", "private");
        store("10", "30", "qa");
        // Three messages to 20 do not reach the limit and the fourth does; the qa message sent to
        // 30 counts only for 30.
        assertFalse(manager.isTruthLimitReached("20"));
        store("10", "20", "answer");
        assertTrue(manager.isTruthLimitReached("20"));
        assertFalse(manager.isTruthLimitReached("30"));

        // A reply from 20 restarts the count: two more qa messages stay under the limit and the
        // third reaches it.
        store("20", "10", "text");
        assertFalse(manager.isTruthLimitReached("20"));
        store("10", "20", "qa");
        store("10", "20", "qa");
        assertFalse(manager.isTruthLimitReached("20"));
        store("10", "20", "qa");
        assertTrue(manager.isTruthLimitReached("20"));
    }

    @Test
    public void privateTruthNeedsARequestAndThePeersConsent() {
        // An acceptance before any request is ignored; only a request followed by an acceptance
        // marks 20, and 30 stays unmarked.
        manager.markPrivateAccepted("20");
        assertFalse(manager.isPrivateAccepted("20"));
        manager.markPrivateRequested("20");
        assertFalse(manager.isPrivateAccepted("20"));
        manager.markPrivateAccepted("20");
        assertTrue(manager.isPrivateAccepted("20"));
        assertFalse(manager.isPrivateAccepted("30"));

        // Answers are marked per peer and per question number, so question 1 for 20 says nothing
        // about question 2 or about peer 30.
        assertFalse(manager.hasAnswered("20", 1));
        manager.markAnswered("20", 1);
        assertTrue(manager.hasAnswered("20", 1));
        assertFalse(manager.hasAnswered("20", 2));
        assertFalse(manager.hasAnswered("30", 1));

        // another user on this device starts clean
        UserSession.saveUser(JsonRequest.GSON.fromJson("{id:'11'}", User.class));
        assertFalse(manager.isPrivateAccepted("20"));
        assertFalse(manager.hasAnswered("20", 1));
    }

    /**
     * Saves a chat row through Message.save(), setting only the type, both ends, the media and
     * placeholder content.
     */
    private static void store(String from, String to, String media) {
        Message m = new Message();
        m.setType("message");
        m.setFrom_client_id(from);
        m.setTo_client_id(to);
        m.setMedia(media);
        m.setContent("?");
        m.save();
    }
}
