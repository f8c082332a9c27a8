// Stand-in for the Xiaomi push client's registration-id getter (MiPushClient.getRegId), written
// from the app's callers. There is no push service, so there is never a registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    /** The push registration id; always null here (the caller then skips the upload). */
    public static String getRegId(Context context) {
        return null;
    }
}
