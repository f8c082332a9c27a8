/*
 * On a tap, logs the profile_me_authentication event through the activity and opens
 * CertificationActivity.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

class AuthenticationClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    AuthenticationClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.event("profile_me_authentication");

        // This is a plain intent with no extras, so CertificationActivity receives no user id from
        // here.
        Intent intent = new Intent(activity, CertificationActivity.class);
        activity.startActivity(intent);
    }
}
