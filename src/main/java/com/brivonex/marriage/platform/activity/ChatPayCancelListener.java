/*
 * Reports a "pay_cancel_result" event through activity.event, with the pair source and chat, when
 * the dialog it is attached to is cancelled.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;

class ChatPayCancelListener implements DialogInterface.OnCancelListener {
    final ChatActivity activity;

    ChatPayCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.event("pay_cancel_result", new String[]{"source", "chat"});
    }
}
