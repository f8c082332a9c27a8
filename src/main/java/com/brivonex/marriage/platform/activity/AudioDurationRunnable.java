/*
 * Plays an audio file after opening it with MediaMetadataRetriever to read its duration. A failure
 * while reading the metadata is printed and does not stop playback.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaMetadataRetriever;

import com.brivonex.marriage.platform.audio.AudioPlayer;

import java.io.File;

class AudioDurationRunnable implements Runnable {

    final ChatActivity activity;
    final File mp3File;

    AudioDurationRunnable(ChatActivity activity, File mp3File) {
        this.activity = activity;
        this.mp3File = mp3File;
    }

    @Override
    public void run() {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(mp3File.getAbsolutePath());
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Playback goes through AudioPlayer with a completion listener that refers back here to
        // reach the activity's icons and adapter.
        AudioPlayer.play(mp3File.getAbsolutePath(), new AudioDurationCompletionListener(this));
    }
}
