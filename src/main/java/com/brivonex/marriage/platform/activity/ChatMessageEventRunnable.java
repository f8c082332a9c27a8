package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;

class ChatMessageEventRunnable implements Runnable {
    final ChatActivity this$0;
    final Message val$message;

    ChatMessageEventRunnable(ChatActivity activity, Message message) {
        this.this$0 = activity;
        this.val$message = message;
    }

    /**
     * The VIP dialog appears only for messages the current user sent that carry code 202; read
     * state and list refresh run for every message.
     */
    @Override
    public void run() {
        if(UserSession.getUserId().equals(this.val$message.getFrom_client_id()) && "202".equals(this.val$message.getCode())) {
            this.this$0.showOpenVipDialog(this.val$message, ApiUrls.getPrivilegeInfoUrl(2));
        }

        this.this$0.updateReadState();
        this.this$0.refreshListView();
    }
}
