package com.brivonex.marriage.platform.activity;

import android.view.View;

class UnblockClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    UnblockClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_unblock");
        // Starts the blacklist removal, then dismisses the bottom menu popup without waiting for the
        // result.
        activity.deleteFromBlackList();
        activity.bottomMenuPopup.dismiss();
    }
}
