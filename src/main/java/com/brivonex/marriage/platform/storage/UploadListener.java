package com.brivonex.marriage.platform.storage;

/**
 * Stages of an image (avatar) upload, in order: upload token, file upload to Qiniu, update of the
 * user's img on the server. A failure ends the upload.
 */
public interface UploadListener {

    void onTokenSuccess();

    void onTokenFailure();

    void onImageUploadSuccess();

    void onImageUploadFailure();

    void onImageUpdateSuccess();

    void onImageUpdateFaulure(String error);
}
