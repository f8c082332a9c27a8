package com.brivonex.marriage.platform.activity;

/**
 * Runs after the older messages are in the list: selects the last added row, so the message that
 * was first before the pull stays near the top.
 */
class ChatOlderMessagesSelectRunnable implements Runnable {
    final ChatOlderMessagesPtrHandler owner;
    final int count;

    ChatOlderMessagesSelectRunnable(ChatOlderMessagesPtrHandler owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        this.owner.activity.listView.setSelection(this.count - 1);
    }
}
