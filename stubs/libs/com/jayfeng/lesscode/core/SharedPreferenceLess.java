// Stand-in for the lesscode library class SharedPreferenceLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences access. The Context forms use the file "shared_name"; the String form
 * writes to the named file through the $ context. Supported values: String, Integer, Long,
 * Float, Boolean; a null value removes the key.
 */
public final class SharedPreferenceLess {

    public static final String SHARED_NAME = "shared_name";

    private SharedPreferenceLess() {
    }

    public static <T> void $put(Context context, String key, T value) {
        put(context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static <T> void $put(String prefsName, String key, T value) {
        put($.appContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE), key, value);
    }

    /** Reads a value of the default's type; with a null default the stored value is returned as is. */
    @SuppressWarnings("unchecked")
    public static <T> T $get(Context context, String key, T defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        Object result;
        if (defaultValue == null) {
            result = prefs.getAll().get(key);
        } else if (defaultValue instanceof String) {
            result = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = prefs.getBoolean(key, (Boolean) defaultValue);
        } else {
            throw new IllegalArgumentException("Unsupported preference type: " + defaultValue.getClass().getName());
        }
        return (T) result;
    }

    private static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            throw new IllegalArgumentException("Unsupported preference type: " + value.getClass().getName());
        }
        editor.apply();
    }
}
