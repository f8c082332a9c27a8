package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.view.View;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;

import org.litepal.crud.DataSupport;

class ChatRowClickListener implements View.OnClickListener {
    final ChatRowsAdapter this$1;
    final int val$i;
    final Message val$message;

    ChatRowClickListener(ChatRowsAdapter outer, int position, Message message) {
        this.this$1 = outer;
        this.val$i = position;
        this.val$message = message;
    }

    /**
     * View type 0 rows with code 202 are gated. Users with privilege 1 get the stored row
     * rewritten: code is cleared and content becomes the alert text, so later binds show it as an
     * ordinary message. Others see the VIP dialog. All other rows go to processMediaClick along
     * with their view type.
     */
    @Override
    public void onClick(View view) {
        int viewType = this.this$1.getItemViewType(this.val$i);
        if(viewType == 0) {
            if("202".equals(this.val$message.getCode())) {
                if(UserSession.checkPrivilege(1)) {
                    ContentValues values = new ContentValues();
                    values.put("code", "");
                    values.put("content", this.val$message.getAlert());
                    // Only the database row, found by id, is changed here, so refreshListView is
                    // needed to show the new content.
                    DataSupport.update(Message.class, values, this.val$message.getId());
                    this.this$1.this$0.refreshListView();
                } else {
                    this.this$1.this$0.showOpenVipDialog(this.val$message, ApiUrls.getPrivilegeInfoUrl(2));
                }
            } else {
                this.this$1.this$0.processMediaClick(view, this.val$message, 0);
            }
        } else {
            this.this$1.this$0.processMediaClick(view, this.val$message, 1);
        }

    }
}
