package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;

class ChatUserPowerCallback implements ResultCallback<UserPower> {
    final ChatActivity this$0;

    ChatUserPowerCallback(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Both paths close the loading dialog, and only failure adds a toast. The returned UserPower
     * is not read here.
     */
    @Override
    public void onSuccess(UserPower power) {
        this.this$0.cancelLoadingDialog();
    }

    @Override
    public void onError(int code, String message) {
        this.this$0.cancelLoadingDialog();
        this.this$0.toast(this.this$0.getResources().getString(R.string.if_toast_power_again));
    }
}
