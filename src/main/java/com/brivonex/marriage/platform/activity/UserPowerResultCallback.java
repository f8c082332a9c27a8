/*
 * Closes the activity's loading dialog however the UserPower lookup ends. The result itself is
 * ignored, and on an error a toast built from the if_toast_power_again string is shown.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.UserPower;

class UserPowerResultCallback implements ResultCallback<UserPower> {

    final ProfileActivity activity;

    UserPowerResultCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserPower result) {
        activity.cancelLoadingDialog();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.cancelLoadingDialog();
        activity.toast(activity.getStringByIds(R.string.if_toast_power_again));
    }
}
