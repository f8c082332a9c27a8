/*
 * Opens the album gallery when the large profile photo is clicked. It passes the album URL list
 * captured at construction, plus the profile user's id and name.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ProfileLargePhotoClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    final ArrayList albumUrlList;

    ProfileLargePhotoClickListener(ProfileActivity activity,
                                   ArrayList albumUrlList) {
        this.activity = activity;
        this.albumUrlList = albumUrlList;
    }

    @Override
    public void onClick(View v) {
        // When checkoutUserImg returns false nothing happens, not even the event. When it returns
        // true, album_list_pos 0 makes the gallery start on the first URL in albumUrlList.
        if (activity.checkoutUserImg()) {
            activity.event("profile_large_photo");
            Intent it = new Intent(activity, MeAlbumGalleryActivity.class);
            it.putStringArrayListExtra("album_list", albumUrlList);
            it.putExtra("album_list_pos", 0);
            it.putExtra("user_id", activity.profileUser.getId());
            it.putExtra("user_name", activity.profileUser.getUser_name());
            activity.startActivity(it);
        }
    }

}
