package com.brivonex.marriage.platform.activity;

import android.view.View;

/** The header menu's "取消拉黑" entry: takes the peer off the black list and closes the menu. */
class ChatActivity$3$2 implements View.OnClickListener {
    final ChatActivity$3 this$1;

    ChatActivity$3$2(ChatActivity$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.deleteFromBlackList();
        this.this$1.this$0.bottomp.dismiss();
    }
}
