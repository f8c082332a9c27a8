// Stand-in for the lesscode library class $, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;

/**
 * Global LessCode configuration: the application context used by the context-free helpers
 * and the LogLess switch. Setters take effect at once; build() ends the call chain.
 */
public final class $ {

    private static final $ INSTANCE = new $();

    private volatile Context context;
    private volatile boolean log;
    private volatile String tag = "lesscode";

    private $() {
    }

    public static $ getInstance() {
        return INSTANCE;
    }

    public $ context(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
        return this;
    }

    public $ log(boolean debug, String tag) {
        this.log = debug;
        if (tag != null && tag.length() > 0) {
            this.tag = tag;
        }
        return this;
    }

    public void build() {
        // Nothing is staged: context() and log() already apply their settings.
    }

    static boolean logEnabled() {
        return INSTANCE.log;
    }

    static String logTag() {
        return INSTANCE.tag;
    }

    /** The context set through context(Context), else the current Application if one can be found. */
    static Context appContext() {
        Context c = INSTANCE.context;
        if (c == null) {
            try {
                c = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                c = null;
            }
            if (c == null) {
                throw new IllegalStateException("LessCode has no context: call $.getInstance().context(context) first");
            }
        }
        return c;
    }
}
