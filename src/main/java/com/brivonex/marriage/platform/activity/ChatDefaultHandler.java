/*
 * A Handler bound to a ChatActivity that adds no behaviour of its own: every message goes straight
 * to the base Handler, which does nothing with it.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Handler;
import android.os.Message;

class ChatDefaultHandler extends Handler {
    final ChatActivity activity;

    ChatDefaultHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
