/*
 * Handles press-and-hold voice recording on the record button. A press schedules
 * ChatRecordStartRunnable 450 ms later, a release calls finishRecord, and dragging toggles
 * touchToCancel through wantToCancel. A cancel event removes the pending start and stops
 * everything. The press is gated by checkBlack, while release and move only check isBlack.
 */
package com.brivonex.marriage.platform.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivonex.marriage.platform.R;

class ChatRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if(!this.activity.checkBlack()) {
                this.activity.recorderBtn.setBackgroundResource(R.drawable.bg_chat_edit_pressed);
                this.activity.stopAudioPlaying();
                if(!this.activity.audioManager.isRecording()) {
                    this.activity.recordingDialog.setState(0);
                    // Recording begins 450 ms after the press, through recordHandler. This
                    // listener is used as the token so that ACTION_CANCEL can remove the pending
                    // start with removeCallbacksAndMessages(this).
                    this.activity.recordHandler.postAtTime(new ChatRecordStartRunnable(this), this, SystemClock.uptimeMillis() + 450L);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if(!this.activity.isBlack) {
                this.activity.recorderBtn.setBackgroundResource(R.drawable.bg_chat_edit_normal);
                this.activity.finishRecord();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if(!this.activity.isBlack) {
                // ChatRecordFinishRunnable reads the touchToCancel flag set here to decide whether
                // to delete the file instead of sending it. The dialog state switches between 1
                // and 0 along with the flag.
                if(this.activity.wantToCancel(event.getX(), event.getY())) {
                    this.activity.recordingDialog.setState(1);
                    this.activity.touchToCancel = true;
                } else {
                    this.activity.recordingDialog.setState(0);
                    this.activity.touchToCancel = false;
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // Cancel drops a pending start, stops the recording, hides the dialog and clears the
            // flag.
            this.activity.recordHandler.removeCallbacksAndMessages(this);
            this.activity.audioManager.stopRecording();
            this.activity.cancelRecordingDialog();
            this.activity.touchToCancel = false;
        }

        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
