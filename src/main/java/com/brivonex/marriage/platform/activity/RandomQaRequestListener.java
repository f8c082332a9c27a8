/*
 * Turns a random truth-question reply into an outgoing chat message. On success it builds a qa
 * message from a fixed prompt plus the question title, the options encoded by UserSession, and the
 * peer's id, image and name. It then sets the time-stamp flag, adds a random rating when the
 * adventure flag is on, sends the message and updates the chat session. An unsuccessful reply
 * shows the truth_to_much toast. The loading dialog is closed on both paths and on request
 * failure.
 */
package com.brivonex.marriage.platform.activity;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.storage.ChatTimeHelper;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.ChatSessionManager;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.webservices.json.RandomQaJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Random;

class RandomQaRequestListener implements RequestListener<RandomQaJson> {

    final ChatActivity activity;

    RandomQaRequestListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        activity.toast(
                activity.getResources().getString(R.string.create_truth_faiture)
        );
        spiceException.printStackTrace();
        activity.cancelLoadingDialog();
    }

    @Override
    public void onRequestSuccess(RandomQaJson randomQaJson) {

        if (ApiUrls.isSuccess(randomQaJson)) {

            // The answer options come from the reply's result and are stored on the message as one
            // value built by UserSession.
            String qaOptions = UserSession.buildQaOptions(randomQaJson.getResult());

            Message message = new Message();
            message.setType("message");
            message.setContent(activity.getResources().getString(R.string.we_play_truth) + randomQaJson.getResult().getTitle());
            message.setOptions(qaOptions);
            message.setMedia("qa");
            message.setTo_client_id(activity.toClientId);

            message.setImg(activity.toClientImg);
            message.setUser_name(activity.toClientName);

            // Stores 1 when ChatTimeHelper decides, from the current message list, that a time
            // should show; otherwise it stores 0.
            if (ChatTimeHelper.shouldShowTime(activity.messages)) {
                message.setLocal_show_time(1);
            } else {
                message.setLocal_show_time(0);
            }

            // Random rating between 2.5 and 5.0 in steps of 0.5
            if (activity.isAdventure) {
                // For example, nextInt(6) returns 3; 3 + 5 = 8, and 8 / 2 as a float gives "4.0".
                message.setRating(String.valueOf((float) (new Random().nextInt(6) + 5) / 2));
                // The flag is cleared here, so only the first question sent after it is set gets a
                // rating.
                activity.isAdventure = false;
            }

            MessageSender.send(message);
            ChatSessionManager.getInstance().updateSession(activity.toClientId);
        } else {
            ToastLess.$(activity, activity.getResources().getString(R.string.truth_to_much));
        }

        activity.cancelLoadingDialog();
    }
}
