/*
 * Receives the result of a favorite-count request for the profile screen and stores the count in
 * ProfileActivity.favoriteCount. A failure is only logged and leaves the count unchanged.
 */
package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;

import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

class ProfileFavoriteCountListener implements RequestListener<FavoriteCountJson> {

    final ProfileActivity activity;

    ProfileFavoriteCountListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(FavoriteCountJson result) {
        // Only code 200 updates the count, and any other code keeps the previous value. An empty
        // or null favorite string becomes 0, so a profile with no favorites still gets a number.
        if (result.getCode() == 200) {
            String count = result.getResult().getFavorite();
            if (TextUtils.isEmpty(count)) {
                activity.favoriteCount = 0;
            } else {
                activity.favoriteCount = Integer.parseInt(count);
            }

        }
    }

}
