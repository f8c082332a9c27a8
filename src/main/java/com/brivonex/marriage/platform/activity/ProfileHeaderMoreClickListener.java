/*
 * Passes clicks on the header's more control to ProfileActivity.initHeaderMoreList and keeps no
 * state of its own.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class ProfileHeaderMoreClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileHeaderMoreClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initHeaderMoreList();
    }

}
