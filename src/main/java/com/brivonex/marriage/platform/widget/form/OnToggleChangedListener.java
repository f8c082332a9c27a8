package com.brivonex.marriage.platform.widget.form;

/**
 * Told when a ToggleButton is switched by a tap or by toggleOff.
 */
public interface OnToggleChangedListener {
    void onToggle(boolean on);
}
