/*
 * Eye-button handler for EyeEditTexvView. It flips the field between masked and plain text and
 * records the new state in passwordHidden.
 */
package com.brivonex.marriage.platform.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final EyeEditTexvView view;

    PasswordToggleListener(EyeEditTexvView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.passwordHidden) {
            view.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        view.passwordHidden = !view.passwordHidden;
        view.editText.postInvalidate();
        CharSequence text = view.editText.getText();
        // Selection only works on a Spannable, so the cursor is moved after the last character
        // only when the text is one.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
