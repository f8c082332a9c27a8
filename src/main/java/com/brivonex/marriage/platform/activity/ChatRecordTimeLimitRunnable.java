package com.brivonex.marriage.platform.activity;

import java.util.Random;

class ChatRecordTimeLimitRunnable implements Runnable {
    final ChatActivity this$0;

    ChatRecordTimeLimitRunnable(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Runs on a worker thread while recording. startTime grows by 0.1 every 100 ms tick, so 60.0
     * is about one minute; past that, finishing is requested once on the UI thread.
     */
    @Override
    public void run() {
        while(this.this$0.audioManager.isRecording()) {
            try {
                if(this.this$0.startTime > 60.0F) {
                    this.this$0.runOnUiThread(new ChatRecordTimeUpRunnable(this));
                    break;
                }

                Thread.sleep(100L);
                this.this$0.startTime += 0.1F;
                // the shown level is random, not measured
                int level = (new Random()).nextInt(6);
                this.this$0.recordingDialog.setVoiceLevel(level + 1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
