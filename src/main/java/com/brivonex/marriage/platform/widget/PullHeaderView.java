/*
 * A text-only header for the pull-to-refresh frame. Reset and prepare show the pull hint, refresh
 * start shows the loading text and completion shows the done text. onUIPositionChange switches to
 * the release hint as the pull passes the refresh offset.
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

public class PullHeaderView extends RelativeLayout implements PtrUIHandler {

	private TextView tipView;

	public PullHeaderView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.widget_listview_pull_header, this);
		tipView = ViewLess.$(root, R.id.text);
	}
	
	@Override
    public void onUIReset(PtrFrameLayout frame) {
		tipView.setText("下拉刷新");
    }
	
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    	tipView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    	tipView.setText("玩命加载中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    	tipView.setText("更新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    	
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // True only on the move whose position passes the offset, such as offset 100 with last 95
        // and current 110. The hint changes only while touching, in prepare status, and when the
        // frame is not in pull-to-refresh mode.
        if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            	if(!frame.isPullToRefresh()){
            		tipView.setText("释放刷新");
            	}
            	
            }
        }
    }

}
