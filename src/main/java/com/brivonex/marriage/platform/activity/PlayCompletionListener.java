package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;
import android.view.View;

/** The new take finished playing: its play control shows again in place of pause. */
class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    private final MeAudioActivity activity;

    PlayCompletionListener(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.audioRecordPlayView.setVisibility(View.VISIBLE);
        activity.audioRecordPauseView.setVisibility(View.GONE);
    }
}
