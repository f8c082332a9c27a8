/*
 * Logs profile_me_detail_info and opens MeEditActivity without the is_detail extra that
 * BaseInfoClickListener sets, so the editor starts in its mode for when that extra is absent.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class DetailInfoClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    DetailInfoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_detail_info");
        Intent meEditIntent = new Intent(activity, MeEditActivity.class);
        activity.startActivity(meEditIntent);
    }
}
