// Stand-in for the lesscode library class JsonLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import com.google.gson.Gson;

/** JSON serialisation through Gson. */
public final class JsonLess {

    private static final Gson GSON = new Gson();

    private JsonLess() {
    }

    public static String $toJson(Object object) {
        return GSON.toJson(object);
    }
}
