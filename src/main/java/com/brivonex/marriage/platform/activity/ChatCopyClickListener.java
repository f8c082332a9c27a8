package com.brivonex.marriage.platform.activity;

import android.text.ClipboardManager;
import android.view.View;

import com.brivonex.marriage.platform.widget.ListDialog;

class ChatCopyClickListener implements View.OnClickListener {
    final ChatRowLongClickListener this$2;
    final ListDialog val$listDialog;

    ChatCopyClickListener(ChatRowLongClickListener outer, ListDialog listDialog) {
        this.this$2 = outer;
        this.val$listDialog = listDialog;
    }

    /**
     * Uses the android.text ClipboardManager, which sets plain text. The message's getContent is
     * copied, a toast confirms it, and the dialog closes.
     */
    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager)this.this$2.this$1.this$0.getSystemService("clipboard");
        clipboard.setText(this.this$2.val$message.getContent());
        this.this$2.this$1.this$0.toast("已复制到粘贴板");
        this.val$listDialog.dismiss();
    }
}
