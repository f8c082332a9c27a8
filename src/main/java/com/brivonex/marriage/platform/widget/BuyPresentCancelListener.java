/*
 * Click handler for BuyPresentDialog's cancel button that closes the dialog without posting
 * anything.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class BuyPresentCancelListener implements View.OnClickListener {
    final BuyPresentDialog dialog;
    BuyPresentCancelListener(BuyPresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
