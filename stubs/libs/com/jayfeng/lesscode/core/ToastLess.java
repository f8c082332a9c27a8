// Stand-in for the lesscode library class ToastLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastLess {

    private ToastLess() {
    }

    public static void $(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
