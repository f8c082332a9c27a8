/*
 * Handles the look-for entry on the profile. It launches MeEditActivity exactly as
 * DetailInfoClickListener does and differs only in the logged event name.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class LookForClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    LookForClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_lookfor");
        // Logs the tap, then opens MeEditActivity with no extras.
        Intent lookforIntent = new Intent(activity, MeEditActivity.class);
        activity.startActivity(lookforIntent);
    }
}
