/*
 * Logs profile_me_photo and opens MeAlbumActivity with album_from set to me. It passes
 * UserSession's id as user_id rather than the activity's userId, so the album request targets the
 * signed-in user.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ProfileAlbumClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileAlbumClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_photo");
        Intent albumIntent = new Intent(activity, MeAlbumActivity.class);
        albumIntent.putExtra("user_id", UserSession.getUserId());
        albumIntent.putExtra("album_from", "me");
        activity.startActivity(albumIntent);
    }
}
