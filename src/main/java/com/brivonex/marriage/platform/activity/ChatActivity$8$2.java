package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Message;

class ChatActivity$8$2 implements View.OnClickListener {
    final ChatActivity$8 this$1;
    final Message val$message;

    ChatActivity$8$2(ChatActivity$8 outer, Message message) {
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
