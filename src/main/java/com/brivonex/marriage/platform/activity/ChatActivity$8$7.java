package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.widget.ListDialog;

class ChatActivity$8$7 implements View.OnLongClickListener {
    final ChatActivity$8 this$1;
    final Message val$message;

    ChatActivity$8$7(ChatActivity$8 outer, Message message) {
        this.this$1 = outer;
        this.val$message = message;
    }

    /**
     * Delete is always offered; copy is offered only for an empty media or the listed types.
     * Returning false leaves the long press unconsumed, so the view's click listener can also
     * fire.
     */
    @Override
    public boolean onLongClick(View view) {
        ListDialog listDialog = new ListDialog(this.this$1.this$0);
        // only text-like messages can be copied
        if(TextUtils.isEmpty(this.val$message.getMedia()) || "text".equals(this.val$message.getMedia()) || "qa".equals(this.val$message.getMedia()) || "like".equals(this.val$message.getMedia()) || "answer".equals(this.val$message.getMedia()) || "sys".equals(this.val$message.getMedia()) || "notice".equals(this.val$message.getMedia())) {
            listDialog.addItem("复制", new ChatActivity$8$7$1(this, listDialog));
            listDialog.addDivider();
        }

        listDialog.addItem("删除", new ChatActivity$8$7$2(this, listDialog));
        listDialog.show();
        return false;
    }
}
