package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

/** The header menu's "举报" entry: opens the report screen for the peer and closes the menu. */
class ChatMenuReportClickListener implements View.OnClickListener {
    final ChatHeaderMenuClickListener menu;

    ChatMenuReportClickListener(ChatHeaderMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.menu.activity, ProfileReportActivity.class);
        intent.putExtra("user_id", this.menu.activity.toClientId);
        this.menu.activity.startActivity(intent);
        this.menu.activity.bottomp.dismiss();
    }
}
