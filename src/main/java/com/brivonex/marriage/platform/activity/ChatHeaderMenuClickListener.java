/*
 * Builds and shows the chat header's bottom menu when the header menu control is tapped. The items
 * are rebuilt on every click, so the block entry reflects isBlack at that moment. The new popup is
 * stored in activity.bottomp so that the item listeners can dismiss it.
 */
package com.brivonex.marriage.platform.activity;

import android.view.Gravity;
import android.view.View;

import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;

import java.util.ArrayList;

class ChatHeaderMenuClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatHeaderMenuClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideExtensionAndKeyBoard();
        ArrayList<BottomMenuItem> items = new ArrayList<>();
        items.add(new BottomMenuItem("查看主页", (new ChatMenuProfileClickListener(this))));
        // The menu always has four items in this order: view profile, then either unblock or block
        // depending on isBlack, then report.
        if(this.activity.isBlack) {
            items.add(new BottomMenuItem("取消拉黑", (new ChatMenuUnblockClickListener(this))));
        } else {
            items.add(new BottomMenuItem("拉黑", (new ChatMenuBlockClickListener(this))));
        }

        items.add(new BottomMenuItem("举报", (new ChatMenuReportClickListener(this))));
        this.activity.bottomp = new BottomMenuPopup(this.activity, items);
        this.activity.bottomp.showAtLocation(this.activity.headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
