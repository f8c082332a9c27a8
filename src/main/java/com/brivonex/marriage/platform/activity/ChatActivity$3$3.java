package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "拉黑" entry: puts the peer on the black list and closes the menu. */
class ChatActivity$3$3 implements View.OnClickListener {
    final ChatActivity$3 this$1;

    ChatActivity$3$3(ChatActivity$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.addToBlackList();
        this.this$1.this$0.bottomp.dismiss();
    }
}
