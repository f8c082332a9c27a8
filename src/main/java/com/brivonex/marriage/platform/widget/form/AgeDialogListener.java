package com.brivonex.marriage.platform.widget.form;

import android.view.View;

/**
 * Confirm of the age-range dialog: sets the picked value on the field, tells its listener and closes.
 */
class AgeDialogListener implements View.OnClickListener {
    final FieldClickListener fieldClickListener;
    final AgeDialog dialog;

    AgeDialogListener(FieldClickListener fieldClickListener, AgeDialog dialog) {
        this.fieldClickListener = fieldClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FormView formView = fieldClickListener.formView;
        String value = dialog.getAge();
        formView.setFormValue(value);
        if (formView.listener != null) {
            formView.listener.onChanged(formView, value);
        }
        dialog.dismiss();
    }
}
