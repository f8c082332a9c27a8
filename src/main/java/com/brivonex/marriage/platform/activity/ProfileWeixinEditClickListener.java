/*
 * Opens an edit dialog for the owner's WeChat ID, prefilled with the current value, and hands
 * confirmation to ProfileWeixinSaveClickListener.
 */
package com.brivonex.marriage.platform.activity;

import android.text.InputFilter;
import android.view.View;

import com.brivonex.marriage.platform.widget.form.EditDialog;

class ProfileWeixinEditClickListener implements View.OnClickListener {

    final ProfileUserCallback callback;

    ProfileWeixinEditClickListener(ProfileUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.event("profile_me_wechat");
        EditDialog dialog = new EditDialog(callback.activity);
        dialog.setDialogTitle("微信号");

        dialog.setText(callback.activity.profileUser.getWechat());
        // LengthFilter(20) stops typing at 20 characters, the same limit the save listener checks
        // again.
        InputFilter[] filters_WeChat = {new InputFilter.LengthFilter(20)};
        dialog.getEditText().setFilters(filters_WeChat);
        dialog.getEditText().setSingleLine();
        dialog.setConfirmListener(new ProfileWeixinSaveClickListener(this, dialog));
        dialog.show();
        // Runs after show() and puts the cursor after the prefilled ID, at position 8 for an
        // 8-character ID.
        dialog.getEditText().setSelection(callback.activity.profileUser.getWechat().length());

    }

}
