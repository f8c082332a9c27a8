package com.brivonex.marriage.platform.activity;

import android.view.View;

class ProfileBlockClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileBlockClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records the event, blacklists the viewed user, then closes the bottom menu popup.
        activity.event("profile_block");
        activity.addToBlackList();
        activity.bottomMenuPopup.dismiss();
    }

}
