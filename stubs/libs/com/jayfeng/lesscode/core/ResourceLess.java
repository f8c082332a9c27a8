// Stand-in for the lesscode library class ResourceLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;

import java.util.Locale;

/** Resource ids looked up by name. */
public final class ResourceLess {

    /** Resource types; the lower-case name is the type passed to getIdentifier. */
    public enum TYPE {
        ARRAY, MIPMAP, DRAWABLE, STRING, LAYOUT, ID, COLOR, DIMEN
    }

    private ResourceLess() {
    }

    /** The id of the app resource of this name and type, or 0 if there is none. */
    public static int $id(Context context, String name, TYPE type) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.US), context.getPackageName());
    }
}
