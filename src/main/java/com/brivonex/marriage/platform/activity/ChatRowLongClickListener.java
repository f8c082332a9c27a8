/*
 * Builds the long-press menu for a message row: a copy item for text-like media, then always a
 * delete item. Each item listener receives this listener and the dialog, so it can reach the
 * message and close the menu.
 */
package com.brivonex.marriage.platform.activity;

import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.widget.ListDialog;

class ChatRowLongClickListener implements View.OnLongClickListener {
    final ChatRowsAdapter rows;
    final Message message;

    ChatRowLongClickListener(ChatRowsAdapter rows, Message message) {
        this.rows = rows;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        ListDialog listDialog = new ListDialog(this.rows.activity);
        // only text-like messages can be copied
        if(TextUtils.isEmpty(this.message.getMedia()) || "text".equals(this.message.getMedia()) || "qa".equals(this.message.getMedia()) || "like".equals(this.message.getMedia()) || "answer".equals(this.message.getMedia()) || "sys".equals(this.message.getMedia()) || "notice".equals(this.message.getMedia())) {
            listDialog.addItem("复制", new ChatCopyClickListener(this, listDialog));
            listDialog.addDivider();
        }

        listDialog.addItem("删除", new ChatDeleteClickListener(this, listDialog));
        listDialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
