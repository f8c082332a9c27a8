/*
 * Finishes a voice recording: it hides the recording dialog and, only if the audio manager is
 * still recording, stops it and decides what happens to the file. A touch-to-cancel gesture or a
 * startTime under 1.0 deletes the file, and an empty file shows a sound permission hint. Any other
 * file is sent, and reset() follows in every branch once recording has stopped.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;

import java.io.File;

class ChatRecordFinishRunnable implements Runnable {
    final ChatActivity activity;

    ChatRecordFinishRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.cancelRecordingDialog();
        if(this.activity.audioManager.isRecording()) {
            this.activity.audioManager.stopRecording();
            File file = this.activity.audioManager.getRecordFile();
            if(this.activity.touchToCancel) {
                if(file != null) {
                    file.delete();
                }

                this.activity.reset();
            } else {
                // In ChatRecordTimeLimitRunnable, startTime grows by 0.1 on each 100 ms tick, so a
                // value under 1.0 means roughly under one second. For example, a release at 0.7
                // deletes the file and shows the too-short toast.
                if(this.activity.startTime < 1.0F) {
                    if(file != null) {
                        file.delete();
                    }

                    ToastLess.$(this.activity, this.activity.getResources().getString(R.string.sound_to_short));
                } else if(file.length() > 0L) {
                    this.activity.sendChatAudioForLocal(this.activity.audioManager.getRecordFile().getName(), file.getAbsolutePath());
                } else {
                    ToastLess.$(this.activity, this.activity.getResources().getString(R.string.please_open_sound_power));
                }

                this.activity.reset();
            }
        }

    }
}
