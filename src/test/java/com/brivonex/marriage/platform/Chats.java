package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the chat jobs' tests share: a chat opened as a conversation row opens it, views found by text. */
final class Chats {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Chats() {
    }

    /** Logged in as me with the IM connected (as the main screen leaves it), the chat with peer. */
    static ChatActivity open(Store.Account me, Store.Account peer) {
        StubApp.loginAs(me);
        MessageSender.start();
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("user_id", peer.id)
                .putExtra("user_name", peer.get("user_name"))
                .putExtra("user_vip", peer.get("is_vip"))
                .putExtra("user_img", peer.get("img"));
        ChatActivity chat = start(ChatActivity.class, intent).get();
        StubApp.run(300);
        return chat;
    }

    /** A screen set up; closeAll destroys it. */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen;
    }

    /** Destroys the screens started and not destroyed yet: one left alive would go on handling the app's events in later tests. */
    static void closeAll() {
        for (ActivityController<?> screen : started) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        started.clear();
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View find(View root, Class<?> type) {
        return find(root, type::isInstance);
    }

    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
