/*
 * Callback that TagToggleListener fires after each change to a tag's selection.
 */
package com.brivonex.marriage.platform.widget;

public interface TagSelectionListener {
    public void onClick();
}
