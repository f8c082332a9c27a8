/*
 * Handles the favorites list returned for the profile screen. When the viewed user appears in it,
 * the favorite tab button switches to its already-favorited text and its pressed icon. A failure
 * only prints the stack trace, and nothing here resets the button to the unfavorited state.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

class ProfileFavoriteListener implements RequestListener<FavoriteListJson> {

    final ProfileActivity activity;

    ProfileFavoriteListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(FavoriteListJson result) {
        if (result.getCode() == 200) {
            List<Favorite> favoriteList = result.getResult().getData();
            // Scans the list in order, comparing activity.userId (the viewed profile) with each
            // entry's another_userId. The first match restyles the button and break ends the scan,
            // so a duplicate entry changes nothing.
            for (int i = 0; i < favoriteList.size(); i++) {
                if (activity.userId.equals(favoriteList.get(i).getAnother_userId())) {

                    activity.tabFavoriteBtn.setText(activity.getStringByIds(R.string.already_favorite));
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.tab_btn_favorite_pressed);
                    activity.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                }
            }
        }
    }

}
