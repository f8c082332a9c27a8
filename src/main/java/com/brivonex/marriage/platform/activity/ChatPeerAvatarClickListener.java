/*
 * Opens the chat partner's profile when their avatar in a row is tapped, using the activity's
 * toClientId, toClientName and toClientImg. Like the own-avatar listener, it does nothing when
 * toClientId is "10000".
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ChatPeerAvatarClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;

    ChatPeerAvatarClickListener(ChatRowsAdapter rows) {
        this.rows = rows;
    }

    @Override
    public void onClick(View view) {
        if(!"10000".equals(this.rows.activity.toClientId)) {
            Intent intent = new Intent(this.rows.activity, ProfileActivity.class);
            intent.putExtra("user_id", this.rows.activity.toClientId);
            intent.putExtra("user_name", this.rows.activity.toClientName);
            intent.putExtra("user_img", this.rows.activity.toClientImg);
            intent.putExtra("user_img_width", UserSession.userImgWidth);
            intent.putExtra("fromChat", true);
            this.rows.activity.startActivity(intent);
        }

    }
}
