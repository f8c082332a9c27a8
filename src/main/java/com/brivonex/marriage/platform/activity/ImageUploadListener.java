/*
 * Follows the stages of an image upload started from the chat screen: getting a token, uploading,
 * and updating the record. Each failure, and the final success, dismisses the loading dialog,
 * while the intermediate successes are only logged. On final success it shows a toast and posts an
 * UpdateUserEvent so user data can be reloaded elsewhere.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.storage.UploadListener;
import com.brivonex.marriage.platform.event.UpdateUserEvent;

import de.greenrobot.event.EventBus;

class ImageUploadListener implements UploadListener {

    final ChatActivity activity;

    ImageUploadListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenSuccess() {
        LogLess.$e("token success");
    }

    @Override
    public void onTokenFailure() {
        LogLess.$e("token failure");
        activity.cancelLoadingDialog();
    }

    @Override
    public void onImageUploadSuccess() {
        LogLess.$e("image upload success");
    }

    @Override
    public void onImageUploadFailure() {
        LogLess.$e("image upload failure");
        activity.cancelLoadingDialog();
    }

    @Override
    public void onImageUpdateSuccess() {
        LogLess.$e("image update success");
        activity.cancelLoadingDialog();
        ToastLess.$(activity, "头像上传成功, 可到个人中心查看");

        // The event is posted after the toast, so UpdateUserEvent subscribers can refresh the user
        // data.
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void onImageUpdateFaulure(String error) {
        activity.cancelLoadingDialog();
        LogLess.$e("image update failure:" + error);
    }
}
