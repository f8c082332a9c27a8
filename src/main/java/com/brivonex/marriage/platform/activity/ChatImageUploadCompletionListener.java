/*
 * Ends a chat image upload. A successful Qiniu result sends the storage key to the server for the
 * pending message newId, and a failed one shows the image-failure toast.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ChatImageUploadCompletionListener implements UpCompletionHandler {

    final UploadTokenRequestListener owner;

    ChatImageUploadCompletionListener(UploadTokenRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {

        if (responseInfo.isOK()) {
            // owner is the token listener that started the upload, and this listener reaches its
            // activity and newId through it.
            owner.activity.sendChatImgForRemote(key, owner.newId);
        } else {
            ToastLess.$(
                    owner.activity,
                    owner.activity.getResources().getString(R.string.send_image_faiture)
            );
        }
    }
}
