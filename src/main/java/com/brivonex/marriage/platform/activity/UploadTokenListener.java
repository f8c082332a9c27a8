/*
 * Continues the avatar upload once the server returns an upload token. On a successful token reply
 * it uploads the picked file with the Qiniu UploadManager under a key built by UserSession. It
 * then copies the key from the upload response into the activity's imgkey and calls submitData.
 * Each of the four failure points dismisses the loading dialog, shows the submit-failure toast and
 * re-enables the submit button: a failed token request, a non-success token reply, a non-OK
 * upload, and a response without "key".
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.brivonex.marriage.platform.storage.UploadUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenListener implements RequestListener<StringJson> {

    /**
     * Holds the activity so the upload callback can reach its package-private imgkey and
     * submit_butn fields.
     */
    final CertificationHeaderPhotoActivity activity;
    final String picPath;

    UploadTokenListener(CertificationHeaderPhotoActivity certificationHeaderPhotoActivity, String picPath) {
        this.activity = certificationHeaderPhotoActivity;
        this.picPath = picPath;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
        activity.cancelLoadingDialog();
        activity.toast(activity.getResources().getString(R.string.submit_faiture));
        activity.submit_butn.setEnabled(true);
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        if (ApiUrls.isSuccess(stringJson)) {
            // The token is taken from the result's success field.
            String token = stringJson.getResult().getSuccess();
            UploadManager uploadManager = new UploadManager(UploadUtil.getConfiguration());
            // The upload key is generated on the device, but the key stored afterwards comes from
            // the upload response; the trailing null is the upload-options argument.
            uploadManager.put(picPath, UserSession.createUploadKey(UserSession.getUploadKeyBase()), token, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if (responseInfo.isOK()) {
                        try {
                            // imgkey must be set before submitData runs, because submitData builds
                            // its URL from it.
                            activity.imgkey = jsonObject.getString("key");
                            activity.submitData();
                        } catch (JSONException e) {
                            // A response without "key" throws JSONException here and is handled
                            // like a failed upload.
                            activity.cancelLoadingDialog();
                            activity.toast(activity.getResources().getString(R.string.submit_faiture));
                            activity.submit_butn.setEnabled(true);
                            e.printStackTrace();
                        }
                    } else {
                        activity.cancelLoadingDialog();
                        activity.toast(activity.getResources().getString(R.string.submit_faiture));
                        activity.submit_butn.setEnabled(true);
                    }
                }
            }, null);
        } else {
            activity.cancelLoadingDialog();
            activity.toast(activity.getResources().getString(R.string.submit_faiture));
            activity.submit_butn.setEnabled(true);
        }
    }
}
