package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Message;

class ChatOptionClickListener implements View.OnClickListener {
    final ChatRowsAdapter this$1;
    final Message val$message;

    ChatOptionClickListener(ChatRowsAdapter outer, Message message) {
        this.this$1 = outer;
        this.val$message = message;
    }

    /**
     * The tapped view's tag names the chosen option. agreed is true only when the message content
     * equals the truth_dare_private_agree string.
     */
    @Override
    public void onClick(View view) {
        String tag = (String)view.getTag();
        boolean agreed = this.this$1.this$0.getString(R.string.truth_dare_private_agree).equals(this.val$message.getContent());
        this.this$1.this$0.sendOptionMessage(tag, agreed, this.val$message.getId());
    }
}
