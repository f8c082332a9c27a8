/*
 * Confirms the private payment prompt: it records a "pay_confirm_result" event with source
 * private, opens the given url in WebViewActivity and dismisses its OpenVipDialog. The url and the
 * dialog are fixed when the listener is built.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.widget.OpenVipDialog;

class ChatPrivatePayClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final String url;
    final OpenVipDialog openVipDialog;

    ChatPrivatePayClickListener(ChatActivity activity, String url, OpenVipDialog openVipDialog) {
        this.activity = activity;
        this.url = url;
        this.openVipDialog = openVipDialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.event("pay_confirm_result", new String[]{"source", "private"});
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("url", this.url);
        this.activity.startActivity(intent);
        this.openVipDialog.dismiss();
    }
}
