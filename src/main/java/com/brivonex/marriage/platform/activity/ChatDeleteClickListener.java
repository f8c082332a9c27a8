package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.widget.ListDialog;

class ChatDeleteClickListener implements View.OnClickListener {
    final ChatRowLongClickListener this$2;
    final ListDialog val$listDialog;

    ChatDeleteClickListener(ChatRowLongClickListener outer, ListDialog listDialog) {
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
