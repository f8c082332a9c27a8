package com.brivonex.marriage.platform.util;

import android.media.MediaMetadataRetriever;

import com.brivonex.marriage.platform.api.UserSession;

/** Durations of local audio/video files, and the upload keys that carry them. */
public class AudioFiles {

    /** Duration in ms from the file's metadata, 0 when unknown. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static long getAudioLength(String path) {
        return getDuration(path);
    }

    /**
     * "<audio|video>_<ms>_<random>": the duration sits between the first and last "_", where the
     * profile reads it back. type 2 = video, else audio.
     */
    public static String buildUploadKey(int type, long durationMs) {
        return (type == 2 ? "video" : "audio") + "_" + durationMs + "_"
                + UserSession.createUploadKey(UserSession.getUploadKeyBase());
    }
}
