/*
 * Keeps the profile title bar in step with scrolling. Each scroll change on the PositionScrollView
 * passes the container's current vertical offset to updateTitleStyle.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.widget.OnScrollChangedListener;
import com.brivonex.marriage.platform.widget.PositionScrollView;

class ProfileScrollListener implements OnScrollChangedListener {

    final ProfileActivity activity;

    ProfileScrollListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(PositionScrollView view, int x, int y,
                                int oldx, int oldy) {
        // Reads scrollViewContainer.getScrollY() instead of using the y argument, so the offset
        // always comes from that container.
        activity.updateTitleStyle(activity.scrollViewContainer.getScrollY());
    }

}
