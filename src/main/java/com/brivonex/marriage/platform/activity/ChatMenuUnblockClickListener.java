package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "取消拉黑" entry: takes the peer off the black list and closes the menu. */
class ChatMenuUnblockClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener this$1;

    ChatMenuUnblockClickListener(ChatHeaderMenuClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.deleteFromBlackList();
        this.this$1.this$0.bottomp.dismiss();
    }
}
