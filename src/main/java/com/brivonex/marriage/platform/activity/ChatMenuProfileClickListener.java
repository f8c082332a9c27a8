/*
 * Opens the chat partner's profile from the header menu and then dismisses the popup stored in
 * activity.bottomp. The intent carries the activity's toClientId, toClientName and toClientImg,
 * the session's image width and a fromChat flag.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class ChatMenuProfileClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener menu;

    ChatMenuProfileClickListener(ChatHeaderMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.menu.activity, ProfileActivity.class);
        intent.putExtra("user_id", this.menu.activity.toClientId);
        intent.putExtra("user_name", this.menu.activity.toClientName);
        intent.putExtra("user_img", this.menu.activity.toClientImg);
        intent.putExtra("user_img_width", UserSession.userImgWidth);
        intent.putExtra("fromChat", true);
        this.menu.activity.startActivity(intent);
        // ChatHeaderMenuClickListener sets bottomp just before showing the popup that holds this
        // item, so here it refers to that popup.
        this.menu.activity.bottomp.dismiss();
    }
}
