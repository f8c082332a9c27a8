/*
 * Plays the profile's video in MeVideoPlayActivity when videoPlayView is clicked.
 * ProfileUserCallback creates this listener only when video_url is non-empty.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.model.User;

class ProfileVideoPlayClickListener implements View.OnClickListener {

    final ProfileUserCallback callback;
    final User user;

    ProfileVideoPlayClickListener(ProfileUserCallback callback, User user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The event name differs for the owner's own profile, but the playback that follows is the
        // same in both cases.
        if (callback.activity.isMe) {
            callback.activity.event("profile_me_play_video");
        } else {
            callback.activity.event("profile_play_video");
        }
        Intent intent = new Intent(callback.activity, MeVideoPlayActivity.class);
        // The path joins ApiUrls.soundUrl with the video_url of the user captured at construction,
        // so only a newly created listener picks up a changed video.
        intent.putExtra("path", ApiUrls.soundUrl + user.getVideo_url());
        callback.activity.startActivity(intent);
    }

}
