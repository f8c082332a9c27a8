/*
 * Keeps one downloaded audio file per URL in the cache folder's "audio" directory, named by the
 * md5 of the URL. The three download methods all end in the AudioListener version, and the
 * Callback and AudioCacheCallback versions only translate its events. That version streams the
 * body into a temporary "part" file beside the target and renames it into place only after the
 * whole body was read, so getCachedFile sees either no file or a complete one. clearAll wipes the
 * whole cache directory, this audio folder included, along with the image loader's caches.
 */
package com.brivonex.marriage.platform.audio;

import android.content.Context;

import com.brivonex.marriage.platform.api.UserSession;
import com.jayfeng.lesscode.core.EncodeLess;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloaded audio files, one per URL, in the cache folder "audio" under the md5 of the URL. A
 * download runs on a thread of its own; only onStart is called on the caller's thread.
 */
public class AudioCache {

    /**
     * Reports only the end result; download(url, Callback) feeds it from the download thread.
     */
    public interface Callback {
        // file: the cached file, null when the download failed
        void onFinish(File file);
    }

    public interface AudioCacheCallback {
        void onDownloadSuccess(String path);

        void onDownloadFailed(String msg);

        void onDownloadStart();

        void onDownloadFinished();
    }

    public interface AudioPlayerCallback {
        void onComplete();
    }

    /** The cached file of url, or null. */
    public static File getCachedFile(String url) {
        File file = file(url);
        // length() is 0 both for a missing file and for an empty one, so either case returns null.
        return file.length() > 0 ? file : null;
    }

    public static File getFile(String url) {
        return getCachedFile(url);
    }

    public static void download(final String url, final AudioListener listener) {
        // Runs on the caller's thread before the thread starts; every later listener call comes
        // from the download thread.
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                File part = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Any status but 200 throws into the catch below, where part is still
                        // null, so onError gets a message with the code and no file is touched.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                        }
                        // Is -1 when the server sends no length, which turns progress reporting
                        // off below.
                        long total = connection.getContentLength();
                        // Created in the same folder as the final file, so the rename below stays
                        // inside one directory and a half-written body never carries the md5 name.
                        part = File.createTempFile("part", null, file(url).getParentFile());
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // Example: 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25.
                                    // The long math keeps done * 100 from overflowing on large
                                    // files.
                                    listener.onDownloading((int) (done * 100 / total));
                                }
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // A failed rename is turned into an error, so the catch deletes the part file
                    // and reports it.
                    if (!part.renameTo(file(url))) {
                        throw new IOException("cannot store " + url);
                    }
                    listener.onFinished();
                } catch (Exception e) {
                    if (part != null) {
                        part.delete();
                    }
                    // String.valueOf turns a null exception message into "null", so onError never
                    // gets null.
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }.start();
    }

    public static void download(final String url, final Callback callback) {
        download(url, new AudioListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading(int percent) {
            }

            @Override
            public void onFinished() {
                // Reads the file again through getCachedFile, so a download with an empty body
                // still reports null.
                callback.onFinish(getCachedFile(url));
            }

            @Override
            public void onError(String error) {
                callback.onFinish(null);
            }
        });
    }

    public static void download(final String url, final AudioCacheCallback callback) {
        download(url, new AudioListener() {
            @Override
            public void onStart() {
                callback.onDownloadStart();
            }

            @Override
            public void onDownloading(int percent) {
            }

            @Override
            public void onFinished() {
                // Both this branch and onError call onDownloadFinished last, after the success or
                // failure callback.
                callback.onDownloadSuccess(file(url).getAbsolutePath());
                callback.onDownloadFinished();
            }

            @Override
            public void onError(String error) {
                callback.onDownloadFailed(error);
                callback.onDownloadFinished();
            }
        });
    }

    /**
     * Empties the app's caches: the cache folder (downloaded audio, recordings, compressed images,
     * the image loader's files) and the image loader's memory. True when every file went.
     */
    public static boolean clearAll(Context context) {
        // The image loader's caches are cleared only once it has been initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        // With self false the cache directory itself is kept and only its contents go.
        return delete(context.getCacheDir(), false);
    }

    /**
     * Deletes depth first, since a directory can only be removed once it is empty. The result is
     * true only if every file below was deleted.
     */
    private static boolean delete(File file, boolean self) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child, true);
            }
        }
        // file.delete() is evaluated before the && check, so the directory is still tried even
        // when a child failed.
        return self ? file.delete() && deleted : deleted;
    }

    private static File file(String url) {
        // mkdirs runs on every call, so the folder exists before the first temporary file is
        // created in it.
        File dir = new File(UserSession.getContext().getCacheDir(), "audio");
        dir.mkdirs();
        return new File(dir, EncodeLess.$md5(url));
    }
}
