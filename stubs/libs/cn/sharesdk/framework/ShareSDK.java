// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, written from the app's callers.
// There are no share platforms to set up; OnekeyShare uses Android's own share chooser.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
