/*
 * Runs on the UI thread once the recording time limit is passed. It shows a "maximum recording
 * time reached" toast, then calls finishRecord to stop the recording and handle the file.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;

class ChatRecordTimeUpRunnable implements Runnable {
    final ChatRecordTimeLimitRunnable owner;

    ChatRecordTimeUpRunnable(ChatRecordTimeLimitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastLess.$(this.owner.activity, "达到最大录音时间");
        this.owner.activity.finishRecord();
    }
}
