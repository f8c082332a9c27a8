/*
 * Opens MeAlbumActivity with album_from set to "me" when the owner's photo control is clicked.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ProfileMePhotoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileMePhotoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_photo");
        Intent intent = new Intent(activity, MeAlbumActivity.class);
        // The id comes from UserSession, not activity.userId, so the album opened belongs to the
        // signed-in user whatever profile the activity is showing.
        intent.putExtra("user_id", UserSession.getUserId());
        intent.putExtra("album_from", "me");
        activity.startActivity(intent);
    }

}
