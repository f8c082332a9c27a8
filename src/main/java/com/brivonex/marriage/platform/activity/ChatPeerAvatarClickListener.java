package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ChatPeerAvatarClickListener implements View.OnClickListener {
    final ChatRowsAdapter this$1;

    ChatPeerAvatarClickListener(ChatRowsAdapter outer) {
        this.this$1 = outer;
    }

    /**
     * Same as the own-avatar handler, but for the chat partner and without isMe; it is also
     * skipped when toClientId is 10000.
     */
    @Override
    public void onClick(View view) {
        if(!"10000".equals(this.this$1.this$0.toClientId)) {
            Intent intent = new Intent(this.this$1.this$0, ProfileActivity.class);
            intent.putExtra("user_id", this.this$1.this$0.toClientId);
            intent.putExtra("user_name", this.this$1.this$0.toClientName);
            intent.putExtra("user_img", this.this$1.this$0.toClientImg);
            intent.putExtra("user_img_width", UserSession.userImgWidth);
            intent.putExtra("fromChat", true);
            this.this$1.this$0.startActivity(intent);
        }

    }
}
