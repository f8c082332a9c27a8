package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Sets isBlack on the chat or the profile screen when its peer (toClientId / userId) appears in the
 * blacklist. Only code 200 is read; isBlack is never cleared here, so a missing entry leaves the
 * earlier value.
 */
class BlackListRequestListener implements RequestListener<BlackListJson> {

    final ChatActivity activity;
    final ProfileActivity profileActivity;

    BlackListRequestListener(ChatActivity activity) {
        this.activity = activity;
        this.profileActivity = null;
    }

    BlackListRequestListener(ProfileActivity activity) {
        this.activity = null;
        this.profileActivity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(BlackListJson blackListJson) {
        if (blackListJson.getCode() == 200 && blackListJson.isBlack(activity != null ? activity.toClientId : profileActivity.userId)) {
            if (activity != null) {
                activity.isBlack = true;
            } else {
                profileActivity.isBlack = true;
            }
        }
    }
}
