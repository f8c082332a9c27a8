/*
 * Finishes a voice upload. On success the storage key is sent to the server as the chat audio for
 * the pending message; otherwise a sound-failure toast is shown.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class AudioUploadCompletionListener implements UpCompletionHandler {

    final AudioTokenRequestListener owner;

    AudioUploadCompletionListener(AudioTokenRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {

        if (responseInfo.isOK()) {
            // key is the storage key the file was uploaded under, and newId links it to the local
            // message created before the upload.
            owner.activity.sendChatAudioForRemote(key, owner.newId);
        } else {
            ToastLess.$(owner.activity, owner.activity.getResources().getString(R.string.send_sound_faiture));
        }
    }
}
