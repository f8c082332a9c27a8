package com.brivonex.marriage.platform.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.brivonex.marriage.platform.R;

/**
 * Playback of the saved voice intro failed: the play controls go back to their idle state, the
 * progress loop ends and the user is told.
 */
class PlayErrorListener implements MediaPlayer.OnErrorListener {

    private final MeAudioActivity activity;

    PlayErrorListener(MeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playingFlag = false;
        activity.audioPlayView.setVisibility(View.VISIBLE);
        activity.audioPauseView.setVisibility(View.GONE);
        activity.audioProgressView.setProgress(0);
        activity.toast(activity.getStringByIds(R.string.audio_play_error));
        return true;
    }
}
