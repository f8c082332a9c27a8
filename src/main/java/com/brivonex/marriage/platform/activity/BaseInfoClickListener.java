/*
 * Logs profile_me_base_info and opens MeEditActivity with is_detail set to true.
 * DetailInfoClickListener opens the same activity without that extra, so the flag alone tells the
 * two entry points apart.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class BaseInfoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    BaseInfoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_base_info");
        Intent meEditIntent = new Intent(activity, MeEditActivity.class);
        meEditIntent.putExtra("is_detail", true);
        activity.startActivity(meEditIntent);
    }
}
