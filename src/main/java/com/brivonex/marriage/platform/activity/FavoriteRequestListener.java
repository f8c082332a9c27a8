/*
 * Handles the server reply to a favorite or unfavorite request for the profiled user and updates
 * the favorite tab button to match. The favorite flag given at construction records which action
 * was sent, since only the reply's code is read. Every path dismisses the activity's loading
 * dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

class FavoriteRequestListener implements RequestListener<StringJson> {

    final ProfileActivity activity;
    /**
     * True when the request added a favorite and false when it removed one; on success this flag
     * chooses the label and icon.
     */
    final boolean favorite;

    FavoriteRequestListener(ProfileActivity activity, boolean favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        activity.cancelLoadingDialog();
        ToastLess.$(activity.getApplicationContext(),
                activity.getStringByIds(R.string.profile_tab_favorite_text, R.string.faiture));
        spiceException.printStackTrace();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        if (stringJson.getCode() == 200) {
            // On a 200 reply, the button shows either the already-favorite label with the pressed
            // icon or the plain label with the normal icon, with the icon placed above the text.
            if (favorite) {
                activity.tabFavoriteBtn.setText(activity.getStringByIds(R.string.already_favorite));
                Drawable select_drawable = activity.getResources().getDrawable(R.mipmap.tab_btn_favorite_pressed);
                activity.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, select_drawable, null, null);
            } else {
                activity.tabFavoriteBtn.setText(activity.getStringByIds(R.string.profile_tab_favorite_text));
                Drawable select_drawable = activity.getResources().getDrawable(R.mipmap.tab_btn_favorite_normal);
                activity.tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, select_drawable, null, null);
            }
        } else {
            // Any other code leaves the button as it was and shows the same failure toast as a
            // network error.
            ToastLess.$(activity.getApplicationContext(),
                    activity.getStringByIds(R.string.profile_tab_favorite_text, R.string.faiture));
        }
        activity.cancelLoadingDialog();
    }
}
