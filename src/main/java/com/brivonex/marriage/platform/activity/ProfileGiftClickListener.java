/*
 * Opens UserPresentActivity with the viewed profile's user_id when the gift control is clicked.
 * Before that it records an event whose name depends on whether the profile is the signed-in
 * user's own (isMe).
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class ProfileGiftClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileGiftClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isMe) {
            activity.event("profile_me_gift");
        } else {
            activity.event("profile_gift");
        }
        Intent it = new Intent(activity, UserPresentActivity.class);
        it.putExtra("user_id", activity.userId);
        activity.startActivity(it);
    }

}
