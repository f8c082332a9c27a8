/*
 * Finishes a profile update request for ProfileActivity. The loading dialog is closed on both
 * success and error.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;

import de.greenrobot.event.EventBus;

class ProfileUpdateCallback implements ResultCallback<OString> {

    final ProfileActivity activity;

    ProfileUpdateCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OString result) {
        activity.cancelLoadingDialog();

        //通知用户信息已更新
        EventBus.getDefault().post(new UpdateUserEvent());

    }

    @Override
    public void onError(int errorCode, String msg) {
        activity.cancelLoadingDialog();
        // On failure, shows a toast built from two string resources. Neither errorCode nor msg is
        // shown to the user.
        ToastLess.$(activity, activity.getStringByIds(R.string.updata, R.string.faiture));
    }

}
