/*
 * Front door for media uploads: each public method picks the bucket, key and user field, then
 * hands the staged work to UploadUtil.upload. Sound uploads go straight through with the caller's
 * UploadCallback. Image uploads all funnel through uploadImage and differ only in how they adapt
 * the six stage callbacks: either Stages collapses them into one success or failure, or each stage
 * is forwarded to an UploadListener.
 */
package com.brivonex.marriage.platform.storage;

import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.octo.android.robospice.SpiceManager;

/**
 * Uploads the user's avatar (bucket muai-image, stored as img) and voice/video introduction
 * (bucket muai-sound, stored as audio_url / video_url) through UploadUtil's staged upload.
 */
public class AvatarUploader {

    /** Avatar upload in one step: success with the stored key, or failure. */
    public interface UploadCallback {
        void onSuccess(boolean toast, String url);

        void onFailed();
    }

    public interface UploadAvatarCallback {
        void uploadSuccess(String path);

        void uploadFailed();
    }

    /** Voice (type 1, audio_url) or video (type 2, video_url); the key holds durationMs. */
    public static void upload(SpiceManager spiceManager, String path, int type, long durationMs,
                              com.brivonex.marriage.platform.storage.UploadCallback callback) {
        // type 2 selects video_url and a "video" key; any other type, 1 included, selects
        // audio_url and an "audio" key, so the key and the field always agree.
        UploadUtil.upload(spiceManager, UploadUtil.BUCKET_SOUND, path, AudioFiles.buildUploadKey(type, durationMs),
                type == 2 ? "video_url" : "audio_url", callback);
    }

    /** toast: handed back in onSuccess. */
    public static void upload(SpiceManager spiceManager, String path, final UploadCallback callback, final boolean toast) {
        // Only the final update stage reports success, carrying the stored key; toast is passed
        // back untouched.
        uploadImage(spiceManager, path, new Stages() {
            @Override
            public void onMediaUpdateSuccess(String url) {
                callback.onSuccess(toast, url);
            }

            @Override
            void onFailed() {
                callback.onFailed();
            }
        });
    }

    public static void upload(SpiceManager spiceManager, String path, final UploadListener listener, boolean toast) {
        // Maps stage to stage, but onImageUpdateSuccess takes no argument, so listeners learn that
        // the img field was set without seeing the key.
        uploadImage(spiceManager, path, new com.brivonex.marriage.platform.storage.UploadCallback() {
            @Override
            public void onTokenSuccess() {
                listener.onTokenSuccess();
            }

            @Override
            public void onTokenFailure() {
                listener.onTokenFailure();
            }

            @Override
            public void onMediaUploadSuccess() {
                listener.onImageUploadSuccess();
            }

            @Override
            public void onMediaUploadFailure() {
                listener.onImageUploadFailure();
            }

            @Override
            public void onMediaUpdateSuccess(String url) {
                listener.onImageUpdateSuccess();
            }

            @Override
            public void onMediaUpdateFailure(String reason) {
                listener.onImageUpdateFaulure(reason);
            }
        });
    }

    public static void uploadAvatar(SpiceManager spiceManager, String path, UploadListener listener, boolean toast) {
        upload(spiceManager, path, listener, toast);
    }

    public static void uploadAvatar(SpiceManager spiceManager, String path, final UploadAvatarCallback callback, boolean toast) {
        // Like the UploadCallback variant but without the toast flag; the stored key reaches
        // uploadSuccess as path.
        uploadImage(spiceManager, path, new Stages() {
            @Override
            public void onMediaUpdateSuccess(String url) {
                callback.uploadSuccess(url);
            }

            @Override
            void onFailed() {
                callback.uploadFailed();
            }
        });
    }

    private static void uploadImage(SpiceManager spiceManager, String path,
                                    com.brivonex.marriage.platform.storage.UploadCallback callback) {
        // Every image upload shares this bucket, key rule and field, so a change here applies to
        // all image entry points.
        UploadUtil.upload(spiceManager, UploadUtil.BUCKET_IMAGE, path,
                UserSession.createUploadKey(UserSession.getUploadKeyBase()), "img", callback);
    }

    // the stages seen as one outcome: any failure calls onFailed
    private abstract static class Stages implements com.brivonex.marriage.platform.storage.UploadCallback {
        /**
         * Intermediate successes are ignored; a caller sees only the end result.
         */
        @Override
        public void onTokenSuccess() {
        }

        @Override
        public void onTokenFailure() {
            onFailed();
        }

        @Override
        public void onMediaUploadSuccess() {
        }

        @Override
        public void onMediaUploadFailure() {
            onFailed();
        }

        @Override
        public void onMediaUpdateFailure(String reason) {
            onFailed();
        }

        /**
         * UploadUtil returns after the first failing stage, so this runs at most once per upload
         * and no success follows it.
         */
        abstract void onFailed();
    }
}
