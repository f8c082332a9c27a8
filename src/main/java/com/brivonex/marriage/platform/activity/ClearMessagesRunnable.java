/*
 * Clears the stored messages through MessageSender, then reloads the chat list so the screen
 * matches the emptied store.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.messaging.MessageSender;

class ClearMessagesRunnable implements Runnable {
    final ChatActivity activity;

    ClearMessagesRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.clearMessages();
        activity.refreshListView();
    }
}
