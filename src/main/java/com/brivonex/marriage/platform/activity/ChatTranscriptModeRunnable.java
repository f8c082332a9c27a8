package com.brivonex.marriage.platform.activity;

class ChatTranscriptModeRunnable implements Runnable {
    final ChatActivity this$0;

    ChatTranscriptModeRunnable(ChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        // 1 is AbsListView.TRANSCRIPT_MODE_NORMAL: the list scrolls to new items only when already
        // at the bottom.
        this.this$0.listView.setTranscriptMode(1);
    }
}
