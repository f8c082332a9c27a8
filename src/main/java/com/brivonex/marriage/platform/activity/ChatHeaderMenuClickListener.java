package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;

import java.util.ArrayList;

class ChatHeaderMenuClickListener implements View.OnClickListener {
    final ChatActivity this$0;

    ChatHeaderMenuClickListener(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * The menu is rebuilt on every tap so the block or unblock entry matches the current isBlack
     * value; the new popup replaces bottomp, which the item listeners dismiss.
     */
    @Override
    public void onClick(View view) {
        this.this$0.hideExtensionAndKeyBoard();
        ArrayList<BottomMenuItem> items = new ArrayList<>();
        items.add(new BottomMenuItem("查看主页", (new ChatMenuProfileClickListener(this))));
        if(this.this$0.isBlack) {
            items.add(new BottomMenuItem("取消拉黑", (new ChatMenuUnblockClickListener(this))));
        } else {
            items.add(new BottomMenuItem("拉黑", (new ChatMenuBlockClickListener(this))));
        }

        items.add(new BottomMenuItem("举报", (new ChatMenuReportClickListener(this))));
        this.this$0.bottomp = new BottomMenuPopup(this.this$0, items);
        // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        this.this$0.bottomp.showAtLocation(this.this$0.headerView, 81, 0, 0);
    }
}
