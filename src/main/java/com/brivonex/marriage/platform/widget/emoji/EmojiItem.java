package com.brivonex.marriage.platform.widget.emoji;

/**
 * One emoji key: its drawable and the code put into the text ("" for the delete key).
 */
public class EmojiItem {

    private int resId;
    private String text;

    public EmojiItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
