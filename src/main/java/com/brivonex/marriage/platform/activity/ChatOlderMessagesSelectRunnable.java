package com.brivonex.marriage.platform.activity;

/**
 * Runs after the older messages are in the list: selects the last added row, so the message that
 * was first before the pull stays near the top.
 */
class ChatOlderMessagesSelectRunnable implements Runnable {
    final ChatOlderMessagesPtrHandler this$1;
    final int val$count;

    ChatOlderMessagesSelectRunnable(ChatOlderMessagesPtrHandler outer, int count) {
        this.this$1 = outer;
        this.val$count = count;
    }

    @Override
    public void run() {
        this.this$1.this$0.listView.setSelection(this.val$count - 1);
    }
}
