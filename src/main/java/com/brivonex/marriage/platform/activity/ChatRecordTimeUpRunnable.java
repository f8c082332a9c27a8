package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;

class ChatRecordTimeUpRunnable implements Runnable {
    final ChatRecordTimeLimitRunnable this$1;

    ChatRecordTimeUpRunnable(ChatRecordTimeLimitRunnable outer) {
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
