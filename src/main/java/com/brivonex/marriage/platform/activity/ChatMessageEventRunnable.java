/*
 * Reacts to an incoming chat message event for ChatActivity. When the current user sent the
 * message and its code is "202", the activity shows its open-VIP dialog for privilege info 2. In
 * every case the activity then updates read state and refreshes the list.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;

class ChatMessageEventRunnable implements Runnable {
    final ChatActivity activity;
    final Message message;

    ChatMessageEventRunnable(ChatActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if(UserSession.getUserId().equals(this.message.getFrom_client_id()) && "202".equals(this.message.getCode())) {
            this.activity.showOpenVipDialog(this.message, ApiUrls.getPrivilegeInfoUrl(2));
        }

        this.activity.updateReadState();
        this.activity.refreshListView();
    }
}
