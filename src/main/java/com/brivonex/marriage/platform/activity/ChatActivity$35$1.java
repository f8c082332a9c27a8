package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;

class ChatActivity$35$1 implements Runnable {
    final ChatActivity$35 this$1;

    ChatActivity$35$1(ChatActivity$35 outer) {
        this.this$1 = outer;
    }

    /**
     * Posted to the UI thread because the toast must be shown from there.
     */
    @Override
    public void run() {
        ToastLess.$(this.this$1.this$0, "达到最大录音时间");
        this.this$1.this$0.finishRecord();
    }
}
