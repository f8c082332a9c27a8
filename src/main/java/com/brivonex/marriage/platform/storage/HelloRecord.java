/*
 * Each record kind is a string set stored under "<kind>_<user id>"; read returns a copy, and write
 * reads, adds one value and puts the whole set back. The greeting, like and liked-user methods are
 * aliases over the same "hello" set, and InviteRecord reuses read and write with its own kind.
 */
package com.brivonex.marriage.platform.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivonex.marriage.platform.api.UserSession;

import java.util.HashSet;
import java.util.Set;

/**
 * What the logged-in user did locally, kept per user id in the preferences file "records": the
 * users greeted, and the presents claimed ("<from id>:<present id>").
 */
public class HelloRecord {

    private static final String PREFS_NAME = "records";

    public static boolean contains(String userId) {
        return read("hello").contains(userId);
    }

    public static boolean isLiked(String userId) {
        return contains(userId);
    }

    public static boolean isLikedUser(String userId) {
        return contains(userId);
    }

    public static void add(String userId) {
        write("hello", userId);
    }

    public static void addLike(String userId) {
        add(userId);
    }

    public static void addLikedUser(String userId) {
        add(userId);
    }

    public static void save(String fromId, String presentId) {
        // From id 7 and present 3 are stored as "7:3"; isReceivedPresent builds the same text to
        // look it up.
        write("present", fromId + ":" + presentId);
    }

    public static void saveReceivedPresent(String peerId, String presentId) {
        save(peerId, presentId);
    }

    public static boolean isReceivedPresent(String peerId, String presentId) {
        return read("present").contains(peerId + ":" + presentId);
    }

    // the set stored under name for the current user
    static Set<String> read(String name) {
        SharedPreferences prefs = prefs();
        // The stored set is copied because the set that getStringSet returns must not be changed
        // in place; with no context the answer is empty.
        return prefs == null ? new HashSet<String>() : new HashSet<>(prefs.getStringSet(key(name), new HashSet<String>()));
    }

    static void write(String name, String value) {
        SharedPreferences prefs = prefs();
        // No context or a null value stores nothing; adding a value already present leaves the set
        // as it was.
        if (prefs != null && value != null) {
            Set<String> values = read(name);
            values.add(value);
            prefs.edit().putStringSet(key(name), values).apply();
        }
    }

    private static String key(String name) {
        return name + "_" + UserSession.getUserId();
    }

    private static SharedPreferences prefs() {
        Context context = UserSession.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
