package com.brivonex.marriage.platform.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class ChatRecordTouchListener implements View.OnTouchListener {
    final ChatActivity this$0;

    ChatRecordTouchListener(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Always returns true so this button keeps receiving the move and up events of the same
     * gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0 = down, 1 = up, 2 = move, 3 = cancel
        switch(event.getAction()) {
        case 0:
            // Nothing starts when checkBlack is true; the up and move branches test isBlack
            // directly instead.
            if(!this.this$0.checkBlack()) {
                this.this$0.recorderBtn.setBackgroundResource(R.drawable.bg_chat_edit_pressed);
                this.this$0.stopAudioPlaying();
                if(!this.this$0.audioManager.isRecording()) {
                    this.this$0.recordingDialog.setState(0);
                    // Recording begins only after a 450 ms hold, so a quick tap never starts it.
                    this.this$0.recordHandler.postAtTime(new ChatRecordStartRunnable(this), this, SystemClock.uptimeMillis() + 450L);
                }
            }
            break;
        case 1:
            if(!this.this$0.isBlack) {
                this.this$0.recorderBtn.setBackgroundResource(R.drawable.bg_chat_edit_normal);
                this.this$0.finishRecord();
            }
            break;
        case 2:
            if(!this.this$0.isBlack) {
                // touchToCancel follows the latest move. The finishing runnable deletes the file
                // when it is true.
                if(this.this$0.wantToCancel(event.getX(), event.getY())) {
                    this.this$0.recordingDialog.setState(1);
                    this.this$0.touchToCancel = true;
                } else {
                    this.this$0.recordingDialog.setState(0);
                    this.this$0.touchToCancel = false;
                }
            }
            break;
        case 3:
            // Cancel drops a pending start, stops the recording, hides the dialog and clears the
            // flag.
            this.this$0.recordHandler.removeCallbacksAndMessages(this);
            this.this$0.audioManager.stopRecording();
            this.this$0.cancelRecordingDialog();
            this.this$0.touchToCancel = false;
        }

        return true;
    }
}
