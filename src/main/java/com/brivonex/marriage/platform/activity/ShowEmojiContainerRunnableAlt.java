/*
 * Makes the extended emoji container visible when run, the same effect as
 * ShowEmojiContainerRunnable.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

class ShowEmojiContainerRunnableAlt implements Runnable {
    final ChatActivity activity;

    ShowEmojiContainerRunnableAlt(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extendEmojiContainer.setVisibility(View.VISIBLE);
    }
}
