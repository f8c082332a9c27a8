package com.brivonex.marriage.platform.activity;

import java.util.Random;

class ChatRecordTimeLimitRunnable implements Runnable {
    final ChatActivity activity;

    ChatRecordTimeLimitRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread while recording. startTime grows by 0.1 every 100 ms tick, so 60.0
     * is about one minute; past that, finishing is requested once on the UI thread.
     */
    @Override
    public void run() {
        while(this.activity.audioManager.isRecording()) {
            try {
                if(this.activity.startTime > 60.0F) {
                    this.activity.runOnUiThread(new ChatRecordTimeUpRunnable(this));
                    break;
                }

                Thread.sleep(100L);
                this.activity.startTime += 0.1F;
                // the shown level is random, not measured
                int level = (new Random()).nextInt(6);
                this.activity.recordingDialog.setVoiceLevel(level + 1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
