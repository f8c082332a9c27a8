package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "拉黑" entry: puts the peer on the black list and closes the menu. */
class ChatMenuBlockClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener menu;

    ChatMenuBlockClickListener(ChatHeaderMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.activity.addToBlackList();
        this.menu.activity.bottomp.dismiss();
    }
}
