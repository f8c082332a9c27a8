package com.brivonex.marriage.platform.activity;

class ChatTranscriptModeRunnable implements Runnable {
    final ChatActivity activity;

    ChatTranscriptModeRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 1 is AbsListView.TRANSCRIPT_MODE_NORMAL: the list scrolls to new items only when already
        // at the bottom.
        this.activity.listView.setTranscriptMode(1);
    }
}
