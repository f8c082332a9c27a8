/*
 * Starts the recorder once the press delay set by ChatRecordTouchListener has passed, unless
 * recording is already running. It then runs the activity's voiceLevelRunnable on a new thread
 * alongside the recording.
 */
package com.brivonex.marriage.platform.activity;

class ChatRecordStartRunnable implements Runnable {
    final ChatRecordTouchListener owner;

    ChatRecordStartRunnable(ChatRecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(!this.owner.activity.audioManager.isRecording()) {
            this.owner.activity.audioManager.startRecording();
            (new Thread(this.owner.activity.voiceLevelRunnable)).start();
        }

    }
}
