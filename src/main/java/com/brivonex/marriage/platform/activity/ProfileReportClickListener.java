package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class ProfileReportClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileReportClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the report screen for the viewed profile's userId, then dismisses the bottom menu
        // popup.
        Intent itReport = new Intent(activity,
                ProfileReportActivity.class);
        itReport.putExtra("user_id", activity.userId);
        activity.startActivity(itReport);
        activity.bottomMenuPopup.dismiss();
    }

}
