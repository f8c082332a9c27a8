/*
 * Handles a tap on a chat row's content, choosing by the adapter's view type at the stored
 * position. For type 0 with code "202", a user who holds privilege 1 gets the message unlocked in
 * the local database; anyone else sees the open-VIP dialog. All other taps go to processMediaClick
 * with 0 or 1.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.view.View;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;

import org.litepal.crud.DataSupport;

class ChatRowClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;
    final int position;
    final Message message;

    ChatRowClickListener(ChatRowsAdapter rows, int position, Message message) {
        this.rows = rows;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        int viewType = this.rows.getItemViewType(this.position);
        // Only view type 0 passes 0; every other view type is folded into 1.
        if(viewType == 0) {
            if("202".equals(this.message.getCode())) {
                if(UserSession.checkPrivilege(1)) {
                    ContentValues values = new ContentValues();
                    values.put("code", "");
                    values.put("content", this.message.getAlert());
                    // The row is updated in the LitePal table by message id: code is cleared and
                    // content is replaced by alert. refreshListView then redraws from the stored
                    // data. Because code is now an empty string, later taps on this row no longer
                    // reach the "202" branch.
                    DataSupport.update(Message.class, values, this.message.getId());
                    this.rows.activity.refreshListView();
                } else {
                    this.rows.activity.showOpenVipDialog(this.message, ApiUrls.getPrivilegeInfoUrl(2));
                }
            } else {
                this.rows.activity.processMediaClick(view, this.message, 0);
            }
        } else {
            this.rows.activity.processMediaClick(view, this.message, 1);
        }

    }
}
