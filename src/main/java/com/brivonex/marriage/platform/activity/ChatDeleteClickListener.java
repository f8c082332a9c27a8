/*
 * Handles the delete item of a message's long-press menu. It asks the activity, reached through
 * the owning row listener's adapter, to delete that listener's message, then dismisses the dialog;
 * the deletion itself happens in ChatActivity.deleteMessage.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.widget.ListDialog;

class ChatDeleteClickListener implements View.OnClickListener {
    final ChatRowLongClickListener rowListener;
    final ListDialog listDialog;

    ChatDeleteClickListener(ChatRowLongClickListener rowListener, ListDialog listDialog) {
        this.rowListener = rowListener;
        this.listDialog = listDialog;
    }

    @Override
    public void onClick(View view) {
        this.rowListener.rows.activity.deleteMessage(this.rowListener.message);
        this.listDialog.dismiss();
    }
}
