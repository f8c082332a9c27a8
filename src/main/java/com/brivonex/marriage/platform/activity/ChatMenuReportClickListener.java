package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

/** The header menu's "举报" entry: opens the report screen for the peer and closes the menu. */
class ChatMenuReportClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener this$1;

    ChatMenuReportClickListener(ChatHeaderMenuClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.this$1.this$0, ProfileReportActivity.class);
        intent.putExtra("user_id", this.this$1.this$0.toClientId);
        this.this$1.this$0.startActivity(intent);
        this.this$1.this$0.bottomp.dismiss();
    }
}
