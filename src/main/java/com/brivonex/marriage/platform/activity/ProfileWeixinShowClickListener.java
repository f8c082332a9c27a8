/*
 * Reveals another user's full WeChat ID when the reveal button is clicked, but only if the
 * signed-in user holds privilege 4.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;

class ProfileWeixinShowClickListener implements View.OnClickListener {

    final ProfileUserCallback callback;

    ProfileWeixinShowClickListener(ProfileUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.event("profile_wechat_click");
        // Without privilege 4, shows the open-VIP dialog with the privilege info URL for 1
        // instead. With it, the masked text is replaced by the full ID and the reveal button is
        // hidden.
        if (!UserSession.hasPrivilege(4)) {
            callback.activity.showOpenVipDialog(callback.activity.getStringByIds(R.string.open_vip, R.string.weixin),
                    ApiUrls.getPrivilegeInfoUrl(1), 1);
        } else {
            callback.activity.weixin_num_hide.setText(callback.activity.profileUser.getWechat());
            callback.activity.weixin_num.setVisibility(View.GONE);
        }
    }

}
