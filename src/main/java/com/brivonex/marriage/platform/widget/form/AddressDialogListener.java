package com.brivonex.marriage.platform.widget.form;

import android.view.View;

/**
 * Confirm of the address dialog: sets the picked value on the field, tells its listener and closes.
 */
class AddressDialogListener implements View.OnClickListener {
    final FieldClickListener fieldClickListener;
    final AddressDialog dialog;

    AddressDialogListener(FieldClickListener fieldClickListener, AddressDialog dialog) {
        this.fieldClickListener = fieldClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FormView formView = fieldClickListener.formView;
        String value = dialog.getAddress();
        formView.setFormValue(value);
        if (formView.listener != null) {
            formView.listener.onChanged(formView, value);
        }
        dialog.dismiss();
    }
}
