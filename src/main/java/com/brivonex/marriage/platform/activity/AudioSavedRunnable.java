/*
 * Records a downloaded audio file on its message and optionally plays it. It stores the local path
 * and duration in the database row found by localId, copies the same two values onto the matching
 * in-memory message so the list shows them, and starts playback if play is set.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaMetadataRetriever;

import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.brivonex.marriage.platform.model.Message;

import java.io.File;

import org.litepal.crud.DataSupport;

class AudioSavedRunnable implements Runnable {
    final ChatActivity activity;
    final File mp3File;
    final int localId;
    final boolean play;

    AudioSavedRunnable(ChatActivity activity, File mp3File, int localId, boolean play) {
        this.activity = activity;
        this.mp3File = mp3File;
        this.localId = localId;
        this.play = play;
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

        // The row is loaded and saved through LitePal, and the list entry is updated after it, so
        // the stored copy and the displayed copy end up with the same path and duration.
        Message one = DataSupport.find(Message.class, localId);
        long fileDuration = AudioFiles.getDuration(mp3File.getAbsolutePath());
        one.setLocal_audio(mp3File.getAbsolutePath());
        one.setLocal_audio_size(fileDuration);
        one.update(one.getId());

        for (int index = 0; index < activity.messages.size(); index++) {
            // The loop stops at the first message whose id equals localId. If none matches, only
            // the database copy changes.
            if (localId == activity.messages.get(index).getId()) {
                activity.messages.get(index).setLocal_audio(mp3File.getAbsolutePath());
                activity.messages.get(index).setLocal_audio_size(fileDuration);
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }

        if (play) {
            AudioPlayer.play(mp3File.getAbsolutePath(), new AudioSavedCompletionListener(this));
        }
    }
}
