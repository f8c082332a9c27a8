/*
 * Logs pay_cancel_result when the dialog it is attached to is cancelled, with the source set to
 * profile_favorite for payType 0 or profile_contact for payType 1. Any other payType logs nothing.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnCancelListener {

    final ProfileActivity activity;
    final int payType;

    PayCancelListener(ProfileActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (payType == 0) {
            activity.event("pay_cancel_result", "source", "profile_favorite");
        } else if (payType == 1) {
            activity.event("pay_cancel_result", "source", "profile_contact");
        }
    }
}
