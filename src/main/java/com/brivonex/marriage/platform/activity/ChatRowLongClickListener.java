package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.widget.ListDialog;

class ChatRowLongClickListener implements View.OnLongClickListener {
    final ChatRowsAdapter this$1;
    final Message val$message;

    ChatRowLongClickListener(ChatRowsAdapter outer, Message message) {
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
            listDialog.addItem("复制", new ChatCopyClickListener(this, listDialog));
            listDialog.addDivider();
        }

        listDialog.addItem("删除", new ChatDeleteClickListener(this, listDialog));
        listDialog.show();
        return false;
    }
}
