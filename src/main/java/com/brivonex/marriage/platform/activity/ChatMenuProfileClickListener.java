package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ChatMenuProfileClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener this$1;

    ChatMenuProfileClickListener(ChatHeaderMenuClickListener outer) {
        this.this$1 = outer;
    }

    /**
     * Opens the chat partner's profile from the bottom menu, passing the partner's id, name and
     * image along with fromChat.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.this$1.this$0, ProfileActivity.class);
        intent.putExtra("user_id", this.this$1.this$0.toClientId);
        intent.putExtra("user_name", this.this$1.this$0.toClientName);
        intent.putExtra("user_img", this.this$1.this$0.toClientImg);
        intent.putExtra("user_img_width", UserSession.userImgWidth);
        intent.putExtra("fromChat", true);
        this.this$1.this$0.startActivity(intent);
        // bottomp must still hold the popup that owns this item, because the menu is closed only
        // after the profile screen is started.
        this.this$1.this$0.bottomp.dismiss();
    }
}
