/*
 * Cancel-button handler for UpdateAvatarDialog that dismisses the dialog.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class UpdateAvatarCancelListener implements View.OnClickListener {

    final UpdateAvatarDialog dialog;

    UpdateAvatarCancelListener(UpdateAvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
