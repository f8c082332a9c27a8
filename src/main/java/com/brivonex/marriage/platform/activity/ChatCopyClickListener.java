/*
 * Copies a message's text to the clipboard from the long-press menu, then shows a "copied to
 * clipboard" toast and closes the menu dialog. The message comes from the owning
 * ChatRowLongClickListener, and the activity is reached through that listener's adapter.
 */
package com.brivonex.marriage.platform.activity;

import android.text.ClipboardManager;
import android.view.View;

import com.brivonex.marriage.platform.widget.ListDialog;

class ChatCopyClickListener implements View.OnClickListener {
    final ChatRowLongClickListener rowListener;
    final ListDialog listDialog;

    ChatCopyClickListener(ChatRowLongClickListener rowListener, ListDialog listDialog) {
        this.rowListener = rowListener;
        this.listDialog = listDialog;
    }

    @Override
    public void onClick(View view) {
        // This is the older android.text.ClipboardManager, whose setText takes plain text.
        ClipboardManager clipboard = (ClipboardManager)this.rowListener.rows.activity.getSystemService("clipboard");
        clipboard.setText(this.rowListener.message.getContent());
        this.rowListener.rows.activity.toast("已复制到粘贴板");
        this.listDialog.dismiss();
    }
}
