/*
 * Runs on a background thread to copy the profiled user's current name and avatar into locally
 * stored conversations and messages through LitePal's DataSupport.updateAll, then logs the changed
 * row counts. It reads activity.profileUser and activity.userId, so both must be set before
 * start() is called.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jayfeng.lesscode.core.LogLess;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;

import org.litepal.crud.DataSupport;

class ConversationUpdateThread extends Thread {

    final ProfileActivity activity;

    ConversationUpdateThread(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 根据一个用户对应多条记录的情况，同时更新Conversation和Message中的用户名和头像
        ContentValues avatarValues = new ContentValues();
        // Empty or null values are skipped, so a missing field never overwrites stored data. If
        // both are skipped, no update runs.
        if (!TextUtils.isEmpty(activity.profileUser.getUser_name())) {
            avatarValues.put("user_name", activity.profileUser.getUser_name());
        }
        if (!TextUtils.isEmpty(activity.profileUser.getImg())) {
            avatarValues.put("img", activity.profileUser.getImg());
        }
        if (avatarValues.size() != 0) {
            int convCount = DataSupport.updateAll(Conversation.class, avatarValues, "me_user_id = ? and user_id = ?",
                    UserSession.getUserId(),
                    activity.profileUser.getId());
            // Matches messages sent in either direction between the session user and
            // activity.userId, while the conversation update above keys on profileUser.getId().
            int msgCount = DataSupport.updateAll(Message.class, avatarValues,
                    "(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)",
                    UserSession.getUserId(), activity.userId, UserSession.getUserId(), activity.userId);
            LogLess.$d("#########convCount:" + convCount + ", msgCount:" + msgCount);
        }
    }
}
