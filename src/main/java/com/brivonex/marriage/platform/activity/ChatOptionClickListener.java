/*
 * Handles a tap on an option button inside a message row. It sends three things: the tapped view's
 * tag as the option, whether the message content equals the truth_dare_private_agree string, and
 * the message id.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Message;

class ChatOptionClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;
    final Message message;

    ChatOptionClickListener(ChatRowsAdapter rows, Message message) {
        this.rows = rows;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String; a tag of any other type throws ClassCastException here.
        String tag = (String)view.getTag();
        boolean agreed = this.rows.activity.getString(R.string.truth_dare_private_agree).equals(this.message.getContent());
        this.rows.activity.sendOptionMessage(tag, agreed, this.message.getId());
    }
}
