/*
 * Second step of sending a chat image. When the upload token reply arrives, it uploads the local
 * file to Qiniu storage under a key built from the current user id, and
 * ChatImageUploadCompletionListener handles the result. An empty path, or a reply without a
 * result, shows the image-failure toast instead. A failed token request is only printed.
 */
package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.storage.UploadManager;
import com.brivonex.marriage.platform.storage.UploadUtil;

class UploadTokenRequestListener implements RequestListener<StringJson> {
    final ChatActivity activity;
    final String path;
    /**
     * Local id of the pending image message, read later by the completion listener through its
     * owner reference.
     */
    final int newId;

    UploadTokenRequestListener(ChatActivity activity, String path, int newId) {
        this.activity = activity;
        this.path = path;
        this.newId = newId;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {

        // The path is checked only after the token request returns, so an empty path still costs
        // one server round trip.
        if (TextUtils.isEmpty(path)) {
            ToastLess.$(activity, activity.getResources().getString(R.string.send_image_faiture));
        } else {
            // A null result from ApiUrls.getResult is handled like a failed upload and shows the
            // same toast.
            OString result = ApiUrls.getResult(stringJson);
            if (result == null) {
                ToastLess.$(activity, activity.getResources().getString(R.string.send_image_faiture));
            } else {
                String uploadToken = result.getSuccess();

                UploadManager uploadManager = new UploadManager(UploadUtil.getConfiguration());
                uploadManager.put(
                        path,
                        UserSession.buildImageKey(UserSession.getUserId()),
                        uploadToken,
                        new ChatImageUploadCompletionListener(this),
                        null
                );
            }
        }
    }
}
