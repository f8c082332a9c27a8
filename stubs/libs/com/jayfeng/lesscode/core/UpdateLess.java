// Stand-in for the lesscode library class UpdateLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

/** App update check and APK download. */
public final class UpdateLess {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private UpdateLess() {
    }

    /** True if versionCode is greater than the installed versionCode. */
    @SuppressWarnings("deprecation")
    public static boolean $hasUpdate(Context context, int versionCode) {
        try {
            return versionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Enqueues the APK with DownloadManager; true if it was enqueued. */
    public static boolean $download(Context context, String url) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null || url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(AppLess.$appname(context));
            request.setMimeType(APK_MIME);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            String file = uri.getLastPathSegment();
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    file == null || file.isEmpty() ? context.getPackageName() + ".apk" : file);
            dm.enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * False if vercode is not newer than the installed version. Otherwise shows a dialog with the
     * change log whose positive button starts the download, and returns true.
     */
    public static boolean $check(final Context context, int vercode, String vername, final String downloadUrl, String log) {
        if (!$hasUpdate(context, vercode)) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(AppLess.$appname(context) + " " + vername)
                .setMessage(log)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        $download(context, downloadUrl);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
