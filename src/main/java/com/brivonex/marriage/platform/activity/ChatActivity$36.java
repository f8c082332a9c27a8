package com.brivonex.marriage.platform.activity;

import android.os.Handler;
import android.os.Message;

/**
 * This handler adds no behaviour of its own; every message gets the default handling.
 */
class ChatActivity$36 extends Handler {
    final ChatActivity this$0;

    ChatActivity$36(ChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
