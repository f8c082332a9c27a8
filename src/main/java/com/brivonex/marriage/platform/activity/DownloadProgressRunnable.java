package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.audio.AudioListener;
import com.jayfeng.lesscode.core.LogLess;

/**
 * Posted to the UI thread while the saved voice intro downloads. It is handed the download
 * listener only, without the progress, so it just notes that the download is under way.
 */
class DownloadProgressRunnable implements Runnable {

    private final AudioListener listener;

    DownloadProgressRunnable(AudioListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogLess.$d("downloading voice intro: " + listener);
    }
}
