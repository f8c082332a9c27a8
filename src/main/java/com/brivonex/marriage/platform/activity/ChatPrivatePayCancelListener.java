/*
 * Reports a "pay_cancel_result" event with source private when its dialog is cancelled.
 * ChatPrivatePayClickListener reports the matching confirm event.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;

class ChatPrivatePayCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity activity;

    ChatPrivatePayCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.event("pay_cancel_result", new String[]{"source", "private"});
    }
}
