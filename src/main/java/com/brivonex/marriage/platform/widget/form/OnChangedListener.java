package com.brivonex.marriage.platform.widget.form;

/**
 * Told after a FormView's dialog was confirmed and the new raw value set.
 */
public interface OnChangedListener {
    void onChanged(FormView formView, String value);
}
