package com.brivonex.marriage.platform.widget.form;

import android.view.View;

/**
 * Confirm of the select dialog: sets the picked value on the field, tells its listener and closes.
 */
class SelectDialogListener implements View.OnClickListener {
    final FieldClickListener fieldClickListener;
    final SelectDialog dialog;

    SelectDialogListener(FieldClickListener fieldClickListener, SelectDialog dialog) {
        this.fieldClickListener = fieldClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FormView formView = fieldClickListener.formView;
        String value = dialog.getValue();
        formView.setFormValue(value);
        if (formView.listener != null) {
            formView.listener.onChanged(formView, value);
        }
        dialog.dismiss();
    }
}
