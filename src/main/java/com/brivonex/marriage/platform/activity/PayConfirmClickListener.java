/*
 * Confirms a payment prompt: it logs pay_confirm_result with the same source mapping
 * PayCancelListener uses, opens WebViewActivity on the given url and then dismisses the
 * OpenVipDialog.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.widget.OpenVipDialog;

class PayConfirmClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    final int payType;
    final String url;
    final OpenVipDialog openVipDialog;

    PayConfirmClickListener(ProfileActivity activity, int payType, String url, OpenVipDialog openVipDialog) {
        this.activity = activity;
        this.payType = payType;
        this.url = url;
        this.openVipDialog = openVipDialog;
    }

    @Override
    public void onClick(View v) {
        // payType 0 maps to profile_favorite and 1 to profile_contact; other values skip the event
        // but still open the page and close the dialog.
        if (payType == 0) {
            activity.event("pay_confirm_result", "source", "profile_favorite");
        } else if (payType == 1) {
            activity.event("pay_confirm_result", "source", "profile_contact");
        }
        Intent intentWebView = new Intent(activity, WebViewActivity.class);
        intentWebView.putExtra("url", url);
        activity.startActivity(intentWebView);
        openVipDialog.dismiss();
    }
}
