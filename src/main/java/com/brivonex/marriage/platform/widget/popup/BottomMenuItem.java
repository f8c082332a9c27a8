package com.brivonex.marriage.platform.widget.popup;

import android.view.View;

/**
 * One entry of a BottomMenuPopup: a text, an optional text colour (0 = default) and either a
 * click listener (which dismisses the popup itself if it wants) or an action run before the
 * popup dismisses.
 */
public class BottomMenuItem {

    private String text;
    private int textColor;
    private View.OnClickListener clickListener;
    private Runnable action;

    public BottomMenuItem(String text, View.OnClickListener clickListener) {
        this(text, 0, clickListener);
    }

    public BottomMenuItem(String text, int textColor, View.OnClickListener clickListener) {
        this.text = text;
        this.textColor = textColor;
        this.clickListener = clickListener;
    }

    public BottomMenuItem(String text, Runnable action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public Runnable getAction() {
        return action;
    }
}
