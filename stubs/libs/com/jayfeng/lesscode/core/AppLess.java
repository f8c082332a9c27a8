// Stand-in for the lesscode library class AppLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public final class AppLess {

    private AppLess() {
    }

    /** versionName of the installed package, or "" if it cannot be read. */
    public static String $vername(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The application label. */
    public static String $appname(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
