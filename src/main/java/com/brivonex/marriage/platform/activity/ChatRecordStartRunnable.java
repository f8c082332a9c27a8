package com.brivonex.marriage.platform.activity;

class ChatRecordStartRunnable implements Runnable {
    final ChatRecordTouchListener this$1;

    ChatRecordStartRunnable(ChatRecordTouchListener outer) {
        this.this$1 = outer;
    }

    /**
     * Runs 450 ms after touch-down. It checks isRecording again so a recording is not started
     * twice, then starts the level thread.
     */
    @Override
    public void run() {
        if(!this.this$1.this$0.audioManager.isRecording()) {
            this.this$1.this$0.audioManager.startRecording();
            (new Thread(this.this$1.this$0.voiceLevelRunnable)).start();
        }

    }
}
