// Stand-in for the lesscode library class ViewLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** findViewById with the cast done for the caller. */
public final class ViewLess {

    private ViewLess() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }
}
