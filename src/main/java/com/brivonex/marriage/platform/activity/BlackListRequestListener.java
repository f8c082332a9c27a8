package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

/**
 * Sets isBlack when toClientId appears in the blacklist.
 */
class BlackListRequestListener implements RequestListener<BlackListJson> {

    final ChatActivity activity;

    BlackListRequestListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(BlackListJson blackListJson) {
        // Only code 200 is read. isBlack is never cleared here, so a missing entry leaves the
        // earlier value.
        if (blackListJson.getCode() == 200) {
            ListJson<Black> blackListJsonListJson = (ListJson<Black>) blackListJson.getResult();
            List<Black> blacks = blackListJsonListJson.getData();
            for (int i = 0; i < blacks.size(); i++) {
                // toClientId must not be null. A null Black_id simply does not match.
                if (activity.toClientId.equals(blacks.get(i).getBlack_id())) {
                    activity.isBlack = true;
                    break;
                }
            }
        }
    }
}
