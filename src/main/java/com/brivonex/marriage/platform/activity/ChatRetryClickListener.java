/*
 * Handles a tap on a row's error marker by passing the message, and the media string fixed at
 * construction, to ChatActivity.itemErrorClick.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.model.Message;

class ChatRetryClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;
    final Message message;
    final String media;

    ChatRetryClickListener(ChatRowsAdapter rows, Message message, String media) {
        this.rows = rows;
        this.message = message;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        this.rows.activity.itemErrorClick(this.message, this.media);
    }
}
