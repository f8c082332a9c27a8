package com.brivonex.marriage.platform.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.storage.UploadUtil;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.jayfeng.lesscode.core.ToastLess;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Per-peer chat state of the logged-in user (answered questions, private truth-dare consent, kept
 * in SharedPreferences per user; the truth-dare count is read from the stored messages) and the
 * Qiniu upload of chat images and voice clips.
 */
public class ChatSessionManager {

    // 对方回复前最多问几个真心话
    private static final int TRUTH_LIMIT = 3;

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    /******************** 问答 ********************/
    public boolean hasAnswered(String peer, int num) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("answered_" + peer + "_" + num, false);
    }

    public void markAnswered(String peer, int num) {
        put("answered_" + peer + "_" + num);
    }

    /**
     * True when TRUTH_LIMIT questions (media answer, private, qa) were sent to peer since its last
     * message; any message from peer starts the count again.
     */
    public boolean isTruthLimitReached(String peer) {
        String me = UserSession.getUserId();
        if (me == null || peer == null) {
            return false;
        }
        Message lastReply = DataSupport.where("from_client_id = ? and to_client_id = ?", peer, me)
                .order("id desc").findFirst(Message.class);
        int asked = DataSupport.where("from_client_id = ? and to_client_id = ? and media in ('answer', 'private', 'qa') and id > ?",
                me, peer, String.valueOf(lastReply == null ? 0 : lastReply.getId())).count(Message.class);
        return asked >= TRUTH_LIMIT;
    }

    // The sent question is already in the message table, which isTruthLimitReached counts.
    public void updateSession(String peer) {
    }

    // The IM receive path calls it; the saved reply already ends the count (see isTruthLimitReached).
    public void resetSession(String peer) {
    }

    /******************** 私密真心话 ********************/
    public boolean isPrivateAccepted(String peer) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("private_accepted_" + peer, false);
    }

    public void markPrivateRequested(String peer) {
        put("private_requested_" + peer);
    }

    // For the IM receive path: peer agreed; counts only when this user asked.
    public void markPrivateAccepted(String peer) {
        SharedPreferences prefs = prefs();
        if (prefs != null && prefs.getBoolean("private_requested_" + peer, false)) {
            put("private_accepted_" + peer);
        }
    }

    private void put(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, true).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = UserSession.getContext();
        return context == null ? null
                : context.getSharedPreferences("chat_session_" + UserSession.getUserId(), Context.MODE_PRIVATE);
    }

    /******************** 上传 ********************/
    // 上传聊天图片, 消息内容为图片完整地址
    public void uploadImage(final ChatActivity activity, String token, String localPath, final int msgId) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(localPath)) {
            uploadFailed(activity, msgId, R.string.send_image_faiture);
            return;
        }
        new UploadManager(UploadUtil.getConfiguration()).put(localPath, UserSession.buildImageKey(UserSession.getUserId()), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            activity.sendChatImgForRemote(ApiUrls.imageUrl + key, msgId);
                        } else {
                            uploadFailed(activity, msgId, R.string.send_image_faiture);
                        }
                    }
                }, null);
    }

    // 上传语音, 消息内容为 key (播放时加 AUDIO_BASE_URL)
    public void uploadAudio(final ChatActivity activity, String token, String path, final int msgId) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(path)) {
            uploadFailed(activity, msgId, R.string.send_sound_faiture);
            return;
        }
        new UploadManager(UploadUtil.getConfiguration()).put(path, AudioFiles.buildUploadKey(1, AudioFiles.getDuration(path)), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            activity.sendChatAudioForRemote(key, msgId);
                        } else {
                            uploadFailed(activity, msgId, R.string.send_sound_faiture);
                        }
                    }
                }, null);
    }

    // The row shows the tap-to-retry mark (local_status -1); a retry uploads again.
    public static void uploadFailed(Context context, int msgId, int textId) {
        ContentValues values = new ContentValues();
        values.put("local_status", -1);
        DataSupport.update(Message.class, values, msgId);
        ToastLess.$(context, context.getString(textId));
    }
}
