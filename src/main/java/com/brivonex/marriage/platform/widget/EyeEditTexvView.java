/*
 * Horizontal layout inflated from eyeedittexv. Its inner EditText starts masked by
 * PasswordTransformationMethod. Taps on eye_imgv go to a PasswordToggleListener given this view.
 * editText and passwordHidden are package-private, so they can be seen from that listener's
 * package.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;

/**
 * Password field with an eye icon that shows or masks the text. The layout's android:hint is
 * passed to the inner field.
 */
public class EyeEditTexvView extends LinearLayout {

    EditText editText;
    /** true while the text is masked. */
    boolean passwordHidden = true;

    public EyeEditTexvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.eyeedittexv, this);
        editText = ViewLess.$(this, R.id.edit);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Reads only android:hint, and the TypedArray is recycled straight after. A missing hint
        // leaves the field's own hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        if (hint != null) {
            editText.setHint(hint);
        }

        ViewLess.$(this, R.id.eye_imgv).setOnClickListener(new PasswordToggleListener(this));
    }

    public Editable getText() {
        // Returns the inner field's live Editable, not a copy of the text.
        return editText.getText();
    }
}
