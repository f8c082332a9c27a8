/*
 * Starts claiming a gift from a chat message. It logs an event, shows a loading dialog, and
 * requests the receive URL built from the message's present id; PresentReceiveRequestListener
 * handles the reply.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

class PresentReceiveClickListener implements View.OnClickListener {

    final ChatActivity activity;
    final Message message;

    PresentReceiveClickListener(ChatActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        activity.event("present_receive_chat");
        activity.showLoadingDialog("正在领取...");

        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(ApiUrls.receivePresentUrl(message.getPresent_upid()));
        // The dialog shown above is closed by the request listener on both success and failure.
        activity.spiceManager.execute(request, new PresentReceiveRequestListener(this));
    }
}
