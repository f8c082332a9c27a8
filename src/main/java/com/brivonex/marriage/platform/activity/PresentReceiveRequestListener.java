/*
 * Completes a gift claim. On success it parses the points awarded, records the gift as received
 * locally, sends a receipt message to the peer, refreshes the chat list, shows the points if any,
 * and posts events so the gift box and the user data reload. On failure it only closes the loading
 * dialog.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.event.UpdatePresentBoxEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

class PresentReceiveRequestListener implements RequestListener<StringJson> {
    private final PresentReceiveClickListener clickListener;

    PresentReceiveRequestListener(PresentReceiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        clickListener.activity.cancelLoadingDialog();
    }

    @Override
    public void onRequestSuccess(StringJson stringJson) {
        // rating stays 0 when the success text is not a number, so a bad value only skips the
        // points toast and the rest still runs. For example, "5" parses to 5 and shows "+5"
        // followed by the points label.
        int rating = 0;
        try {
            rating = Integer.parseInt(stringJson.getResult().getSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HelloRecord.saveReceivedPresent(clickListener.activity.toClientId,
                clickListener.message.getPresent_upid());
        MessageSender.sendPresentReceived(
                clickListener.activity.toClientId,
                clickListener.activity.toClientImg,
                clickListener.activity.toClientName
        );

        clickListener.activity.refreshListView();

        if (rating > 0) {
            clickListener.activity.toast("+" + rating + "积分");
        }

        // Both events are posted after the local record and the list refresh, so their subscribers
        // see the gift already marked as claimed.
        EventBus.getDefault().post(new UpdatePresentBoxEvent());
        EventBus.getDefault().post(new UpdateUserEvent());

        clickListener.activity.cancelLoadingDialog();
    }
}
