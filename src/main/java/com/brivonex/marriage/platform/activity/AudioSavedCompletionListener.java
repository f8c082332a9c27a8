/*
 * When playback started by AudioSavedRunnable finishes, resets both voice animation icons to their
 * static image and refreshes the chat list.
 */
package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;

import com.brivonex.marriage.platform.R;

class AudioSavedCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioSavedRunnable owner;

    AudioSavedCompletionListener(AudioSavedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each icon is null-checked separately, since either may be unset on the activity.
        if (owner.activity.receiveAudioAnimView != null) {
            owner.activity.receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);
        }
        if (owner.activity.sendAudioAnimView != null) {
            owner.activity.sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);
        }
        owner.activity.adapter.notifyDataSetChanged();
    }
}
