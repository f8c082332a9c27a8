/*
 * Receives the result of a user power request for ChatActivity. Both outcomes close the loading
 * dialog, and only a failure also shows the if_toast_power_again message. The returned UserPower,
 * the error code and the error text are not used.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;

class ChatUserPowerCallback implements ResultCallback<UserPower> {
    final ChatActivity activity;

    ChatUserPowerCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserPower power) {
        this.activity.cancelLoadingDialog();
    }

    @Override
    public void onError(int code, String message) {
        this.activity.cancelLoadingDialog();
        this.activity.toast(this.activity.getResources().getString(R.string.if_toast_power_again));
    }
}
