/*
 * Reacts to the end of an audio download by passing the cached file back to the chat screen, which
 * checks it and may play it. Start and progress events are ignored, and errors are only logged.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.LogLess;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioListener;

import java.io.File;

class AudioDownloadListener implements AudioListener {

    final ChatActivity activity;
    final String audioUrl;
    /**
     * Database id of the message the audio belongs to, passed unchanged to checkAudioFile.
     */
    final int localId;
    final boolean play;

    AudioDownloadListener(ChatActivity activity, String audioUrl, int localId, boolean play) {
        this.activity = activity;
        this.audioUrl = audioUrl;
        this.localId = localId;
        this.play = play;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onFinished() {
        // The file is looked up in the cache by its URL, and a null result skips the hand-off
        // quietly.
        File mp3File = AudioCache.getCachedFile(audioUrl);
        if (mp3File != null) {
            activity.checkAudioFile(mp3File, localId, play);
        }
    }

    @Override
    public void onError(String error) {
        LogLess.$e(error);
    }
}
