/*
 * Handles the server reply to adding the chat peer to the blacklist. On code 200 it shows a
 * confirmation, sets the activity's isBlack flag and posts a BlackUserEvent so other screens can
 * update. Any other code, or a failed request, changes nothing.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

class BlackUserAddedListener implements RequestListener<StringJson> {

    final ChatActivity activity;

    BlackUserAddedListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {

        if (stringJson.getCode() == 200) {

            ToastLess.$(activity, activity.getResources().getString(R.string.already_add_blackuser));

            activity.isBlack = true;

            // The event carries the flag read from the activity, so it must be posted after
            // isBlack is set to true.
            EventBus.getDefault().post(new BlackUserEvent(activity.isBlack, activity.toClientId));
        }
    }
}
