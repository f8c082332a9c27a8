/*
 * Drives pull-to-refresh on the chat list to load older messages. checkCanDoRefresh allows a pull
 * only while the list can be pulled down and hasPreData is still true. onRefreshBegin asks the
 * activity for older messages; depending on the count returned, it either ends paging or updates
 * the adapter and schedules ChatOlderMessagesSelectRunnable.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ChatOlderMessagesPtrHandler extends PtrDefaultHandler {
    final ChatActivity activity;

    ChatOlderMessagesPtrHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        int count = this.activity.showOlderMessages();
        // A count of zero clears hasPreData, which makes checkCanDoRefresh return false from then
        // on, so no further pulls start.
        if(count == 0) {
            this.activity.hasPreData = false;
            if(this.activity.ptrFrame.isRefreshing()) {
                this.activity.ptrFrame.refreshComplete();
                this.activity.ptrFrame.clearAnimation();
            }
        } else {
            this.activity.adapter.notifyDataSetChanged();
            if(this.activity.ptrFrame.isRefreshing()) {
                this.activity.ptrFrame.refreshComplete();
            }

            // The number of loaded messages goes to ChatOlderMessagesSelectRunnable. Posting with
            // a 0 ms delay queues it on the frame's thread instead of running it inline.
            this.activity.ptrFrame.postDelayed(new ChatOlderMessagesSelectRunnable(this, count), 0L);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.listView, header) && this.activity.hasPreData;
    }
}
