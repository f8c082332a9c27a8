package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "拉黑" entry: puts the peer on the black list and closes the menu. */
class ChatMenuBlockClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener this$1;

    ChatMenuBlockClickListener(ChatHeaderMenuClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.addToBlackList();
        this.this$1.this$0.bottomp.dismiss();
    }
}
