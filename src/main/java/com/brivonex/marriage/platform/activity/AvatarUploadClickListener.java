/*
 * Handles a tap on the avatar: it always logs me_avatar_upload, then either opens MeImageActivity
 * or starts the multi-image picker, depending on the global AppConfig.useMeImagePage flag.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class AvatarUploadClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AvatarUploadClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("me_avatar_upload");
        // With the flag set, a second event, profile_me_header, is also logged and no result is
        // expected back.
        if (AppConfig.useMeImagePage) {
            activity.event("profile_me_header");
            Intent meImageIntent = new Intent(activity, MeImageActivity.class);
            activity.startActivity(meImageIntent);
        } else {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", 9);
            // select mode
            intent.putExtra("select_count_mode", 0);
            // The activity has to match request code 7856 in its onActivityResult to receive the
            // chosen images.
            activity.startActivityForResult(intent, 7856);
        }
    }
}
