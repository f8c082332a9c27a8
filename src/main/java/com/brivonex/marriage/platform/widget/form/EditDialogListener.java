package com.brivonex.marriage.platform.widget.form;

import android.text.TextUtils;
import android.view.View;

import com.jayfeng.lesscode.core.ToastLess;

/**
 * Confirm of the edit dialog: the trimmed text must have at least lengthMin characters and, when
 * not empty, match the field's pattern. A failing text keeps the dialog open with a toast.
 */
class EditDialogListener implements View.OnClickListener {
    final FieldClickListener fieldClickListener;
    final EditDialog dialog;

    EditDialogListener(FieldClickListener fieldClickListener, EditDialog dialog) {
        this.fieldClickListener = fieldClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FormView formView = fieldClickListener.formView;
        String value = dialog.getText().trim();
        if (formView.lengthMin != null && value.length() < formView.lengthMin) {
            ToastLess.$(formView.getContext(), "请至少输入" + formView.lengthMin + "个字");
            return;
        }
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(formView.pattern) && !value.matches(formView.pattern)) {
            ToastLess.$(formView.getContext(), TextUtils.isEmpty(formView.patternTip) ? "格式不正确" : formView.patternTip);
            return;
        }
        formView.setFormValue(value);
        if (formView.listener != null) {
            formView.listener.onChanged(formView, value);
        }
        dialog.dismiss();
    }
}
