package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;

/**
 * Records that the payment dialog was cancelled, tagging the source as chat.
 */
class ChatPayCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity this$0;

    ChatPayCancelListener(ChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.this$0.event("pay_cancel_result", new String[]{"source", "chat"});
    }
}
