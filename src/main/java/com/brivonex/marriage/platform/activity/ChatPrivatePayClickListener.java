package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.widget.OpenVipDialog;

class ChatPrivatePayClickListener implements View.OnClickListener {
    final ChatActivity this$0;
    final String val$url;
    final OpenVipDialog val$openVipDialog;

    ChatPrivatePayClickListener(ChatActivity activity, String url, OpenVipDialog openVipDialog) {
        this.this$0 = activity;
        this.val$url = url;
        this.val$openVipDialog = openVipDialog;
    }

    /**
     * Logs with source private to keep this path apart from chat-screen payments, then opens url
     * in WebViewActivity and closes the captured dialog.
     */
    @Override
    public void onClick(View view) {
        this.this$0.event("pay_confirm_result", new String[]{"source", "private"});
        Intent intent = new Intent(this.this$0, WebViewActivity.class);
        intent.putExtra("url", this.val$url);
        this.this$0.startActivity(intent);
        this.val$openVipDialog.dismiss();
    }
}
