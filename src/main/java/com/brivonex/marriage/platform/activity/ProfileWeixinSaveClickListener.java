/*
 * Checks the WeChat ID typed into the edit dialog and, if it passes, saves it through
 * ProfileActivity.saveWeixin.
 */
package com.brivonex.marriage.platform.activity;

import android.view.View;

import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.widget.form.EditDialog;

class ProfileWeixinSaveClickListener implements View.OnClickListener {

    final ProfileWeixinEditClickListener editListener;
    final EditDialog dialog;

    ProfileWeixinSaveClickListener(ProfileWeixinEditClickListener editListener, EditDialog dialog) {
        this.editListener = editListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String weiXinNum = dialog.getText();
        // The checks run in order: longer than 20 characters first, then containing Chinese as
        // judged by isContainChinese. Either failure shows a toast and saves nothing.
        if (weiXinNum.length() > 20) {
            ToastLess.$(editListener.callback.activity, "长度不能大于20");
        } else if (ProfileActivity.isContainChinese(weiXinNum)) {
            ToastLess.$(editListener.callback.activity, "微信号不能包含中文");
        } else {
            editListener.callback.activity.saveWeixin(weiXinNum);
        }
        // The dialog closes in every case, so a rejected value has to be typed again in a reopened
        // dialog.
        dialog.dismiss();
    }

}
