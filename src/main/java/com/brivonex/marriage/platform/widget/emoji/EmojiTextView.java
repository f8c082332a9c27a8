package com.brivonex.marriage.platform.widget.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView of a chat bubble: the emoji codes in its text show as their pictures (EmojiManager).
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        super.setText(EmojiManager.getInstance().getEmojiText(getContext(), text), BufferType.SPANNABLE);
    }
}
