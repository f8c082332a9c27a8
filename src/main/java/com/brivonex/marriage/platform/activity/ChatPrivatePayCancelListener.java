package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;

class ChatPrivatePayCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity this$0;

    ChatPrivatePayCancelListener(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Cancel counterpart of the private-source confirm; logged on cancel only, not on dismiss().
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.this$0.event("pay_cancel_result", new String[]{"source", "private"});
    }
}
