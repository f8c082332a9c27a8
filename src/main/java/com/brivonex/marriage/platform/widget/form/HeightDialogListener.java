package com.brivonex.marriage.platform.widget.form;

import android.view.View;

/**
 * Confirm of the height-range dialog: sets the picked value on the field, tells its listener and closes.
 */
class HeightDialogListener implements View.OnClickListener {
    final FieldClickListener fieldClickListener;
    final HeightDialog dialog;

    HeightDialogListener(FieldClickListener fieldClickListener, HeightDialog dialog) {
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
