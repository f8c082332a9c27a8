/*
 * Header that a PtrFrameLayout drives through the PtrUIHandler callbacks. Reset and prepare hide
 * the spinner and show the pull prompt, begin shows the spinner and a loading text, and complete
 * hides the spinner with a done text. Only onUIPositionChange reads positions, and it uses them to
 * swap the prompt when a pull crosses the refresh offset.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull header of the chat list: pulling down loads older messages. Shows a prompt, and a spinner
 * while loading.
 */
public class ChatListViewPullHeader extends RelativeLayout implements PtrUIHandler {

    private View progressView;
    private TextView tipView;

    public ChatListViewPullHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_chat_listview_pull_header, this);
        progressView = ViewLess.$(this, R.id.progress);
        tipView = ViewLess.$(this, R.id.text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressView.setVisibility(View.GONE);
        tipView.setText("下拉查看更多消息");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressView.setVisibility(View.GONE);
        tipView.setText("下拉查看更多消息");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressView.setVisibility(View.VISIBLE);
        tipView.setText("正在加载...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressView.setVisibility(View.GONE);
        tipView.setText("加载完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The text changes only when the offset is crossed between two position updates. With
        // offset 100, a move from 95 to 105 shows the release prompt, and a move from 105 back to
        // 95 restores the pull prompt. Moves that stay on one side leave the text alone.
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();

        // Crossing the refresh offset while pulling (status 2 = prepare) swaps the prompt.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
                // In pull-to-refresh mode the release prompt is skipped, so the pull prompt stays.
                if (!frame.isPullToRefresh()) {
                    tipView.setText("松开加载更多");
                }
            } else if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
                tipView.setText("下拉查看更多消息");
            }
        }
    }
}
