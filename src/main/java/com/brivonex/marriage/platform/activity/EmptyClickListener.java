/*
 * A click listener whose onClick does nothing; the activity passed in is stored but never read.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    EmptyClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ignore
    }
}
