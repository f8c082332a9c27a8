package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

class BlackListRequestListener implements RequestListener<BlackListJson> {

    final ProfileActivity activity;

    BlackListRequestListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(BlackListJson blackListJson) {
        // Only a 200 code is scanned; other codes and request failures leave isBlack unchanged.
        if (blackListJson.getCode() == 200) {
            List<Black> blackList = (blackListJson.getResult()).getData();
            for (int i = 0; i < blackList.size(); i++) {
                // Stops at the first entry whose black id matches the profile user; with no match
                // isBlack is never set to false here.
                if (activity.userId.equals(blackList.get(i).getBlack_id())) {
                    activity.isBlack = true;
                    return;
                }
            }
        }
    }
}
