package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;

import java.io.File;

class ChatRecordFinishRunnable implements Runnable {
    final ChatActivity this$0;

    ChatRecordFinishRunnable(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Acts only while a recording runs. A cancel gesture deletes the file; a recording under 1
     * second is deleted as too short; an empty file means no audio was captured, so nothing is
     * sent.
     */
    @Override
    public void run() {
        this.this$0.cancelRecordingDialog();
        if(this.this$0.audioManager.isRecording()) {
            this.this$0.audioManager.stopRecording();
            File file = this.this$0.audioManager.getRecordFile();
            if(this.this$0.touchToCancel) {
                if(file != null) {
                    file.delete();
                }

                this.this$0.reset();
            } else {
                if(this.this$0.startTime < 1.0F) {
                    if(file != null) {
                        file.delete();
                    }

                    ToastLess.$(this.this$0, this.this$0.getResources().getString(R.string.sound_to_short));
                } else if(file.length() > 0L) {
                    this.this$0.sendChatAudioForLocal(this.this$0.audioManager.getRecordFile().getName(), file.getAbsolutePath());
                } else {
                    ToastLess.$(this.this$0, this.this$0.getResources().getString(R.string.please_open_sound_power));
                }

                // reset runs after every outcome, matching the cancel branch.
                this.this$0.reset();
            }
        }

    }
}
