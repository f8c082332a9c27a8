/*
 * Second step of sending a voice message. Once the server returns an upload token, the recorded
 * file is uploaded to Qiniu storage under a key that includes its duration, and
 * AudioUploadCompletionListener handles the outcome.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.storage.UploadManager;
import com.brivonex.marriage.platform.storage.UploadUtil;

class AudioTokenRequestListener implements RequestListener<StringJson> {

    final ChatActivity activity;
    final String audioPath;
    /**
     * Local id of the pending voice message, carried through so the upload result can be tied back
     * to it.
     */
    final int newId;

    AudioTokenRequestListener(ChatActivity activity, String audioPath, int newId) {
        this.activity = activity;
        this.audioPath = audioPath;
        this.newId = newId;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A token failure marks the message failed, so its retry mark shows.
        spiceException.printStackTrace();
        activity.uploadTokenFailed(newId, R.string.send_sound_faiture);
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        String uploadToken = stringJson.getResult().getSuccess();

        UploadManager uploadManager = new UploadManager(UploadUtil.getConfiguration());

        // The duration is read from the local file before the upload because
        // AudioFiles.buildUploadKey puts it into the storage key. The final null argument means no
        // extra upload options are passed.
        long fileDuration = AudioFiles.getDuration(audioPath);
        uploadManager.put(
                audioPath,
                AudioFiles.buildUploadKey(1, fileDuration),
                uploadToken,
                new AudioUploadCompletionListener(this),
                null
        );
    }
}
