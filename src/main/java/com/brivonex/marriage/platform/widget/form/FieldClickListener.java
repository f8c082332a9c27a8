/*
 * Handles taps on a FormView row by opening the editor dialog that matches the view's type. Each
 * dialog is seeded with the view's title, current value and settings. Its confirm handler receives
 * both this listener and the dialog. A field flagged vip shows the membership prompt instead for
 * some users, and a type matching none of the constants does nothing.
 */
package com.brivonex.marriage.platform.widget.form;

import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.api.UserSession;

class FieldClickListener implements View.OnClickListener {
    final FormView formView;
    FieldClickListener(FormView formView) {
        this.formView = formView;
    }

    @Override
    public void onClick(View v) {

        // Members-only field: prompt to open membership instead of editing
        if(formView.vip && UserSession.getUser(true) != null && "1".equals(UserSession.getUser(true).getSex()) && !UserSession.hasFeature(6)){
            formView.showOptionDialog("开通会员即可使用高级搜索!");
        }else{
            // Comparing with the constant first means a null type, from a missing form_type
            // attribute, matches no branch.
            if (FormView.TYPE_EDIT.equals(formView.type)) {
                EditDialog dialog = new EditDialog(formView.getContext());
                dialog.setDialogTitle(formView.title);
                dialog.setText(formView.value);
                // lengthMax is 1000 when form_length_max is absent.
                dialog.setMaxLength(formView.lengthMax);
                dialog.setConfirmListener(new EditDialogListener(this, dialog));
                dialog.show();
            } else if (FormView.TYPE_SELECT.equals(formView.type)) {
                SelectDialog dialog = new SelectDialog(formView.getContext());
                // The dialog's own default suffix is kept unless the field sets form_post_text.
                if (!TextUtils.isEmpty(formView.postText)) {
                    dialog.setPostText(formView.postText);
                }
                dialog.setDialogTitle(formView.title);
                dialog.setSelectItems(formView.selectItems);
                dialog.setValue(formView.value);
                dialog.setConfirmListener(new SelectDialogListener(this, dialog));
                dialog.show();
            } else if (FormView.TYPE_HEIGHT.equals(formView.type)) {
                HeightDialog dialog = new HeightDialog(formView.getContext());
                if (!TextUtils.isEmpty(formView.postText)) {
                    dialog.setPostText(formView.postText);
                }
                dialog.setDialogTitle(formView.title);
                dialog.setValue(formView.value);
                dialog.setConfirmListener(new HeightDialogListener(this, dialog));
                dialog.show();
            } else if (FormView.TYPE_ADDR.equals(formView.type)) {
                AddressDialog dialog = new AddressDialog(formView.getContext());
                dialog.setDialogTitle(formView.title);
                dialog.setAddress(formView.value);
                dialog.setConfirmListener(new AddressDialogListener(this, dialog));
                dialog.show();
            } else if (FormView.TYPE_AGE.equals(formView.type)) {
                AgeDialog dialog = new AgeDialog(formView.getContext());
                if (!TextUtils.isEmpty(formView.postText)) {
                    dialog.setPostText(formView.postText);
                }
                dialog.setDialogTitle(formView.title);
                dialog.setAge(formView.value);
                dialog.setConfirmListener(new AgeDialogListener(this, dialog));
                dialog.show();
            }
        }
    }
}
