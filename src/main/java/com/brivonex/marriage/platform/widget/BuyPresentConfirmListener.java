/*
 * Click handler for BuyPresentDialog's confirm button. It copies the present and recipient values
 * held on the dialog into a SendPresentEvent, posts that event on the default EventBus, and then
 * dismisses the dialog.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

import com.brivonex.marriage.platform.event.SendPresentEvent;

import de.greenrobot.event.EventBus;

class BuyPresentConfirmListener implements View.OnClickListener {
    final BuyPresentDialog dialog;
    BuyPresentConfirmListener(BuyPresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SendPresentEvent event = new SendPresentEvent();
        // Any dialog field whose setter was never called is copied as null.
        event.setPresentId(dialog.presentId);
        event.setPresentName(dialog.presentName);
        event.setPresentImg(dialog.presentImg);
        event.setToUserId(dialog.toUserId);
        event.setToUserImg(dialog.toUserImg);
        event.setToUserName(dialog.toUserName);

        EventBus.getDefault().post(event);
        dialog.dismiss();
    }
}
