package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.widget.ListDialog;

class ChatActivity$8$7$2 implements View.OnClickListener {
    final ChatActivity$8$7 this$2;
    final ListDialog val$listDialog;

    ChatActivity$8$7$2(ChatActivity$8$7 outer, ListDialog listDialog) {
        this.this$2 = outer;
        this.val$listDialog = listDialog;
    }

    /**
     * Deletes the long-pressed message captured by the enclosing listener, then closes the list
     * dialog.
     */
    @Override
    public void onClick(View view) {
        this.this$2.this$1.this$0.deleteMessage(this.this$2.val$message);
        this.val$listDialog.dismiss();
    }
}
