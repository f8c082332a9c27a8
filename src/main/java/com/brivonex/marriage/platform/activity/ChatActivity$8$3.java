package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.model.Message;

class ChatActivity$8$3 implements View.OnClickListener {
    final ChatActivity$8 this$1;
    final Message val$message;
    final String val$media;

    ChatActivity$8$3(ChatActivity$8 outer, Message message, String media) {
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
