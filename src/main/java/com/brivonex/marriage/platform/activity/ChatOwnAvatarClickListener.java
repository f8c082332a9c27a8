/*
 * Opens the current user's own profile when their avatar in a chat row is tapped, filling the
 * intent from UserSession and setting isMe and fromChat. Nothing happens when the conversation's
 * toClientId is "10000".
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ChatOwnAvatarClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;

    ChatOwnAvatarClickListener(ChatRowsAdapter rows) {
        this.rows = rows;
    }

    @Override
    public void onClick(View view) {
        if(!"10000".equals(this.rows.activity.toClientId)) {
            Intent intent = new Intent(this.rows.activity, ProfileActivity.class);
            intent.putExtra("user_id", UserSession.getUserId());
            // getUserInfo(true) is called once for each field, so the name and the image come from
            // two separate lookups.
            intent.putExtra("user_name", UserSession.getUserInfo(true).getUser_name());
            intent.putExtra("user_img", UserSession.getUserInfo(true).getImg());
            intent.putExtra("user_img_width", UserSession.userImgWidth);
            intent.putExtra("isMe", true);
            intent.putExtra("fromChat", true);
            this.rows.activity.startActivity(intent);
        }

    }
}
