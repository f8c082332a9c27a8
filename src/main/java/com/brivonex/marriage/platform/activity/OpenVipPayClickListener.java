/*
 * Handles the confirm button of the VIP dialog. It logs a pay-confirm event tagged with the source
 * chat, opens the payment URL in WebViewActivity and closes the dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.widget.OpenVipDialog;

class OpenVipPayClickListener implements View.OnClickListener {

    final ChatActivity activity;

    final String url;

    final OpenVipDialog openVipDialog;

    OpenVipPayClickListener(ChatActivity activity, String url, OpenVipDialog openVipDialog) {
        this.activity = activity;
        this.url = url;
        this.openVipDialog = openVipDialog;
    }

    @Override
    public void onClick(View v) {
        activity.event("pay_confirm_result", "source", "chat");

        Intent intent = new Intent(activity, WebViewActivity.class);
        // The address is passed as the Intent extra named url.
        intent.putExtra("url", url);
        activity.startActivity(intent);

        openVipDialog.dismiss();
    }
}
