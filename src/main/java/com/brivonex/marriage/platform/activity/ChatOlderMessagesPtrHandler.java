package com.brivonex.marriage.platform.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ChatOlderMessagesPtrHandler extends PtrDefaultHandler {
    final ChatActivity this$0;

    ChatOlderMessagesPtrHandler(ChatActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Loads older messages. A count of 0 clears hasPreData, which makes checkCanDoRefresh return
     * false from then on.
     */
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        int count = this.this$0.showOlderMessages();
        if(count == 0) {
            this.this$0.hasPreData = false;
            if(this.this$0.ptrFrame.isRefreshing()) {
                this.this$0.ptrFrame.refreshComplete();
                this.this$0.ptrFrame.clearAnimation();
            }
        } else {
            this.this$0.adapter.notifyDataSetChanged();
            if(this.this$0.ptrFrame.isRefreshing()) {
                this.this$0.ptrFrame.refreshComplete();
            }

            // Posted with no delay so it runs on a later loop pass after notifyDataSetChanged,
            // with count passed in.
            this.this$0.ptrFrame.postDelayed(new ChatOlderMessagesSelectRunnable(this, count), 0L);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.this$0.listView, header) && this.this$0.hasPreData;
    }
}
