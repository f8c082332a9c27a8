/*
 * Receives the result of a request that removes the profiled user from the block list and writes
 * the outcome back into the ProfileActivity; a failure only shows a toast and prints the stack
 * trace.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

class RemoveBlackUserRequestListener implements RequestListener<StringJson> {

    final ProfileActivity activity;

    RemoveBlackUserRequestListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        ToastLess.$(activity.getApplicationContext(),
                activity.getStringByIds(R.string.delete_blackusere, R.string.faiture));
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        // Any code other than 200 is ignored silently: there is no toast, and isBlack stays
        // unchanged.
        if (stringJson.getCode() == 200) {
            ToastLess.$(activity, activity.getStringByIds(R.string.already_delete_blackuser));
            activity.isBlack = false;
            // The event carries the cleared flag and the activity's userId, so EventBus
            // subscribers learn which user is no longer blocked.
            EventBus.getDefault().post(new BlackUserEvent(activity.isBlack, activity.userId));
        }
    }
}
