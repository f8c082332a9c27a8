// Stand-in for the Xiaomi push client's registration-id getter (obfuscated com.xiaomi.mipush.sdk.c,
// g(Context) = MiPushClient.getRegId), written from the app's callers. There is no push service,
// so there is never a registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class c {

    private c() {
    }

    /** The push registration id; always null here (the caller then skips the upload). */
    public static String g(Context context) {
        return null;
    }
}
