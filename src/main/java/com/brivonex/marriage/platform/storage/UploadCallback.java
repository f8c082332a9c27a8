package com.brivonex.marriage.platform.storage;

/**
 * Stages of a media upload (voice, video), in order: upload token, file upload to Qiniu, update
 * of the user on the server. Every stage reports success or failure; a failure ends the upload.
 */
public interface UploadCallback {

    void onTokenSuccess();

    void onTokenFailure();

    void onMediaUploadSuccess();

    void onMediaUploadFailure();

    // url: the stored key, as the user's audio_url / video_url now holds it
    void onMediaUpdateSuccess(String url);

    void onMediaUpdateFailure(String reason);
}
