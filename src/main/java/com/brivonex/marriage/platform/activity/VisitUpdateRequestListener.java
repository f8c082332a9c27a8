/*
 * Handles a StringJson reply by logging only: a stack trace on failure and a debug line on code
 * 200. No UI is touched and the held activity is never read, so the user sees no outcome either
 * way.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.LogLess;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

class VisitUpdateRequestListener implements RequestListener<StringJson> {

    final ProfileActivity activity;

    VisitUpdateRequestListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        if (stringJson.getCode() == 200) {
            LogLess.$d("update visit success");
        }
    }
}
