package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "取消拉黑" entry: takes the peer off the black list and closes the menu. */
class ChatMenuUnblockClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener menu;

    ChatMenuUnblockClickListener(ChatHeaderMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.activity.deleteFromBlackList();
        this.menu.activity.bottomp.dismiss();
    }
}
