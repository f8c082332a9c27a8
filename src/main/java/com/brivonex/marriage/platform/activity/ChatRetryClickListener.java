package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.model.Message;

class ChatRetryClickListener implements View.OnClickListener {
    final ChatRowsAdapter this$1;
    final Message val$message;
    final String val$media;

    ChatRetryClickListener(ChatRowsAdapter outer, Message message, String media) {
        this.this$1 = outer;
        this.val$message = message;
        this.val$media = media;
    }

    /**
     * The message and media are captured when the row is bound, so the handler gets that row's
     * values even after the list rebinds.
     */
    @Override
    public void onClick(View view) {
        this.this$1.this$0.itemErrorClick(this.val$message, this.val$media);
    }
}
