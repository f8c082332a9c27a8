package com.brivonex.marriage.platform.activity;

import android.widget.ListView;

class ChatTranscriptModeRunnable implements Runnable {
    final ChatActivity activity;

    ChatTranscriptModeRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list scrolls to new items only when already at the bottom.
        this.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
