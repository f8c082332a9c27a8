/*
 * Handles the button that invites the profile user to upload photos. ProfileUserCallback attaches
 * it only to other users' profiles that have no audio, video or photos.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.storage.InviteRecord;

class ProfileInviteClickListener implements View.OnClickListener {

    final ProfileUserCallback callback;

    ProfileInviteClickListener(ProfileUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.event("profile_invite_photo");
        // Recording the invite in InviteRecord before sending makes later loads of this profile
        // keep the button hidden. The button is then relabelled, hidden and disabled, so a second
        // click cannot send another hello message.
        InviteRecord.markInvited(
                callback.activity.userId);
        MessageSender.SayHello3(
                callback.activity.userId, callback.activity.userImg, callback.activity.profileUser.getUser_name());
        callback.activity.invite_image.setText("已邀请");
        callback.activity.invite_image.setVisibility(View.GONE);
        callback.activity.invite_image.setEnabled(false);
    }

}
